/*
 * Sends device-signal requests and resolves addresses. fetch serializes the session from the
 * DeviceInfoProvider, adds the encoded install id and the given id, and builds an HTTP request to
 * the configs path as JSON or as an encrypted octet stream. It hands that request to the
 * Transmitter, submits the handler through RequestHelper and returns a cancellable handle.
 * Responses go to the EventBus3 wrapped in a ValueHolder2, and transmitter errors are logged
 * through the Logger. All collaborators come from the Builder, which checks none of them.
 */
package com.alvotia.core;

import android.location.Address;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient implements AddressResolver {

    private static final String TAG = LogTags.tagFor(AddressResolver.class);
    /**
     * Static, so every ApiClient and every request built by fetch share this one context object.
     */
    private static final ClientContext clientContext = new ClientContext();

    private final Transmitter      retryPolicy;
    private final DeviceInfoProvider config;
    private final ThrowingAction    storage;
    private final Logger            queue;
    private final EventBus3           executor;
    private final ErrorCallback errorCallback;

    private ApiClient(Builder builder) {
        config = Builder.getConfig(builder);
        retryPolicy = Builder.getRetryPolicy(builder);
        queue = Builder.getQueue(builder);
        // Logs transmitter failures through the Logger under the remote config module. The
        // callback reads the queue field only when an error arrives.
        errorCallback = new ErrorCallback() {
            @Override
            public void onError(Throwable error) {
                queue.log(TAG, error, SdkModules.remoteConfigModule, false);
            }
        };
        storage = Builder.getStorage(builder);
        executor = Builder.getExecutor(builder);
    }

    /**
     * With no transmitter, or one that reports itself disabled, the request is not sent here and
     * no error is raised.
     */
    private void sendPayload(HttpRequest request) throws UnsupportedEncodingException {
        if (retryPolicy != null && retryPolicy.isEnabled()) {
            retryPolicy.send(request, errorCallback);
        }
    }

    private void handleResponse(LocationReport response) {
        executor.post(new ValueHolder2(response));
    }

    @Override
    public CancellableHandle fetch(final Long dmdId, final boolean encrypt, ResponseCallback<byte[]> callback) {
        // buildRequest both sends the request through sendPayload and returns it to the request
        // machinery. parseResponse passes the raw response bytes through unchanged.
        ResponseHandler handler = new BaseRequest2<byte[]>(clientContext) {
            @Override
            public HttpRequest buildRequest() throws JsonParseException, IOException, GeneralSecurityException, JSONException {
                JSONObject requestPayload = DeviceSignalPayload.serialize(config.getSession());
                requestPayload.putOpt(CryptoStrings.INSTALL_ID_KEY, InstallIdUtil.getEncodedId(AppContext.getAppContext()));
                // A null dmdId is left out of the payload, since putOpt skips null values.
                requestPayload.putOpt(EncodedConstants.ENCODED_VALUE, dmdId);
                HttpRequest request = new HttpRequest(AppContext.getAppContext(), StoragePaths.getConfigsPath());

                // Encrypted mode takes the UTF-8 bytes of the serialized payload, encrypts them
                // with CryptoUtils and marks the body as a vendor octet stream. Otherwise the
                // JSONObject is sent as application/json.
                if (encrypt) {
                    byte[] encryptedPayload = CryptoUtils.encryptAndWrapKey(
                            com.newrelic.agent.android.instrumentation.g.a(requestPayload).getBytes(StandardCharsets.UTF_8));
                    request.putHeader("Content-Type", "application/vnd.alvotia.api.v1+octet-stream");
                    request.setPayload(encryptedPayload);
                } else {
                    request.putHeader("Content-Type", "application/json");
                    request.setPayloadJson(requestPayload);
                }

                sendPayload(request);
                return request;
            }

            @Override
            public byte[] parseResponse(byte[] response) {
                return response;
            }

            @Override
            public void onResponse(LocationReport response) {
                handleResponse(response);
            }
        };

        // The storage action is attached as the handler's event sink before the handler is
        // submitted.
        handler.setEventSink(storage);
        return CancellableHandle.of(RequestHelper.submitRequest(handler, callback));
    }

    @Override
    public Address resolveAddress(@NonNull Locale locale,
                                  @NonNull String address) {
        // Delegates entirely to GeocoderHelper2, using the application context.
        return GeocoderHelper2.geocodeAddress(AppContext.getAppContext(), locale, address);
    }

    /**
     * Fluent setters return the builder for chaining. Any setter left uncalled leaves that
     * dependency null in the built client.
     */
    public static class Builder {

        private Logger            queue;
        private DeviceInfoProvider      config;
        private ThrowingAction    storage;
        private Transmitter retryPolicy;
        private EventBus3           executor;

        public Builder setRetryPolicy(Transmitter retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public ApiClient build() {
            return new ApiClient(this);
        }

        public Builder setQueue(Logger queue) {
            this.queue = queue;
            return this;
        }

        public Builder setConfig(DeviceInfoProvider config) {
            this.config = config;
            return this;
        }

        public Builder setStorage(ThrowingAction storage) {
            this.storage = storage;
            return this;
        }

        public Builder setExecutor(EventBus3 executor) {
            this.executor = executor;
            return this;
        }

        /**
         * Static accessors that the private ApiClient constructor uses to read the builder's
         * fields.
         */
        public static Logger getQueue(Builder builder) {
            return builder.queue;
        }

        public static DeviceInfoProvider getConfig(Builder builder) {
            return builder.config;
        }

        public static ThrowingAction getStorage(Builder builder) {
            return builder.storage;
        }

        public static Transmitter getRetryPolicy(Builder builder) {
            return builder.retryPolicy;
        }

        public static EventBus3 getExecutor(Builder builder) {
            return builder.executor;
        }
    }
}
