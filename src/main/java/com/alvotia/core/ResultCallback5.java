package com.alvotia.core;

public interface ResultCallback5 {
    void onSuccess(long id);

    void onFailure(Throwable e);
}
