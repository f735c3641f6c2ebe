/*
 * Keeps the SDK's options, consent state, opt-out flag and runtime location-tracking override in
 * one process-wide instance, each in an AtomicReference mirrored to a PreferenceStore editor.
 * Construction either reloads these from this class's own keys or, until RECOVERY_COMPLETE_KEY is
 * set, copies them out of the separate options, ads and engagement stores and then clears those
 * stores. Public setters swap the in-memory value and write to preferences only on change.
 * configure picks options from app resources or from the caller, and readFromFile remembers that
 * choice across launches.
 */
package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvotia.ConsentTypes;
import com.alvotia.AlvotiaOptions;
import com.alvotia.core.SdkIdentifiers.EngageOptionNames;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfigManager {
    private static final String TAG = LogTags.tagFor(SdkConfigManager.class);
    /**
     * Key names in the preference store; OPTIONS_KEY and CONSENT_KEY hold JSON strings, and the
     * others hold booleans.
     */
    public static final String OPT_OUT_KEY = "sdk_opt_out";
    public static final String LOCATION_TRACKING_KEY = "location_tracking_enabled_at_runtime";
    public static final String RECOVERY_COMPLETE_KEY = "recovery_complete";
    public static final String OPTIONS_KEY = "in_loco_options";
    public static final String MIGRATED_KEY = "options_migrated_from_version_4";
    public static final String READ_FROM_FILE_KEY = "read_options_from_file";
    public static final String CONSENT_KEY = "detailed_user_consent";
    /**
     * Holds the singleton; getInstance fills it with compareAndSet, and reset clears it so the
     * next call rebuilds.
     */
    private static final AtomicReference<SdkConfigManager> instance = new AtomicReference<>();

    /**
     * These fields are not final because the constructor path assigns them. options must be
     * assigned before consent, because defaultConsent reads options through getOptions.
     */
    private AtomicReference<AlvotiaOptions> options;
    private AtomicReference<ConsentState4> consent;
    private AtomicReference<Boolean> optOut;
    private AtomicReference<Boolean> locationTracking;
    /**
     * Whether options come from app resources rather than the stored JSON; persisted under
     * READ_FROM_FILE_KEY.
     */
    private final AtomicBoolean readFromFile;

    private SdkConfigManager(Context context) {
        // The context is stored first because every preference and resource lookup below reads it
        // from AppContext.
        AppContext.setAppContext(context);
        readFromFile = new AtomicBoolean(preferences().getBoolean(READ_FROM_FILE_KEY, false));
        // Once migration has completed on an earlier launch, state comes from this class's own
        // keys; otherwise the separate stores are migrated.
        if (preferences().getBoolean(RECOVERY_COMPLETE_KEY, false)) {
            initFromPreferences();
        } else {
            migrateFromVersion4();
        }
    }

    private void persistLocationTracking() {
        writeBoolean(LOCATION_TRACKING_KEY, locationTracking.get());
    }

    @NonNull
    private PreferenceStore.PreferenceEditor preferences() {
        String providerClass = EngageOptionNames.sdkPreferencesProviderClass();
        return preferencesFor(providerClass);
    }

    private void persistOptions() {
        AlvotiaOptions options = this.options.get();
        if(options != null) {
            try {
                SdkOptionsRecord valueMap = new SdkOptionsRecord(options);
                JSONObject json = valueMap.toJson();
                String value = json instanceof JSONObject
                        ? com.newrelic.agent.android.instrumentation.g.a(json) : json.toString();
                preferences().putString(OPTIONS_KEY, value).apply();
                return;
            } catch (JsonParseException e) {
            }
        }
        // Reached when options are null or JSON conversion failed, so no stale stored copy
        // outlives the in-memory value.
        preferences().remove(OPTIONS_KEY).apply();
    }

    private boolean hasInlocoAppId() {
        try {
            // Any failure, including a missing resource, is treated as the resource being absent.
            return ResourceLookup.hasResource(AppContext.getAppContext(), "inloco_app_id", ConfigKeys4.legacyKeyTypes.get("inloco_app_id"));
        } catch (Throwable t) {
            return false;
        }
    }

    private AlvotiaOptions loadOptionsFromResources() {
        AlvotiaOptions options = null;
        try {
            // Legacy keys are used only when the current app id resource is missing and the legacy
            // one exists; if both exist, the current keys win.
            boolean legacy = !hasAlvotiaAppId() && hasInlocoAppId();
            Map<String, String> keys = legacy ? ConfigKeys4.legacyKeyTypes : ConfigKeys4.currentKeyTypes;
            Map<String, Object> valueMap = ResourceLookup.lookupResources(AppContext.getAppContext(), keys);
            SdkOptionsRecord optionsMap = new SdkOptionsRecord(valueMap, legacy);
            options = optionsMap.toAlvotiaOptions();
        } catch (Throwable t) {
            // Failures are logged and null is returned, which getOptions turns into default
            // options.
            AlvotiaLog.errorMessage("Error reading options from resources: " + t.getMessage());
        }
        return options;
    }

    public static SdkConfigManager getInstance(Context context) {
        SdkConfigManager context2 = instance.get();

        // Two racing threads may both construct an instance, but compareAndSet keeps only the
        // first, and both return the stored one.
        if (context2 == null) {
            instance.compareAndSet(null, new SdkConfigManager(context));
            context2 = instance.get();
        }

        return context2;
    }

    private Boolean readOptionalBoolean(PreferenceStore.PreferenceEditor prefs, String key) {
        // Returning null for an absent key lets callers tell "never set" apart from false.
        if(!prefs.contains(key)) {
            return null;
        }
        return prefs.getBoolean(key);
    }

    private Boolean readPreferenceBoolean(String key) {
        return readOptionalBoolean(preferences(), key);
    }

    private void clearOptions() {
        PreferenceStore.PreferenceEditor preferences = preferences();
        preferences.remove(OPTIONS_KEY).apply();
    }

    private void writeBoolean(String key, Boolean value) {
        // A null value removes the key, so readOptionalBoolean later yields null again instead of
        // false.
        PreferenceStore.PreferenceEditor editor = value != null ? preferences().putBoolean(key, value) : preferences().remove(key);
        editor.apply();
    }

    private boolean configureFromPreferences(@NonNull String providerClass, @NonNull String appIdKey,
                                             String logsKey, String visitsKey, String screenTrackingKey,
                                             String privacyRequiredKey, String privacyConsentKey,
                                             String backgroundKey
    ) {
        PreferenceStore.PreferenceEditor prefs = preferencesFor(providerClass);
        // Without an app id this store is skipped and the fields are left for the next source the
        // caller tries.
        if(!prefs.contains(appIdKey)) {
            return false;
        }
        AlvotiaOptions.Builder optionsBuilder = new AlvotiaOptions.Builder();
        optionsBuilder.appId(prefs.getString(appIdKey));
        // Keys passed as null, as the ads store does for visits, screen tracking and background
        // wakeup, are skipped and keep the builder defaults.
        if(visitsKey != null && prefs.contains(visitsKey)) {
            optionsBuilder.visitsEnabledByDefault(prefs.getBoolean(visitsKey));
        }
        if(screenTrackingKey != null && prefs.contains(screenTrackingKey)) {
            optionsBuilder.screenTrackingEnabled(prefs.getBoolean(screenTrackingKey));
        }
        if(privacyRequiredKey != null && prefs.contains(privacyRequiredKey)) {
            optionsBuilder.privacyConsentRequired(prefs.getBoolean(privacyRequiredKey));
        }
        if(logsKey != null && prefs.contains(logsKey)) {
            optionsBuilder.logEnabled(prefs.getBoolean(logsKey));
        }
        if(backgroundKey != null && prefs.contains(backgroundKey)) {
            optionsBuilder.backgroundWakeupEnabled(prefs.getBoolean(backgroundKey));
        }
        Boolean privacyRequired = null;
        if(privacyRequiredKey != null) {
            privacyRequired = readOptionalBoolean(prefs, privacyRequiredKey);
        }
        Boolean privacyConsent = null;
        if(privacyConsentKey != null) {
            privacyConsent = readOptionalBoolean(prefs, privacyConsentKey);
        }

        Set granularConsent = null;
        // A stored consent of true grants ConsentTypes.ALL and false grants an empty set; an
        // absent key leaves granular consent null.
        if(privacyConsent != null) {
            granularConsent = privacyConsent ? ConsentTypes.ALL : Collections.emptySet();
        }

        // consent is only required when it was explicitly stored as true
        boolean isPrivacyConsentRequired = privacyRequired != null && privacyRequired;
        ConsentState4 consentState = ConsentState4.fromSettings(granularConsent, isPrivacyConsentRequired);

        options = new AtomicReference<>(optionsBuilder.build());
        consent = new AtomicReference<>(consentState);

        // The new values are written to this class's own keys, and MIGRATED_KEY is set so
        // isMigrated reports the copy.
        persistOptions();
        persistConsent();
        markMigrated();
        return true;
    }

    private void initFromPreferences() {
        // Options come from resources in file mode and from the stored JSON otherwise. Opt-out and
        // location tracking stay null if never written.
        if(readFromFile.get()) {
            options = new AtomicReference<>(loadOptionsFromResources());
        } else {
            options = new AtomicReference<>(readOptionsFromPreferences());
        }
        optOut = new AtomicReference<>(readPreferenceBoolean(OPT_OUT_KEY));
        consent = new AtomicReference<>(readConsentFromPreferences());
        locationTracking = new AtomicReference<>(readPreferenceBoolean(LOCATION_TRACKING_KEY));
    }

    @NonNull
    private PreferenceStore.PreferenceEditor preferencesFor(String className) {
        try {
            // An IllegalArgumentException from the first lookup is retried once with the same
            // call; a second one propagates.
            return PreferenceStore.getInstance(AppContext.getAppContext()).getEditor(className);
        } catch (IllegalArgumentException e) {
            return PreferenceStore.getInstance(AppContext.getAppContext()).getEditor(className);
        }
    }

    private ConsentState4 defaultConsent() {
        // Depends on options already being assigned, since isPrivacyConsentRequired2 reads them.
        return ConsentState4.fromSettings(null, isPrivacyConsentRequired2());
    }

    public static void reset(Context context) {
        // getInstance runs first, which may construct and migrate an instance just so its stores
        // can be cleared.
        SdkConfigManager instance = getInstance(context);
        instance.preferences().clear();
        String privacyClass = EngageOptionNames.privacyProviderClass();
        instance.preferencesFor(privacyClass).clear();
        String optionsClass = EngageOptionNames.optionsClass();
        instance.preferencesFor(optionsClass).clear();
        String adsOptionsClass = EngageOptionNames.adsOptionsClass();
        instance.preferencesFor(adsOptionsClass).clear();
        String engOptionsClass = EngageOptionNames.engagementOptionsClass();
        instance.preferencesFor(engOptionsClass).clear();
        // Dropping the singleton makes the next getInstance rebuild from whatever the cleared
        // stores now hold.
        SdkConfigManager.instance.set(null);
    }

    private ConsentState4 readConsentFromPreferences() {
        PreferenceStore.PreferenceEditor prefs = preferences();
        String serialized = prefs.getString(CONSENT_KEY, null);
        ConsentState4 consent = null;
        if(serialized != null) {
            try {
                JSONObject object = new JSONObject(serialized);
                consent = new EntitySet(object).toModel();
            } catch (JsonParseException | JSONException e) {
                // remove corrupt data
                preferences().remove(CONSENT_KEY).apply();
            }
        }
        // Missing or unreadable consent falls back to a state built from the options'
        // privacy-consent-required setting.
        return consent != null ? consent : defaultConsent();
    }

    private boolean hasAlvotiaAppId() {
        try {
            return ResourceLookup.hasResource(AppContext.getAppContext(), "alvotia_app_id", ConfigKeys4.currentKeyTypes.get("alvotia_app_id"));
        } catch (Throwable t) {
            return false;
        }
    }

    private AlvotiaOptions readOptionsFromPreferences() {
        AlvotiaOptions options = null;
        PreferenceStore.PreferenceEditor prefs = preferences();
        String raw = prefs.getString(OPTIONS_KEY, null);
        if (raw != null) {
            try {
                JSONObject _object = new JSONObject(raw);
                SdkOptionsRecord optionsMap = new SdkOptionsRecord(_object);
                options = optionsMap.toAlvotiaOptions();
            } catch (JsonParseException | JSONException e) {
                // remove corrupt data
                preferences().remove(OPTIONS_KEY).apply();
            }
        }
        // Null when nothing is stored or the stored value was corrupt; getOptions then substitutes
        // defaults.
        return options;
    }

    private void migrateFromVersion4() {
        // Opt-out is copied first because the privacy store it reads from is cleared further down.
        migrateOptOut();
        // Sources are tried in the order options, ads, engagement, and the first whose store holds
        // an app id wins. For example, if only the engagement store has one, the first two calls
        // return false and the third fills options and consent.
        if(configureFromPreferences(EngageOptionNames.optionsClass(),
                EngageOptionNames.locationKey(),
                EngageOptionNames.logsEnabledFlag(),
                EngageOptionNames.locationTrackingEnabledCoreFlag(),
                EngageOptionNames.screenTrackingEnabledFlag(),
                EngageOptionNames.requiresPrivacyConsentFlag(),
                EngageOptionNames.privacyConsentFlag(),
                EngageOptionNames.backgroundWakeupEnabledFlag()
        )) {
            // all migrated!

        } else if (configureFromPreferences(EngageOptionNames.adsOptionsClass(),
                EngageOptionNames.adsKey(),
                EngageOptionNames.adsLogsEnabledFlag(),
                null,
                null,
                EngageOptionNames.adsRequiresPrivacyConsentFlag(),
                EngageOptionNames.adsPrivacyConsentGivenFlag(),
                null
        )) {
            // ads migrated!
        } else if (configureFromPreferences(EngageOptionNames.engagementOptionsClass(),
                EngageOptionNames.locationKeyOption(),
                EngageOptionNames.engagementLogsEnabledFlag(),
                EngageOptionNames.locationTrackingEnabledFlag(),
                EngageOptionNames.screenTrackingEnabledEngagementFlag(),
                EngageOptionNames.requiresPrivacyConsentEngagementFlag(),
                EngageOptionNames.engagementPrivacyConsentFlag(),
                EngageOptionNames.backgroundWakeupEnabledOption()
        )) {
            // eng migrated!
        } else {
            // No store had an app id. options stays null and consent gets the default, in this
            // order because defaultConsent reads options.
            options = new AtomicReference<>(null);
            consent = new AtomicReference<>(defaultConsent());
        }
        // The runtime location-tracking override starts unset, so isVisitsEnabledByDefault2 falls
        // back to the options.
        locationTracking = new AtomicReference<>(null);
        String privacyClass = EngageOptionNames.privacyProviderClass();
        preferencesFor(privacyClass).clear();
        String optionsClass = EngageOptionNames.optionsClass();
        preferencesFor(optionsClass).clear();
        String adsOptionsClass = EngageOptionNames.adsOptionsClass();
        preferencesFor(adsOptionsClass).clear();
        String engOptionsClass = EngageOptionNames.engagementOptionsClass();
        preferencesFor(engOptionsClass).clear();
        // Written last, so a launch that throws part way through retries migration on the next
        // construction instead of skipping it.
        writeBoolean(RECOVERY_COMPLETE_KEY, true);
    }

    private void persistConsent() {
        ConsentState4 stored = consent.get();
        if(stored != null) {
            try {
                EntitySet set = new EntitySet(stored);
                JSONObject json = set.toJson();
                String value = json instanceof JSONObject
                        ? com.newrelic.agent.android.instrumentation.g.a(json) : json.toString();
                preferences().putString(CONSENT_KEY, value).apply();
                return;
            } catch (JsonParseException e) {

            }
        }
        // Consent that is null or fails to serialize removes the stored key.
        preferences().remove(CONSENT_KEY).apply();
    }

    private void markMigrated() {
        PreferenceStore.PreferenceEditor preferences = preferences();
        preferences.putBoolean(MIGRATED_KEY, true).apply();
    }

    private void persistOptOut() {
        Boolean stored = optOut.get();
        writeBoolean(OPT_OUT_KEY, stored);
    }

    private void migrateOptOut() {
        String privacyClass = EngageOptionNames.privacyProviderClass();
        PreferenceStore.PreferenceEditor editor = preferencesFor(privacyClass);
        Boolean optOut = readOptionalBoolean(editor, OPT_OUT_KEY);
        // Assigned here, before the constructor's other fields. It is then written to this class's
        // own opt-out key, which is removed if the privacy store had none.
        this.optOut = new AtomicReference<>(optOut);
        persistOptOut();
    }

    public void loadOptionsFromFile() {
        // Only the first switch into file mode acts: it persists the flag, drops the stored
        // options JSON and reloads options from resources. Later calls change nothing until
        // setOptions leaves file mode.
        if(readFromFile.compareAndSet(false, true)) {
            writeBoolean(READ_FROM_FILE_KEY, readFromFile.get());
            clearOptions();
            options.set(loadOptionsFromResources());
        }
    }

    public boolean isMigrated() {
        PreferenceStore.PreferenceEditor editor = preferences();
        return editor.getBoolean(MIGRATED_KEY, false);
    }

    public AlvotiaOptions configure(AlvotiaOptions alvotiaOptions) {
        // Precedence: a current app id resource beats passed options, which beat a legacy app id
        // resource; with none of these, options stay as they were. For example, a resource id plus
        // passed options logs a warning and loads the file.
        if(hasAlvotiaAppId()) {
            if(alvotiaOptions != null) {
                AlvotiaLog.warn("Both AlvotiaOptions and alvotia.xml provided. " +
                        "Options present on alvotia.xml will be used. " +
                        "Please provide a single options source.");
            }
            loadOptionsFromFile();
        } else if(alvotiaOptions != null) {
            setOptions(alvotiaOptions);
        } else if(hasInlocoAppId()) {
            loadOptionsFromFile();
        }
        // Never null, since getOptions supplies defaults if nothing was set.
        return getOptions();
    }

    public void setConsent(@NonNull ConsentState4 consentState) {
        ConsentState4 previous = consent.getAndSet(consentState);
        // Persists unless the new state both equals the previous one and has the same consents.
        if(!(consentState.equals(previous) && consentState.sameConsents(previous))) {
            persistConsent();
        }
    }

    public void setOptOut(boolean optOut) {
        Boolean previous = this.optOut.getAndSet(optOut);
        // Persists when the flag was never set or has changed; the Boolean is unboxed for the
        // comparison.
        if(previous == null || previous != optOut) {
            persistOptOut();
        }
    }

    public boolean isVisitsEnabledByDefault2() {
        // A runtime override from setLocationTracking takes precedence over the options' visits
        // default.
        Boolean locationTracking = getLocationTracking();
        if (locationTracking != null) {
          return locationTracking;
        }
        return getOptions().isVisitsEnabledByDefault();
    }

    @NonNull
    public AlvotiaOptions getOptions() {
        AlvotiaOptions alvotiaOptions = options.get();
        // A fresh default is built on each call and returned but not stored, so the field stays
        // null.
        if(alvotiaOptions == null) {
            return new AlvotiaOptions.Builder().build();
        }
        return alvotiaOptions;
    }

    @NonNull
    public ConsentState4 getConsent() {
        return consent.get();
    }

    public boolean isPrivacyConsentRequired2() {
        AlvotiaOptions alvotiaOptions = getOptions();
        return alvotiaOptions.isPrivacyConsentRequired();
    }

    public void setOptions(@NonNull AlvotiaOptions alvotiaOptions) {
        // Leaving file mode always persists the new options and the flag. Otherwise an equal value
        // skips the write, so setting equal options twice writes once.
        if(readFromFile.compareAndSet(true, false)) {
            writeBoolean(READ_FROM_FILE_KEY, readFromFile.get());
            options.set(alvotiaOptions);
        } else {
            AlvotiaOptions previous = options.getAndSet(alvotiaOptions);
            if(alvotiaOptions.equals(previous)) {
                return;
            }
        }
        persistOptions();
    }

    public void setLocationTracking(boolean tracking) {
        Boolean previous = locationTracking.getAndSet(tracking);
        // Uses the same change-only persistence as setOptOut.
        if(previous == null || previous != tracking) {
            persistLocationTracking();
        }
    }

    public Boolean getLocationTracking() {
        return locationTracking.get();
    }

    public boolean isFullyConsented() {
        boolean consentRequired = getOptions().isPrivacyConsentRequired();
        ConsentState4 state = getConsent();
        // True only when the options require consent and the consent state reports isAllUndefined.
        return consentRequired && state.isAllUndefined();
    }

    public boolean isOptedOut() {
        Boolean optOut = this.optOut.get();
        // An unset flag counts as not opted out.
        if(optOut != null) {
            return optOut;
        }
        return false;
    }

    public boolean isReadFromFile() {
        return readFromFile.get();
    }
}
