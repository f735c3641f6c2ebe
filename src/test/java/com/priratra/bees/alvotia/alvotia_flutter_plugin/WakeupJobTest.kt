package com.priratra.bees.alvotia.alvotia_flutter_plugin

import android.app.AlarmManager
import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ClipData
import android.content.Context
import android.net.Network
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.PersistableBundle
import android.os.SystemClock
import co.com.brirerio.AppHarness
import com.alvotia.core.AlarmHelperReceiver
import com.alvotia.core.AlarmScheduler
import com.alvotia.core.CommonReceiverJobService
import com.alvotia.core.Constants
import com.alvotia.core.DeviceDataManagerConfig
import com.alvotia.core.LabelledBundle
import com.alvotia.core.LocationAlarmScheduler
import com.alvotia.core.RequestFactory
import com.alvotia.core.EventSubscription
import com.alvotia.core.JobSchedulerManager
import com.alvotia.core.JobTriggeredService
import com.alvotia.core.LocationReceiver
import com.alvotia.core.LocationReceiverJobService
import com.alvotia.core.RemoteConfigStore
import com.alvotia.core.ResultCallback
import com.alvotia.core.SdkIdentifiers
import com.alvotia.core.SdkIdentifiers.JobExtraNames
import com.alvotia.core.SdkIdentifiers.SchedulerExtraNames
import com.alvotia.core.SdkModules
import com.alvotia.core.Services
import com.alvotia.core.SessionEvent
import com.alvotia.core.SettingKeys
import com.alvotia.core.TokenRecord
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * How the SDK wakes itself up: the jobs and alarms init schedules with Android, what running a job
 * or firing an alarm does, and disable taking them all back.
 */
@RunWith(RobolectricTestRunner::class)
class WakeupJobTest {
    private val channel = "alvotia_flutter_plugin"
    private lateinit var app: AppHarness

    @Before
    fun start() {
        // The manager keeps the JobScheduler of the app that first made it; each test has a new app.
        ReflectionHelpers.getStaticField<AtomicReference<*>>(JobSchedulerManager::class.java, "INSTANCE").set(null)
        app = AppHarness.start()
    }

    /** The SDK's state is static and outlives a test: disable it and forget the app, the id and the region. */
    @After
    fun stop() {
        app.stopSdk()
    }

    private fun context(): Context = app.activity.applicationContext

    private fun call(method: String, json: String = "{}") = app.call(channel, method, json).toString()

    /** Init from the app's start, until its end (the installation id is answered). */
    private fun initialized() {
        app.initSdk("""{"apiKey":"app-key-1","logEnabled":true}""")
    }

    private fun jobs(): List<JobInfo> = context().getSystemService(JobScheduler::class.java).allPendingJobs

    /** The sync jobs init schedules (on the bus threads, after init's end), as JobTriggeredService triggers. */
    private fun syncTriggers(): List<JobInfo> {
        val syncs = setOf(RequestFactory.errorNotifierRequestTag, RequestFactory.criticalEventsRequestTag, DeviceDataManagerConfig.REQUEST_TAG)
        assertTrue(AppHarness.waitFor { jobs().mapNotNull { it.extras.getString(JobExtraNames.jobDescriptionExtra()) }.containsAll(syncs) })
        return jobs()
    }

    private fun alarms() = shadowOf(context().getSystemService(AlarmManager::class.java))

