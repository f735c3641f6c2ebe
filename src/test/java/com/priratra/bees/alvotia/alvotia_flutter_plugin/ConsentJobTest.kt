package com.priratra.bees.alvotia.alvotia_flutter_plugin

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import co.com.brirerio.AppHarness
import com.alvotia.core.ConsentState4
import com.alvotia.core.DeviceRecord
import com.alvotia.core.EntitySet
import com.alvotia.core.EventSubscription
import com.alvotia.core.PreferenceStore
import com.alvotia.core.ResultCallback
import com.alvotia.core.SdkConfigManager
import com.alvotia.core.SdkIdentifiers.EngageOptionNames
import com.alvotia.core.SdkModules
import com.alvotia.core.Services
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.concurrent.CopyOnWriteArrayList

/** The consent jobs (allow/deny, checkConsent, requestPrivacyConsent) over the plugin's channel, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ConsentJobTest {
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
        assertEquals("success true", call("init", """{"apiKey":"app-key-1","logEnabled":true}"""))
        // Init's end as fetchInstallationId sees it; on a loaded machine it can take longer than one reply timeout.
        val reply = app.send(channel, "fetchInstallationId", emptyMap<String, Any>())
        val deadline = System.currentTimeMillis() + 120_000
        while (reply.kind == null && System.currentTimeMillis() < deadline) AppHarness.await(reply, null)
        assertTrue(reply.toString(), reply.kind == "success")
    }

    private fun answer(hasFinished: Boolean, isWaitingConsent: Boolean, areAllConsentTypesGiven: Boolean) =
        mapOf("hasFinished" to hasFinished, "isWaitingConsent" to isWaitingConsent, "areAllConsentTypesGiven" to areAllConsentTypesGiven)

    private fun checkConsent(vararg types: String): Any? {
        val reply = app.call(channel, "checkConsent", mapOf("consentTypes" to types.toList()))
        assertEquals("success", reply.kind)
        return reply.value
    }

    /** The stored consent, type to state token. */
    private fun stored(): Map<String, String> =
        byType(SdkConfigManager.getInstance(context()).consent)

    private fun byType(consent: ConsentState4): Map<String, String> = consent.consents.associate { it.sessionId to it.token }

    /** The stored consent as persisted in the SDK's preferences. */
    private fun persisted(): String? =
        PreferenceStore.getInstance(context()).getEditor(EngageOptionNames.sdkPreferencesProviderClass())
            .getString(SdkConfigManager.CONSENT_KEY)

    private fun <T> await(what: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            what()?.let { return it }
            AppHarness.idle()
            Thread.sleep(20)
        }
        return null
    }

    /** The privacy events the SDK's tracker publishes on its event bus, from where they are queued for upload. */
    private fun privacyEvents(): List<DeviceRecord> {
        val events = CopyOnWriteArrayList<DeviceRecord>()
        Services.getDispatcher().subscribe(DeviceRecord::class.java, EventSubscription(SdkModules.sdkModule, "ConsentJobTest",
            ResultCallback<DeviceRecord> { events += it }))
        return events
    }

    private fun List<DeviceRecord>.with(type: String, token: String) =
        firstOrNull { record -> record.details?.consents?.any { it.sessionId == type && it.token == token } == true }

    private fun latestDialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }

    @Test
    fun allowThenDenyStoresTheLastAnswerAndTracksAPrivacyEventForEach() {
        initialized()
        val events = privacyEvents()

        assertEquals("success true", call("allowConsentTypes", """{"consentTypes":["location","ads"]}"""))
        assertNotNull(await { events.with("location", "given_explicit") })
        assertEquals("given_explicit", stored()["location"])
        assertEquals("given_explicit", stored()["ads"])
        // Persisted as JSON (its array's hidden name is "" here): one entry per stored type.
        assertEquals(stored().size, JSONObject(persisted()!!).getJSONArray("").length())
        assertEquals(answer(true, false, true), checkConsent("location", "ads"))

        // Denying the same type replaces its answer; the other type keeps its own.
        assertEquals("success true", call("denyConsentTypes", """{"consentTypes":["location"]}"""))
        assertNotNull(await { events.with("location", "denied") })
        assertEquals("denied", stored()["location"])
        assertEquals("given_explicit", stored()["ads"])
        assertEquals(answer(true, false, false), checkConsent("location", "ads"))
        assertEquals(answer(true, false, true), checkConsent("ads"))

        // What a new process reads back from the preferences holds both answers.
        val readBack = byType(EntitySet(JSONObject(persisted()!!)).toModel())
        assertEquals("denied", readBack["location"])
        assertEquals("given_explicit", readBack["ads"])
    }

    @Test
    fun checkConsentWaitsForTypesNeverAnswered() {
        initialized()
        assertEquals(answer(true, true, false), checkConsent("never-set"))
        assertEquals("success true", call("allowConsentTypes", """{"consentTypes":["analytics"]}"""))
        assertNotNull(await { stored()["analytics"] })
        assertEquals(answer(true, true, false), checkConsent("analytics", "never-set"))
        assertEquals(answer(true, false, true), checkConsent("analytics"))
    }

    @Test
    fun requestPrivacyConsentShowsTheDialogAndStoresTheButtonClicked() {
        initialized()
        val request = mapOf("dialogTitle" to "Privacy", "dialogMessage" to "May we?", "dialogAccept" to "Yes",
            "dialogDeny" to "No", "consentTypesArray" to listOf("marketing"))

        val accepted = app.send(channel, "requestPrivacyConsent", request)
        val dialog = await { latestDialog() }!!
        assertEquals("Privacy", shadowOf(dialog).title)
        assertEquals("May we?", shadowOf(dialog).message)
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        assertNull(accepted.kind)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.idle()
        assertEquals("success", AppHarness.await(accepted, null).kind)
        assertEquals(answer(true, false, true), accepted.value)
        assertEquals("given_explicit", stored()["marketing"])

        val denied = app.send(channel, "requestPrivacyConsent", request)
        val second = await { latestDialog()?.takeIf { it !== dialog } }!!
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHarness.idle()
        assertEquals("success", AppHarness.await(denied, null).kind)
        assertEquals(answer(true, false, false), denied.value)
        assertEquals("denied", stored()["marketing"])

        // Options the SDK refuses (here no consent types) are answered with its reason, not left waiting.
        assertEquals("error requestPrivacyConsent The field 'Consent Types' can't be empty or null",
            app.call(channel, "requestPrivacyConsent", request - "consentTypesArray").toString())

        // Once the activity is gone the plugin has nothing to show a dialog on.
        app.controller.pause().stop().destroy()
        assertEquals("error Activity not found Activity not found", app.call(channel, "requestPrivacyConsent", request).toString())
    }

    @Test
    fun beforeInitAllowAndDenyAnswerTrueAndStoreNothingWhileCheckAndRequestNeverAnswer() {
        assertEquals("success true", call("allowConsentTypes", """{"consentTypes":["profiling"]}"""))
        assertEquals("success true", call("denyConsentTypes", """{"consentTypes":["crash"]}"""))
        // The SDK returns before calling the listener, so the plugin never replies (the Dart future waits).
        val check = app.send(channel, "checkConsent", mapOf("consentTypes" to listOf("profiling")))
        val request = app.send(channel, "requestPrivacyConsent", mapOf("dialogTitle" to "Privacy", "dialogMessage" to "May we?",
            "dialogAccept" to "Yes", "dialogDeny" to "No", "consentTypesArray" to listOf("profiling")))
        AppHarness.idle()
        assertNull(check.kind)
        assertNull(request.kind)
        assertNull(latestDialog())

        initialized()
        assertEquals(answer(true, true, false), checkConsent("profiling", "crash"))
    }
}
