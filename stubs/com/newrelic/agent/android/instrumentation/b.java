// Stand-in for New Relic's obfuscated BitmapFactory instrumentation (not served): passes straight through.
package com.newrelic.agent.android.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class b {
    private b() {
    }

    public static Bitmap b(byte[] data, int offset, int length, BitmapFactory.Options options) {
        return BitmapFactory.decodeByteArray(data, offset, length, options);
    }
}
