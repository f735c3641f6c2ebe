/*
 * Derives a hex identifier by hashing the unique device ID read from a MediaDrm session, and
 * returns an empty string if reading or hashing fails.
 */
package com.example.device_fingerprint.use_case

import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.Build
import java.security.MessageDigest
import java.util.UUID

class DrmDeviceIdProvider {
    @Throws(UnsupportedSchemeException::class)
    fun getDrmDeviceId(): String {
        val wideVineUuid = getWidevineUuid()
        // The constructor is outside the try, so an unsupported scheme throws to the caller
        // instead of producing an empty string.
        val mediaDrm = MediaDrm(wideVineUuid)
        return try {
            val widevineId = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
            val md = MessageDigest.getInstance("SHA-256")
            md.update(widevineId)
            // SHA-256 yields 32 bytes, and each byte becomes two lowercase hex digits, so a
            // successful result is 64 characters long.
            md.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            ""
        } finally {
            // Once constructed, the session is freed whichever way the try exits; close replaces
            // release from API 28.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                mediaDrm.close()
            } else {
                @Suppress("DEPRECATION")
                mediaDrm.release()
            }
        }
    }

    companion object {
        fun getWidevineUuid(): UUID {
            return UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
        }
    }
}
