package com.priratra.bees.analytics_segment_plugin

import co.com.brirerio.AppHarness
import com.segment.analytics.kotlin.core.AliasEvent
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.GroupEvent
import com.segment.analytics.kotlin.core.IdentifyEvent
import com.segment.analytics.kotlin.core.ScreenEvent
import com.segment.analytics.kotlin.core.TrackEvent
import com.segment.analytics.kotlin.core.platform.Plugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream

/** The plugin's jobs over its channel, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsSegmentPluginTest {
    private val channel = "analytics_segment_plugin"
    private lateinit var app: AppHarness

    private class Recorder : Plugin {
        override val type = Plugin.Type.After
        override lateinit var analytics: Analytics
        val events = CopyOnWriteArrayList<BaseEvent>()

        override fun execute(event: BaseEvent): BaseEvent {
            events += event
            return event
        }
    }

    @Before
    fun start() {
        app = AppHarness.start()
    }

    private fun plugin() = app.activity.flutterEngine.plugins.get(AnalyticsSegmentPlugin::class.java) as AnalyticsSegmentPlugin

    private fun analytics(): Analytics =
        AnalyticsSegmentPlugin::class.java.getDeclaredField("analytics").apply { isAccessible = true }.get(plugin()) as Analytics

    private fun call(method: String, json: String = "{}") = app.call(channel, method, json).toString()

    private fun configured(): Recorder {
        assertEquals("success true", call("config", """{"options":{"writeKey":"test-key","flushAt":7,"flushInterval":11,"trackApplicationLifecycleEvents":true,"collectDeviceId":true}}"""))
        return Recorder().also { analytics().add(it) }
    }

    private fun <T : BaseEvent> Recorder.await(type: Class<T>): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            events.firstOrNull { type.isInstance(it) }?.let { return type.cast(it) }
            AppHarness.idle()
            Thread.sleep(20)
        }
        throw AssertionError("no ${type.simpleName} reached Segment; got $events")
    }

    @Test
    fun everyMethodButConfigAnswersUnavailableBeforeConfigAndUnknownOnesAreNotImplemented() {
        for (method in listOf("track", "screen", "alias", "getAnonymousId", "identify", "group", "setContext", "enable", "disable", "debug", "reset", "getContext")) {
            assertEquals(method, "error UNAVAILABLE Analytics is null", call(method))
        }
        assertEquals("not implemented", call("flush"))
    }

    @Test
    fun configCreatesTheInstanceWithTheGivenSettings() {
        configured()
        val configuration = analytics().configuration
        assertEquals("test-key", configuration.writeKey)
        assertEquals(7, configuration.flushAt)
        assertEquals(11, configuration.flushInterval)
        assertTrue(configuration.trackApplicationLifecycleEvents)
        assertTrue(configuration.collectDeviceId)
        assertEquals(false, configuration.trackDeepLinks)
        assertEquals("success true", call("setContext", """{"context":{}}"""))
        assertEquals("success true", call("debug", """{"enabled":true}"""))
    }

    @Test
    fun configWithoutAWriteKeyPassesOnTheEmptyKeyWhichSegmentRefuses() {
        assertEquals("error error writeKey cannot be blank", call("config", """{"options":{}}""").trim())
        assertEquals("error UNAVAILABLE Analytics is null", call("track", """{"eventName":"x"}"""))
    }

    @Test
    fun trackScreenAliasIdentifyAndGroupReachTheInstance() {
        val recorder = configured()
        assertEquals("success true", call("track", """{"eventName":"Opened","properties":{"screen":"home","count":2}}"""))
        val track = recorder.await(TrackEvent::class.java)
        assertEquals("Opened", track.event)
        assertEquals("home", track.properties["screen"]!!.jsonPrimitive.content)

        assertEquals("success true", call("screen", """{"screenName":"Home","properties":{}}"""))
        assertEquals("Home", recorder.await(ScreenEvent::class.java).name)

        assertEquals("success true", call("identify", """{"userId":"user-1","traits":{"plan":"pro"}}"""))
        assertEquals("user-1", recorder.await(IdentifyEvent::class.java).userId)

        assertEquals("success true", call("alias", """{"alias":"user-2"}"""))
        assertEquals("user-2", recorder.await(AliasEvent::class.java).userId)

        assertEquals("success true", call("group", """{"groupId":"team-9","traits":{}}"""))
        assertEquals("team-9", recorder.await(GroupEvent::class.java).groupId)
    }

    @Test
    fun withSegmentsDestinationATrackedEventsBatchReachesSegmentsHost() {
        assertEquals("success true", call("config", """{"options":{"writeKey":"wk-123","flushAt":1,"flushInterval":1,"autoAddSegmentDestination":true}}"""))
        assertEquals("success true", call("track", """{"eventName":"Opened"}"""))
        // Segment's batches go, gzipped, to its upload host, which build/hosts points at the backend stand-in.
        fun arrived() = AppHarness.backend().received().any {
            it.method == "POST" && it.host == "api.segment.io" && it.path == "/v1/b" &&
                String(GZIPInputStream(it.body.inputStream()).readBytes()).contains("\"event\":\"Opened\"")
        }
        assertTrue(AppHarness.backend().received().toString(), AppHarness.waitFor(60_000) { arrived() })
    }

    @Test
    fun disableAndEnableSwitchTheInstance() {
        configured()
        assertEquals("success true", call("disable"))
        assertEquals(false, analytics().enabled)
        assertEquals("success true", call("enable"))
        assertEquals(true, analytics().enabled)
    }

    @Test
    fun getAnonymousIdAnswersTheInstancesIdAndResetClearsTheUser() {
        val recorder = configured()
        val before = analytics().anonymousId()
        assertEquals(before, app.call(channel, "getAnonymousId", "{}").value)
        call("identify", """{"userId":"user-1","traits":{}}""")
        recorder.await(IdentifyEvent::class.java)
        assertEquals("user-1", analytics().userId())

        assertEquals("success true", call("reset"))
        assertNull(analytics().userId())
        assertNotEquals(before, analytics().anonymousId())
    }

    @Test
    fun getContextAnswersLibraryAppDeviceAndOsValues() {
        configured()
        @Suppress("UNCHECKED_CAST")
        val context = app.call(channel, "getContext", "{}").value as Map<String, Map<String, Any?>>
        assertEquals(mapOf("name" to "analytics-kotlin", "version" to analytics().version()), context["library"])
        assertEquals("Mellifera", context["app"]!!["name"])
        assertEquals("co.com.brirerio", context["app"]!!["namespace"])
        assertEquals("1.0.0", context["app"]!!["version"])
        assertEquals(1L, context["app"]!!["build"])
        assertEquals(android.os.Build.MODEL, context["device"]!!["model"])
        assertEquals("", context["device"]!!["id"])
        assertEquals(mapOf("name" to "Android", "version" to android.os.Build.VERSION.RELEASE), context["os"])
    }

    @Test
    fun afterDetachNoContextIsLeft() {
        configured()
        val plugin = plugin()
        plugin.onDetachedFromEngine(io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding(app.activity.applicationContext, app.activity.flutterEngine.dartExecutor))
        val replies = mutableListOf<String>()
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { replies += "success $result" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { replies += "error $errorCode $errorMessage" }
            override fun notImplemented() { replies += "not implemented" }
        }
        plugin.onMethodCall(MethodCall("getContext", null), result)
        plugin.onMethodCall(MethodCall("config", mapOf("options" to mapOf("writeKey" to "k"))), result)
        assertEquals(listOf("error UNAVAILABLE Analytics is null", "error UNAVAILABLE Application context is null"), replies)
        assertEquals("not implemented", call("track"))
    }
}
