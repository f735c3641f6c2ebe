package com.alvotia.core;

/** Map keys of one cell tower. */
public final class CellTowerKeys {
    public static final String RADIO_TYPE = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String MOBILE_COUNTRY_CODE = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String MOBILE_NETWORK_CODE = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOCATION_AREA_CODE = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String CELL_ID = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SIGNAL_STRENGTH = StringDecoder.decryptToStringDefault(new byte[]{});

    private CellTowerKeys() {}
}
