/*
 * Listener for LocalizationRecord events, with a separate onReset signal.
 */
package com.alvotia.core;

public interface Callback3 {
    void onEvent(LocalizationRecord locationRecord);

    void onReset();
}
