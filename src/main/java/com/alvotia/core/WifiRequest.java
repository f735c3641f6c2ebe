package com.alvotia.core;

/** Asks WifiScanManager for wifi results; the answer goes to the listener it carries. */
public class WifiRequest implements Signal {
    private final ObservableEventBinding<BatchRequest> listener;

    private WifiRequest(ObservableEventBinding<BatchRequest> listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public static Component create(ObservableEventBinding listener) {
        return new WifiRequest((ObservableEventBinding<BatchRequest>) listener);
    }

    public ObservableEventBinding<BatchRequest> getListener() {
        return listener;
    }
}
