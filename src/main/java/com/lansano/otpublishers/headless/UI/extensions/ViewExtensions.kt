package com.lansano.otpublishers.headless.UI.extensions

import android.graphics.Color
import android.view.View

/**
 * Set the [View]'s background color from a color string; does nothing when
 * the value is null or empty.
 *
 * @param hex Color string passed to `Color.parseColor`.
 */
fun View.applyBackgroundColor(hex: String?) {
    if (hex.isNullOrEmpty()) return
    // Color.parseColor throws IllegalArgumentException for an unrecognized string, so a malformed
    // value fails here.
    setBackgroundColor(Color.parseColor(hex))
}
