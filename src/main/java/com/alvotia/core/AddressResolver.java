package com.alvotia.core;

import android.location.Address;

import java.util.Locale;

/**
 * Resolves an {@link Address} for a given {@link Locale}.
 */
public interface AddressResolver {

    Address resolveAddress(Locale locale, String mostConfidentLocationSource);

    /**
     * The returned handle can cancel the request; the result arrives through the callback as raw
     * bytes.
     */
    CancellableHandle fetch(Long sessionId, boolean onStart, ResponseCallback<byte[]> callback);
}
