package com.alvotia.core;

public interface RequestCallback<T> {
    void onSuccess(T response);

    void onFailure(AlvotiaException e);
}
