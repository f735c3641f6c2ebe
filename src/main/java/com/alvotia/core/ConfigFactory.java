/*
 * Supplies a Flags value as a ValueProvider, built from four AlvotiaOptions settings plus one
 * boolean fixed at construction.
 */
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
    public Flags getValue() {
        // Each call builds a new Flags and reads the options again, while the fifth flag is always
        // the constructor's boolean.
        return new Flags.Builder()
                .setFirstFlag(options.isLogEnabled())
                .setSecondFlag(options.isVisitsEnabledByDefault())
                .setThirdFlag(options.isBackgroundWakeupEnabled())
                .setFourthFlag(options.isInstalledAppsCollectionEnabled())
                .setFifthFlag(flag)
                .build();
    }
}
