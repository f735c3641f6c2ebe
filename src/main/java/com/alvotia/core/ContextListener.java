/*
 * Pair of callbacks for when an Android Context is attached or detached.
 */
package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextListener {

    void onAttach(@NonNull Context context);
    void onDetach(@NonNull Context context);
}
