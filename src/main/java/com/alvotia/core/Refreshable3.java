/*
 * Callback interface with one method that takes and returns nothing.
 */
package com.alvotia.core;

public interface Refreshable3 {

    void onRefresh();
}
