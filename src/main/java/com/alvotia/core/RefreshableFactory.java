package com.alvotia.core;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Builds the system metrics refresher: each refresh reads the memory figures and the running
 * processes on the bus thread and publishes them as an {@link SdkEvent}.
 */
public final class RefreshableFactory {
    private static final String NAME = RefreshableFactory.class.getName();

    private RefreshableFactory() {}

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private EventBus3 eventBus;
        private SystemMetricsSource systemMetrics;
        private SettingsStore settings;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setEventBus(EventBus3 eventBus) {
            this.eventBus = eventBus;
            return this;
        }

        public Builder setSystemMetrics(SystemMetricsSource systemMetrics) {
            this.systemMetrics = systemMetrics;
            return this;
        }

        public Builder setSettings(SettingsStore settings) {
            this.settings = settings;
            return this;
        }

        public Refreshable2 build() {
            AppContext.setAppContext(context);
            final EventBus3 bus = eventBus;
            final SystemMetricsSource metrics = systemMetrics;
            return new Refreshable2() {
                @Override
                public void refresh() {
                    bus.post(NAME, SdkModules.sdkModule, new Runnable() {
                        @Override
                        public void run() {
                            ActivityManager.MemoryInfo memory = metrics.getMemoryInfo();
                            List<ActivityManager.RunningAppProcessInfo> processes = metrics.getProcessList();
                            bus.publish(new SdkEvent(
                                    memory != null ? memory.availMem : null,
                                    memory != null ? memory.totalMem : null,
                                    memory != null ? memory.lowMemory : null,
                                    processes != null ? processes.size() : null));
                        }
                    });
                }
            };
        }
    }
}
