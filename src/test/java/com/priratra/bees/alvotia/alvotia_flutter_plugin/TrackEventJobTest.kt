package com.priratra.bees.alvotia.alvotia_flutter_plugin

import android.content.Context
import backend.BackendStandIn
import co.com.brirerio.AppHarness
import com.alvotia.core.AlvotiaException
import com.alvotia.core.Callback2
import com.alvotia.core.Component
import com.alvotia.core.EventManager
import com.alvotia.core.EventResult
import com.alvotia.core.EventSubscription
import com.alvotia.core.LocalizedEvent
import com.alvotia.core.ResultCallback
import com.alvotia.core.SdkModules
import com.alvotia.core.Services
import com.alvotia.core.TrackedEvent2
import org.json.JSONArray
import org.json.JSONTokener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.io.Serializable
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * trackEvent and trackLocalizedEvent over the plugin's channel, from the app's start to the backend
 * stand-in, and the stored events' retry. The event's fields are named by hidden keys, which decode
 * to "" here and so collide in the uploaded JSON: the event is followed on the SDK's bus by name, and
 * the upload by its path, headers and JSON shape (plain JSON: the event key is hidden, so encryption
 * falls back to it as the encoder does).
 */
@RunWith(RobolectricTestRunner::class)
class TrackEventJobTest {
    private val channel = "alvotia_flutter_plugin"
    private lateinit var app: AppHarness

    @Before
    fun start() {
        app = AppHarness.start()
    }

    @After
    fun stop() {
        AppHarness.backend().setFailing(false)
        app.stopSdk()
    }

    private fun context(): Context = app.activity.applicationContext

    private fun call(method: String, json: String = "{}") = app.call(channel, method, json).toString()

    private fun initialized() {
        app.initSdk("""{"apiKey":"app-key-1","logEnabled":true}""")
    }

    /** What the SDK publishes of [type] on its bus, where the event service hands tracked events. */
    private fun <T : Component> onBus(type: Class<T>): MutableList<T> {
        val seen = CopyOnWriteArrayList<T>()
        Services.getEventBus().subscribe(type, EventSubscription(SdkModules.eventsModule, "TrackEventJobTest",
            ResultCallback<T> { seen += it }))
        return seen
    }

    private fun <T> await(what: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            what()?.let { return it }
            AppHarness.idle()
            Thread.sleep(50)
        }
        return null
    }

    private fun mode(r: BackendStandIn.Received) = r.headers["ICG-Request-Mode"]?.firstOrNull()

    /** The events uploads of [mode] that arrived after the first [after] requests. */
    private fun uploads(after: Int, mode: String) =
        AppHarness.backend().received().drop(after).filter { it.path == "/events/v3" && mode(it) == mode }

    /** An events upload as the encoder writes it: a JSON object whose events array holds each event. */
    private fun assertEventsBody(r: BackendStandIn.Received) {
        assertEquals("application/json", r.headers["Content-Type"]?.firstOrNull())
        // The events array and the extras object are both named by hidden keys (here both ""), so
        // the array is read where the encoder writes it: first.
        val text = String(r.body)
        assertTrue(text, text.startsWith("{\"\":["))
        assertTrue(text, JSONArray(JSONTokener(text.substring(4))).length() >= 1)
        assertTrue(r.host, r.host.startsWith("service1.us.locationsdk.example"))
    }

    @Test
    fun trackEventReachesTheEventServiceAndIsUploadedAtOnce() {
        initialized()
        val tracked = onBus(TrackedEvent2::class.java)
        val before = AppHarness.backend().received().size
        assertEquals("success true", call("trackEvent", """{"eventName":"opened","eventProperties":{"screen":"home"}}"""))
        val event = await { tracked.firstOrNull() }!!
        assertEquals("opened", event.name)
        assertEquals(mapOf("screen" to "home"), event.params)
        // Custom events are sent in the realtime mode unless the remote config stores them.
        val upload = await { uploads(before, "realtime").firstOrNull() }
        assertTrue("no realtime upload: " + AppHarness.backend().received().drop(before), upload != null)
        assertEventsBody(upload!!)
    }

    @Test
    fun eachRequestsReportIsSentOnceWithoutEndlessUploads() {
        initialized()
        // Past the events service's start-up wait, the events kept until then (the requests' reports) are sent...
        AppHarness.idle()
        Thread.sleep(500)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60))
        assertTrue(await { uploads(0, "realtime").firstOrNull() } != null)
        // ...and a sent report's own upload makes no new one: a few uploads, not one after another without end.
        val idleUntil = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < idleUntil) {
            AppHarness.idle()
            Thread.sleep(50)
        }
        val sent = uploads(0, "realtime").size
        assertTrue("$sent realtime uploads", sent < 20)
    }

    @Test
    fun trackLocalizedEventIsSentWithoutLocalizationWhenNoneComesInTime() {
        initialized()
        val localized = onBus(LocalizedEvent::class.java)
        val before = AppHarness.backend().received().size
        assertEquals("success true", call("trackLocalizedEvent", """{"eventName":"checkout","eventProperties":{"total":"12"}}"""))
        // No fix comes under Robolectric: past the localized-event time-out (60 s) the event goes without one.
        AppHarness.idle()
        Thread.sleep(500)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        val event = await { localized.firstOrNull() }!!
        assertEquals("checkout", event.name)
        assertEquals(mapOf("total" to "12"), event.params)
        assertNull(event.locale)
        val upload = await { uploads(before, "realtime").firstOrNull() }
        assertTrue("no realtime upload: " + AppHarness.backend().received().drop(before), upload != null)
        assertEventsBody(upload!!)
    }

    @Test
    fun aStoredEventStaysWhileTheBackendFailsAndIsSentOnTheNextFlush() {
        initialized()
        val events = Services.getSessionController() as EventManager
        val stored = CopyOnWriteArrayList<String>()
        // The backend answers 503 from before the event is stored, so no upload of it can succeed yet.
        AppHarness.backend().setFailing(true)
        events.detach(EventResult.Builder().setFields(hashMapOf<String, Serializable>("k" to "v"))
            .setEventName("common").build(), object : Callback2 {
            override fun onComplete() { stored += "stored" }
            override fun onError(error: AlvotiaException?) { stored += "error $error" }
        })
        assertEquals("stored", await { stored.firstOrNull() })
        fun carriesIt(r: BackendStandIn.Received) = String(r.body).contains("\"v\"")
        // The sync manager's flushes, each second, until a bulk upload that [matches] arrives. Each flush
        // sends the stored events chunk after chunk; a failed answer fails the chunks still queued with it
        // unsent (the sender fails its whole queue), so a later flush is what sends them.
        fun flushUntil(matches: (BackendStandIn.Received) -> Boolean): BackendStandIn.Received? {
            val before = AppHarness.backend().received().size
            return await {
                events.backupUploader.flushQueue()
                Thread.sleep(1000)
                uploads(before, "bulk").firstOrNull(matches)
            }
        }

        // The stored events' upload fails, so they stay in the store.
        assertTrue(flushUntil { true } != null)

        AppHarness.backend().setFailing(false)
        val sent = flushUntil(::carriesIt)
        assertTrue("no bulk upload of the event: " + AppHarness.backend().received().takeLast(20), sent != null)

        // Accepted, so removed (once the answer is handled): a later flush has nothing of it to send.
        val emptied = await {
            val from = AppHarness.backend().received().size
            events.backupUploader.flushQueue()
            Thread.sleep(1000)
            AppHarness.idle()
            if (uploads(from, "bulk").none(::carriesIt)) true else null
        }
        assertTrue("the accepted event is still sent", emptied == true)
    }
}
