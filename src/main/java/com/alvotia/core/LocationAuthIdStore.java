/*
 * Names the AbstractSignal store that holds a location authentication id; both constructors pass
 * straight to the superclass, one also passing a salt.
 */
package com.alvotia.core;

import android.content.Context;

public class LocationAuthIdStore extends AbstractSignal {
    private static final String AUTH_ID_NAME = "LocationAuthenticationId";

    public LocationAuthIdStore(Context context) {
        super(context);
    }

    public LocationAuthIdStore(Context context, String salt) {
        super(context, salt);
    }

    @Override
    public String getStoreName() {
        return AUTH_ID_NAME;
    }
}
