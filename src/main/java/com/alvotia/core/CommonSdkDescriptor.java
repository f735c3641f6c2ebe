package com.alvotia.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

@Keep
public class CommonSdkDescriptor implements SdkDescriptor {
    private static final Initializer INITIALIZER = new Initializer();
    public static final String NAME = "common";
    private static final String DESCRIPTION = "Alvotia Common SDK";

    private static final List<String> DATABASE_NAMES = Arrays.asList(
            Constants.LogNames.criticalEventsDbName(),
            Constants.LogNames.errorNotifierDbName(),
            Constants.LogNames.analyticsLogsName()
    );

    private static final List<String> REQUIRED_COMPONENTS = Arrays.asList(
            "com.alvotia.core.AlvotiaCommonReceiver",
            "com.alvotia.core.CommonReceiverJobService",
            "com.alvotia.core.AlarmHelperReceiver",
            "com.alvotia.core.JobTriggeredService"
    );

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getDescription() {
        return DESCRIPTION;
    }

    @Override
    public SdkInitializer2 getInitializer() {
        return INITIALIZER;
    }

    @Override
    @NonNull
    public List<String> getDatabaseNames() {
        return DATABASE_NAMES;
    }

    @Override
    public List<String> getRequiredComponents() {
        return REQUIRED_COMPONENTS;
    }
}
