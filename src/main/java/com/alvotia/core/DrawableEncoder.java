/*
 * Turns a drawable into a string by scaling its bitmap to a square and passing it to
 * BitmapEncoder.encode. Only a BitmapDrawable that actually holds a bitmap produces output; any
 * other drawable yields null.
 */
package com.alvotia.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class DrawableEncoder {
    private DrawableEncoder() {
    }

    private static Bitmap scaleBitmap(@NonNull Drawable drawable, int bitmapSize) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            if (bitmapDrawable.getBitmap() != null) {
                // Width and height both become bitmapSize, so a 200x100 bitmap with bitmapSize 64
                // comes out 64x64 and loses its aspect ratio. Filtering is off.
                return Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), bitmapSize, bitmapSize, false);
            }
        }

        return null;
    }

    public static String drawableToString(@NonNull Drawable drawable, int bitmapSize) {
        Bitmap scaledBitmap = scaleBitmap(drawable, bitmapSize);
        return scaledBitmap != null ? BitmapEncoder.encode(scaledBitmap) : null;
    }
}
