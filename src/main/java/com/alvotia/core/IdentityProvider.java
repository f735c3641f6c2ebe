/*
 * Exposes a name, an id and an EventPayload4 type through getters.
 */
package com.alvotia.core;

public interface IdentityProvider {
    String getName();

    String getId();

    EventPayload4 getType();
}
