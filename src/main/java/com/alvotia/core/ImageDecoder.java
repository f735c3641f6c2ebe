package com.alvotia.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.newrelic.agent.android.instrumentation.b;

public final class ImageDecoder {
    private static final String TAG = LogTags.tagFor(ImageDecoder.class);

    private ImageDecoder() {

    }

    /**
     * This returns a power-of-two divisor for BitmapFactory. For example, with a 4000x3000 image
     * and a 500x500 target, the halves are 2000x1500 and the loop stops at 4, giving 1000x750.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > targetHeight || width > targetWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= targetHeight && (halfWidth / inSampleSize) >= targetWidth) {
                inSampleSize <<= 1;
                // If repeated shifting overflows the int to 0, the method falls back to no
                // subsampling, because a sample size of 0 cannot be used.
                if (inSampleSize == 0) {
                    return 1;
                }
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeBitmap(byte[] data, ImageView target, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // Bounds are measured only when a positive size is requested. Otherwise the image decodes
        // at full size with inSampleSize 1.
        if (reqWidth > 0 || reqHeight > 0) {
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call fills outWidth and outHeight without
            // allocating pixels.
            b.b(data, 0, data.length, options);

            // If we have a target view, make sure we don't allocate
            // more memory than it can use
            if (target != null) {
                reqWidth = Math.min(target.getMeasuredWidth(), reqWidth);
                reqHeight = Math.min(target.getMeasuredHeight(), reqHeight);
            }

            options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);
        }

        // This must be reset before the second decode, or it would again return no bitmap and only
        // bounds.
        options.inJustDecodeBounds = false;

        return b.b(data, 0, data.length, options);
    }
}
