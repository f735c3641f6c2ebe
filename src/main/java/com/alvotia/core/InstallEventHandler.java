package com.alvotia.core;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Forwards the tracked install state to the backup store when it is a known
 * install type, and logs its error when the state reports one.
 */
public class InstallEventHandler implements Callback4 {

    private static final String TAG = LogTags.tagFor(InstallEventHandler.class);

    private final Logger logger;
    private final EventBus3 backupStore;
    private final InstallTracker source;
    private static final List<String> INSTALL_TYPES = Arrays.asList("backup", "fresh_install", "upgrade");

    private InstallEventHandler(InstallEventHandlerBuilder builder) {
        AppContext.setAppContext(InstallEventHandlerBuilder.getContext(builder));
        this.logger = InstallEventHandlerBuilder.getLogger(builder);
        this.backupStore = InstallEventHandlerBuilder.getBackupStore(builder);
        this.source = InstallEventHandlerBuilder.getSource(builder);
    }

    @Override
    public void onComplete() {
        StatusPayload state = source.getState();
        String status = state.getStatus();

        if (INSTALL_TYPES.contains(status)) {
            backupStore.save(state);
        } else if ("error".equals(status)) {
            logger.log(TAG, state.getError(), SdkModules.sdkModule, false);
        }
    }

    public static InstallEventHandlerBuilder builder() {
        return new InstallEventHandlerBuilder();
    }

    public static class InstallEventHandlerBuilder {
        private Context context;
        private InstallTracker source;
        private Logger logger;
        private EventBus3 backupStore;

        private InstallEventHandlerBuilder() {

        }

        public static EventBus3 getBackupStore(InstallEventHandlerBuilder builder) {
            return builder.backupStore;
        }

        public static Context getContext(InstallEventHandlerBuilder builder) {
            return builder.context;
        }

        public static InstallTracker getSource(InstallEventHandlerBuilder builder) {
            return builder.source;
        }

        public static Logger getLogger(InstallEventHandlerBuilder builder) {
            return builder.logger;
        }

        public InstallEventHandlerBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public InstallEventHandlerBuilder setSource(InstallTracker source) {
            this.source = source;
            return this;
        }

        public InstallEventHandlerBuilder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public InstallEventHandlerBuilder setBackupStore(EventBus3 backupStore) {
            this.backupStore = backupStore;
            return  this;
        }

        public InstallEventHandler build() {
            return new InstallEventHandler(this);
        }
    }
}
