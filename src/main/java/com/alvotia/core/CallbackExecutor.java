package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A class for wrapping access to a {@link LocationStore} service.
 */
public class CallbackExecutor {

    public LocationStore service;

    private final Thread.UncaughtExceptionHandler exceptionHandler;

    public CallbackExecutor(Builder builder) {
        service = Builder.getService(builder);
        exceptionHandler = Builder.getExceptionHandler(builder);
    }

    public interface BooleanCallback {

        void onResult(boolean result);
    }

    public interface ListCallback {

        void onEntriesFetched(List<Key> result);

        void onItemsFetched(List<KeyedTimestamp> result);
    }

    /**
     * Clears all entries from the store.
     */
    public void clearAll() {
        TaskChain.builder()
                .withExecutor(ThreadPools.getBackgroundPools())
                .then(new VoidTask2() {
                    @Override
                    public void doWork() {
                        service.clearAll();
                    }
                })
                .withExceptionHandler(exceptionHandler)
                .startStep();
    }

    /**
     * Passes the key to the store and reports true when the store returns 1.
     */
    public void check(@NonNull Key key, final BooleanCallback callback) {
        TaskChain.builder()
                .withExecutor(ThreadPools.getBackgroundPools())
                .then(new VoidTask2() {
                    @Override
                    public void doWork() {
                        final int updated = service.add(key);
                        if (callback != null) {
                            callback.onResult(updated == 1);
                        }
                    }
                })
                .onError(new ErrorHandler() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                })
                .withExceptionHandler(exceptionHandler)
                .startStep();
    }

    public void fetchAll(final ListCallback callback) {
        TaskChain.builder()
                .withExecutor(ThreadPools.getBackgroundPools())
                .then(new VoidTask2() {
                    @Override
                    public void doWork() {
                        List<KeyedTimestamp> entries = service.getEvents();
                        if (callback != null) {
                            callback.onItemsFetched(entries);
                        }
                    }
                })
                .onError(new ErrorHandler() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (callback != null) {
                            callback.onItemsFetched(null);
                        }
                    }
                })
                .withExceptionHandler(exceptionHandler)
                .startStep();
    }

    public void fetchByKeys(@NonNull final List<String> keys, final ListCallback callback) {
        TaskChain.builder()
                .withExecutor(ThreadPools.getBackgroundPools())
                .then(new VoidTask2() {
                    @Override
                    public void doWork() {
                        List<Key> entries = service.getByIds(keys);
                        if (callback != null) {
                            callback.onEntriesFetched(entries);
                        }
                    }
                })
                .onError(new ErrorHandler() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (callback != null) {
                            callback.onEntriesFetched(null);
                        }
                    }
                })
                .withExceptionHandler(exceptionHandler)
                .startStep();
    }

    public void purge(final List<String> keys) {
        TaskChain.builder()
                .withExecutor(ThreadPools.getBackgroundPools())
                .then(new VoidTask2() {
                    @Override
                    public void doWork() {
                        service.markProcessed(keys);
                    }
                })
                .withExceptionHandler(exceptionHandler)
                .startStep();
    }

    public void remove(@NonNull final List<String> keys) {
        TaskChain.builder()
                .withExecutor(ThreadPools.getBackgroundPools())
                .then(new VoidTask2() {
                    @Override
                    public void doWork() {
                        service.removeByIds(keys);
                    }
                })
                .withExceptionHandler(exceptionHandler)
                .startStep();
    }

    public static class Builder {

        /**
         * The service used to interact with the store.
         */
        private LocationStore service;

        /**
         * The exception handler for the operations.
         */
        private Thread.UncaughtExceptionHandler exceptionHandler;

        public static LocationStore getService(Builder builder) {
            return builder.service;
        }

        public static Thread.UncaughtExceptionHandler getExceptionHandler(Builder builder) {
            return builder.exceptionHandler;
        }

        /**
         * Stores the given service, required during build.
         *
         * @param service the interfacing service to set.
         */
        public Builder setService(LocationStore service) {
            this.service = service;
            return this;
        }

        /**
         * Exception handler for the operations that will be set, required during build.
         */
        public Builder setExceptionHandler(Thread.UncaughtExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        /**
         * Ensures required data is provided.
         *
         * @return an instance of {@link CallbackExecutor}
         */
        public CallbackExecutor build() {
            DeviceSupport.requireNonNull(service);
            DeviceSupport.requireNonNull(exceptionHandler);
            return new CallbackExecutor(this);
        }
    }
}
