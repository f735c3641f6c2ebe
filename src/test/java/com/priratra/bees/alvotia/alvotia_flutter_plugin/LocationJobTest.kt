package com.priratra.bees.alvotia.alvotia_flutter_plugin

import android.content.Context
import android.location.LocationManager
import co.com.brirerio.AppHarness
import com.alvotia.Alvotia
import com.alvotia.core.EventTracker4
import com.alvotia.core.LocalizationRecord
import com.alvotia.core.RemoteConfigStore
import com.alvotia.core.SdkConfigManager
import com.alvotia.core.ServiceLocator2
import com.alvotia.core.SettingKeys
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The location jobs over the plugin's channel from the app's start: the collection init starts,
 * setLocationEnabled and refreshLocation. The device has location on, both providers enabled and
 * the location permissions granted; Google Play services' app is absent, so the SDK goes through
 * Android's LocationManager.
 */
@RunWith(RobolectricTestRunner::class)
class LocationJobTest {
    private val channel = "alvotia_flutter_plugin"
    private lateinit var app: AppHarness

    @Before
    fun start() {
        app = AppHarness.start()
        app.enableLocation()
    }

    /**
     * The SDK's state is static and outlives a test: disable it and forget the app, the id, the
     * region and the stored settings (the runtime location flag among them), as a new device would.
     */
    @After
    fun stop() {
        SdkConfigManager.reset(context())
        app.stopSdk()
    }

    private fun context(): Context = app.activity.applicationContext

    private fun call(method: String, json: String = "{}") = app.call(channel, method, json).toString()

    /** Init's end as fetchInstallationId sees it. */
    private fun initialized() {
        app.initSdk("""{"apiKey":"app-key-1","logEnabled":true}""")
    }

    private fun await(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!condition() && System.currentTimeMillis() < deadline) {
            AppHarness.idle()
            Thread.sleep(20)
        }
        assertTrue(what, condition())
    }

    /** Background collection: the SDK's passive location updates requested from the LocationManager. */
    private fun collecting() = app.locations().getLocationUpdateListeners(LocationManager.PASSIVE_PROVIDER)
        .any { it.javaClass.name.startsWith("com.alvotia.core.") }

    private fun logged(message: String) = ShadowLog.getLogs().any { it.msg == message }

    @Test
    fun initStartsBackgroundLocationCollection() {
        initialized()
        await("passive location updates requested") { collecting() }
        assertEquals("enabled", ServiceLocator2.getTrackingService().status)
    }

    @Test
    fun setLocationEnabledStoresTheFlagAndStopsOrRestartsCollection() {
        initialized()
        await("collecting after init") { collecting() }

        assertEquals("success true", call("setLocationEnabled", """{"enabled":false}"""))
        await("location updates removed") { !collecting() }
        assertEquals(false, SdkConfigManager.getInstance(context()).locationTracking)
        assertEquals("locally_disabled_at_runtime", ServiceLocator2.getTrackingService().status)

        assertEquals("success true", call("setLocationEnabled", """{"enabled":true}"""))
        await("location updates requested again") { collecting() }
        assertEquals(true, SdkConfigManager.getInstance(context()).locationTracking)
        assertEquals("enabled", ServiceLocator2.getTrackingService().status)
    }

    @Test
    fun refreshLocationLocalizesTheDeviceOrLogsTheErrorWithLocationOff() {
        app.locateAt(4.6482, -74.0567)
        initialized()
        await("collecting after init") { collecting() }

        assertEquals("success true", call("refreshLocation"))
        await("refresh answered") { logged("Location refreshed successfully") }
        val record: LocalizationRecord? = (ServiceLocator2.getProgressListener() as EventTracker4).lastDeparture
        assertNotNull(record)
        // The latest localization (the refresh's or a later one), made from the device's location.
        assertEquals(4.6482, record!!.ref.signature.window.latitude, 1e-6)
        assertEquals(-74.0567, record.ref.signature.window.longitude, 1e-6)
        // The record went on as the localization event (tracking is off by default): built, not failed.
        assertEquals(listOf<String>(), ShadowLog.getLogs().filter { it.msg.startsWith("Alvotia critical error") }.map { "${it.msg} ${it.throwable}" })

        assertEquals("success true", call("setLocationEnabled", """{"enabled":false}"""))
        await("collection stopped") { !collecting() }
        assertEquals("success true", call("refreshLocation"))
        await("refresh error logged") { logged("Error while refreshing location") }
        assertEquals(1, ShadowLog.getLogs().count { it.msg == "Location refreshed successfully" })
    }

    @Test
    fun withTrackingOnTheRefreshedRecordIsUploadedToTheVisitsPath() {
        // The remote config's settings (under its hidden key, "" here) turn tracking on.
        AppHarness.backend().setConfig("""{"":{"${SettingKeys.TRACKING_ENABLED}":true}}""")
        app.locateAt(4.6482, -74.0567)
        initialized()
        await("config stored") { RemoteConfigStore().load() != null }

        assertEquals("success true", call("refreshLocation"))
        await("refresh answered", 60_000) { logged("Location refreshed successfully") }
        // Alone it goes to /visits; with another record ready (init's own localization) both go in bulk.
        await("record uploaded to the visits path", 60_000) {
            AppHarness.backend().received().any { it.host.startsWith("service5.") && it.path.startsWith("/visits") }
        }
    }
}
