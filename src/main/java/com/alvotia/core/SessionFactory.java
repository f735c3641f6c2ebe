/*
 * Creates Session instances from an install id, an account id and a callback, as an overridable
 * instance method.
 */
package com.alvotia.core;

public class SessionFactory {
    public Session create(long installId, long accountId, ResultCallback5 callback) {
        return new Session(installId, accountId, callback);
    }
}
