/*
 * Sends one visit event per call. send builds a VisitEventPayload from the snapshot, two
 * TimestampStore values and the DeviceInfoProvider's device context, then hands it to
 * SessionController.detach. send dereferences all three builder values, so each must be set before
 * build.
 */
package com.alvotia.core;

public class RequestSender {
    private final SessionController client;
    private final TimestampStore deviceInfo;
    private final DeviceInfoProvider appInfo;

    private RequestSender(Builder builder) {
        this.client = Builder.getClient(builder);
        this.deviceInfo = Builder.getDeviceInfo(builder);
        this.appInfo = Builder.getAppInfo(builder);
    }

    public void send(DeviceInfoSnapshot deviceInfoSnapshot, final ResultCallback2 callback) {
        // getTimestamp is read before findTimestamp. What detach receives is the result of calling
        // build() on the built BaseEvent.
        BaseEvent build = new VisitEventPayload.Builder().setVisit(deviceInfoSnapshot).setTimestamp(this.deviceInfo.getTimestamp()).setVisitId(this.deviceInfo.findTimestamp()).setSession(this.appInfo.getDeviceContext()).build();
        this.client.detach(build.build(), new Callback2() {
            @Override
            public void onError(AlvotiaException alvotiaException) {
                ResultCallback2 resultCallback2 = callback;
                // When the callback is null, the error is dropped silently.
                if (resultCallback2 != null) {
                    resultCallback2.onError(alvotiaException);
                }
            }

            @Override
            public void onComplete() {
                ResultCallback2 resultCallback2 = callback;
                if (resultCallback2 != null) {
                    // Completion is reported to the caller as onSuccess.
                    resultCallback2.onSuccess();
                }
            }
        });
    }

    public static class Builder {
        private DeviceInfoProvider appInfo;
        private SessionController client;
        private TimestampStore deviceInfo;

        public static DeviceInfoProvider getAppInfo(Builder builder) {
            return builder.appInfo;
        }

        public static SessionController getClient(Builder builder) {
            return builder.client;
        }

        public static TimestampStore getDeviceInfo(Builder builder) {
            return builder.deviceInfo;
        }

        public Builder setDeviceInfo(TimestampStore timestampStore) {
            this.deviceInfo = timestampStore;
            return this;
        }

        public Builder setClient(SessionController sessionController) {
            this.client = sessionController;
            return this;
        }

        public Builder setAppInfo(DeviceInfoProvider deviceInfoProvider) {
            this.appInfo = deviceInfoProvider;
            return this;
        }

        public RequestSender build() {
            return new RequestSender(this);
        }
    }
}
