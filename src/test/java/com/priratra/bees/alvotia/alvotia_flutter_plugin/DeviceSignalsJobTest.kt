package com.priratra.bees.alvotia.alvotia_flutter_plugin

import android.telephony.TelephonyManager
import co.com.brirerio.AppHarness
import com.alvotia.core.ConnectivityEvent
import com.alvotia.core.DeviceInfoCollector3
import com.alvotia.core.DeviceReport
import com.alvotia.core.DeviceSignals3
import com.alvotia.core.ErrorSeverity
import com.alvotia.core.EventResult
import com.alvotia.core.EventSubscription
import com.alvotia.core.ServiceLocator2
import com.alvotia.core.Services
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** The device report: built from the device's values once init has run, and sent to the backend. */
@RunWith(RobolectricTestRunner::class)
class DeviceSignalsJobTest {
    private val channel = "alvotia_flutter_plugin"
    private lateinit var app: AppHarness

    @Before
    fun start() {
        ShadowBuild.setModel("Pixel Test 9")
        ShadowBuild.setManufacturer("Acme Devices")
        ShadowBuild.setBrand("acmebrand")
        ShadowBuild.setFingerprint("acme/pixeltest/9:15/AP1/123:user/release-keys")
        ShadowBuild.setTags("release-keys")
        app = AppHarness.start()
        val telephony = shadowOf(app.activity.getSystemService(TelephonyManager::class.java))
        telephony.setSimCountryIso("br")
        telephony.setNetworkCountryIso("co")
        telephony.setSimOperatorName("Claro")
    }

    @After
    fun stop() {
        app.stopSdk()
    }

    private fun await(what: String, done: () -> Boolean) {
        assertTrue(what, AppHarness.waitFor { done() })
    }

    @Test
    fun initBuildsTheDeviceReportFromTheDeviceAndSendsIt() {
        assertEquals("success true", app.call(channel, "init", """{"apiKey":"app-key-1"}""").toString())
        // The location module's components come in init's background phase.
        await("the location components") { !Proxy.isProxyClass(ServiceLocator2.getLocationListener2().javaClass) }
        val collector = ServiceLocator2.getLocationListener2() as DeviceInfoCollector3
        // Init's start collects the device state once and sends it.
        await("the first device state") { collector.lastPing >= 1 }

        // The fingerprint report holds the device's build values.
        val report = ServiceLocator2.getLocationEvaluator().evaluateDefault(false).report
        assertEquals("Pixel Test 9", report.model)
        assertEquals("Acme Devices", report.manufacturer)
        assertEquals("acmebrand", report.brand)
        assertEquals("acme/pixeltest/9:15/AP1/123:user/release-keys", report.fingerprint)
        assertEquals("release-keys", report.buildTags)

        // The session report each request carries (events, config) holds the app's key, the app and the SIM.
        val session: DeviceReport = Executors.newSingleThreadExecutor().submit<DeviceReport> {
            Services.getDeviceInfo().createParams(false)
        }.get()
        assertEquals("app-key-1", session.token)
        assertEquals(app.activity.packageName, session.timezone)
        assertEquals("6.22.1", session.carrier)
        assertEquals(listOf("br"), session.features)
        assertEquals(listOf("co"), session.groups)
        assertEquals(listOf("Claro"), session.sensors)
        // The config request carries it, as the backend receives it (each hidden key in its own slot here).
        await("the config request") { AppHarness.backend().received().any { it.path == "/v5/configs" } }
        val body = JSONObject(String(AppHarness.backend().received().first { it.path == "/v5/configs" }.body))
        val values = body.keys().asSequence().map { body.get(it).toString() }.toList()
        assertTrue(values.toString(), values.containsAll(listOf("app-key-1", app.activity.packageName, "6.22.1", "[\"Claro\"]")))

        // A connectivity change makes the collector send its state again: as a device state event
        // for the backend, with the device's values and the change's code (4).
        val sent = CopyOnWriteArrayList<DeviceSignals3>()
        val events = CopyOnWriteArrayList<EventResult>()
        val bus = Services.getDispatcher()
        bus.subscribe(DeviceSignals3::class.java, EventSubscription<DeviceSignals3>(ErrorSeverity.DEFAULT, "test") { sent += it })
        bus.subscribe(EventResult::class.java, EventSubscription<EventResult>(ErrorSeverity.DEFAULT, "test") { events += it })
        val requestsBefore = AppHarness.backend().received().size
        bus.publish(ConnectivityEvent(true))

        await("the device state is sent") { sent.isNotEmpty() }
        val state = sent.last()
        assertEquals("Pixel Test 9", state.deviceModel)
        assertEquals("Acme Devices", state.manufacturer)
        assertEquals("acmebrand", state.brand)
        assertTrue(state.codes.toString(), state.codes.contains(4))
        await("the device state event") { events.any { it.successMessage == "Successfully sent a device state event" } }
        await("a request for it reaches the backend") {
            AppHarness.backend().received().drop(requestsBefore).any { it.path == "/events/v3" }
        }
    }
}
