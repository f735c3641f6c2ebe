/*
 * Upgrades data left by older SDK installs in a single pass. migrate registers tasks tagged with
 * levels 1 to 11 on a TaskQueue backed by a MigrationVersionStore, then calls flush. The tasks
 * rewrite stored configs and consents into their current shapes, move user and push data into the
 * properties store, and delete obsolete preference groups, keys and databases. They also cancel
 * leftover jobs and alarms. The static helpers below serve those tasks: job and alarm
 * cancellation, preference editor lookup, and the mapping of trigger reason names to numeric ids.
 */
package com.alvotia.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LegacyMigration {

    // Common
    public static final String KEY_OBJECT = "object";
    public static final String KEY_COMMON = "common";
    public static final String KEY_PRIVACY = "privacy";
    public static final String KEY_OPT_OUT = "opt_out";
    public static final String KEY_EMPTY = "";
    // User Registration
    public static final String KEY_USER_CONSENT = "user_consent";
    public static final String KEY_CONSENT_TYPES = "consent_types";
    public static final String USER_JSON = "user";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_ADDRESS = "user_address";
    public static final String KEY_PUSH_NOTIFICATIONS_ENABLED = "push_notifications_enabled";
    /**
     * Holds the same string as KEY_PUSH_NOTIFICATIONS_ENABLED, so the migrated property keeps the
     * legacy key name.
     */
    public static final String KEY_PUSH_NOTIFICATIONS_ENABLED_ALT = "push_notifications_enabled";
    public static final String KEY_PUSH_PROVIDER = "push_provider";
    public static final String KEY_PUSH_PROVIDER_NAME = "push_provider_name";
    /**
     * The _ALT name and token keys equal their legacy counterparts, so the properties map reuses
     * the same key names.
     */
    public static final String KEY_PUSH_PROVIDER_NAME_ALT = "push_provider_name";
    public static final String KEY_PUSH_PROVIDER_TOKEN = "push_provider_token";
    public static final String KEY_PUSH_PROVIDER_TOKEN_ALT = "push_provider_token";
    // Scheduling
    public static final String KEY_TIME_INTERVAL = "time_interval";
    public static final String KEY_SYSTEM_CURRENT_TIME = "system_current_time";
    public static final String KEY_DB_ALARM_MAP = "db_alarm_map";
    public static final String KEY_JOBS_MAP = "jobs_map";
    public static final String KEY_AGELESS_JOBS = "ageless_jobs";
    // Sessions and device state
    public static final String KEY_LAST_APP_OPEN_TIMESTAMP = "KEY_LAST_APP_OPEN_TIMESTAMP";
    public static final String KEY_CURRENT_DEVICE_STATE_EVENT = "current_device_state_event";
    public static final String KEY_LAST_SENT_DEVICE_STATE_EVENT = "last_sent_device_state_event";
    /**
     * Shared empty set passed to every ConsentState4.updateConsents call in this class. Nothing
     * here adds to it.
     */
    public static final Set<String> EMPTY_CONSENT_TYPES = new HashSet<String>();

    private static final String TAG = LogTags.tagFor(LegacyMigration.class);
    /**
     * Job id list cancelled by the level 11 task in one region branch. AGELESS_JOB_IDS serves the
     * other branch.
     */
    private static final List<Integer> JOB_IDS = Arrays.asList();

    public static List getJobIds() {
        return JOB_IDS;
    }

    private static final List<Integer> AGELESS_JOB_IDS = Arrays.asList();

    public static List getAgelessJobIds() {
        return AGELESS_JOB_IDS;
    }

    /**
     * Equals the highest level used by the tasks in migrate. It is passed to the TaskQueue
     * together with the version store.
     */
    private static final int MIGRATION_LEVEL = 11;


    public static void migrate(final Context context) {
        // Queue
        final MigrationVersionStore migrationStore = new MigrationVersionStore(context, SdkIdentifiers.ModuleRegistryNames.commonMigrationManagerClass());
        final TaskQueue queue = new TaskQueue(MIGRATION_LEVEL, migrationStore);

        queue
                .addPendingTask(new ScheduledTask(1, "Migrate configs", new Runnable() {

                    @Override
                    public void run() {
                        PreferenceStore sharedPreferencesStore = PreferenceStore.getInstance(context);
                        PreferenceStore.PreferenceEditor editor = sharedPreferencesStore.preferences(SdkIdentifiers.ModuleRegistryNames.locationSdkConfigClass());
                        RemoteConfigStore configsStore = new RemoteConfigStore();

                        // The legacy configs are stored encrypted under KEY_OBJECT in the location
                        // SDK config preferences. When no value is there, nothing is saved and
                        // only the clearing below runs.
                        String configsString = editor.getString(KEY_OBJECT);
                        if (configsString != null) {
                            try {
                                // Any failure from decryption through JSON lookup, including a
                                // missing privacy object or opt_out flag, falls to the catch,
                                // which clears the config store.
                                configsString = CryptoUtils.decryptString(configsString);

                                JSONObject configsJson = new JSONObject(configsString);
                                JSONObject privacySettingsJson = configsJson.getJSONObject(KEY_PRIVACY);
                                boolean optOut = privacySettingsJson.getBoolean(KEY_OPT_OUT);

                                // Only the opt_out flag survives, nested as nameOne, then common,
                                // then privacy, then opt_out. For example, a decrypted
                                // {"privacy":{"opt_out":true},...} is saved as
                                // {nameOne:{"common":{"privacy":{"opt_out":true}}}}, where nameOne
                                // is the EventNames2.nameOne key.
                                JSONObject optOutJson = new JSONObject();
                                optOutJson.put(KEY_OPT_OUT, optOut);
                                JSONObject privacyJson = new JSONObject();
                                privacyJson.put(KEY_PRIVACY, optOutJson);
                                JSONObject commonJson = new JSONObject();
                                commonJson.put(KEY_COMMON, privacyJson);
                                JSONObject rootJson = new JSONObject();
                                rootJson.put(EventNames2.nameOne, commonJson);
                                configsStore.save(JsonCodec.fromJson(rootJson));
                            } catch (Throwable throwable) {
                                configsStore.clear();
                            }
                        }

                        // Runs whether or not the migration above succeeded. It must follow the
                        // read, because the first group cleared is the one KEY_OBJECT came from.
                        sharedPreferencesStore.clearPreferences(SdkIdentifiers.ModuleRegistryNames.locationSdkConfigClass());
                        sharedPreferencesStore.clearPreferences(SdkIdentifiers.ModuleRegistryNames.adsSdkConfigClass());
                        sharedPreferencesStore.clearPreferences(SdkIdentifiers.ModuleRegistryNames.engageSdkConfigClass());
                    }
                }));

        // Remove all local databases
        //
        queue
                .addTask(new ScheduledTask(1, "Delete DBs",
                        DatabaseCleaner.createDeleteDatabasesTask(context, SdkIdentifiers.ModuleRegistryNames.criticalErrorLogNames())));

        // Encrypting Shared Preferences
        //
        queue
                .addPendingTask(new ScheduledTask(1, "Encrypt Shared Preferences", new Runnable() {
                    @Override
                    public void run() {
                        PreferenceStore sharedPreferencesStore = PreferenceStore.getInstance(context);
                        try {
                            // A failure here is swallowed so it does not escape the task's run
                            // method.
                            sharedPreferencesStore.encryptAll();
                        } catch (Throwable ignored) {
                        }
                    }
                }));

        queue
                .addPendingTask(new ScheduledTask(2, "Migrates user consents", new Runnable() {
                    @Override
                    public void run() {
                        SdkConfigManager sdkConfigManager = SdkConfigManager.getInstance(context);
                        // An already migrated manager keeps its current consent, passed once more
                        // through updateConsents with the empty type set and "undefined".
                        if (sdkConfigManager.isMigrated()) {
                            ConsentState4 newConsentState =
                                    ConsentState4.updateConsents(
                                            sdkConfigManager.getConsent(),
                                            EMPTY_CONSENT_TYPES,
                                            "undefined");
                            sdkConfigManager.setConsent(newConsentState);
                        } else {
                            PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
                            PreferenceStore.PreferenceEditor consentPrefs = preferenceStore.preferences(
                                    SdkIdentifiers.EngageOptionNames.sdkPreferencesProviderClass());
                            // Legacy consent is a JSON object whose consent_types array lists the
                            // enabled types. It is read from the engage SDK preferences provider
                            // group.
                            String userConsentJsonStr = consentPrefs.getString(KEY_USER_CONSENT);
                            Set<String> consentTypeswithInfoEnabled = new HashSet<>();
                            boolean infoConsentRequired = false;
                            // The SIM check is made only when no legacy consent exists. Info
                            // consent becomes required only if the stored SIM set holds exactly
                            // one entry, 62201, and the manager reports privacy consent as
                            // required. Consent JSON that is present but unreadable leaves
                            // infoConsentRequired false.
                            if (userConsentJsonStr == null) {
                                Set<Integer> simList =
                                        InstallIdUtil.getStoredSims(AppContext.getAppContext());
                                if (simList.size() == 1 && simList.contains(62201)) {
                                    infoConsentRequired = sdkConfigManager.isPrivacyConsentRequired2();
                                }
                            } else {
                                try {
                                    JSONObject userConsentJson = new JSONObject(userConsentJsonStr);
                                    JSONArray jsonConsentTypes =
                                            userConsentJson.getJSONArray(KEY_CONSENT_TYPES);
                                    // For example, consent_types ["a","b"] yields the set {a, b}.
                                    // fromSettings turns that set into a state with the flag true,
                                    // which gets the empty update and is saved.
                                    for (int i = 0; i < jsonConsentTypes.length(); i++) {
                                        consentTypeswithInfoEnabled.add(jsonConsentTypes.getString(i));
                                    }
                                    ConsentState4 consentState =
                                            ConsentState4.fromSettings(consentTypeswithInfoEnabled, true);
                                    consentState = ConsentState4.updateConsents(consentState,
                                            EMPTY_CONSENT_TYPES,
                                            "undefined");
                                    sdkConfigManager.setConsent(consentState);

                                    // Returning here skips the default-state fallback below once
                                    // the legacy consent has been applied. A JSONException from a
                                    // missing array or a bad entry skips this return instead.
                                    return;
                                } catch (JSONException ignore) {
                                }
                            }
                            // Falls back to a default state when no stored consent could be read
                            //
                            ConsentState4 consentState = ConsentState4.fromSettings(null,
                                    infoConsentRequired);
                            // The fallback starts from no listed types and the flag from the SIM
                            // check, then gets the same empty update as the other branches.
                            consentState = ConsentState4.updateConsents(consentState,
                                    EMPTY_CONSENT_TYPES,
                                    "undefined");
                            sdkConfigManager.setConsent(consentState);
                        }
                    }
                }));

        // Install Id Encrypted with IV
        queue
                .addTask(new ScheduledTask(3, "Delete Installation ID IV", new Runnable() {
                    @Override
                    public void run() {
                        PreferenceStore.getInstance(context)
                                .preferences(KEY_EMPTY)
                                .remove(KEY_EMPTY)
                                .commit();
                    }
                }));

        queue.addPendingTask(new ScheduledTask(4, "Migrate user to registration properties", new Runnable() {
            @Override
            public void run() {
                // Existing properties are kept and extended. If the store returns a null map, a
                // new one is started.
                LocationDataHolder propertiesStore = new PropertiesStore();
                PreferenceStore.PreferenceEditor devicePreferences = getPreferences(context, SdkIdentifiers.ModuleRegistryNames.deviceRegistryClass());
                PreferenceStore.PreferenceEditor userPreferences = getPreferences(context, SdkIdentifiers.ModuleRegistryNames.userRegistryClass());

                HashMap<String, Serializable> propertiesMap = propertiesStore.getData();

                if (propertiesMap == null) {
                    propertiesMap = new HashMap<>();
                }
                // The user preferences value wins over the device preferences one. Whichever is
                // found must be a JSON object whose user_id becomes the KEY_PRIMARY property; for
                // example, {"user_id":"u1"} stores u1. Parse errors leave the id out.
                String userIdString = null;
                if (userPreferences.getString(USER_JSON) != null) {
                    userIdString = userPreferences.getString(USER_JSON);
                } else {
                    userIdString = devicePreferences.getString(USER_JSON);
                }
                try {
                    if (userIdString != null) {
                        userIdString = new JSONObject(userIdString).getString(KEY_USER_ID);
                        propertiesMap.put(ConstantKeys.KEY_PRIMARY, userIdString);
                    }
                } catch (Exception ignored) {
                }
                // The address may be stored as a JSON object, which is rebuilt through
                // AddressWrapper.fromJson, or as non-JSON text, which goes to the string
                // constructor. Either result is stored under KEY_SECONDARY, and failures in either
                // path are ignored.
                String address = devicePreferences.getString(KEY_USER_ADDRESS);
                if (address != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(address);
                    } catch (JSONException ignored) {
                        try {
                            AddressWrapper addressWrapper = new AddressWrapper(address);
                            propertiesMap.put(ConstantKeys.KEY_SECONDARY, addressWrapper.getAddressJson());
                        } catch (Exception ignored2) {
                        }
                    }
                    if (jsonObject != null) {
                        try {
                            AddressWrapper addressWrapper = new AddressWrapper();
                            addressWrapper.fromJson(jsonObject);
                            propertiesMap.put(ConstantKeys.KEY_SECONDARY, addressWrapper.getAddressJson());
                        } catch (Exception ignored) {
                        }
                    }
                }
                // The enabled flag is copied only when its key exists, so an absent key adds no
                // property.
                if (devicePreferences.containsKey(KEY_PUSH_NOTIFICATIONS_ENABLED)) {
                    try {
                        boolean pushNotificationsEnabled = devicePreferences
                                .getBoolean(KEY_PUSH_NOTIFICATIONS_ENABLED);
                        propertiesMap.put(KEY_PUSH_NOTIFICATIONS_ENABLED_ALT, pushNotificationsEnabled);
                    } catch (Exception ignored) {
                    }
                }
                String pushProvider = devicePreferences.getString(KEY_PUSH_PROVIDER);
                if (pushProvider != null) {
                    try {
                        // The name is stored before the token is read, so a provider JSON that
                        // lacks the token still leaves the name in the map.
                        JSONObject jsonObject = new JSONObject(pushProvider);
                        propertiesMap.put(KEY_PUSH_PROVIDER_NAME_ALT, jsonObject.getString(KEY_PUSH_PROVIDER_NAME));
                        propertiesMap.put(KEY_PUSH_PROVIDER_TOKEN_ALT, jsonObject.getString(KEY_PUSH_PROVIDER_TOKEN));
                    } catch (Exception ignored) {
                    }
                }

                // Writing back only a non-empty map means nothing is stored when no legacy data
                // was found.
                if (!propertiesMap.isEmpty()) {
                    propertiesStore.setData(propertiesMap);
                }

                // The listed keys are removed even if their values failed to parse, and both
                // editors are committed last.
                userPreferences.remove(USER_JSON);
                devicePreferences.remove(USER_JSON);
                devicePreferences.remove(KEY_USER_ADDRESS);
                devicePreferences.remove(KEY_PUSH_NOTIFICATIONS_ENABLED);
                devicePreferences.remove(KEY_PUSH_PROVIDER_NAME);
                devicePreferences.remove(KEY_PUSH_PROVIDER_TOKEN);
                userPreferences.commit();
                devicePreferences.commit();
            }
        }));

        queue.addTask(new ScheduledTask(5, "Delete old scheduling Shared Preferences", new Runnable() {
            @Override
            public void run() {
                PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
                preferenceStore.clearPreferences(SdkIdentifiers.ModuleRegistryNames.remoteConfigFetcherRegistryClass());
                preferenceStore.clearPreferences(SdkIdentifiers.ModuleRegistryNames.cyclicReloaderClass());
            }
        }));

        queue.addTask(new ScheduledTask(6, "Delete old wake up Shared Preferences", new Runnable() {
            @Override
            public void run() {
                PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
                preferenceStore.clearPreferences(SdkIdentifiers.ModuleRegistryNames.wakeUpDbClass());
            }
        }));

        // This is the second task at level 6. It removes two fields from the time provider group
        // rather than clearing the whole group.
        queue.addTask(new ScheduledTask(6, "Delete old wake up Time Provider fields", new Runnable() {
            @Override
            public void run() {
                getPreferences(context, SdkIdentifiers.TimeProviderNames.timeProviderClass())
                        .remove(KEY_TIME_INTERVAL)
                        .remove(KEY_SYSTEM_CURRENT_TIME)
                        .commit();
            }
        }));

        queue.addTask(new ScheduledTask(7, "Delete User Profile", new Runnable() {
            @Override
            public void run() {
                PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
                preferenceStore.clearPreferences(SdkIdentifiers.ModuleRegistryNames.userProfileClass());
            }
        }));

        // Drops only the stored alarm and job maps. System-scheduled work is cancelled separately
        // by the level 11 task through the system services.
        queue.addPendingTask(new ScheduledTask(7, "Delete jobs and alarms", new Runnable() {
            @Override
            public void run() {
                PreferenceStore.PreferenceEditor loggerStore =
                        getPreferences(context, SdkIdentifiers.AlarmNames.alarmHelperClass());
                PreferenceStore.PreferenceEditor jobsStore =
                        getPreferences(context, SdkIdentifiers.JobSchedulerNames.jobSchedulerHelperClass());

                loggerStore
                        .remove(KEY_DB_ALARM_MAP)
                        .commit();

                jobsStore
                        .remove(KEY_JOBS_MAP)
                        .remove(KEY_AGELESS_JOBS)
                        .commit();
            }
        }));

        queue.addPendingTask(new ScheduledTask(8, "Migrate opt out config", new Runnable() {
            @Override
            public void run() {
                RemoteConfigStore configsStore = new RemoteConfigStore();
                // Flattens a stored payload such as {"common":{"privacy":{"opt_out":false}}} into
                // {"opt_out":false}, saved with both timestamps set to 0. A missing config or
                // payload leaves the store as it is, and any other failure clears it.
                TimestampedPayload config = configsStore.load();

                if (config != null && config.getPayload() != null) {
                    try {
                        JSONObject payload = config.getPayload();
                        JSONObject common = payload.getJSONObject(KEY_COMMON);
                        JSONObject privacy = common.getJSONObject(KEY_PRIVACY);
                        boolean optOut = privacy.getBoolean(KEY_OPT_OUT);

                        JSONObject commonPayload = new JSONObject();
                        commonPayload.put(KEY_OPT_OUT, optOut);

                        TimestampedPayload newConfig = new TimestampedPayload(0L, 0L, commonPayload);
                        configsStore.save(newConfig);
                    } catch (Throwable ignored) {
                        configsStore.clear();
                    }
                }
            }
        }));


        queue.addTask(new ScheduledTask(9, "Delete old keys from databases and deprecated database (registration)", new Runnable() {
            @Override
            public void run() {
                // Removes one key from the user session group and one from the required events
                // group, then clears the registration manager group entirely.
                PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
                preferenceStore
                        .preferences(SdkIdentifiers.UserSessionDbNames.userSessionDbClass())
                        .remove(KEY_LAST_APP_OPEN_TIMESTAMP)
                        .commit();
                preferenceStore
                        .preferences("com.alvotia.core.requirements.RequiredEventsDb")
                        .remove(KEY_HEALTH_EVENT_SENT)
                        .commit();
                preferenceStore.clearPreferences(SdkIdentifiers.ModuleRegistryNames.registrationManagerRegistryClass());
            }
        }));

        queue.addTask(new ScheduledTask(10, "Migrate Device State Trigger Reasons", new Runnable() {
            @Override
            public void run() {
                // Both stored device state events get a type id array added next to their type
                // names. Nothing is written until both strings have parsed and been migrated. A
                // JSONException at any step removes both keys instead, so the pair is never left
                // half migrated.
                try {
                    PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
                    PreferenceStore.PreferenceEditor deviceStateDb = preferenceStore.preferences(DEVICE_STATE_DB);
                    String currentDeviceStateJsonStr = deviceStateDb.getString(KEY_CURRENT_DEVICE_STATE_EVENT);
                    JSONObject currentDeviceStateJson = new JSONObject(currentDeviceStateJsonStr);

                    migrateTriggerReasons(currentDeviceStateJson);

                    // The migrated objects are turned back into strings before being stored,
                    // because the preference values are JSON text.
                    currentDeviceStateJsonStr = com.newrelic.agent.android.instrumentation.g.a(currentDeviceStateJson);

                    String lastSentDeviceStateJsonStr = deviceStateDb.getString(KEY_LAST_SENT_DEVICE_STATE_EVENT);
                    JSONObject lastSentDeviceStateJson = new JSONObject(
                            lastSentDeviceStateJsonStr);
                    migrateTriggerReasons(lastSentDeviceStateJson);

                    lastSentDeviceStateJsonStr = com.newrelic.agent.android.instrumentation.g.a(lastSentDeviceStateJson);

                    deviceStateDb.putString(KEY_CURRENT_DEVICE_STATE_EVENT, currentDeviceStateJsonStr);
                    deviceStateDb.putString(KEY_LAST_SENT_DEVICE_STATE_EVENT, lastSentDeviceStateJsonStr);
                    deviceStateDb.commit();
                } catch (JSONException ignored) {
                    PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
                    PreferenceStore.PreferenceEditor deviceStateDb =
                            preferenceStore.preferences(DEVICE_STATE_DB);
                    deviceStateDb
                            .remove(KEY_CURRENT_DEVICE_STATE_EVENT)
                            .remove(KEY_LAST_SENT_DEVICE_STATE_EVENT)
                            .commit();
                }
            }
        }));

        queue.addTask(new ScheduledTask(11, "Migrate SDK Unification Jobs and Alarms", new Runnable() {
            @Override
            public void run() {
                // A null region source cancels nothing. Otherwise its value picks one job id list
                // and one pair of alarm action and request code to cancel.
                String region = RegionStore.getInstance().getSource();
                if (region != null) {
                    if (region.equals("")) {
                        cancelJobs(context, getJobIds());
                        cancelAlarm(context, INLOCO_ALARM_EVENT, INLOCO_ALARM_REQUEST_CODE);
                    } else {
                        cancelJobs(context, getAgelessJobIds());
                        cancelAlarm(context, ALVOTIA_ALARM_EVENT, ALVOTIA_ALARM_REQUEST_CODE);
                    }
                }
            }
        }));

        // Called once, after every task has been added.
        queue.flush();
    }

    /*
    **********************************************************************************************
     * Jobs
     **********************************************************************************************
    */
    public static void cancelJobs(Context context, List jobIds) {
        // Forwards to cancelJobsNow, where the raw List is iterated as Integer ids.
        cancelJobsNow(context, jobIds);
    }

    private static void cancelJobsNow(Context context, List<Integer> jobIds) {
        // Skipped entirely on devices without JobScheduler support. JobScheduler treats cancelling
        // an id that has no scheduled job as a no-op.
        if (DeviceSupport.supportsJobScheduler()) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            for (Integer jobId : jobIds) {
                jobScheduler.cancel(jobId);
            }
        }
    }

    /*
    **********************************************************************************************
     * Alarms
     **********************************************************************************************
    */
    public static void cancelAlarm(final Context context, String alarmAction, int requestCode) {
        cancelAlarmNow(context, alarmAction, requestCode);
    }

    /**
     * Rebuilds the PendingIntent an alarm was scheduled with. The receiver component, action,
     * package and request code must all match, or the cancel below misses the alarm.
     * FLAG_UPDATE_CURRENT returns the existing PendingIntent or creates a new one.
     */
    private static PendingIntent createAlarmIntent(Context context, String action, int requestCode) {
        Intent alarmReceiver = new Intent(AppContext.getAppContext(), AlarmHelperReceiver.class);
        alarmReceiver.setAction(action);
        alarmReceiver.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context,
                requestCode,
                alarmReceiver,
                IntentUtils.withMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private static void cancelAlarmNow(Context context, String action, int requestCode) {
        AlarmManager alarmManager =
                (AlarmManager) AppContext.getAppContext().getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = createAlarmIntent(context, action, requestCode);
        // Cancels the alarm registered with that intent, then the PendingIntent itself, so later
        // lookups no longer find it.
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /**
     * Action and request code pairs for the two alarms the level 11 task can cancel. Each pair
     * must match the values the alarm was set with.
     */
    private static final String ALVOTIA_ALARM_EVENT =
            "com.alvotia.core.AlarmTriggeredEvent";
    private static final int ALVOTIA_ALARM_REQUEST_CODE = 88;
    private static final String INLOCO_ALARM_EVENT =
            "com.inlocomedia.android.core.AlarmTriggeredEvent";
    private static final int INLOCO_ALARM_REQUEST_CODE = 99;
    /**
     * Preferences group that holds both device state event strings rewritten by the level 10 task.
     */
    public static final String DEVICE_STATE_DB = "com.alvotia.core.devicestate.DeviceStateDb";
    public static final String KEY_HEALTH_EVENT_SENT = "health_event_sent_successfully";

    /*
    **********************************************************************************************
     * Other
     **********************************************************************************************
    */
    public static PreferenceStore.PreferenceEditor getPreferences(Context context, String tag) {
        return getPreferencesSafe(context, tag);
    }

    private static PreferenceStore.PreferenceEditor getPreferencesSafe(Context context, String tag) {
        PreferenceStore sharedPreferencesStore;
        try {
            sharedPreferencesStore = PreferenceStore.getInstance(context);
            return sharedPreferencesStore.preferences(tag);
        } catch (IllegalArgumentException ignored) {
            sharedPreferencesStore = PreferenceStore.getInstance(context);
            return sharedPreferencesStore.preferences(tag);
        }
    }

    /*
    **********************************************************************************************
     * Trigger Reasons migration
     **********************************************************************************************
    */

    public static void migrateTriggerReasons(JSONObject deviceState) throws JSONException {
        // Entry point used by the level 10 task. It only adds the type ids.
        addTypeIds(deviceState);
    }

    private static void addTypeIds(JSONObject deviceState) throws JSONException {
        // Missing type names give a null list, which JSONArray turns into an empty array.
        // KEY_TYPE_IDS is therefore written whenever this returns, replacing any earlier value.
        // KEY_TYPE_NAMES is left in place.
        JSONArray typeNames = deviceState.optJSONArray(TriggerReasons.KEY_TYPE_NAMES);
        ArrayList<Integer> typeIds = typeNames != null ? toTypeIds(typeNames) : null;
        JSONArray typeIdsArray = new JSONArray(typeIds);
        deviceState.put(TriggerReasons.KEY_TYPE_IDS, typeIdsArray);
    }

    /**
     * Maps each known trigger reason name to a fixed id from 0 to 8, in the order checked below,
     * and keeps the array order. For example, [DEVICE_STATE, an unknown name, ADS_DATA] gives [0,
     * 8]. Duplicate names give duplicate ids.
     */
    public static ArrayList<Integer> toTypeIds(JSONArray typeNames) {
        ArrayList<Integer> typeIds = new ArrayList<>();
        for (int i = 0; i < typeNames.length(); i++) {
            String typeName = typeNames.optString(i);
            if (typeName != null) {
                int typeId;
                if (typeName.equals(TriggerReasons.DEVICE_STATE))
                    typeId = 0;
                else if (typeName.equals(TriggerReasons.USER_SESSION))
                    typeId = 1;
                else if (typeName.equals(TriggerReasons.REGISTRATION_EVENT))
                    typeId = 2;
                else if (typeName.equals(TriggerReasons.USER_IDENTIFICATION))
                    typeId = 3;
                else if (typeName.equals(TriggerReasons.LOGIN_TOKEN))
                    typeId = 4;
                else if (typeName.equals(TriggerReasons.POST_SIGN_UP_EVENT))
                    typeId = 5;
                else if (typeName.equals(TriggerReasons.POST_LOGIN_EVENT))
                    typeId = 6;
                else if (typeName.equals(TriggerReasons.LOCATION_DATA))
                    typeId = 7;
                else if (typeName.equals(TriggerReasons.ADS_DATA))
                    typeId = 8;
                else
                    // Unknown type names are skipped
                    continue;
                typeIds.add(typeId);
            }
        }

        return typeIds;
    }
}
