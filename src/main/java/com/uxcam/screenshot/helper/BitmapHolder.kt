/*
 * Keeps captured frames in a thread-safe first-in, first-out queue and remembers the most recently
 * added frame, which stays in lastBitmap even after it is polled out.
 */
package com.uxcam.screenshot.helper

import android.graphics.Bitmap
import java.util.concurrent.ConcurrentLinkedQueue

class BitmapHolder {
    val bitmapQueue: ConcurrentLinkedQueue<Bitmap> = ConcurrentLinkedQueue()
    var lastBitmap: Bitmap? = null

    fun addBitmap(bitmap: Bitmap) {
        lastBitmap = bitmap
        bitmapQueue.add(bitmap)
    }

    fun getQueueSize(): Int {
        return bitmapQueue.size
    }

    @Synchronized
    fun pollBitmap(): Bitmap? {
        return bitmapQueue.poll()
    }
}
