/*
 * Callback interface that supplies an AppInfoSnapshot on each call to provide.
 */
package com.alvotia.core;

public interface ContextProvider {
    AppInfoSnapshot provide();
}
