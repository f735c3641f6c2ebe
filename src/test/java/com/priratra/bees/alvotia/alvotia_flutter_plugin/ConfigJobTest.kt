package com.priratra.bees.alvotia.alvotia_flutter_plugin

import android.app.Application
import android.content.Context
import backend.BackendStandIn
import co.com.brirerio.AppHarness
import com.alvotia.Alvotia
import com.alvotia.core.RemoteConfigStore
import com.alvotia.core.SdkConfigManager
import com.alvotia.core.Services
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicReference

/**
 * The SDK's options and its remote config, over the plugin's channel from the app's start: the
 * options init persists and a later init without options takes, the config the backend answers,
 * stored and applied.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigJobTest {
    private val channel = "alvotia_flutter_plugin"
    private lateinit var app: AppHarness

    /** Each test's preferences start empty, as a new install's: so must the SDK's options holder. */
    @Before
    fun start() {
        app = AppHarness.start()
        newProcess()
    }

    @After
    fun stop() {
        app.stopSdk()
        newProcess()
    }

    /** What a new process of the app has: no options holder in memory, the preferences as they were. */
    private fun newProcess() {
        val field = SdkConfigManager::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as AtomicReference<*>).set(null)
    }

    private fun context(): Context = app.activity.applicationContext

    private fun call(method: String, json: String = "{}") = app.call(channel, method, json).toString()

    private fun initialized(json: String = """{"apiKey":"app-key-1","logEnabled":true}""") {
        app.initSdk(json)
    }

    private fun <T> await(what: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            val got = what()
            if (got != null && got != false) return got
            AppHarness.idle()
            Thread.sleep(50)
        }
        return null
    }

    private fun pause(millis: Long) {
        val until = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < until) {
            AppHarness.idle()
            Thread.sleep(50)
        }
    }

    private fun requests(path: String): List<BackendStandIn.Received> =
        AppHarness.backend().received().filter { it.path.contains(path) }

    @Test
    fun initWithoutOptionsTakesTheOptionsTheLastInitPersisted() {
        initialized("""{"apiKey":"app-key-7","logEnabled":false,"screenTrackingEnabled":false,"privacyConsentRequired":true}""")
        Alvotia.disable(context() as Application)

        newProcess()
        Alvotia.init(context() as Application)
        val options = SdkConfigManager.getInstance(context()).options
        assertEquals("app-key-7", options.appId)
        assertFalse(options.isLogEnabled)
        assertFalse(options.isScreenTrackingEnabled)
        assertTrue(options.isPrivacyConsentRequired)
        assertTrue(options.isVisitsEnabledByDefault)
        // The SDK came up with them.
        assertTrue(call("fetchInstallationId").startsWith("success "))
    }

    @Test
    fun theBackendsConfigIsRequestedStoredAndApplied() {
        // Its keys are hidden and decode to "" here: {"": payload}, whose every setting is one value.
        // true for the settings' remote switch turns the SDK's uploads off.
        AppHarness.backend().setConfig("""{"":{"":true}}""")
        initialized()
        val request = await { requests("/v5/configs").firstOrNull() }!!
        assertEquals("POST", request.method)
        assertEquals("service4.us.locationsdk.example", request.host)

        val stored = await { RemoteConfigStore().load() }!!
        assertEquals("""{"":true}""", stored.payload.toString())
        assertTrue(await { !Services.getConsentManager().isRemote }!!)

        // Nothing goes out any more once the batches queued before it have gone: the event is dropped
        // (the run without a config uploads it).
        assertTrue(await { AppHarness.backend().clear(); pause(3_000); requests("/events/v3").isEmpty() }!!)
        assertEquals("success true", call("trackEvent", """{"eventName":"opened","eventProperties":{"screen":"home"}}"""))
        pause(5_000)
        assertEquals(emptyList<BackendStandIn.Received>(), requests("/events/v3"))
    }

    @Test
    fun withoutAConfigTheDefaultsHold() {
        initialized()
        // Answered 404: nothing stored, the uploads stay on.
        await { requests("/v5/configs").firstOrNull() }!!
        AppHarness.backend().clear()
        assertEquals("success true", call("trackEvent", """{"eventName":"opened","eventProperties":{"screen":"home"}}"""))
        await { requests("/events/v3").firstOrNull() }!!
        assertNull(RemoteConfigStore().load())
        assertTrue(Services.getConsentManager().isRemote)
    }
}
