package com.alvotia.core;

public interface ResultCallback4 {
    void onSuccess(PendingEvent snapshot);

    void onFailure(Callback3 snapshot);
}
