/*
 * Declares a resolver that turns two DeviceIdentity values into a SignalSnapshot annotated as
 * never null.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public interface PairResolver {
    @NonNull
    SignalSnapshot resolve(DeviceIdentity a, DeviceIdentity b);
}
