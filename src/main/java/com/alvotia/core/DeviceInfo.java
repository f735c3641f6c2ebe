package com.alvotia.core;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Device details kept with the install id: the runtime permissions granted to the app. */
public class DeviceInfo implements JsonConvertible {
    private static final String KEY_PERMISSIONS = StringDecoder.decryptToStringDefault(new byte[]{});

    private Set<String> permissions;

    public DeviceInfo() {
    }

    public DeviceInfo(Set<String> permissions) {
        this.permissions = permissions;
    }

    public static String getPrimaryInfo() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String getSecondaryInfo() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String getTertiaryInfo() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            if (permissions != null) {
                json.put(KEY_PERMISSIONS, new JSONArray(permissions));
            }
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(KEY_PERMISSIONS)) {
                JSONArray array = json.getJSONArray(KEY_PERMISSIONS);
                permissions = new HashSet<>();
                for (int i = 0; i < array.length(); i++) {
                    permissions.add(array.getString(i));
                }
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
