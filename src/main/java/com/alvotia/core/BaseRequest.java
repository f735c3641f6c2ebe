package com.alvotia.core;

public abstract class BaseRequest<T> extends BaseRequest2<T> {
    public abstract ExpiringCredential getRequestParams();

    public abstract void deliverResponse(T response);

    public abstract void prepareRequest(HttpRequest httpRequest);

    /** Whether a refused (401) request may fetch a new credential and be retried. */
    public abstract boolean isRefreshable();
}
