/*
 * Reports the total bytes of the filesystem that contains the system root directory, formatted as
 * a decimal string.
 */
package com.example.device_fingerprint.use_case

import android.os.Environment
import android.os.StatFs

class InternalStorageProvider {
    fun getInternalStorageTotal(): String {
        val rootStorage = Environment.getRootDirectory()
        val stat = StatFs(rootStorage.path)
        return stat.totalBytes.toString()
    }
}
