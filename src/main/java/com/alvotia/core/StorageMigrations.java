package com.alvotia.core;

import android.annotation.SuppressLint;
import android.content.Context;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONObject;

public class StorageMigrations {
    private static final int latestVersion              = 8;
    private static final String tag                     = LogTags.tagFor(StorageMigrations.class);
    private static final String lastStandbyBucketKey    = "last_standby_bucket";
    public static final String lastVisitIdKey           = "last_visit_id";
    public static final String environmentStateKey      = "environment_state";
    public static final String lastVisitExitKey         = "last_visit_exit";
    public static final String homeWifiKey              = "home_wifi";
    public static final String workWifiKey              = "work_wifi";
    public static final String travellingKey            = "travelling";
    public static final String homeWorkKey              = "home_work";
    public static final String shoppingMallKey          = "shopping_mall";
    public static final String groceryStoreKey          = "grocery_store";
    public static final String detectionModeKey         = "detection_mode";
    public static final String predictionModeKey        = "prediction_mode";
    public static final String lastIrregularityBitmapKey = "last_irregularity_bitmap";
    public static final String lastIrregularityTimestampKey = "last_irregularity_timestamp";

    public static void runMigrations(final Context context) {
        TaskQueue queue = new TaskQueue(
                latestVersion,
                new MigrationVersionStore(context, SdkIdentifiers.ModuleClassNames.locationMigrationManagerClass())
        );
        queue.addTask(new ScheduledTask(1,"Delete DBs",
                DatabaseCleaner.createDeleteDatabasesTask(context, SdkIdentifiers.ModuleClassNames.logFileNames())));
        queue.addTask(new ScheduledTask(1, "Migrate VisitsDb and VisitsModeDb", new Runnable() {
            @Override
            public void run() {
                final PreferenceStore store =
                        PreferenceStore.getInstance(context);
                store.delete(SdkIdentifiers.ModuleClassNames.visitsPreferencesName());
                store.delete(SdkIdentifiers.ModuleClassNames.visitsModeDbClass());
            }
        }));
        queue.addTask(new ScheduledTask(1, "Delete SharedPreferences entries", new Runnable() {
            @Override
            public void run() {
                final PreferenceStore v1Store = PreferenceStore.getInstance(context);
                PreferenceStore.getInstance(context).edit(
                        SdkIdentifiers.StandbyBucketNames.standbyBucketRegistryClass()
                ).remove(lastStandbyBucketKey).apply();
                v1Store.delete(SdkIdentifiers.ModuleClassNames.geofencingConfigClass());
                v1Store.delete(SdkIdentifiers.ModuleClassNames.geofencingManagerClass());
            }
        }));
        queue.addTask(new ScheduledTask(2, "Remove old visits entries", new Runnable() {
            @Override
            public void run() {
                PreferenceStore.getInstance(context).edit(
                        SdkIdentifiers.VisitsStorageNames.visitsStorageClass()
                ).remove(lastVisitIdKey).remove(environmentStateKey).remove(lastVisitExitKey).apply();
            }
        }));

        queue.addTask(new ScheduledTask(3, "Remove old geofencing events listener model", new Runnable() {
            @Override
            public void run() {
                PreferenceStore.getInstance(context).delete(
                        KeyHasher.hash(SdkIdentifiers.ModuleClassNames.geofenceEventsListenerName()));
            }
        }));

        queue.addTask(new ScheduledTask(4, "Remove old visits mode configurations", new Runnable() {
            @Override
            public void run() {
                PreferenceStore.getInstance(context).edit(
                        SdkIdentifiers.VisitsStorageNames.visitsStorageClass()
                ).remove(homeWifiKey).remove(workWifiKey).remove(travellingKey).remove(homeWorkKey).remove(shoppingMallKey).remove(groceryStoreKey).apply();
            }
        }));

        queue.addTask(new ScheduledTask(5, "Remove old visits detection configurations and convert visits prediction", new Runnable() {
            @Override
            public void run() {
                final PreferenceStore.PreferenceEditor editor = PreferenceStore.getInstance(context).edit(
                        SdkIdentifiers.VisitsStorageNames.visitsStorageClass()
                );
                editor.remove(detectionModeKey).apply();
                if (editor.contains(predictionModeKey)) {
                    try {
                        final JSONObject previous = new JSONObject(editor.getString(predictionModeKey));
                        final JSONObject newSetting = new SettingsState(previous).toJson();

                        editor.putString(predictionModeKey,
                                newSetting instanceof JSONObject
                                        ? JSONObjectInstrumentation.toString(newSetting)
                                        : newSetting.toString()
                        ).apply();
                    } catch (Throwable t) {
                        editor.remove(predictionModeKey).apply();
                    }
                }
            }
        }));

        queue.addTask(new ScheduledTask(6, "Delete deprecated databases (pov and health)", new Runnable() {
            @Override
            public void run() {
                final PreferenceStore store = PreferenceStore.getInstance(context);
                store.delete(SdkIdentifiers.ModuleClassNames.povDbClass());
                store.delete(SdkIdentifiers.ModuleClassNames.healthDbClass());
            }
        }));

        queue.addTask(new ScheduledTask(7, "Delete deprecated irregularity event related keys", new Runnable() {
            @Override
            public void run() {
                final PreferenceStore store = PreferenceStore.getInstance(context);
                PreferenceStore.PreferenceEditor editor = store.edit(
                        SdkIdentifiers.SecurityDbNames.irregularityBitmapDbClass()
                );
                editor.remove(lastIrregularityBitmapKey).remove(lastIrregularityTimestampKey).apply();
                store.delete(SdkIdentifiers.SecurityDbNames.irregularityBitmapDbClass());
            }
        }));

        queue.addTask(new ScheduledTask(8, "Migrate SDK Unification Geofence", new Runnable() {
            @Override
            public void run() {
                final String region = RegionStore.getInstance().getSource();
                if (region != null) {
                    if(region.equals("")){
                        deleteStoredEntry(context, "");
                        deleteStoredEntries(context, "", "");
                    } else {
                        deleteStoredEntry(context, "");
                        deleteStoredEntries(context, "", "");
                    }
                }
            }
        }));
        queue.flush();
    }

    public static void deleteStoredEntry(final Context context, final String id) {
        deleteEntryIfAllowed(context, id);
    }

    public static void deleteStoredEntries(final Context context, final String activityIntentId, final String transitionIntentId) {
        updateGeofenceEntries(context, activityIntentId, transitionIntentId);
    }

    private static void deleteEntryIfAllowed(Context context, String id) {
        if (PlayServicesCheck.hasGeofencing(context)) {
            final GeofenceRegistrar client = new GeofenceRegistrar(context);
            client.removeGeofences(LocationIntents.createLocationIntent(context, id));
        }
    }

    @SuppressLint("MissingPermission")
    private static void updateGeofenceEntries(Context context, String activityIntentId, String transitionIntentId) {
        if (PlayServicesCheck.hasActivityTransition(context)) {
            final ActivityRecognitionWrapper client = new ActivityRecognitionWrapper(context);
            client.removeUpdates(LocationIntents.createActivityIntent(context, activityIntentId));
            client.removeTransitionUpdates(LocationIntents.createTransitionIntent(context, transitionIntentId));
        }
    }
}
