package com.alvotia.core;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest implements RequestHandler<byte[]> {
    private static final String TAG = LogTags.tagFor(ApiRequest.class);
    private final ClientContext requestQueue;
    private final SetupListener errorListener;
    private final Transmitter signer;
    private final ErrorCallback payload;
    private final ThrowingAction retryPolicy;

    public ApiRequest(ApiRequestBuilder builder) {
        AppContext.setAppContext(builder.context);
        this.requestQueue = builder.requestQueue;
        this.errorListener = builder.errorListener;
        this.signer = builder.signer;
        this.payload = builder.payload;
        this.retryPolicy = builder.retryPolicy;
    }

    @Override
    public void handle(EncodedPayload payload,
                       HttpRequestSpec requestSpec,
                       ResponseCallback<byte[]> listener,
                       Map<String, String> headers) {

        BaseRequest2<byte[]> request = new BaseRequest2<byte[]>(requestQueue) {
            @Override
            public HttpRequest buildRequest() throws UnsupportedEncodingException {
                HttpRequest request = new HttpRequest(AppContext.getAppContext(), requestSpec);
                request.setPayload(payload.getData());

                HashMap<String, String> h = new HashMap<>();
                if (headers != null) {
                    h.putAll(headers);
                }

                if (payload.getFlags() == 2) {
                    h.put("Content-Type",
                            "application/vnd.acmecorp.api.v1+octet-stream");
                } else if (payload.getFlags() == 1) {
                    h.put("Content-Type",
                            "application/json");
                }

                request.setHeaders(h);

                if (signer != null && signer.isEnabled()) {
                    signer.send(request, ApiRequest.this.payload);
                }

                return request;
            }

            @Override
            public byte[] parseResponse(byte[] networkResponse) {
                return networkResponse;
            }

            @Override
            public void onErrorReport(LocationReport error) {
                if (errorListener != null) {
                    errorListener.onSetup(AppContext.getAppContext(), error);
                }
            }
        };

        request.setEventSink(retryPolicy);
        RequestHelper.submitRequest(request, new ResponseCallback<byte[]>() {
            @Override
            public void onFailure(AlvotiaException error) {
                if (listener != null) {
                    listener.onFailure(error);
                }
            }

            @Override
            public void onSuccess(byte[] response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }
        });
    }

    public static class ApiRequestBuilder {
        private Context context;
        private ClientContext requestQueue;
        private SetupListener errorListener = null;
        private Transmitter signer;
        private ErrorCallback payload;
        private ThrowingAction retryPolicy;

        public ApiRequestBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ApiRequestBuilder setPayload(ErrorCallback payload) {
            this.payload = payload;
            return this;
        }

        public ApiRequestBuilder setRequestQueue(ClientContext requestQueue) {
            this.requestQueue = requestQueue;
            return this;
        }

        public ApiRequestBuilder setErrorListener(SetupListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public ApiRequestBuilder setSigner(Transmitter signer) {
            this.signer = signer;
            return this;
        }

        public ApiRequestBuilder setRetryPolicy(ThrowingAction retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(this);
        }
    }
}
