/*
 * Contract that merges a DeviceIdentity into a non-null WindowCheck and decides whether two
 * identities match.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public interface Merger {
    WindowCheck merge(@NonNull WindowCheck windowCheck, DeviceIdentity deviceIdentity);

    boolean same(DeviceIdentity deviceIdentity, DeviceIdentity deviceIdentity2);
}
