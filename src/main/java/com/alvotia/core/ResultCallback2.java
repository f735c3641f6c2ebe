package com.alvotia.core;

public interface ResultCallback2 {

    void onSuccess();

    void onError(AlvotiaException error);
}
