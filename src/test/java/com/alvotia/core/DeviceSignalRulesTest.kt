package com.alvotia.core

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.net.wifi.WifiSsid
import android.os.SystemClock
import co.com.brirerio.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** Rules of the device signals: the fingerprint flags, a Wi-Fi scan's way into the scan batch, and its filter. */
@RunWith(RobolectricTestRunner::class)
class DeviceSignalRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private var bus: EventBus? = null

    @After
    fun stop() {
        bus?.shutdownAll()
    }

    private fun await(what: String, done: () -> Boolean) {
        assertTrue(what, AppHarness.waitFor(10_000) { done() })
    }

    private fun detector(report: DeviceReport2): BlockDetector = BlockDetector.Builder()
        .withContext(context)
        .withSettings(JsonConfigStore(null))
        .withProvider(object : SignalProvider {
            override fun collect() = report
            override fun collect(withNearbyDevices: Boolean) = report
        })
        .build()

    @Test
    fun fingerprintFlagsFollowTheReportsSignals() {
        val flagged = detector(DeviceReport2.Builder()
            .setTags("release-keys,test-keys")
            .setSuBinaryPaths(listOf("/system/xbin/su"))
            .setPortProbe(true)
            .build())
        val mock = Location(LocationManager.GPS_PROVIDER).apply { isMock = true }
        val flags = flagged.evaluate(mock, false).timestamp
        assertEquals(0x10L, flags and 0x10L)    // test-keys build
        assertEquals(0x2L, flags and 0x2L)      // su binary found
        assertEquals(0x8000L, flags and 0x8000L) // hooks detected
        assertEquals(0x4L, flags and 0x4L)      // the location is mocked
        assertEquals(flags, flagged.getElapsedMillisFor(mock))

        val clean = detector(DeviceReport2.Builder()
            .setTags("release-keys")
            .setSuBinaryPaths(emptyList())
            .setPortProbe(false)
            .build())
        val cleanFlags = clean.evaluate(Location(LocationManager.GPS_PROVIDER), false).timestamp
        assertEquals(0L, cleanFlags and (0x10L or 0x2L or 0x8000L or 0x4L))
    }

    private fun scanResult(ssid: String, bssid: String, level: Int): ScanResult =
        ShadowScanResult.newInstance(ssid, bssid, "[WPA2-PSK]", level, 2412).apply {
            timestamp = SystemClock.elapsedRealtime() * 1000
            // Android 13 on reads the name from the WifiSsid, which the shadow leaves unset.
            ScanResult::class.java.getField("wifiSsid").set(this, WifiSsid.fromBytes(ssid.toByteArray()))
        }

    @Test
    fun aWifiScanResultReachesTheScanBatchWithItsConnectedNetworkOnce() {
        // The device: Wi-Fi, location on, the app may scan and read results, connected to "home".
        val app = shadowOf(context)
        // The scan-results broadcast is guarded by a permission whose name is hidden (""): the
        // system, which sends it, holds it.
        app.grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, "")
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_WIFI, true)
        shadowOf(context.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val wifiManager = context.getSystemService(WifiManager::class.java)
        val connected = ShadowWifiInfo.newInstance()
        shadowOf(connected).setSSID("home")
        shadowOf(connected).setBSSID("a4:2b:b0:c1:d2:e3")
        shadowOf(connected).setNetworkId(7)
        shadowOf(wifiManager).setConnectionInfo(connected)
        shadowOf(wifiManager).setScanResults(emptyList())

        val bus = EventBus(context).also { this.bus = it }
        bus.startAll()
        val clock = NetworkTimeSource(context, TimeAnchorStore(context))
        val consent = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConsentManager2::class.java)) { _, m, _ ->
            if (m.name == "isRemote") true else null
        } as ConsentManager2
        val signals = SignalManager.Builder(context, bus).withClock(clock).withConfig(consent)
            .withSettings(JsonConfigStore(null)).build()
        val scans = WifiScanManager.Builder(context, bus).withClock(clock).withWifiProvider(WifiScanner(context))
            .withConfigStore(JsonConfigStore(null)).build()
        val coordinator = LifecycleCoordinator(context, bus, listOf(signals, scans))
        LifecycleCoordinator.triggerRegistration(coordinator)

        val batches = CopyOnWriteArrayList<SignalBatch>()
        val uploads = CopyOnWriteArrayList<BatchRequest>()
        bus.subscribe(ValueHolder::class.java, EventSubscription<ValueHolder>(ErrorSeverity.DEFAULT, "test") {
            it.value.token?.let { batch -> batches += batch }
        })
        bus.subscribe(BatchRequest::class.java, EventSubscription<BatchRequest>(ErrorSeverity.DEFAULT, "test") { uploads += it })
        coordinator.start()
        await("the scan manager listens for scan results") { scans.receiverRegistered }

        // The signal manager asks for a scan, as it does for a localization; the scan results come.
        bus.publish(WifiRequest.create(signals.cellObservable))
        await("the scan is running") { scans.scanInProgress }
        shadowOf(wifiManager).setScanResults(listOf(
            scanResult("office", "10:20:30:40:50:60", -70),
            scanResult("home", "a4:2b:b0:c1:d2:e3", -40)))
        context.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))

        await("the scan batch") { batches.isNotEmpty() }
        val batch = batches.last()
        assertEquals(setOf("office", "home"), batch.items.map { it.ssid }.toSet())
        // Only the network the device is connected to is marked so.
        assertEquals(listOf("home"), batch.items.filter { it.isConnected }.map { it.ssid })
        assertEquals(-40, batch.items.first { it.isConnected }.signalStrength)
        assertTrue(batch.timestamp > 0)
        assertNotNull(signals.pendingCellSnapshot)
        // The scan itself goes out as an event too (EventRegistration subscribes BatchRequest).
        assertEquals(batch.items.toSet(), uploads.last().items.toSet())

        // The same results again are no new batch: the request is answered with an error instead.
        val before = batches.size
        Thread.sleep(2_100) // past the 2 s in which the last result is answered from cache
        bus.publish(WifiRequest.create(signals.cellObservable))
        await("the second scan is running") { scans.scanInProgress }
        context.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        await("the second scan is settled") { !scans.scanInProgress }
        Thread.sleep(200)
        AppHarness.idle()
        assertEquals(before, batches.size)
        assertFalse(scans.pendingCallbacks.isNotEmpty())
    }

    @Test
    fun theScanFilterKeepsNamedNetworksWithARealMacAndASignalOrConnection() {
        fun network(ssid: String?, bssid: String?, level: Int, connected: Boolean = false) =
            ScanResultInfo.Builder().setSsid(ssid).setBssid(bssid).setRssi(level).setConnected(connected).build()
        val kept = network("office", "10:2a:3b:4c:5d:6e", -70)
        val dashed = network("lab", "a4-2b-b0-c1-d2-e3", -60)
        val weakButConnected = network("home", "a4:2b:b0:c1:d2:e4", -95, connected = true)
        val dropped = listOf(
            network(null, "10:2a:3b:4c:5d:6f", -50), // no name
            network("cafe", "not-a-mac", -50),
            network("same", "00:00:00:00:00:00", -50), // too few distinct digits
            network("steps", "01:23:45:67:89:ab", -50), // hex steps all alike
            network("far", "10:2a:3b:4c:5d:60", -95)) // below the signal threshold
        // As the tracker builds it: the default threshold (-89 dBm) and three distinct digits.
        val filter = ItemFilter(LocationTracker.DEFAULT_LIMIT, 3)
        assertEquals(listOf(kept, dashed, weakButConnected), filter.filter(listOf(kept, dashed, weakButConnected) + dropped).toList())
    }
}
