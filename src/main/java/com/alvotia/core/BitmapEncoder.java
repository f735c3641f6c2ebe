package com.alvotia.core;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap to text: PNG bytes in Base64 without line breaks.
 */
public final class BitmapEncoder {
    private BitmapEncoder() {
    }

    public static String encode(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
            return null;
        }
        return Encoder.encode(output.toByteArray(), android.util.Base64.NO_WRAP);
    }
}
