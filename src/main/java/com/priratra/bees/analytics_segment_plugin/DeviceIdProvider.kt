package com.priratra.bees.analytics_segment_plugin

import android.media.MediaDrm
import android.os.Build
import java.security.MessageDigest
import java.util.UUID

/**
 * Retorna el hash SHA-256 (en hexadecimal) del id único DRM del dispositivo,
 * o una cadena vacía si no se puede obtener.
 */
class DeviceIdProvider {
    /**
     * The getter builds a new UUID on every access instead of keeping one stored value.
     */
    companion object {
        // Widevine UUID
        val WIDEVINE_UUID: UUID
            get() = UUID(-1301668207276963122L, -6645017420763422227L)
    }

    /**
     * Only a hash of the DRM id is returned, never the raw bytes. Any exception inside the try
     * yields an empty string.
     */
    fun getDeviceId(): String {
        val drm = MediaDrm(WIDEVINE_UUID)
        return try {
            val deviceIdBytes = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
            val digest = MessageDigest.getInstance("SHA-256").apply { update(deviceIdBytes) }
            // Each byte becomes two lowercase hex digits, so the 32-byte SHA-256 digest gives a
            // 64-character string.
            digest.digest().joinToString("") { String.format("%02x", it) }
        } catch (e: Exception) {
            ""
        } finally {
            // Runs on success and on failure. close() is used from API 28, and older releases use
            // release().
            if (Build.VERSION.SDK_INT >= 28) drm.close() else drm.release()
        }
    }
}
