package com.alvotia.core;

/**
 * A piece of work handed to {@link SessionCallbacks#isMatching(RecordSource)} ({@link WorkScheduler}),
 * which runs it as an AlarmManager alarm ({@link EventData#fromRecord}) or as a JobScheduler job
 * ({@code ConfigMapper.toSensorConfig}).
 *
 * <p>{@link #getName()} is the route: "alarm", "job", or anything else ("optimized", the default),
 * which lets WorkScheduler pick jobs or alarms. The builder takes the several names its callers use
 * for the same field: the id (request code / registry code / id / priority), the action
 * (action / opaque token / token / name), the job service (job service / service / service class),
 * the delay (trigger-at / start time), the repeat interval (interval / end time) and the route
 * (tag / source).</p>
 */
public class RecordSource {
    public static final String ROUTE_ALARM = "alarm";
    public static final String ROUTE_JOB = "job";
    public static final String ROUTE_OPTIMIZED = "optimized";

    private final int code;
    private final String name;
    private final String action;
    private final String description;
    private final Class<?> receiver;
    private final Class<?> jobService;
    private final long delayMillis;
    private final long intervalMillis;
    private final long flexMillis;
    private final long deadlineMillis;
    private final int level;
    private final int networkType;
    private final boolean repeating;
    private final boolean retryOnFailure;
    private final boolean persisted;
    private final BundleMap payload;

    private RecordSource(Builder builder) {
        this.code = builder.code;
        this.name = builder.name;
        this.action = builder.action;
        this.description = builder.description;
        this.receiver = builder.receiver;
        this.jobService = builder.jobService;
        this.delayMillis = builder.delayMillis;
        this.intervalMillis = builder.intervalMillis;
        this.flexMillis = builder.flexMillis;
        this.deadlineMillis = builder.deadlineMillis;
        this.level = builder.level;
        this.networkType = builder.networkType;
        this.repeating = builder.repeating;
        this.retryOnFailure = builder.retryOnFailure;
        this.persisted = builder.persisted;
        this.payload = builder.payload;
    }

    /** Alarm request code, or JobScheduler job id. */
    public int getCode() {
        return code;
    }

    /** The route: "alarm", "job" or "optimized". */
    public String getName() {
        return name;
    }

    /** Same as {@link #getName()}; EventData keeps it as its source. */
    public String getSource() {
        return name;
    }

    /** The intent action (alarm) or job action extra delivered when the work runs. */
    public String getLabel() {
        return action;
    }

    public String getDescription() {
        return description;
    }

    /** The BroadcastReceiver an alarm is delivered to. */
    public Class<?> getType() {
        return receiver;
    }

    /** The JobService a job runs in. */
    public Class<?> getJobService() {
        return jobService;
    }

    /** Delay before the first run, in milliseconds from now. */
    public long getTimestamp() {
        return delayMillis;
    }

    /** Repeat interval in milliseconds; 0 for one-shot work. */
    public long getDuration() {
        return intervalMillis;
    }

    public long getFlexMillis() {
        return flexMillis;
    }

    /** Latest time to run, in milliseconds from now; 0 when unset. */
    public long getDeadlineMillis() {
        return deadlineMillis;
    }

    /** Alarm type index: 0 wakes the device, 1 does not (see AlarmScheduler). */
    public int getLevel() {
        return level;
    }

    /** JobInfo network type (JobInfo.NETWORK_TYPE_*); 0 when the job needs no network. */
    public int getNetworkType() {
        return networkType;
    }

    public boolean isRepeating() {
        return repeating;
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }

    /** Whether the job survives a reboot (needs RECEIVE_BOOT_COMPLETED). */
    public boolean isPersisted() {
        return persisted;
    }

    /** Extras delivered with the work. */
    public BundleMap getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "RecordSource{code=" + code + ", route=" + name + ", action=" + action
                + ", description=" + description + ", delay=" + delayMillis
                + ", interval=" + intervalMillis + ", repeating=" + repeating + "}";
    }

    public static class Builder {
        private int code;
        private String name = ROUTE_OPTIMIZED;
        private String action;
        private String description;
        private Class<?> receiver;
        private Class<?> jobService;
        private long delayMillis;
        private long intervalMillis;
        private long flexMillis;
        private long deadlineMillis;
        private int level;
        private int networkType;
        private boolean repeating;
        private boolean retryOnFailure;
        private boolean persisted;
        private BundleMap payload;

        public Builder() {}

        public Builder setRequestCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setRegistryCode(int code) {
            return setRequestCode(code);
        }

        public Builder setId(int code) {
            return setRequestCode(code);
        }

        public Builder setPriority(int code) {
            return setRequestCode(code);
        }

        public Builder setTag(String route) {
            this.name = route;
            return this;
        }

        public Builder setSource(String route) {
            return setTag(route);
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setOpaqueToken(String action) {
            return setAction(action);
        }

        public Builder setToken(String action) {
            return setAction(action);
        }

        public Builder setName(String action) {
            return setAction(action);
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setLabel(String description) {
            return setDescription(description);
        }

        public Builder setReceiver(Class<?> receiver) {
            this.receiver = receiver;
            return this;
        }

        public Builder setJobService(Class<?> jobService) {
            this.jobService = jobService;
            return this;
        }

        public Builder setService(Class<?> jobService) {
            return setJobService(jobService);
        }

        public Builder setServiceClass(Class<?> jobService) {
            return setJobService(jobService);
        }

        public Builder setTriggerAtMillis(long delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        public Builder setStartTime(long delayMillis) {
            return setTriggerAtMillis(delayMillis);
        }

        public Builder setIntervalMillis(long intervalMillis) {
            this.intervalMillis = intervalMillis;
            return this;
        }

        public Builder setEndTime(long intervalMillis) {
            return setIntervalMillis(intervalMillis);
        }

        public Builder setFastestIntervalMillis(long flexMillis) {
            this.flexMillis = flexMillis;
            return this;
        }

        public Builder setWindowMillis(long deadlineMillis) {
            this.deadlineMillis = deadlineMillis;
            return this;
        }

        public Builder setMaxAgeMillis(long deadlineMillis) {
            return setWindowMillis(deadlineMillis);
        }

        public Builder setFlags(int level) {
            this.level = level;
            return this;
        }

        public Builder setType(int networkType) {
            this.networkType = networkType;
            return this;
        }

        public Builder setRepeating(boolean repeating) {
            this.repeating = repeating;
            return this;
        }

        public Builder setOneShot(boolean oneShot) {
            return setRepeating(!oneShot);
        }

        public Builder setRetryOnFailure(boolean retryOnFailure) {
            this.retryOnFailure = retryOnFailure;
            return this;
        }

        public Builder setEnabled(boolean persisted) {
            this.persisted = persisted;
            return this;
        }

        public Builder setPayload(BundleMap payload) {
            this.payload = payload;
            return this;
        }

        public RecordSource build() {
            return new RecordSource(this);
        }
    }
}
