/*
 * Mutable model of a named location context and a timestamp. It converts to and from TimedFlags,
 * to and from JSON through TimedValueJsonMapper, and to a map. TimedFlags stores the name as an
 * integer code, so after a pass through toModel and back the name is one of the KeyConstants4
 * constants.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LocationContext implements JsonConvertible {
    public String contextName;
    public long timestamp;

    public LocationContext() {
    }

    // "indoor" maps to 1, "outdoor" to 2, anything else to 0.
    public static int contextCode(String str) {
        // Matches by hashCode and then equals. "unknown" sets c to 2, which neither branch
        // handles, so it returns 0, the same as null or any other text.
        if (str != null) {
            char c = 65535;
            int hashCode = str.hashCode();
            if (hashCode != -1184229805) {
                if (hashCode != -1106478084) {
                    if (hashCode == -284840886 && str.equals("unknown")) {
                        c = 2;
                    }
                } else if (str.equals("outdoor")) {
                    c = 1;
                }
            } else if (str.equals("indoor")) {
                c = 0;
            }
            if (c != 0) {
                if (c == 1) {
                    return 2;
                }
            } else {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Maps the other way: 1 gives KEY_B, 2 gives KEY_C, and 0 or any other code gives KEY_A.
     */
    public static String contextNameFor(int i) {
        if (i != 1) {
            if (i != 2) {
                return KeyConstants4.KEY_A;
            }
            return KeyConstants4.KEY_C;
        }
        return KeyConstants4.KEY_B;
    }

    public TimedFlags toModel() {
        return new TimedFlags.TimedFlagsBuilder().setFlags(contextCode(this.contextName)).setTimestamp(this.timestamp).build();
    }

    @Override
    public void fromJson(JSONObject jSONObject) throws JsonParseException {
        TimedValueJsonMapper.fromJson(this, jSONObject);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return TimedValueJsonMapper.toJson(this);
    }

    public Map<String, Serializable> toMap() {
        HashMap hashMap = new HashMap();
        // The timestamp is always written, and is 0 when it was never set. The name goes through
        // MapUtils.putIfNotNull.
        hashMap.put(LocationContextKeys.TIMESTAMP, Long.valueOf(this.timestamp));
        MapUtils.putIfNotNull(hashMap, LocationContextKeys.CONTEXT_NAME, this.contextName);
        return hashMap;
    }

    public LocationContext(@NonNull TimedFlags timedFlags) {
        this.contextName = contextNameFor(timedFlags.getFlags());
        this.timestamp = timedFlags.getTimestamp();
    }

    public LocationContext(@NonNull JSONObject jSONObject) throws JsonParseException {
        // The fields start at their defaults and are then filled by fromJson, whose
        // JsonParseException propagates.
        this();
        fromJson(jSONObject);
    }
}
