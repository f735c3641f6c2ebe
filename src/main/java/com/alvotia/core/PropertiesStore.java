package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Keeps the properties map as one JSON string under a single preference key.
 */
public class PropertiesStore implements LocationDataHolder {

	private static final String PROPERTIES_KEY = "properties";

	/**
	 * On IllegalArgumentException the same call is tried once more; a second failure propagates to
	 * the caller.
	 */
	private PreferenceStore.PreferenceEditor openStorage() {
		try {
			return PreferenceStore.getInstance(AppContext.getAppContext()).openEditor(SdkIdentifiers.PropertiesNames.propertiesRegistryClass());
		} catch (IllegalArgumentException exception) {
			return PreferenceStore.getInstance(AppContext.getAppContext()).openEditor(SdkIdentifiers.PropertiesNames.propertiesRegistryClass());
		}
	}

	@Override
	public HashMap<String, Serializable> getData() {
		// Any parse failure deletes the stored value, so corrupt data reads as null once and is
		// gone afterwards; a missing key also returns null.
		try {
			String properties = openStorage().getString(PROPERTIES_KEY);
			if (properties != null) {
				return JsonUtils.toMap(new JSONObject(properties));
			}
		} catch (Exception exception) {
			openStorage().remove(PROPERTIES_KEY).apply();
		}
		return null;
	}

	@Override
	public void setData(HashMap<String, Serializable> data) {
		PreferenceStore.PreferenceEditor editor;
		if (data != null) {
			JSONObject jsonObject = JsonUtils.toJsonObject(data);
			editor = openStorage().putString(PROPERTIES_KEY, !(jsonObject instanceof JSONObject) ? jsonObject.toString()
					: com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation.toString(jsonObject));
		} else {
			editor = openStorage().remove(PROPERTIES_KEY);
		}

		editor.apply();
	}
}
