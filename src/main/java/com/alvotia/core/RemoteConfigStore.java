package com.alvotia.core;

public class RemoteConfigStore {
    private static final String REMOTE_CONFIG_KEY = "remote_config";

    private PreferenceStore.PreferenceEditor editor() {
        return PreferenceStore.open(AppContext.getAppContext()).forStorage(SdkIdentifiers.RemoteConfigNames.remoteConfigStorageClass());
    }

    public TimestampedPayload load() {
        try {
            String remoteConfig = editor().getString(REMOTE_CONFIG_KEY);
            if (remoteConfig != null) {
                return JsonCodec.fromJsonString(remoteConfig);
            } else {
                return null;
            }
        } catch (JsonParseException e) {
            editor().remove(REMOTE_CONFIG_KEY).apply();
            return null;
        }
    }

    public void clear() {
        editor().remove(REMOTE_CONFIG_KEY).apply();
    }

    public void save(TimestampedPayload remoteConfig) {
        try {
            editor().putString(REMOTE_CONFIG_KEY, JsonCodec.toJsonString(remoteConfig)).apply();
        } catch (JsonParseException e) {
            editor().remove(REMOTE_CONFIG_KEY).apply();
        }
    }
}
