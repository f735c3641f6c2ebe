/*
 * Returns the device model string exactly as the platform build information reports it.
 */
package com.example.device_fingerprint.use_case

import android.os.Build

class DeviceModelProvider {
    fun getModel(): String = Build.MODEL
}
