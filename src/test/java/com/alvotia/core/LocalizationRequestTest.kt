package com.alvotia.core

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The rules refreshLocation and localized events rest on: the collection switch (FeatureToggle)
 * and the waiting for a localization (EventTracker4: answered by a fresh enough record, by the
 * next one, or reset on time-out, at once with location off).
 */
@RunWith(RobolectricTestRunner::class)
class LocalizationRequestTest {
    /** Runs what is posted at once; EventTracker4 uses the bus only to serialize its work. */
    private class InlineBus : EventBus3 {
        override fun shutdownAll() {}
        override fun threadForKey(key: String): BackgroundWorker? = null
        override fun dispatchRequest(request: Marker?, subscriptions: Collection<EventSubscription<*>>?) {}
        override fun setErrorHandler(handler: ErrorReporter3?) {}
        override fun dispatchEvent(event: Component?) {}
        override fun dispatchEventTo(event: Component?, extraSubscriptions: Collection<EventSubscription<*>>?) {}
        override fun subscribe(eventType: Class<out Component>?, subscription: EventSubscription<*>?) {}
        override fun unsubscribe(eventType: Class<out Component>?, subscription: EventSubscription<*>?) {}
        override fun post(key: String, transport: Module, task: Runnable) = task.run()
        override fun startAll() {}
        override fun createExclusiveThread(key: String) {}
    }

    private class Clock(var now: Long) : TimestampStore {
        override fun getId() = "test"
        override fun setTimestamp(timestamp: Long) { now = timestamp }
        override fun getTimestamp() = now
        override fun isWithinInterval(time: Long, delta: Long) = Math.abs(now - time) <= delta
        override fun findTimestamp(): Long = now
        override fun reset() {}
        override fun updateTimestamp(delta: Long) = now + delta
        override fun getLastTimestamp() = now
    }

    /** The engine's part: asked for a localization. */
    private class Engine : Listener {
        val warnings = CopyOnWriteArrayList<String>()
        override fun onConsent(z: Boolean, runnable: Runnable) {}
        override fun onError(str: String?) {}
        override fun onEvent(str: String, bundle: android.os.Bundle?) {}
        override fun onStart() {}
        override fun onStop() {}
        override fun onWarning(str: String) { warnings += str }
    }

    /** The time-outs the tracker starts; fired by the test. */
    private class Timers : ProcessorFactory() {
        val tasks = CopyOnWriteArrayList<TimedTask>()
        override fun createProcessor(worker: BackgroundWorker?, task: TimedTask): DeadlineTimer {
            tasks += task
            return object : DeadlineTimer(worker, task) {
                override fun startAfter(millisFromNow: Long) {}
            }
        }
    }

    /** A waiting caller (refreshLocation's or a localized event's). */
    private class Caller(val name: String, val answers: MutableList<String>) : Callback3 {
        override fun onEvent(locationRecord: LocalizationRecord) { answers += "$name:${locationRecord.category}" }
        override fun onReset() { answers += "$name:reset" }
    }

    private val answers = CopyOnWriteArrayList<String>()
    private val clock = Clock(1_000_000L)
    private val engine = Engine()
    private val timers = Timers()

    private fun toggle(localOverride: Boolean? = null) = FeatureToggle.Builder().setLocalOverride(localOverride).build()

    private fun tracker(flags: ToggleState, settings: JSONObject = JSONObject()) = EventTracker4.Builder()
        .withEventBus(InlineBus())
        .withLogger(engine)
        .withClock(clock)
        .withTimerFactory(timers)
        .withSettings(JsonConfigStore(TimestampedPayload(0L, 0L, settings)))
        .withFeatureFlags(flags)
        .build()

    private fun record(category: String, createdAt: Long) =
        LocalizationRecord.Builder().setName(category).setCategory(category).setCreatedAt(createdAt).build()

    private fun awaitAnswers(count: Int): List<String> {
        val deadline = System.currentTimeMillis() + 10_000
        while (answers.size < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        Thread.sleep(50)
        return answers.toList()
    }

    @Test
    fun requestsWaitForTheNextLocalizationOrAreResetOnTimeOut() {
        val tracker = tracker(toggle())

        // No record yet: both wait, and only the first asks the engine for a localization.
        tracker.onUpdate("localized_event", Caller("a", answers), 60_000L)
        tracker.onUpdate("localized_event", Caller("b", answers), 60_000L)
        assertEquals(listOf("localized_event"), engine.warnings)
        assertEquals(1, timers.tasks.size)

        // A departure answers nobody; the next other record answers every waiting caller.
        tracker.subscription.handler.onResult(ResultHolder4(record("departure", clock.now)))
        assertEquals(2, tracker.pendingRequests.size)
        tracker.subscription.handler.onResult(ResultHolder4(record("ping", clock.now)))
        assertEquals(setOf("a:ping", "b:ping"), awaitAnswers(2).toSet())
        assertTrue(tracker.pendingRequests.isEmpty())

        // A record within the caller's tolerance answers at once, without a new localization.
        answers.clear()
        clock.now += 59_000L
        tracker.onUpdate("refresh", Caller("c", answers), 60_000L)
        assertEquals(listOf("c:ping"), awaitAnswers(1))
        assertEquals(listOf("localized_event"), engine.warnings)

        // An older one does not: the caller waits for a new localization and is reset on time-out.
        answers.clear()
        clock.now += 2_000L
        tracker.onUpdate("refresh", Caller("d", answers), 60_000L)
        assertEquals(listOf("localized_event", "refresh"), engine.warnings)
        timers.tasks.last().run()
        assertEquals(listOf("d:reset"), awaitAnswers(1))
        assertTrue(tracker.pendingRequests.isEmpty())
    }

    @Test
    fun requestsAreResetAtOnceWithLocationOffOrNoWaitingWindow() {
        tracker(toggle(localOverride = false)).onUpdate("refresh", Caller("off", answers), 60_000L)
        // On the caller's thread, before onUpdate returns.
        assertEquals(listOf("off:reset"), answers.toList())

        // The waiting window set to 0 by the settings (their hidden keys read as "").
        val noWindow = tracker(toggle(), JSONObject().put("", 0L))
        noWindow.onUpdate("refresh", Caller("zero", answers), 60_000L)
        assertEquals(listOf("off:reset", "zero:reset"), awaitAnswers(2))
        assertTrue(noWindow.pendingRequests.isEmpty())
        assertTrue(engine.warnings.isEmpty())
    }

    @Test
    fun collectionSwitchCombinesTheRuntimeFlagTheDefaultAndTheRemoteSwitch() {
        // isLocallyDisabled() answers whether location may be collected (its name is inverted).
        val byDefault = toggle()
        assertTrue(byDefault.isLocallyDisabled)
        assertEquals("enabled", byDefault.status)

        val offAtRuntime = toggle(localOverride = false)
        assertFalse(offAtRuntime.isLocallyDisabled)
        assertEquals("locally_disabled_at_runtime", offAtRuntime.status)

        val offByDefault = FeatureToggle.Builder().setRemoteDefault(false).build()
        assertFalse(offByDefault.isLocallyDisabled)
        assertEquals("locally_disabled_by_default", offByDefault.status)
        // The runtime flag overrides the option's default.
        val onAtRuntime = FeatureToggle.Builder().setRemoteDefault(false).setLocalOverride(true).build()
        assertTrue(onAtRuntime.isLocallyDisabled)

        val remotelyOff = FeatureToggle.Builder().setEnabledDefault(false).build()
        assertFalse(remotelyOff.isLocallyDisabled)
        assertEquals("remotely_disabled", remotelyOff.status)
    }
}
