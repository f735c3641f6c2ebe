/*
 * Callback handed a Context and a LocationReport through onSetup.
 */
package com.alvotia.core;

import android.content.Context;

public interface SetupListener {
    void onSetup(Context context, LocationReport report);
}
