package com.alvotia.core;

/**
 * Callback for string values.
 */
public interface StringCallback {
    void onValue(String result);
}
