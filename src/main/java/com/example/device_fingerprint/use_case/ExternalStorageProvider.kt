/*
 * Reports the total bytes of the volume holding the primary external storage directory, as a
 * decimal string.
 */
package com.example.device_fingerprint.use_case

import android.os.Environment
import android.os.StatFs

class ExternalStorageProvider {
    fun getExternalStorageTotal(): String {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        return stat.totalBytes.toString()
    }
}
