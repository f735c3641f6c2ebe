/*
 * Callback that receives two name strings and a Startable2 value for one result.
 */
package com.alvotia.core;

public interface ResultCallback3 {
    void onResult(String firstName, String lastName, Startable2 data);
}
