package com.alvotia.core;

import com.alvotia.AlvotiaOptions;

public class ConfigFactory implements ValueProvider {
    private final AlvotiaOptions options;
    private final boolean flag;

    public ConfigFactory(AlvotiaOptions options, boolean flag) {
        this.options = options;
        this.flag = flag;
    }

    @Override
    public SdkConfig getValue() {
        return new SdkConfig.Builder()
                .setLogEnabled(options.isLogEnabled())
                .setVisitsEnabledByDefault(options.isVisitsEnabledByDefault())
                .setBackgroundWakeupEnabled(options.isBackgroundWakeupEnabled())
                .setInstalledAppsCollectionEnabled(options.isInstalledAppsCollectionEnabled())
                .setFlag(flag)
                .build();
    }
}
