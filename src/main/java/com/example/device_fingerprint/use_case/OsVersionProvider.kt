/*
 * Exposes the user-visible Android release version string from the build information.
 */
package com.example.device_fingerprint.use_case

import android.os.Build

class OsVersionProvider {
    fun getReleaseVersion(): String = Build.VERSION.RELEASE
}
