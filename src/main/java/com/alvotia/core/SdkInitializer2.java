/*
 * Initialization callback taking a Context alone or together with AlvotiaOptions.
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.AlvotiaOptions;

public interface SdkInitializer2 {
    void onInit(Context context);

    void onInitWithOptions(Context context, AlvotiaOptions alvotiaOptions);
}
