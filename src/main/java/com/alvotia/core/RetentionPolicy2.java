package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RetentionPolicy2 implements SyncCallback {

    private final SessionBuffer stateStore;
    private final int resultKey;

    public static final long SHORT_WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(10);
    public static final long LONG_WINDOW_MILLIS = TimeUnit.HOURS.toMillis(3);
    public static final long EXTENDED_WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(30);
    public static final long MEDIUM_WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(20);
    public static final Set<Dimensions> STANDARD_STATES = new HashSet<>(
            Arrays.asList(
                    new Dimensions(0, 0),
                    new Dimensions(1, 0),
                    new Dimensions(0, 1),
                    new Dimensions(1, 1)
            )
    );
    public static final Set<Dimensions> EXTENDED_STATES = new HashSet<>(
            Arrays.asList(
                    new Dimensions(0, 0),
                    new Dimensions(1, 0),
                    new Dimensions(0, 1),
                    new Dimensions(1, 1),
                    new Dimensions(3, 0)
            )
    );

    public static final Set<Dimensions> LOCKED_STATES =
            new HashSet<>(
                    Arrays.asList(
                    new Dimensions(3,0),
                    new Dimensions(3,1),
                    new Dimensions(0,1),
                    new Dimensions(1,1)
            ));

    private RetentionPolicy2(RetentionPolicyBuilder builder) {
        stateStore = RetentionPolicyBuilder.getStore(builder);
        resultKey = RetentionPolicyBuilder.getResultKey(builder);
    }

    private SyncConfig buildStandardPolicy(@NonNull SyncConfig currentBatch) {
        return new SyncConfig.Builder(currentBatch)
                .setMinInterval(SHORT_WINDOW_MILLIS)
                .setMaxInterval(EXTENDED_WINDOW_MILLIS)
                .setTypes(STANDARD_STATES)
                .setExtraTypes(EXTENDED_STATES)
                .build();
    }

    private SyncConfig buildLockedPolicy(@NonNull SyncConfig currentBatch) {
        return new SyncConfig.Builder(currentBatch)
                .setMinInterval(SHORT_WINDOW_MILLIS)
                .setMaxInterval(MEDIUM_WINDOW_MILLIS)
                .setTypes(LOCKED_STATES)
                .setExtraTypes(LOCKED_STATES)
                .build();
    }

    private void handleReset(RiskLevel risk) {
        stateStore.setPriority(risk.getLevel());
    }

    private SyncConfig buildExtendedPolicy(@NonNull SyncConfig currentBatch) {
        return new SyncConfig.Builder(currentBatch)
                .setMinInterval(SHORT_WINDOW_MILLIS)
                .setMaxInterval(LONG_WINDOW_MILLIS)
                .setTypes(STANDARD_STATES)
                .setExtraTypes(EXTENDED_STATES)
                .build();
    }

    public static class RetentionPolicyBuilder {
        private SessionBuffer store;
        private int resultKey;

        public static SessionBuffer getStore(RetentionPolicyBuilder builder) {
            return builder.store;
        }

        public static int getResultKey(RetentionPolicyBuilder builder) {
            return builder.resultKey;
        }

        public RetentionPolicyBuilder setResultKey(int key) {
            resultKey = key;
            return this;
        }

        public RetentionPolicyBuilder setStore(SessionBuffer store) {
            this.store = store;
            return this;
        }

        public RetentionPolicy2 build() {
            return new RetentionPolicy2(this);
        }
    }

    @Override
    public void onResult(@NonNull Component input, @NonNull VersionedStore state) {
        if (input instanceof RiskLevel) {
            handleReset((RiskLevel) input);
        }

        SyncConfig selectedConfig;
        switch (stateStore.getBatchSize()) {
            case -1:
                selectedConfig = buildExtendedPolicy(state.getCurrent());
                break;
            case 1:
                selectedConfig = buildLockedPolicy(state.getCurrent());
                break;
            default:
                selectedConfig = buildStandardPolicy(state.getCurrent());
                break;
        }

        state.put(resultKey, selectedConfig);
    }
}
