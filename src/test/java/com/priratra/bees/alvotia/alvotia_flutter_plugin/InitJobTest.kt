package com.priratra.bees.alvotia.alvotia_flutter_plugin

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import co.com.brirerio.AppHarness
import com.alvotia.Alvotia
import com.alvotia.core.GlobalFlag
import com.alvotia.core.InstallationIdManager
import com.alvotia.core.PreferenceStore
import com.alvotia.core.SdkConfigManager
import com.alvotia.core.SdkIdentifiers.EngageOptionNames
import com.alvotia.core.SdkInitializer
import com.alvotia.core.SdkModules
import com.alvotia.core.ServiceLocator2
import com.alvotia.core.Services
import com.alvotia.core.TaskCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** The init job and what hangs on it (installation id, disable), over the plugin's channel from the app's start. */
@RunWith(RobolectricTestRunner::class)
class InitJobTest {
    private val channel = "alvotia_flutter_plugin"
    private lateinit var app: AppHarness

    /** Records the callbacks SdkInitializer delivers, with whether the SDK was ready at onStart. */
    private class Recorder : TaskCallback {
        val calls = CopyOnWriteArrayList<String>()
        override fun onStart() { calls += "start ready=" + SdkModules.sdkModule.isReady() }
        override fun onError(message: String?) { calls += "id $message" }
        override fun onStop() { calls += "stop" }

        fun await(count: Int): List<String> {
            AppHarness.waitFor { calls.size >= count }
            return calls.toList()
        }
    }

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

    private fun init(apiKey: String = "app-key-1") =
        assertEquals("success true", call("init", """{"apiKey":"$apiKey","logEnabled":true}"""))

    /** Init's end as fetchInstallationId sees it: the id. */
    private fun initialized(apiKey: String = "app-key-1"): String {
        init(apiKey)
        val reply = call("fetchInstallationId")
        assertTrue(reply, reply.matches(Regex("success [\\w-]{20,}")))
        return reply.removePrefix("success ")
    }

    private fun alarms() = shadowOf(context().getSystemService(AlarmManager::class.java))

    @Test
    fun initPersistsTheOptionsAndStartsTheSdk() {
        // Other options than the last init's, so they are written again (the SDK's state outlives a test).
        initialized("app-key-2")
        assertTrue(GlobalFlag.isEnabled())
        assertTrue(SdkModules.sdkModule.isReady())
        assertEquals("app-key-2", SdkConfigManager.getInstance(context()).options.appId)
        // Stored as JSON whose field names are hidden (and so collide here).
        assertNotNull(PreferenceStore.getInstance(context()).getEditor(EngageOptionNames.sdkPreferencesProviderClass())
            .getString(SdkConfigManager.OPTIONS_KEY))
        assertEquals("global", context().getSharedPreferences("com.alvotia.infra.prefs", Context.MODE_PRIVATE).getString("region.label", null))
        // Both service graphs are registered: their getters no longer hand out do-nothing proxies.
        assertFalse(Proxy.isProxyClass(Services.getSessionManager().javaClass))
        assertFalse(Proxy.isProxyClass(ServiceLocator2.getLocationService3().javaClass))
    }

    @Test
    fun getInstallationIdIsNullBeforeInitAndTheDerivedIdAfter() {
        assertEquals("success null", call("getInstallationId"))
        val id = initialized()
        assertEquals("success $id", call("getInstallationId"))
    }

    @Test
    fun fetchInstallationIdFailsBeforeInitAndRepliesTheIdWhenInitEnds() {
        assertEquals("error AlvotiaPluginException Error while getting installation id.", call("fetchInstallationId"))
        val id = initialized()
        assertEquals(InstallationIdManager.getInstance().installationId.get(), id)
    }

    @Test
    fun disableCancelsTheAlarmsAndTurnsTheSdkOff() {
        initialized()
        assertFalse(alarms().scheduledAlarms.isEmpty())
        assertEquals("success true", call("disable"))
        assertFalse(GlobalFlag.isEnabled())
        assertTrue(alarms().scheduledAlarms.isEmpty())
        assertEquals("error AlvotiaPluginException Error while getting installation id.", call("fetchInstallationId"))
    }

    @Test
    fun callbacksWaitForInitToEndAndCarryTheId() {
        init()
        val queued = Recorder()
        SdkInitializer.runWhenInitialized(context(), queued)
        val id = InstallationIdManager.getInstance().installationId.get()
        assertNotNull(id)
        assertEquals(listOf("start ready=true", "id $id"), queued.await(2))

        val later = Recorder()
        SdkInitializer.runWhenInitialized(context(), later)
        assertEquals(listOf("start ready=true", "id $id"), later.await(2))
    }

    @Test
    fun callbacksStopWhenInitFailsOrTheSdkIsDisabled() {
        init(apiKey = "")
        val failed = Recorder()
        SdkInitializer.runWhenInitialized(context(), failed)
        assertEquals(listOf("stop"), failed.await(1))

        Alvotia.disable(context() as Application)
        val disabled = Recorder()
        SdkInitializer.runWhenInitialized(context(), disabled)
        assertEquals(listOf("stop"), disabled.await(1))
    }
}
