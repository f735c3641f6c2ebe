package com.alvotia.core;

import android.content.Context;
import android.location.Address;

import java.io.UnsupportedEncodingException;

/**
 * Service that reverse-geocodes coordinates through a cache and uploads
 * location records and batches.
 */
public class GeocodingService
        implements RequestClient {
    private final Transmitter store;

    private final DeviceInfoProvider configStore;

    private final ThrowingAction requestRunner;

    private final ErrorCallback uploader;

    private static LocationCache cache;
    private static final String TAG = LogTags.tagFor(GeocodingService.class);

    private GeocodingService(Builder builder) {
        AppContext.setAppContext(Builder.getContext(builder));
        cache = new LocationCache();
        this.store = Builder.getStore(builder);
        this.configStore = Builder.getConfigStore(builder);
        this.requestRunner = Builder.getRequestRunner(builder);
        this.uploader = new ErrorForwarder(Builder.getUploader(builder), ErrorSeverity.DEFAULT, TAG);
    }

    public static DeviceInfoProvider getConfigStore(GeocodingService c) {
        return c.configStore;
    }

    private void dispatchLocation(LocationReport s) {
        Services.getEventBus().publish(new ValueHolder2(s));
    }

    public static void dispatchLocation(GeocodingService c, LocationReport s) {
        c.dispatchLocation(s);
    }

    public static void sendRequest(GeocodingService c, HttpRequest s) throws UnsupportedEncodingException {
        c.sendRequest(s);
    }

    /**
     * Passes the request to the transmitter when one is set and ready.
     *
     * @param request Request to send.
     */
    private void sendRequest(HttpRequest request) throws UnsupportedEncodingException {
        if (store != null && store.isEnabled()) {
            store.send(request, uploader);
        }
    }

    @Override
    public AddressData queryByCoordinates(double latitude, double longitude) {
        AddressData cached = GeocodingService.cache.getCachedWithin(latitude, longitude);
        if (cached == null) {
            Address address = GeocoderHelper2.reverseGeocode(AppContext.getAppContext(), latitude, longitude);
            if (address != null) {
                cached = new AddressData(address);
                GeocodingService.cache.cache(cached, latitude, longitude);
            }
        }
        return cached;
    }

    @Override
    public void flush() {
        GeocodingService.cache = new LocationCache();
    }

    @Override
    public void uploadRecord(final LocalizationRecord record, RequestCallback<Void> callback) {
        ResponseHandler request = new BaseRequest2<Void>() {
            @Override
            public HttpRequest buildRequest() throws SdkException, JsonParseException, UnsupportedEncodingException {
                DeviceSupport.requireNonNull(record);
                DeviceSupport.requireNonNull(SdkHolder.getInstance(AppContext.getAppContext()));

                HttpRequest HttpRequest = new HttpRequest(AppContext.getAppContext(), TokenHolder.getPrimaryToken());
                HttpRequest.putHeader("Content-Type", "application/json");
                HttpRequest.setPayloadJson(RecordSerializer.serialize(GeocodingService.getConfigStore(GeocodingService.this), record));
                GeocodingService.sendRequest(GeocodingService.this, HttpRequest);
                return HttpRequest;
            }

            @Override
            public void onResponse(LocationReport report) {
                GeocodingService.dispatchLocation(GeocodingService.this, report);
            }

            @Override
            public Void parseResponse(byte[] response) {
                return null;
            }
        };
        request.setEventSink(this.requestRunner);
        RequestHelper.submitRequest(request, callback);
    }

    @Override
    public void uploadBatch(final LocalizationBatch batch, RequestCallback<Void> callback) {
        ResponseHandler request = new BaseRequest2<Void>() {
            @Override
            public HttpRequest buildRequest() throws SdkException, JsonParseException, UnsupportedEncodingException {
                DeviceSupport.requireNonNull(batch);
                DeviceSupport.requireNonNull(SdkHolder.getInstance(AppContext.getAppContext()));

                HttpRequest HttpRequest = new HttpRequest(AppContext.getAppContext(), TokenHolder.getSecondaryToken());
                HttpRequest.putHeader("Content-Type", "application/json");
                HttpRequest.setPayloadJson(RecordSerializer.serialize(GeocodingService.getConfigStore(GeocodingService.this), batch));
                GeocodingService.sendRequest(GeocodingService.this, HttpRequest);
                return HttpRequest;
            }

            @Override
            public void onResponse(LocationReport e) {
                GeocodingService.dispatchLocation(GeocodingService.this, e);
            }

            @Override
            public Void parseResponse(byte[] response) {
                return null;
            }
        };
        request.setEventSink(this.requestRunner);
        RequestHelper.submitRequest(request, callback);
    }

    /**
     * Builder for {@link GeocodingService} instances.
     */
    public static class Builder {

        private Context context;

        private Transmitter store;

        private Logger uploader;

        private DeviceInfoProvider configStore;

        private ThrowingAction requestRunner;

        public static DeviceInfoProvider getConfigStore(Builder builder) {
            return builder.configStore;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static ThrowingAction getRequestRunner(Builder builder) {
            return builder.requestRunner;
        }

        public static Transmitter getStore(Builder builder) {
            return builder.store;
        }

        public static Logger getUploader(Builder builder) {
            return builder.uploader;
        }

        /**
         * Sets the application context.
         *
         * @param context Application context.
         * @return This builder.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Sets the transmitter used for network requests.
         *
         * @param store Transmitter instance.
         * @return This builder.
         */
        public Builder setStore(Transmitter store) {
            this.store = store;
            return this;
        }

        /**
         * Sets the error uploader.
         *
         * @param uploader Error uploader.
         * @return This builder.
         */
        public Builder setUploader(Logger uploader) {
            this.uploader = uploader;
            return this;
        }

        /**
         * Sets the configuration provider.
         *
         * @param configStore Configuration provider.
         * @return This builder.
         */
        public Builder setConfigStore(DeviceInfoProvider configStore) {
            this.configStore = configStore;
            return this;
        }

        /**
         * Sets the scheduler used to run requests.
         *
         * @param requestRunner Request scheduler instance.
         * @return This builder.
         */
        public Builder setRequestRunner(ThrowingAction requestRunner) {
            this.requestRunner = requestRunner;
            return this;
        }

        /**
         * Creates a {@link GeocodingService} instance.
         *
         * @return Built instance.
         */
        public GeocodingService build() {
            return new GeocodingService(this);
        }
    }
}
