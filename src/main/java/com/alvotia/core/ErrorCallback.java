package com.alvotia.core;

public interface ErrorCallback {

    void onError(Throwable error);
}
