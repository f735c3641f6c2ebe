package com.priratra.bees.alvotia.alvotia_flutter_plugin

import android.content.Context
import android.os.Looper
import co.com.brirerio.AppHarness
import com.alvotia.core.ScreenIdentity
import com.alvotia.core.Services
import com.alvotia.core.SessionManager2
import com.alvotia.core.SessionStore2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * notifyAppInForeground over the plugin's channel, from the app's start. The app's activity resumed
 * before init, so the SDK learns of the foreground only from this hint.
 */
@RunWith(RobolectricTestRunner::class)
class ForegroundJobTest {
    private val channel = "alvotia_flutter_plugin"
    private lateinit var app: AppHarness

    @Before
    fun start() {
        app = AppHarness.start()
    }

    /** The SDK's state is static and outlives a test: disable it and forget the app, the id and the region. */
    @After
    fun stop() {
        app.stopSdk()
    }

    private fun context(): Context = app.activity.applicationContext

    private fun call(method: String, json: String = "{}") = app.call(channel, method, json).toString()

    private fun initialized() {
        app.initSdk("""{"apiKey":"app-key-1"}""")
    }

    private fun sessions() = Services.getExceptionReporter() as SessionManager2

    private fun await(what: String, condition: () -> Boolean) {
        assertTrue(what, AppHarness.waitFor { condition() })
    }

    /** The app state header of each request the SDK sent, in order. */
    private fun appStates() = AppHarness.backend().received().mapNotNull { request ->
        request.headers.entries.firstOrNull { it.key.equals("ICG-App-State", ignoreCase = true) }?.value?.firstOrNull()
    }

    @Test
    fun notifyAppInForegroundOpensASessionThatTheNextPauseCloses() {
        initialized()
        assertEquals("BACKGROUND", sessions().name)
        assertFalse(SessionStore2(context()).isFirstOpeningRegistered)
        assertNull(sessions().timer)
        assertFalse("FOREGROUND" in appStates())

        assertEquals("success true", call("notifyAppInForeground"))
        await("the SDK is in the foreground") { sessions().name == "FOREGROUND" }
        // The user session's timer runs, and the first opening is registered in the preferences.
        await("the user session started") { sessions().timer != null }
        await("the current session is open") { sessions().currentSession != null }
        await("the first opening is registered") { SessionStore2(context()).isFirstOpeningRegistered }
        // The events the SDK sends from now on say so.
        await("a request sent in the foreground") { "FOREGROUND" in appStates() }

        // The hint stands for an activity the SDK didn't see resume: the next activity pause ends it.
        Services.getActivityTracker().onPaused(ScreenIdentity(app.activity, 3))
        // The tracker reports a pause only after a short debounce (on its own thread): let the clock run until it has.
        await("the SDK is back in the background") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            sessions().name == "BACKGROUND"
        }
        await("the user session ended") { sessions().timer == null }
    }
}