    /** Runs [job] as the system would: its service is created and started with the job's id and extras. */
    private fun run(job: JobInfo): JobService {
        val service = start(job)
        assertTrue(service.onStartJob(params(job)))
        assertTrue("job ${job.id} finished", AppHarness.waitFor { shadowOf(service).isJobFinished })
        return service
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(job: JobInfo) = Robolectric.buildService(Class.forName(job.service.className) as Class<out JobService>).create().get()

    private fun params(job: JobInfo): JobParameters =
        ReflectionHelpers.callConstructor(JobParameters::class.java,
            ClassParameter.from(IBinder::class.java, null),
            ClassParameter.from(String::class.java, null),
            ClassParameter.from(Int::class.javaPrimitiveType, job.id),
            ClassParameter.from(PersistableBundle::class.java, job.extras),
            ClassParameter.from(Bundle::class.java, Bundle()),
            ClassParameter.from(ClipData::class.java, null),
            ClassParameter.from(Int::class.javaPrimitiveType, 0),
            ClassParameter.from(Boolean::class.javaPrimitiveType, false),
            ClassParameter.from(Boolean::class.javaPrimitiveType, false),
            ClassParameter.from(Boolean::class.javaPrimitiveType, false),
            ClassParameter.from(Array<Uri>::class.java, null),
            ClassParameter.from(Array<String>::class.java, null),
            ClassParameter.from(Network::class.java, null))

    @Test
    fun initSchedulesTheJobsAndTheAlarmAndDisableCancelsThemAll() {
        initialized()
        // The sync jobs wait as triggers of JobTriggeredService, each under its own id.
        val triggers = syncTriggers()
        assertTrue(triggers.all { it.service.className == JobTriggeredService::class.java.name && !it.isPeriodic })
        assertEquals(triggers.size, triggers.map { it.id }.toSet().size)
        // The location wake-up is an alarm that comes back to AlarmHelperReceiver.
        val alarm = alarms().scheduledAlarms.single()
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type)
        assertEquals(AlarmHelperReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        assertEquals("success true", call("disable"))
        // (A retry the remote config's failed request schedules after disable may still come in: see the report.)
        val ids = triggers.map { it.id }
        assertEquals(listOf<JobInfo>(), jobs().filter { it.id in ids })
        assertTrue(alarms().scheduledAlarms.isEmpty())
    }

    @Test
    fun runningAScheduledJobRunsTheSdksWork() {
        initialized()
        val triggers = syncTriggers()
        // Each trigger, when it runs, hands its job to the job's own service, under the same id.
        triggers.forEach { run(it) }
        val scheduler = context().getSystemService(JobScheduler::class.java)
        val synced = triggers.map { scheduler.getPendingJob(it.id)!! }
        assertTrue(synced.all { it.service.className == CommonReceiverJobService::class.java.name })

        // Running them hands their actions to the sync managers over the SDK's event bus.
        val delivered = CopyOnWriteArrayList<String>()
        Services.getEventBus().subscribe(LabelledBundle::class.java,
            EventSubscription(SdkModules.sdkModule, "WakeupJobTest", ResultCallback<LabelledBundle> { delivered += it.label }))
        synced.forEach { run(it) }
        val actions = synced.map { it.extras.getString(JobExtraNames.jobActionExtra()) }
        assertTrue(AppHarness.waitFor { delivered.containsAll(actions) })
    }

    @Test
    fun theRetryJobAFailedLocationUploadSchedulesReachesTheLocationTrackersListener() {
        // Tracking on (the remote config's setting) and the device located: a refreshed record goes to the visits path.
        AppHarness.backend().setConfig("""{"":{"${SettingKeys.TRACKING_ENABLED}":true}}""")
        app.enableLocation()
        app.locateAt(4.6482, -74.0567)
        initialized()
        assertTrue(AppHarness.waitFor { RemoteConfigStore().load() != null })
        // The backend unavailable, the upload fails and the tracker schedules its one-shot job (a trigger first).
        AppHarness.backend().setFailing(true)
        assertEquals("success true", call("refreshLocation"))
        fun retryJob() = jobs().singleOrNull { it.id == SdkIdentifiers.VisitsStoreCodes.visitsStoreId() }
        assertTrue(jobs().toString(), AppHarness.waitFor(60_000) { retryJob() != null })
        run(retryJob()!!)
        val job = retryJob()!!
        assertEquals(LocationReceiverJobService::class.java.name, job.service.className)

        val delivered = CopyOnWriteArrayList<String>()
        Services.getEventBus().subscribe(LabelledBundle::class.java,
            EventSubscription(SdkModules.sdkModule, "WakeupJobTest", ResultCallback<LabelledBundle> { delivered += it.label }))
        // Android runs the job: its broadcast passes LocationReceiver on to the tracker's listener, under the label it takes.
        start(job).onStartJob(params(job))
        assertTrue(delivered.toString(), AppHarness.waitFor { Constants.OpaqueTokens.opaqueToken() in delivered })
    }

    @Test
    fun firingTheAlarmWakesTheLocationSdkAndArmsItAgain() {
        initialized()
        val tokens = CopyOnWriteArrayList<TokenRecord>()
        Services.getEventBus().subscribe(TokenRecord::class.java,
            EventSubscription(SdkModules.sdkModule, "WakeupJobTest", ResultCallback<TokenRecord> { tokens += it }))

        val alarm = alarms().scheduledAlarms.single()
        SystemClock.setCurrentTimeMillis(alarm.triggerAtTime)
        alarm.operation!!.send()

        // AlarmHelperReceiver runs the due task: its action goes to LocationReceiver, marked as an alarm's...
        assertTrue(AppHarness.waitFor { tokens.isNotEmpty() })
        val woken = shadowOf(context() as Application).broadcastIntents
            .single { it.component?.className == LocationReceiver::class.java.name }
        assertEquals(woken.action, tokens.single().token)
        assertEquals("alarm", woken.getStringExtra(SchedulerExtraNames.triggerTypeExtra()))
        assertEquals("alarm", tokens.single().source)
        // ...and the daily task is armed again a day later.
        val next = alarms().scheduledAlarms.single()
        assertEquals(alarm.triggerAtTime + TimeUnit.DAYS.toMillis(1), next.triggerAtTime)
    }

    @Test
    fun theVisitsPredictorsAlarmReachesTheAlarmSchedulerWhenItFires() {
        // Location on and the device located: the visit tracker's first window makes the scheduler set its alarm.
        app.enableLocation()
        app.locateAt(4.6482, -74.0567)
        initialized()
        val sessions = CopyOnWriteArrayList<String>()
        Services.getEventBus().subscribe(SessionEvent::class.java,
            EventSubscription(SdkModules.sdkModule, "WakeupJobTest", ResultCallback<SessionEvent> { sessions += it.label }))
        app.controller.pause().stop()
        assertTrue(AppHarness.waitFor { AlarmScheduler.getInstance(context()).hasTask(LocationAlarmScheduler.JOB_ID) })

        // Time passes and Android fires the SDK's alarm when due; a window the tracker hands on late moves the
        // scheduler's alarm on to the next firing.
        repeat(3) {
            if ("alarm" !in sessions) {
                SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + LocationAlarmScheduler.TRIGGER_WINDOW_MILLIS)
                alarms().scheduledAlarms.single().operation!!.send()
                AppHarness.waitFor(5_000) { "alarm" in sessions }
            }
        }
        assertTrue(sessions.toString(), "alarm" in sessions)
    }
}
