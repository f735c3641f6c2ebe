package com.alvotia.core;

public abstract class BaseRequest<T> extends BaseRequest2<T> {
    public abstract ExpiringCredential getRequestParams();

    public abstract void deliverResponse(T response);

    public abstract void prepareRequest(HttpRequest httpRequest);
}
