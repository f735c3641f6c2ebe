/*
 * Reports the board name; on API 31 and later it also appends the system-on-chip model and
 * manufacturer, separated by underscores.
 */
package com.example.device_fingerprint.use_case

import android.os.Build

class BoardProvider {
    fun getBoard(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            "${Build.BOARD}_${Build.SOC_MODEL}_${Build.SOC_MANUFACTURER}"
        } else {
            Build.BOARD
        }
    }
}
