package com.alvotia.core;

public interface Callback2 {
    /**
     * Called if the call completes with no errors.
     */
    void onComplete();

    /**
     * Called if there was any error.
     */
    void onError(AlvotiaException error);
}
