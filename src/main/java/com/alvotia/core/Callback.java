/*
 * Listener with one hook that receives an AlvotiaException and another that signals completion.
 */
package com.alvotia.core;

public interface Callback {
    void onResult(AlvotiaException exception);

    void onComplete();
}
