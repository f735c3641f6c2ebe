/*
 * Builds three StorageConfig snapshots from SettingsStore values and publishes the primary one on
 * the event stream under the tag "common". The constructor builds all three and start() publishes
 * the primary. stop() subscribes a listener that rebuilds all three and republishes the primary
 * whenever an EmptyCallback event arrives. The primary snapshot also carries per-key SdkOptions:
 * stored JSON overrides parsed into options, with the static defaults filling every key the
 * overrides lack. getErrorState, getActiveState and getIdleState expose the primary, secondary and
 * fallback snapshots.
 */
package com.alvotia.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RemoteConfig implements Controller {

    /**
     * Built-in SdkOptions per key. An override for a key replaces its whole entry rather than
     * merging single options, and options left unset here take SdkOptions.Builder defaults.
     */
    @KeepAnnotation
    public static final Map<String, SdkOptions> defaults = new HashMap<>();
    /**
     * Floor that clampInterval applies to every max-age setting.
     */
    public static final long MIN_INTERVAL_MS = TimeUnit.HOURS.toMillis(1);


    static {
        defaults.put(ConstantStrings3.stringConstant11, new SdkOptions.Builder()
                .setCacheEnabled(true)
                .setVerbose(true)
                .build());

        defaults.put(ConstantStrings3.stringConstant9, new SdkOptions.Builder()
                .setVerbose(true)
                .setStrict(true)
                .setCacheEnabled(true)
                .build());
        defaults.put(ConstantStrings3.stringConstant4, new SdkOptions.Builder()
                .setLimit(4)
                .build());

        defaults.put(ConstantStrings3.stringConstant13, new SdkOptions.Builder()
                .setVerbose(true)
                .setLimit(1)
                .setStrict(true)
                .setCacheEnabled(true)
                .build());

        defaults.put(ConstantStrings3.stringConstant16, new SdkOptions.Builder()
                .setVerbose(true)
                .setLimit(1)
                .setStrict(true)
                .setCacheEnabled(true)
                .build());

        defaults.put(ConstantStrings3.stringConstant14, new SdkOptions.Builder()
                .setCacheEnabled(true)
                .setLimit(1)
                .build());

        defaults.put(ConstantStrings3.stringConstant15, new SdkOptions.Builder()
                .setCacheEnabled(true)
                .setStrict(true)
                .setVerbose(true)
                .setLimit(1)
                .build());

        defaults.put(EncodedKeys2.KEY_07, new SdkOptions.Builder()
                .setCacheEnabled(true)
                .setVerbose(true)
                .build());

        defaults.put(EncodedKeys2.KEY_15, new SdkOptions.Builder()
                .setCacheEnabled(true)
                .setVerbose(true)
                .build());

        defaults.put(EncodedKeys2.KEY_10, new SdkOptions.Builder()
                .setVerbose(true)
                .build());

        defaults.put(EncodedKeys2.KEY_11, new SdkOptions.Builder()
                .setVerbose(true)
                .build());

        defaults.put(StringConstants7.KEY_PRIMARY, new SdkOptions.Builder()
                .setLimit(1)
                .build());

        defaults.put(EncodedKeys2.KEY_06, new SdkOptions.Builder()
                .setLimit(2)
                .build());

        defaults.put(EncodedKeys2.KEY_05, new SdkOptions.Builder()
                .setLimit(2)
                .build());

        defaults.put(EncodedKeys2.KEY_01, new SdkOptions.Builder()
                .setLimit(3)
                .build());

        defaults.put(EncodedKeys2.KEY_03, new SdkOptions.Builder()
                .setLimit(3)
                .build());

        defaults.put(EncodedKeys2.KEY_04, new SdkOptions.Builder()
                .setLimit(1)
                .build());

        defaults.put(EncodedKeys2.KEY_14, new SdkOptions.Builder()
                .setCacheEnabled(true)
                .build());

        defaults.put(EncodedKeys2.KEY_19, new SdkOptions.Builder()
                .setCacheEnabled(true)
                .setVerbose(true)
                .setStrict(true)
                .build());
        defaults.put(EncodedKeys2.KEY_20, new SdkOptions.Builder()
                .setCacheEnabled(true)
                .setVerbose(true)
                .setStrict(true)
                .build());
    }

    public EventBus3 eventStream;
    public EventSubscription<EmptyCallback> configEvents;
    private final SettingsStore settings;
    private StorageConfig primaryConfig;
    private StorageConfig secondaryConfig;
    private StorageConfig fallbackConfig;


    private RemoteConfig(ConfigBuilder builder) {
        eventStream = builder.eventStream;
        settings = builder.settings;

        primaryConfig = buildPrimaryConfig(settings);
        secondaryConfig = buildSecondaryConfig(settings);
        fallbackConfig = buildFallbackConfig(settings);

        configEvents = new EventSubscription<>(SdkModules.configurationModule, RemoteConfig.class.getSimpleName(), createConfigListener());
    }


    /**
     * Raises an interval below one hour to one hour. A stored 600000 ms (10 minutes) becomes
     * 3600000 ms, while the 86400000 ms default passes through.
     */
    private static long clampInterval(long interval) {
        return Math.max(interval, MIN_INTERVAL_MS);
    }


    /**
     * Parses each override JSON into SdkOptions, dropping any entry that throws
     * JsonParseException, then adds defaults for keys still missing. Example: overrides {A: valid,
     * B: malformed}, with B among the defaults, yield A from JSON and B from defaults. Override
     * keys absent from defaults are kept as they are.
     */
    private static Map<String, SdkOptions> mergeWithDefaults(Map<String, JSONObject> overrides) {
        Map<String, SdkOptions> overrideSettings = new HashMap<>();

        for (Map.Entry<String, JSONObject> entry : overrides.entrySet()) {
            try {
                SettingsModel flagSettings = new SettingsModel(entry.getValue());
                overrideSettings.put(entry.getKey(), flagSettings.toSettings());
            } catch (JsonParseException ignored) {
            }
        }

        for (Map.Entry<String, SdkOptions> entry : defaults.entrySet()) {
            if (!overrideSettings.containsKey(entry.getKey())) {
                overrideSettings.put(entry.getKey(), entry.getValue());
            }
        }
        return overrideSettings;
    }

    /**
     * eventStream comes from the builder; if it was never set, publishing throws.
     */
    private void publishConfig(StorageConfig config) {
        TaggedPayload payload = new TaggedPayload("common", config);
        eventStream.publish(payload);
    }

    @Override
    public void start() {
        publishConfig(primaryConfig);
    }


    @Override
    public StorageConfig getActiveState() {
        return secondaryConfig;
    }

    @Override
    public StorageConfig getIdleState() {
        return fallbackConfig;
    }

    @Override
    public StorageConfig getErrorState() {
        return primaryConfig;
    }

    /**
     * Subscribes the rebuild listener for EmptyCallback events; nothing is rebuilt after
     * construction until this has been called.
     */
    @Override
    public void stop() {
        eventStream.subscribe(EmptyCallback.class, configEvents);
    }

    /**
     * Rebuilds all three snapshots from current settings before republishing, so the getters match
     * what subscribers receive; only the primary is published.
     */
    private ResultCallback<EmptyCallback> createConfigListener() {
        return new ResultCallback<EmptyCallback>() {
            @Override
            public void onResult(EmptyCallback ignore) {
                primaryConfig = buildPrimaryConfig(settings);
                secondaryConfig = buildSecondaryConfig(settings);
                fallbackConfig = buildFallbackConfig(settings);
                publishConfig(primaryConfig);
            }
        };
    }


    /**
     * Defaults when a key is unset: max age 24 h (86400000 ms, clamped to at least 1 h), 1 MiB per
     * file (1048576), 500 entries, a 300 KiB buffer (307200), and upload, compress and send all
     * true. Only this snapshot carries the merged overrides.
     */
    public StorageConfig buildPrimaryConfig(SettingsStore settings) {
        return new StorageConfig.Builder()
                .setMaxAgeMillis(clampInterval(settings.getLong(EncodedStrings5.encodedString082, 24 * 60 * 60 * 1000)))
                .setMaxFileBytes(settings.getLong(EncodedStrings5.encodedString083, 1024 * 1024))
                .setMaxEntries(settings.getInt(EncodedStrings5.encodedString084, 500))
                .setUploadEnabled(settings.getBoolean(EncodedStrings5.encodedString087, true))
                .setCompressEnabled(settings.getBoolean(EncodedStrings5.encodedString086, true))
                .setBufferBytes(settings.getLong(EncodedStrings5.encodedString085, 300 * 1024))
                .setOverrides(mergeWithDefaults(settings.getJsonMap(EncodedStrings5.encodedString081, new HashMap<>())))
                .setSendEnabled(settings.getBoolean(EncodedStrings5.encodedString088, true))
                .build();
    }

    /**
     * Same defaults as the primary but read from its own keys. Overrides and the send flag are not
     * set, so they keep whatever StorageConfig.Builder gives them.
     */
    public StorageConfig buildSecondaryConfig(SettingsStore settings) {
        return new StorageConfig.Builder()
                .setMaxAgeMillis(clampInterval(settings.getLong(EncodedStrings5.encodedString089, 24 * 60 * 60 * 1000)))
                .setMaxFileBytes(settings.getLong(EncodedStrings5.encodedString090, 1024 * 1024))
                .setMaxEntries(settings.getInt(EncodedStrings5.encodedString091, 500))
                .setUploadEnabled(settings.getBoolean(EncodedStrings5.encodedString094, true))
                .setCompressEnabled(settings.getBoolean(EncodedStrings5.encodedString093, true))
                .setBufferBytes(settings.getLong(EncodedStrings5.encodedString092, 300 * 1024))
                .build();
    }

    /**
     * Reads its own keys except the send flag, which uses the same key as the primary, so one
     * stored value drives both. No overrides are set.
     */
    public StorageConfig buildFallbackConfig(SettingsStore settings) {
        return new StorageConfig.Builder()
                .setMaxAgeMillis(clampInterval(settings.getLong(EncodedStrings5.encodedString095, 24 * 60 * 60 * 1000)))
                .setMaxFileBytes(settings.getLong(EncodedStrings5.encodedString096, 1024 * 1024))
                .setMaxEntries(settings.getInt(EncodedStrings5.encodedString097, 500))
                .setUploadEnabled(settings.getBoolean(EncodedStrings5.encodedString102, true))
                .setCompressEnabled(settings.getBoolean(EncodedStrings5.encodedString099, true))
                .setBufferBytes(settings.getLong(EncodedStrings5.encodedString098, 300 * 1024))
                .setSendEnabled(settings.getBoolean(EncodedStrings5.encodedString088, true))
                .build();
    }


    /**
     * Collects the two dependencies. build() reads settings at once through the constructor, so
     * setSettings must be called before build.
     */
    public static class ConfigBuilder {
        private EventBus3 eventStream;
        private SettingsStore settings;


        public ConfigBuilder setSettings(SettingsStore settings) {
            this.settings = settings;
            return this;
        }
        public ConfigBuilder setEventStream(EventBus3 eventStream) {
            this.eventStream = eventStream;
            return this;
        }
        public RemoteConfig build() {
            return new RemoteConfig(this);
        }
    }
}
