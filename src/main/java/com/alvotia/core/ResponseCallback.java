package com.alvotia.core;

public interface ResponseCallback<T> extends RequestCallback<T> {
    @Override
    void onSuccess(T response);

    @Override
    void onFailure(AlvotiaException e);
}
