package com.example.device_fingerprint.use_case

import android.os.Build
import android.os.Environment
import android.os.SystemClock
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock

/** Each provider, called as its caller would, reports the device's value (Robolectric's device here). */
@RunWith(RobolectricTestRunner::class)
class DeviceFingerprintTest {
    @Test
    fun boardJoinsTheSocModelAndManufacturerFromApi31() {
        ReflectionHelpers.setStaticField(Build::class.java, "BOARD", "sdm845")
        ReflectionHelpers.setStaticField(Build::class.java, "SOC_MODEL", "SM8150")
        ReflectionHelpers.setStaticField(Build::class.java, "SOC_MANUFACTURER", "QTI")
        assertEquals("sdm845_SM8150_QTI", BoardProvider().getBoard())
    }

    @Test
    fun modelAndOsVersionAreTheBuildValues() {
        assertEquals(Build.MODEL, DeviceModelProvider().getModel())
        assertEquals("15", OsVersionProvider().getReleaseVersion())
    }

    @Test
    fun storageTotalsAreTheBytesOfTheirVolumes() {
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 1000, 10, 10)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 250, 10, 10)
        assertEquals((1000L * 4096).toString(), InternalStorageProvider().getInternalStorageTotal())
        assertEquals((250L * 4096).toString(), ExternalStorageProvider().getExternalStorageTotal())
    }

    @Test
    fun uptimeIsTheClocksUptime() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1234))
        assertEquals(SystemClock.uptimeMillis().toString(), UptimeProvider().getUptime())
    }

    @Test
    fun userAgentComesFromAWebView() {
        val userAgent = UserAgentProvider(RuntimeEnvironment.getApplication()).getUserAgent()
        assertTrue(userAgent, userAgent.isNotEmpty())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun resolutionIsTheMaximumWindowSizeInPixels() {
        assertEquals("720x1280", ScreenResolutionProvider(RuntimeEnvironment.getApplication()).getResolution())
    }

    @Test
    fun drmIdIsEmptyOnADeviceWithoutWidevine() {
        assertEquals("", DrmDeviceIdProvider().getDrmDeviceId())
    }
}
