package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Map form of a TimedSample: its code, subcode and timestamp; no fields for a null sample. */
public class ReadingRecord {
    private static final String KEY_CODE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_SUBCODE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_TIMESTAMP = StringDecoder.decryptToStringDefault(new byte[]{});

    private final TimedSample sample;

    public ReadingRecord(TimedSample sample) {
        this.sample = sample;
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();
        if (sample != null) {
            if (sample.getValue() != null) {
                map.put(KEY_CODE, sample.getValue().getCode());
                map.put(KEY_SUBCODE, sample.getValue().getSubcode());
            }
            map.put(KEY_TIMESTAMP, sample.getTimestamp());
        }
        return map;
    }
}
