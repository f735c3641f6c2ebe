package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

public class HttpRequest {
    private final Context context;
    private final String name;
    private String endpoint;
    private HashMap<String, String> headers;
    private byte[] payload;
    private boolean payloadIsJson;
    private UpdateDecision state;

    public HttpRequest(Context context, String endpoint) {
        this(context, new HttpRequestSpec(0, endpoint));
    }

    public HttpRequest(Context context, HttpRequestSpec spec) {
        DeviceSupport.requireNonNull(context);
        this.context = context;
        this.headers = new HashMap<String, String>();
        this.state = UpdateDecision.disabled();
        setEndpoint(spec.getUrl());
        this.name = spec.getMethodName();
    }

    public boolean isEnabled() {
        return state != null && state.getPolicy() != UpdateDecision.UpdatePolicy.DISABLED;
    }

    public UpdateDecision getState() {
        return state;
    }

    public boolean hasDefaultPolicy() {
        return state != null && state.getPolicy() == UpdateDecision.UpdatePolicy.DEFAULT && state.getAction() != null;
    }

    public HttpRequest setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public void setState(UpdateDecision state) {
        this.state = state;
    }

    public void setEndpoint(@NonNull String endpoint) {
        this.endpoint = endpoint;
    }

    public void putHeader(@NonNull String key, @NonNull String value) {
        if(headers == null)
            headers = new HashMap<String, String>();
        headers.put(key, value);
    }

    public void setPayloadJson(@Nullable JSONObject payloadAsJson) throws UnsupportedEncodingException {
        payload = payloadAsJson != null ? com.newrelic.agent.android.instrumentation.g.a(payloadAsJson).getBytes("UTF-8") : null;
        payloadIsJson = true;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
        payloadIsJson = false;
    }

    public byte[] getPayload() {
        return payload;
    }

    public Context getContext() {
        return context;
    }

    public String getName() {
        return name;
    }

    public String getPayloadAsString() throws UnsupportedEncodingException {
        return new String(payload, "UTF-8");
    }

    public String getEndpoint() {
        return endpoint;
    }

    public boolean isPayloadJson() {
        return payloadIsJson;
    }

    public @NonNull HashMap<String, String> getHeaders() {
        return headers;
    }
}
