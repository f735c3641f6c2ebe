package com.priratra.bees.alvotia.alvotia_flutter_plugin

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.SystemClock
import co.com.brirerio.AppHarness
import com.alvotia.Alvotia
import com.alvotia.core.DeviceSignalConfig
import com.alvotia.core.EventSubscription
import com.alvotia.core.EventTracker4
import com.alvotia.core.LocalizationRecord
import com.alvotia.core.LocationIntents
import com.alvotia.core.PlayServicesCheck
import com.alvotia.core.RemoteConfigStore
import com.alvotia.core.ResultCallback
import com.alvotia.core.ScanRequest
import com.alvotia.core.SdkConfigManager
import com.alvotia.core.SdkModules
import com.alvotia.core.ServiceLocator2
import com.alvotia.core.Services
import com.alvotia.core.SessionEvent
import com.alvotia.core.SettingKeys
import com.alvotia.core.VisitsPredictor
import com.alvotia.core.WindowCheck
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The location jobs over the plugin's channel from the app's start: the collection init starts,
 * setLocationEnabled, refreshLocation, and what the visit tracker's windows set going. The device
 * has location on, both providers enabled and the location permissions granted; Google Play
 * services' app is absent, so the SDK goes through Android's LocationManager.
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
        ReflectionHelpers.setStaticField(PlayServicesCheck::class.java, "cachedAvailability", null)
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
        assertTrue(what, AppHarness.waitFor(timeoutMillis) { condition() })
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

    @Test
    fun aWindowAsksForActivityTransitionsAndATransitionPlayServicesSendsBecomesASessionEvent() {
        initialized()
        val heard = CopyOnWriteArrayList<Any>()
        Services.getEventBus().subscribe(ScanRequest::class.java, EventSubscription(SdkModules.sdkModule, "LocationJobTest", ResultCallback<ScanRequest> { heard += it }))
        Services.getEventBus().subscribe(SessionEvent::class.java, EventSubscription(SdkModules.sdkModule, "LocationJobTest", ResultCallback<SessionEvent> { heard += it }))
        // Located, the visit tracker hands on a window: the event tracker asks SyncManager to follow transitions.
        app.locateAt(4.6482, -74.0567)
        assertTrue(heard.toString(), AppHarness.waitFor { heard.any { it is ScanRequest && it.priority == 1 && it.items.isNotEmpty() } })

        // Play services fills the SDK's transition intent with its result and sends it.
        val walking = ActivityTransitionEvent(DetectedActivity.WALKING, ActivityTransition.ACTIVITY_TRANSITION_ENTER, SystemClock.elapsedRealtimeNanos())
        val result = Intent()
        SafeParcelableSerializer.serializeToIntentExtra(ActivityTransitionResult(listOf(walking)), result,
            "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")
        LocationIntents.transitionIntent(context()).send(context(), 0, result)
        assertTrue(AppHarness.waitFor { heard.any { it is SessionEvent && it.label == "activity_transition" } })
        assertEquals(DetectedActivity.WALKING, heard.filterIsInstance<SessionEvent>().first { it.label == "activity_transition" }.priority)
    }

    @Test
    fun aWindowReachesTheVisitsPredictorWhichClearsItsGeofence() {
        initialized()
        await("collecting after init") { collecting() }
        val heard = CopyOnWriteArrayList<Any>()
        Services.getEventBus().subscribe(WindowCheck::class.java, EventSubscription(SdkModules.sdkModule, "LocationJobTest", ResultCallback<WindowCheck> { heard += it }))
        Services.getEventBus().subscribe(DeviceSignalConfig::class.java, EventSubscription(SdkModules.sdkModule, "LocationJobTest", ResultCallback<DeviceSignalConfig> { heard += it }))
        // Geofencing needs Google Play services' app, which this device lacks: from here the SDK's check finds it.
        ReflectionHelpers.setStaticField(PlayServicesCheck::class.java, "cachedAvailability", true)
        app.locateAt(4.6482, -74.0567)
        // After a located window the predictor clears its geofence (with prediction and visits off, the defaults).
        fun located(it: Any) = it is WindowCheck && it.base.details?.signature != null
        fun cleared(it: Any) = it is DeviceSignalConfig && it.flags == 2 && it.policies?.value?.javaClass?.enclosingClass == VisitsPredictor::class.java
        assertTrue(heard.toString(), AppHarness.waitFor {
            heard.indexOfFirst { located(it) }.let { w -> w >= 0 && heard.drop(w).any { cleared(it) } }
        })
    }
}
