package com.alvotia.core;

/**
 * Turns a scheduling request into the job description the job scheduler takes.
 */
public final class ConfigMapper {

    private ConfigMapper() {
    }

    /**
     * The request's code is the job id; its timestamp is the delay before the first run and its
     * duration the repeat interval (none when 0), as for the alarms built from the same request.
     */
    public static SensorConfig toSensorConfig(RecordSource source) {
        return new SensorConfig.Builder()
                .setPriority(source.getCode())
                .setTargetClass(source.getJobService())
                .setTag(source.getLabel())
                .setLabel(source.getDescription())
                .setPolicy(source.getPayload())
                .setDelayMillis(source.getTimestamp())
                .setIntervalMillis(source.getDuration())
                .setDurationMillis(source.getFlexMillis())
                .setEnabled(source.isPersisted())
                .setRepeating(source.isRepeating())
                .build();
    }
}
