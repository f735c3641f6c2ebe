package com.alvotia.core;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ListJsonHelper {

    private static final String LIST_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    // 把 json序列化為 ItemList物件
    public static void fromJson(ItemList target, JSONObject object) throws JsonParseException {
        try {
            String listkey = ListJsonHelper.LIST_KEY;
            if (!object.isNull(listkey)) {
                target.items = new Vector<ConfigRecord>();
                JSONArray itemArray = object.optJSONArray(listkey);
                if (itemArray != null) {
                    for (int i = 0; i < itemArray.length(); i++) {
                        ConfigRecord item = new ConfigRecord();
                        item.fromJson(itemArray.getJSONObject(i));
                        target.items.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
    // 把 ItemList物件序列化為 json
    public static JSONObject toJson(ItemList source) throws JsonParseException {
        try {
            JSONObject obj = new JSONObject();
            if (source.items != null) {
                JSONArray array = new JSONArray();
                for (ConfigRecord run : source.items) {
                    if (run != null) {
                        array.put(run.toJson());
                    }
                }
                obj.put(ListJsonHelper.LIST_KEY, array);
            }
            return obj;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
