package com.alvotia.core;

/**
 * Holds one string built once, when the class loads, from a fixed byte array.
 */
public final class ConfigStrings {

	public static final String VALUE;

	static {
		VALUE = StringDecoder.decryptToStringDefault(new byte[]{83, -21, -88, -22, -87, 5, 87, -94, 93, 94, -120, -30, -27, -121,
				-37, 101, -62, -124, 80, -1, -92, -56, 97, -51, 110, 15, -43, -57, -106, 56, 70, -60});
	}
}
