package com.priratra.bees.alvotia.alvotia_flutter_plugin

import android.app.Application
import android.content.Context
import android.location.Address
import co.com.brirerio.AppHarness
import com.alvotia.Alvotia
import com.alvotia.core.Services
import com.alvotia.core.SdkInitializer
import com.alvotia.core.SessionState
import com.alvotia.core.TaskCallback
import com.alvotia.core.UserAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * setAccountId / clearAccountId over the plugin's channel and the deprecated Alvotia.setAddress /
 * clearAddress, from the app's start: what the session service keeps, read back as the SDK reads it.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobTest {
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

    /** Init, ended once fetchInstallationId answers the id. */
    private fun initialized() {
        app.initSdk("""{"apiKey":"app-key-1"}""")
    }

    /** Stops the SDK and starts it again: the session service is built anew over the preferences. */
    private fun restarted() {
        Alvotia.disable(context() as Application)
        initialized()
    }

    /** Waits for the calls made so far to reach the session service: the SDK hands each one to its
     * initializer thread, which runs them in order, so a callback queued now runs after them. */
    private fun drained() {
        val done = CountDownLatch(1)
        SdkInitializer.runWhenInitialized(context(), object : TaskCallback {
            override fun onStart() = done.countDown()
            override fun onError(message: String?) {}
            override fun onStop() = done.countDown()
        })
        assertTrue("the SDK's queued calls ran", done.await(20, TimeUnit.SECONDS))
    }

    /** The session as the SDK reads it, once the calls made so far have reached it. */
    private fun session(): SessionState {
        drained()
        return Services.getAccountService().session
    }

    private fun address() = Address(Locale.US).apply {
        countryCode = "US"
        adminArea = "IL"
        locality = "Springfield"
        postalCode = "62701"
        latitude = 39.8
        longitude = -89.6
        setAddressLine(0, "1 Main St")
    }

    @Test
    fun setAccountIdStoresTheIdAcrossARestartAndRefusesAnEmptyOne() {
        // Before init the call is dropped, not queued.
        assertEquals("success true", call("setAccountId", """{"accountId":"early"}"""))
        initialized()
        assertNull(session().accountId)

        assertEquals("success true", call("setAccountId", """{"accountId":"acct-42"}"""))
        assertEquals("acct-42", session().accountId)
        // A missing id reaches the SDK as "", which it refuses: the stored id stays.
        assertEquals("success true", call("setAccountId"))
        assertEquals("acct-42", session().accountId)

        restarted()
        assertEquals("acct-42", session().accountId)
    }

    @Test
    fun clearAccountIdRemovesTheStoredId() {
        initialized()
        call("setAccountId", """{"accountId":"acct-42"}""")
        assertEquals("success true", call("clearAccountId"))
        assertNull(session().accountId)

        restarted()
        assertNull(session().accountId)
    }

    @Test
    fun setAddressStoresTheAddressBesideTheAccountAndClearAddressRemovesIt() {
        initialized()
        call("setAccountId", """{"accountId":"acct-42"}""")
        Alvotia.setAddress(address())
        assertEquals(UserAddress.from(address()), session().address)
        assertEquals("acct-42", session().accountId)

        // A null address is refused: the stored one stays.
        Alvotia.setAddress(null)
        restarted()
        assertEquals(UserAddress.from(address()), session().address)
        assertEquals("acct-42", session().accountId)

        Alvotia.clearAddress()
        assertNull(session().address)
        assertEquals("acct-42", session().accountId)
        restarted()
        assertNull(session().address)
    }
}
