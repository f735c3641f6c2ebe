/*
 * Gathers device, package, process and environment signals into one DeviceReport2, built by
 * collect. The nested DeviceSignalBuilder holds the collaborators, and its build method checks
 * that each one is non-null before it calls the private constructor. The constructor reads each
 * detection list from the settings store, falling back to a built-in default. It can also append
 * those defaults, and it lowercases the three filter lists once. collect then calls each probe in
 * turn. Many probes are gated by a settings flag and return null when disabled or when a
 * collaborator throws, while an empty list means the probe ran and matched nothing. The
 * nearby-device list and the device id are cached in instance fields, stamped with times read from
 * the clock collaborator.
 */
package com.alvotia.core;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.BaseBundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Implements SignalProvider. Instances come only from DeviceSignalBuilder.build, because the
 * constructor is private.
 */
@SuppressWarnings("WeakerAccess")
public class DeviceSignalCollector implements SignalProvider {

    public static final String ERROR_VALUE = "error";
    /**
     * Port number handed to intFilter.test by checkDebuggerAttached; the report stores the
     * negation of that test.
     */
    public static final int PROBE_PORT      = 27042;
    /**
     * Zero, used in three places: as the default nearby limit (which leaves the nearby scan off),
     * as the start index of the accessibility sublists, and as the second argument to
     * getComponent.
     */
    private static final int NO_VALUE = 0;
    /**
     * Ten minutes: getCachedNearbyDevices reuses its list until TimeUtils.isExpired says this
     * window has passed since lastNearbyScan.
     */
    public static final long NEARBY_CACHE_MS = TimeUnit.MINUTES.toMillis(10);
    /**
     * Fallback cap on the number of accessibility-service package names returned when settings has
     * no limit.
     */
    public static final int DEFAULT_LIMIT = 10;
    /**
     * One second, the default timeout passed to fetchAppSetId by getScanInfo.
     */
    public static final long ONE_SECOND_MS = TimeUnit.SECONDS.toMillis(1);
    /**
     * One minute, the device-id cache window used when settings holds no override.
     */
    public static final long DEVICE_ID_CACHE_MS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Permission name that checkMockPermission passes to getDeclaredNames.
     */
    public static final String MOCK_LOCATION_PERMISSION = "android.permission.ACCESS_MOCK_LOCATION";
    /**
     * The log tag is derived from the SignalProvider interface, not from this class.
     */
    private static final String TAG = LogTags.tagFor(SignalProvider.class);

    public static final boolean LOC_EVT_VISIT_BUILD = false;
    public static final boolean CACHE_ADG_FREQ_BUILD = false;
    public static final boolean LOC_ENC_EVT_BUILD = false;
    public static final boolean FLAG_ALPHA = true;
    public static final boolean LOC_FRESHNESS_BUILD = false;
    public static final boolean LOC_ENC_EVT_VISIT_BUILD = false;
    public static final boolean LOC_KALMAN_BUILD = false;
    public static final boolean LOC_KALM_EVT_VISIT_BUILD = false;
    public static final boolean LOC_KALM_EVT_BUILD = false;
    public static final boolean LOC_KALM_NDK_EVT_LIB_BUILD = false;
    private static final boolean PACKAGE_QUERY_FLAG = false;

    /**
     * Clock time of the last refresh in getCachedNearbyDevices. It is compared with
     * NEARBY_CACHE_MS and not synchronized.
     */
    public long lastNearbyScan;
    /**
     * Clock time of the last device-id attempt. It is set after a success and after a failure, so
     * a failing attestor is not called again until the window passes.
     */
    public long lastDeviceIdTime;
    /**
     * Holds the first nearbyLimit items as a subList view of the provider's list, so it shares
     * that list's storage. Callers only ever get copies.
     */
    public List<CompositeKey> cachedNearbyDevices;
    public String cachedDeviceId;
    /**
     * Maximum number of nearby devices kept; 0 or less turns the nearby scan off entirely.
     */
    public final int nearbyLimit;

    /**
     * Lists read from settings, each with a static default. The constructor's pairing of field and
     * default does not follow the names; for example, rootPackages defaults to MALWARE_KEYS. Check
     * that pairing before editing either side.
     */
    public final List<String> rootPackages;
    public final List<String> hookPackages;
    public final List<String> mountPaths;
    public final List<String> suspiciousPackages;
    public final List<String> emulatorPackages;
    public final List<String> hookedProcesses;
    public final List<String> proxyPackages;
    public final List<String> bundleKeys;
    public final List<String> malwarePackages;
    public final List<String> cheatingPackages;
    public final List<String> knownAccessors;
    /**
     * This field and the next two hold lowercased copies made after any default merge, so the
     * scans only need to lowercase each output line.
     */
    public final List<String> processFilters;
    public final List<String> fileFilters;
    public final List<String> mapsFilters;
    /**
     * Package names that findMockPermissionApps tests with isPackageEnabled.
     */
    public final List<String> mockPermissionPackages;
    /**
     * Compared exactly with each output line of the ALPHA_KEYS command in findMockLocationApps.
     */
    public final List<String> mockLocationPackages;

    /**
     * Argument arrays for shellExecutor. KAPPA_KEYS feeds runOptionalCommand, LAMBDA_MU_KEYS feeds
     * runSecurityCommand, ALPHA_KEYS feeds both package-line scans, and EPSILON_KEYS feeds
     * findMountedWritablePaths.
     */
    public static final String[] KAPPA_KEYS = new String[]{EncodedStrings2.KAPPA};
    public static final String[] LAMBDA_MU_KEYS = new String[]{EncodedStrings2.LAMBDA, EncodedStrings2.MU};
    public static final String[] ALPHA_KEYS = new String[]{EncodedStrings2.ALPHA};
    public static final String[] EPSILON_KEYS = new String[]{EncodedStrings2.EPSILON};

    /**
     * Default lists, built once at class load by the builder method named beside each one. Several
     * come from Arrays.asList or singletonList and are therefore fixed-size.
     */
    public static final List<String> MALWARE_KEYS = buildMalwareKeys();
    public static final List<String> SUSPICIOUS_KEYS = buildSuspiciousKeys();
    public static final List<String> ROOT_KEYS = buildRootKeys();
    public static final List<String> CHEAT_KEYS = buildCheatKeys();
    public static final List<String> SENSOR_KEYS = buildSensorKeys();
    public static final List<String> LOCATION_KEYS = buildLocationKeys();
    public static final List<String> SPOOF_KEYS = buildSpoofKeys();
    public static final List<String> MOCK_KEYS = buildMockKeys();
    public static final List<String> EMULATOR_KEYS = buildEmulatorKeys();
    public static final List<String> PROXY_KEYS = buildProxyKeys();
    public static final List<String> HOOK_KEYS = buildHookKeys();
    public static final List<String> BINARY_KEYS = buildBinaryKeys();
    public static final List<String> SINGLE_KEY = buildSingleKey();
    public static final List<String> PROCESS_KEYS = buildProcessKeys();
    public static final List<String> PERMISSION_KEYS = buildPermissionKeys();
    public static final List<String> MOUNT_KEYS = buildMountKeys();

    /**
     * Collaborators copied from the builder. build has already rejected null for every one of
     * them, so the probes call them without null checks.
     */
    private final ShellExecutor shellExecutor;
    private final AppEnvironment appEnvironment;
    private final SnapshotProvider3 snapshotProvider;
    private final ItemsProvider itemsProvider;
    private final TimestampStore clock;
    private final SnapshotProvider<InstallSource> appChecker;
    private final ClassAvailabilityChecker classChecker;
    private final IntFilter intFilter;
    private final SettingsStore settings;
    private final ReflectiveConfigReader configReader;
    private final AccessibilityServiceSource accessibilitySource;
    private final LogSink logSink;
    private final FeatureCheck featureCheck;
    private final DiffBuilder diffBuilder;
    private final LocationProvider locationProvider;
    private final SecureRandom random;
    private final AppSetIdFetcher appSetIdFetcher;
    private final ReaderFactory readerFactory;
    private final ValueSupplier2 sessionSource;
    private final KeyAttestor keyAttestor;

    private DeviceSignalCollector(DeviceSignalBuilder builder) {
        // Installs the builder's context globally before anything else, because getFilesDirPath
        // and countMatchingPackages read it back through AppContext.getAppContext.
        AppContext.setAppContext(DeviceSignalBuilder.getContext(builder));
        // When this setting is true, each list read from settings below also gets its built-in
        // defaults appended, unless it already equals them.
        final boolean applyDefaultAdditionalLists =
                DeviceSignalBuilder.getSettings(builder).getBoolean(EncodedStrings3.encodedString031,
                false);
        // A missing setting gives 0, which keeps getCachedNearbyDevices returning null.
        nearbyLimit = DeviceSignalBuilder.getSettings(builder).getInt(
                EncodedStrings3.NEARBY_DEVICES_LIMIT, NO_VALUE);
        rootPackages = DeviceSignalBuilder.getSettings(builder).getStringListOrDefault(
                EncodedStrings3.ROOT_PACKAGES, MALWARE_KEYS);
        hookPackages = DeviceSignalBuilder.getSettings(builder).getStringListOrDefault(
                EncodedStrings3.HOOK_PACKAGES, SUSPICIOUS_KEYS);
        mountPaths = DeviceSignalBuilder.getSettings(builder).getStringListOrDefault(
                EncodedStrings3.MOUNT_PATHS, ROOT_KEYS);
        suspiciousPackages = DeviceSignalBuilder.getSettings(builder).getStringListOrDefault(
                EncodedStrings3.SUSPICIOUS_PACKAGES, CHEAT_KEYS);
        emulatorPackages = DeviceSignalBuilder.getSettings(builder).getStringListOrDefault(
                EncodedStrings3.EMULATOR_PACKAGES, SENSOR_KEYS);
        hookedProcesses = DeviceSignalBuilder.getSettings(builder).getStringListOrDefault(
                EncodedStrings3.HOOKED_PROCESSES, LOCATION_KEYS);
        proxyPackages = DeviceSignalBuilder.getSettings(builder).getStringListOrDefault(
                EncodedStrings3.PROXY_PACKAGES, SPOOF_KEYS);
        bundleKeys = DeviceSignalBuilder.getSettings(builder).getStringListOrDefault(
                EncodedStrings3.BUNDLE_KEYS, MOCK_KEYS);
        malwarePackages = DeviceSignalBuilder.getSettings(builder).getStringListOrDefault(
                EncodedStrings3.MALWARE_PACKAGES, EMULATOR_KEYS);
        cheatingPackages = DeviceSignalBuilder.getSettings(builder).getStringListOrDefault(
                EncodedStrings3.CHEATING_PACKAGES, PROXY_KEYS);
        knownAccessors = DeviceSignalBuilder.getSettings(builder).getStringListOrDefault(
                EncodedStrings3.KNOWN_ACCESSORS, HOOK_KEYS);
        // These three are held in locals rather than fields because the fields receive lowercased
        // copies, made only after the merge step below.
        List<String> processFilters =
                DeviceSignalBuilder.getSettings(builder).getStringListOrDefault(
                        EncodedStrings3.PROCESS_FILTERS, BINARY_KEYS);
        List<String> fileFilters =
                DeviceSignalBuilder.getSettings(builder).getStringListOrDefault(
                        EncodedStrings3.FILE_FILTERS, SINGLE_KEY);
        List<String> mapsFilters =
                DeviceSignalBuilder.getSettings(builder).getStringListOrDefault(
                        EncodedStrings3.MAPS_FILTERS, PROCESS_KEYS);
        mockPermissionPackages =
                DeviceSignalBuilder.getSettings(builder).getStringListOrDefault(
                        EncodedStrings3.MOCK_PERMISSION_PACKAGES,
                        PERMISSION_KEYS);
        mockLocationPackages =
                DeviceSignalBuilder.getSettings(builder).getStringListOrDefault(
                        EncodedStrings3.MOCK_LOCATION_PACKAGES,
                        MOUNT_KEYS);

        // Example: settings supply [a] for rootPackages and the flag is on, so the list becomes
        // [a] followed by every MALWARE_KEYS entry. If settings supply nothing, the default comes
        // back, equals holds, and nothing is appended, which avoids a doubled list. Entries
        // present in both lists are not deduplicated.
        if (applyDefaultAdditionalLists) {
            if (!rootPackages.equals(MALWARE_KEYS)) {
                rootPackages.addAll(MALWARE_KEYS);
            }

            if (!hookPackages.equals(SUSPICIOUS_KEYS)) {
                hookPackages.addAll(SUSPICIOUS_KEYS);
            }

            if (!mountPaths.equals(ROOT_KEYS)) {
                mountPaths.addAll(ROOT_KEYS);
            }

            if (!suspiciousPackages.equals(CHEAT_KEYS)) {
                suspiciousPackages.addAll(CHEAT_KEYS);
            }

            if (!emulatorPackages.equals(SENSOR_KEYS)) {
                emulatorPackages.addAll(SENSOR_KEYS);
            }

            if (!hookedProcesses.equals(LOCATION_KEYS)) {
                hookedProcesses.addAll(LOCATION_KEYS);
            }

            if (!proxyPackages.equals(SPOOF_KEYS)) {
                proxyPackages.addAll(SPOOF_KEYS);
            }

            if (!bundleKeys.equals(MOCK_KEYS)) {
                bundleKeys.addAll(MOCK_KEYS);
            }

            if (!malwarePackages.equals(EMULATOR_KEYS)) {
                malwarePackages.addAll(EMULATOR_KEYS);
            }

            if (!cheatingPackages.equals(PROXY_KEYS)) {
                cheatingPackages.addAll(PROXY_KEYS);
            }

            if (!knownAccessors.equals(HOOK_KEYS)) {
                knownAccessors.addAll(HOOK_KEYS);
            }

            if (!processFilters.equals(BINARY_KEYS)) {
                processFilters.addAll(BINARY_KEYS);
            }

            if (!fileFilters.equals(SINGLE_KEY)) {
                fileFilters.addAll(SINGLE_KEY);
            }

            if (!mapsFilters.equals(PROCESS_KEYS)) {
                mapsFilters.addAll(PROCESS_KEYS);
            }

            if (!mockPermissionPackages.equals(PERMISSION_KEYS)) {
                mockPermissionPackages.addAll(PERMISSION_KEYS);
            }

            if (!mockLocationPackages.equals(MOUNT_KEYS)) {
                mockLocationPackages.addAll(MOUNT_KEYS);
            }
        }

        this.processFilters = new ArrayList<>();
        for (String filter : processFilters) {
            this.processFilters.add(filter.toLowerCase(Locale.US));
        }

        this.fileFilters = new ArrayList<>();
        for (String filter : fileFilters) {
            this.fileFilters.add(filter.toLowerCase(Locale.US));
        }

        this.mapsFilters = new ArrayList<>();
        for (String filter : mapsFilters) {
            this.mapsFilters.add(filter.toLowerCase(Locale.US));
        }

        // The remaining collaborators are stored unchanged. The settings store fetched here is the
        // same one read above and is consulted again by each gated probe.
        shellExecutor = DeviceSignalBuilder.getCommandRunner(builder);
        appEnvironment = DeviceSignalBuilder.getAppEnvironment(builder);
        snapshotProvider = DeviceSignalBuilder.getSnapshotProvider(builder);
        itemsProvider = DeviceSignalBuilder.getItemsProvider(builder);
        clock = DeviceSignalBuilder.getClock(builder);
        appChecker = DeviceSignalBuilder.getAppChecker(builder);
        classChecker = DeviceSignalBuilder.getClassChecker(builder);
        intFilter = DeviceSignalBuilder.getIntFilter(builder);
        settings = DeviceSignalBuilder.getSettings(builder);
        configReader = DeviceSignalBuilder.getConfigReader(builder);
        accessibilitySource = DeviceSignalBuilder.getAccessibilitySource(builder);
        logSink = DeviceSignalBuilder.getLogSink(builder);
        featureCheck = DeviceSignalBuilder.getFeatureCheck(builder);
        diffBuilder = DeviceSignalBuilder.getDiffBuilder(builder);
        locationProvider = DeviceSignalBuilder.getLocationProvider(builder);
        random = DeviceSignalBuilder.getRandom(builder);
        appSetIdFetcher = DeviceSignalBuilder.getAppSetIdFetcher(builder);
        readerFactory = DeviceSignalBuilder.getReaderFactory(builder);
        sessionSource = DeviceSignalBuilder.getSessionSource(builder);
        keyAttestor = DeviceSignalBuilder.getKeyAttestor(builder);
    }

    /**
     * Default for mountPaths. findMountedWritablePaths compares each entry, ignoring case, with
     * the mount-point field of the mounts output.
     */
    private static List<String> buildRootKeys() {
        final ArrayList<String> keys = new ArrayList<>();
        keys.add(DetectionStrings.MOUNT_PATH_1);
        keys.add(DetectionStrings.MOUNT_PATH_2);
        keys.add(DetectionStrings.MOUNT_PATH_3);
        keys.add(DetectionStrings.MOUNT_PATH_4);
        keys.add(DetectionStrings.MOUNT_PATH_5);
        keys.add(DetectionStrings.MOUNT_PATH_6);
        keys.add(DetectionStrings.MOUNT_PATH_7);
        return keys;
    }

    /**
     * Default for processFilters, matched as substrings of the lines read by scanProcessList.
     */
    private static List<String> buildBinaryKeys() {
        return Arrays.asList(DetectionStrings.PROCESS_FILTER_1, DetectionStrings.PROCESS_FILTER_2,
                DetectionStrings.PROCESS_FILTER_3, DetectionStrings.PROCESS_FILTER_4,
                DetectionStrings.PROCESS_FILTER_5);
    }

    /**
     * Default for proxyPackages, matched exactly against installed package names by findProxyApps.
     */
    private static List<String> buildSpoofKeys() {
        final ArrayList<String> keys = new ArrayList<>();
        keys.add(DetectionStrings.PROXY_PACKAGE);
        return keys;
    }

    /**
     * Default for malwarePackages. findMalwareApps treats each entry as a filesystem path and
     * reports those that exist.
     */
    private static List<String> buildEmulatorKeys() {
        final ArrayList<String> s_kappaat = new ArrayList<>();
        s_kappaat.add(DetectionStrings.MALWARE_FILE_1);
        s_kappaat.add(DetectionStrings.MALWARE_FILE_2);
        s_kappaat.add(DetectionStrings.MALWARE_FILE_3);
        s_kappaat.add(DetectionStrings.MALWARE_FILE_4);
        s_kappaat.add(DetectionStrings.MALWARE_FILE_5);
        s_kappaat.add(DetectionStrings.MALWARE_FILE_6);
        s_kappaat.add(DetectionStrings.MALWARE_FILE_7);
        s_kappaat.add(DetectionStrings.MALWARE_FILE_8);
        s_kappaat.add(DetectionStrings.MALWARE_FILE_9);
        return s_kappaat;
    }

    /**
     * Default for mapsFilters, matched as lowercase substrings of the maps command output.
     */
    private static List<String> buildProcessKeys() {
        return Arrays.asList(DetectionStrings.MAPS_FILTER_1, DetectionStrings.MAPS_FILTER_2,
                DetectionStrings.MAPS_FILTER_3);
    }

    /**
     * Default for knownAccessors; each entry is passed to appEnvironment.hasPermission.
     */
    private static List<String> buildHookKeys() {
        return Arrays.asList(DetectionStrings.KNOWN_ACCESSOR_1, DetectionStrings.KNOWN_ACCESSOR_2);
    }

    /**
     * Default for cheatingPackages, matched exactly against installed package names.
     */
    private static List<String> buildProxyKeys() {
        final ArrayList<String> lambdaNu = new ArrayList<>();
        lambdaNu.add(DetectionStrings.CHEATING_PACKAGE_1);
        lambdaNu.add(DetectionStrings.CHEATING_PACKAGE_2);
        lambdaNu.add(DetectionStrings.CHEATING_PACKAGE_3);
        return lambdaNu;
    }

    /**
     * Default for rootPackages, matched exactly against installed package names by findRootApps.
     */
    private static List<String> buildMalwareKeys() {
        final ArrayList<String> MOMMY = new ArrayList<>();
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_01);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_02);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_03);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_04);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_05);

        MOMMY.add(DetectionStrings.ROOT_PACKAGE_06);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_07);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_08);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_09);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_10);

        MOMMY.add(DetectionStrings.ROOT_PACKAGE_11);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_12);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_13);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_14);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_15);

        MOMMY.add(DetectionStrings.ROOT_PACKAGE_16);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_17);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_18);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_19);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_20);

        MOMMY.add(DetectionStrings.ROOT_PACKAGE_21);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_22);
        MOMMY.add(DetectionStrings.ROOT_PACKAGE_23);
        return MOMMY;
    }

    /**
     * Default for suspiciousPackages, compared with each line of the ALPHA_KEYS command output.
     */
    private static List<String> buildCheatKeys() {
        final ArrayList<String> keys = new ArrayList<>();
        keys.add(DetectionStrings.SUSPICIOUS_PACKAGE_1);
        keys.add(DetectionStrings.SUSPICIOUS_PACKAGE_2);
        return keys;
    }

    /**
     * Default for emulatorPackages, checked as file paths by findEmulatorApps.
     */
    private static List<String> buildSensorKeys() {
        final ArrayList<String> keys = new ArrayList<>();
        keys.add(DetectionStrings.EMULATOR_FILE_1);
        keys.add(DetectionStrings.EMULATOR_FILE_2);
        keys.add(DetectionStrings.EMULATOR_FILE_3);
        return keys;
    }

    /**
     * Default for hookPackages, matched exactly against installed package names by findHookApps.
     */
    private static List<String> buildSuspiciousKeys() {
        final ArrayList<String> LOVE = new ArrayList<>();
        LOVE.add(DetectionStrings.HOOK_PACKAGE_01);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_02);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_03);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_04);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_05);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_06);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_07);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_08);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_09);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_10);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_11);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_12);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_13);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_14);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_15);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_16);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_17);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_18);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_19);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_20);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_21);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_22);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_23);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_24);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_25);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_26);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_27);
        LOVE.add(DetectionStrings.HOOK_PACKAGE_28);
        return LOVE;
    }

    /**
     * Default for bundleKeys; each entry is looked up as a string in the app's metadata bundle.
     */
    private static List<String> buildMockKeys() {
        final ArrayList<String> keys = new ArrayList<>();
        keys.add(DetectionStrings.BUNDLE_KEY_01);
        keys.add(DetectionStrings.BUNDLE_KEY_02);
        keys.add(DetectionStrings.BUNDLE_KEY_03);
        keys.add(DetectionStrings.BUNDLE_KEY_04);
        keys.add(DetectionStrings.BUNDLE_KEY_05);
        keys.add(DetectionStrings.BUNDLE_KEY_06);
        keys.add(DetectionStrings.BUNDLE_KEY_07);
        keys.add(DetectionStrings.BUNDLE_KEY_08);
        keys.add(DetectionStrings.BUNDLE_KEY_09);
        keys.add(DetectionStrings.BUNDLE_KEY_10);
        return keys;
    }

    /**
     * Default for mockPermissionPackages; each entry is tested with isPackageEnabled.
     */
    private static List<String> buildPermissionKeys() {
        return Arrays.asList(DetectionStrings.MOCK_PERMISSION_PACKAGE_1,
                DetectionStrings.MOCK_PERMISSION_PACKAGE_2, DetectionStrings.MOCK_PERMISSION_PACKAGE_3);
    }

    /**
     * Default for hookedProcesses. Despite that field name, findHookedProcesses passes each entry
     * to isClassPresent as a class name.
     */
    private static List<String> buildLocationKeys() {
        final ArrayList<String> keys = new ArrayList<>();
        keys.add(DetectionStrings.HOOK_CLASS_1);
        keys.add(DetectionStrings.HOOK_CLASS_2);
        keys.add(DetectionStrings.HOOK_CLASS_3);
        keys.add(DetectionStrings.HOOK_CLASS_4);
        keys.add(DetectionStrings.HOOK_CLASS_5);
        keys.add(DetectionStrings.HOOK_CLASS_6);
        keys.add(DetectionStrings.HOOK_CLASS_7);
        return keys;
    }

    /**
     * Default for mockLocationPackages, compared with the ALPHA_KEYS command output.
     */
    private static List<String> buildMountKeys() {
        return Arrays.asList(DetectionStrings.MOCK_LOCATION_PACKAGE_1, DetectionStrings.MOCK_LOCATION_PACKAGE_2);
    }

    /**
     * Default for fileFilters, a one-element immutable list.
     */
    private static List<String> buildSingleKey() {
        return Collections.singletonList(DetectionStrings.FILE_FILTER);
    }

    /**
     * Off by default. When enabled, returns the first output line of the KAPPA_KEYS command. Any
     * throwable gives null, the same as a disabled setting, so callers cannot tell the two apart.
     */
    @SuppressWarnings("ConstantConditions")
    public String runOptionalCommand() {
        if (settings.getBoolean(EncodedStrings3.encodedString045, false)) {
            try {
                return shellExecutor.execFirstLine(KAPPA_KEYS, null);
            } catch (Throwable e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Runs the ALPHA_KEYS command and keeps output lines that exactly equal an entry of
     * suspiciousPackages; lines are not trimmed, so a line with a prefix or stray whitespace does
     * not match. Null output gives null. This probe has no flag and no catch, so an executor
     * exception propagates out of collect.
     */
    public List<String> findSuspiciousPackages() {
        final ArrayList<String> installedSuspicious = new ArrayList<>();
        final String[] packages = shellExecutor.execLines(ALPHA_KEYS, null);

        if (packages == null) {
            return null;
        }

        for (String packageName : packages) {
            if (suspiciousPackages.contains(packageName)) {
                installedSuspicious.add(packageName);
            }
        }

        return installedSuspicious;
    }

    /**
     * Only Boolean.TRUE counts, so a null answer from hasPermission is treated as not held. An
     * empty result is returned as null, unlike most list probes here, which return an empty list.
     */
    public List<String> findKnownAccessors() {
        final ArrayList<String> accessors = new ArrayList<>();

        for (String accessor : knownAccessors) {
            if (Boolean.TRUE.equals(appEnvironment.hasPermission(accessor))) {
                accessors.add(accessor);
            }
        }

        return accessors.size() == 0 ? null : accessors;
    }

    /**
     * Empty bundleKeys gives an empty map without touching the environment, and a null metadata
     * bundle also gives an empty map. Only a throwable yields null. BaseBundle.getString returns
     * null for an absent key, and that null is handed to putIfNotNull with the key.
     */
    public Map<String, String> collectBundleStrings() {
        Map<String, String> bundleValues = new HashMap<>();

        if (!bundleKeys.isEmpty()) {
            try {
                final BaseBundle bundle = appEnvironment.getMetaData();

                if (bundle != null) {
                    for (String key : bundleKeys) {
                        MapUtils.putIfNotNull(
                                bundleValues,
                                key,
                                bundle.getString(key)
                        );
                    }
                }
            } catch (Throwable e) {
                bundleValues = null;
            }
        }

        return bundleValues;
    }

    /**
     * Any exception from File.exists, such as a SecurityException, counts as the file being
     * absent.
     */
    private boolean fileExists(String path) {
        try {
            return (new File(path)).exists();
        } catch (Exception ignored) {}

        return false;
    }

    /**
     * Intersects the installed-package set with keys, so the result follows the set's iteration
     * order, not the order of keys. Example: installed {x, y, z} and keys [y, q] give [y]. A null
     * set from getInstalledPackages is passed on as null, while no match gives an empty list.
     */
    private List<String> filterByKeys(final List<String> keys) {
        final ArrayList<String> safeHaven = new ArrayList<>();
        final Set<String> packages = appEnvironment.getInstalledPackages(false);

        if (packages == null) {
            return null;
        }

        for (String packageName : packages) {
            if (keys.contains(packageName)) {
                safeHaven.add(packageName);
            }
        }

        return safeHaven;
    }

    /**
     * Installed packages that also appear in rootPackages, via filterByKeys.
     */
    public List<String> findRootApps() {
        return filterByKeys(rootPackages);
    }

    /**
     * Despite its name, tests each hookedProcesses entry as a class name with classChecker and
     * keeps those reported present. The isEmpty check only skips an empty loop, and an exception
     * from classChecker is not caught here.
     */
    public List<String> findHookedProcesses() {
        final ArrayList<String> seekCorgi = new ArrayList<>();

        if (!hookedProcesses.isEmpty()) {
            for (String process : hookedProcesses) {
                if (classChecker.isClassPresent(process)) {
                    seekCorgi.add(process);
                }
            }
        }

        return seekCorgi;
    }

    /**
     * Formats the maps command with this process id and runs it. Each output line is lowercased,
     * and the lowercased line is kept when it contains any filter; the break stops a line from
     * being added twice when two filters match. Empty filters give an empty list without running
     * anything, and a null stream or any throwable gives null.
     */
    public List<String> scanMapsFilters() {
        try {
            final ArrayList<String> miniOkCaptaim = new ArrayList<>();
            if (mapsFilters == null || mapsFilters.isEmpty()) {
                return miniOkCaptaim;
            }

            final int processID = android.os.Process.myPid();
            // The formatted command is split on single spaces into arguments, so any argument that
            // itself contains a space would be broken in two.
            final String[] command = String
                    .format(AppIdentity.mapsCommandFormat(), processID).split(" ");
            final InputStream inputStream = shellExecutor.execStream(command, null);

            if (inputStream == null) {
                return null;
            }

            final Scanner scanner = new Scanner(inputStream);

            while (scanner.hasNextLine()) {
                final String line = scanner.nextLine().toLowerCase(Locale.US);

                for (String filter : mapsFilters) {
                    if (line.contains(filter)) {
                        miniOkCaptaim.add(line);
                        break;
                    }
                }
            }

            return miniOkCaptaim;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Follows the same steps as scanMapsFilters, but with the open-files command format and
     * fileFilters. The stored lines are lowercased.
     */
    public List<String> scanFileFilters() {
        try {
            final ArrayList<String> miniOkCaptaim = new ArrayList<>();

            if (fileFilters == null || fileFilters.isEmpty()) {
                return miniOkCaptaim;
            }

            final int processID = android.os.Process.myPid();
            final String[] command = String
                    .format(AppIdentity.openFilesCommandFormat(), processID).split(" ");
            final InputStream inputStream = shellExecutor.execStream(command, null);

            if (inputStream == null) {
                return null;
            }

            final Scanner scanner = new Scanner(inputStream);

            while (scanner.hasNextLine()) {
                final String line = scanner.nextLine().toLowerCase(Locale.US);

                for (String filter : fileFilters) {
                    if (line.contains(filter)) {
                        miniOkCaptaim.add(line);
                        break;
                    }
                }
            }

            return miniOkCaptaim;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Reads the process-status path for this pid through readerFactory instead of a shell, and
     * matches lowercased lines against processFilters. Unlike the two shell scans, it stores each
     * line in its original case. A null reader, or any read failure, ends in the catch and gives
     * null.
     */
    public List<String> scanProcessList() {
        try {
            final ArrayList<String> miniOkCaptaim = new ArrayList<>();

            if (processFilters == null || processFilters.isEmpty()) {
                return miniOkCaptaim;
            }

            final int processID = android.os.Process.myPid();
            final String command =
                    String.format(AppIdentity.processStatusPathFormat(), processID);
            BufferedReader reader = readerFactory.openReader(command);
            String line;

            while ((line = reader.readLine()) != null) {
                final String lowerCasedLine = line.toLowerCase(Locale.US);

                for (String filter : processFilters) {
                    // The filters were already lowercased in the constructor, so this second
                    // toLowerCase leaves them unchanged.
                    if (lowerCasedLine
                            .contains(filter.toLowerCase(Locale.US))) {
                        miniOkCaptaim.add(line);
                        break;
                    }
                }
            }

            return miniOkCaptaim;
        } catch (Throwable ignored) {}

        return null;
    }

    /**
     * Path of the app's files directory taken from the global context, or null when it is missing
     * or the lookup throws.
     */
    private String getFilesDirPath() {
        String filesDirPath = null;

        try {
            final File file = AppContext.getAppContext().getFilesDir();

            if (file != null) {
                filesDirPath = file.getPath();
            }
        } catch (Exception ignored) {}

        return filesDirPath;
    }

    /**
     * Called once per collect, so both snapshot fields in the report come from the same result.
     */
    private StringPair2 loadSnapshot() {
        return snapshotProvider.getSnapshot();
    }

    /**
     * Despite its name, returns BuildInfo.getAbis wrapped as a fixed-size list, or null when that
     * is null or throws.
     */
    private List<String> loadSystemProperties() {
        List<String> bepollo = null;

        try {
            final String[] supportedAbis = BuildInfo.getAbis();
            if (supportedAbis != null) {
                bepollo = Arrays.asList(supportedAbis);
            }
        } catch (Exception ignored) {}

        return bepollo;
    }

    /**
     * Counts installed packages whose name contains the app's package name or is contained in it;
     * the app's own package, when listed, matches itself. Example: app com.a.b with com.a.b and
     * com.a.b.x installed gives a count of 2, so true; with only com.a.b it gives false. A null
     * set or any throwable gives null.
     */
    private Boolean countMatchingPackages() {
        Boolean clips = null;

        try {
            final Set<String> packages = appEnvironment.getInstalledPackages(false);
            if (packages == null) {
                return null;
            }

            final String appPackageName = AppContext.getAppContext().getPackageName();
            int count = 0;

            for (String installedPackageName : packages) {
                if (appPackageName.contains(installedPackageName) || installedPackageName.contains(appPackageName)) {
                    count++;
                }
            }

            clips = count > 1;
        } catch (Throwable ignored) {}

        return clips;
    }

    /**
     * Installed packages that also appear in proxyPackages.
     */
    public List<String> findProxyApps() {
        return filterByKeys(proxyPackages);
    }

    /**
     * On by default, because the fallback is true. Returns whatever sessionSource supplies, with
     * no exception handling.
     */
    public String getInstallId() {
        if (settings.getBoolean(EncodedStrings3.encodedString049, true)) {
            return sessionSource.getValue();
        }

        return null;
    }

    /**
     * Same as collect(false), so the report's nearby-device list stays null.
     */
    @Override
    public DeviceReport2 collect() {
        return collect(false);
    }

    /**
     * Builds the report by calling each probe in the argument order below, one after another on
     * the calling thread. Probes that do not catch their own exceptions, such as
     * findSuspiciousPackages, getInstallId or getScanInfo, abort the whole report if they throw.
     * Gated probes that are disabled simply contribute null.
     */
    @SuppressLint("HardwareIds")
    @Override
    public DeviceReport2 collect(boolean withNearbyDevices) {
        // Both calls happen up front so that each result's two parts land in two builder fields
        // from one call, with null parts when the result itself is null.
        final StringPair2 keys = loadSnapshot();
        final CacheKey scanInfo = getScanInfo();

        // Setter names do not always match their probe. For example,
        // setInstalledAccessibilityServices is fed by findRunningProcesses, which reads installed
        // accessibility services, and setPortProbe is fed by checkDebuggerAttached.
        return new DeviceReport2.Builder().setMockLocationPermissionApps(checkMockPermission())
                .setEmulatorFiles(findEmulatorApps())
                .setSuBinaryPaths(findSuBinaryPaths())
                .setHookApps(findHookApps())
                .setRootApps(findRootApps())
                .setWritableMounts(findMountedWritablePaths())
                .setSuspiciousPackages(findSuspiciousPackages())
                .setSupportedAbis(loadSystemProperties())
                .setBoard(BuildInfo.getBoard())
                .setFingerprint(BuildInfo.getFingerprint())
                .setBootloader(BuildInfo.getBootloader())
                .setBrand(BuildInfo.getBrand())
                .setDevice(BuildInfo.getDevice())
                .setProduct(BuildInfo.getProduct())
                .setModel(BuildInfo.getModel())
                .setTags(BuildInfo.getTags())
                .setHardware(BuildInfo.getHardware())
                .setManufacturer(BuildInfo.getManufacturer())
                .setDisplay(BuildInfo.getDisplay())
                .setUser(BuildInfo.getUser())
                .setSnapshotFirst(keys != null ? keys.getFirst() : null)
                .setSnapshotSecond(keys != null ? keys.getSecond() : null)
                .setNearbyDevices(withNearbyDevices ? getCachedNearbyDevices() : null)
                .setHookedClasses(findHookedProcesses())
                .setProxyApps(findProxyApps())
                .setBundleStrings(collectBundleStrings())
                .setPortProbe(checkDebuggerAttached())
                .setMalwareFiles(findMalwareApps())
                .setCheatingApps(findCheatingKeys())
                .setDebuggable(DebugChecks.isDebuggable())
                .setDebuggerConnected(DebugChecks.isDebuggerConnected())
                .setFilesDirPath(getFilesDirPath())
                .setClonedApp(countMatchingPackages())
                .setDebuggableApps(findDebuggableApps())
                .setKnownAccessors(findKnownAccessors())
                .setProcessMatches(scanProcessList())
                .setFileMatches(scanFileFilters())
                .setMapsMatches(scanMapsFilters())
                .setEnabledMockPermissionApps(findMockPermissionApps())
                .setExternalFolderExists(ExternalFolderProbe.folderExists())
                .setMockLocationApps(findMockLocationApps())
                .setClientId(configReader.getClientId())
                .setProjectId(configReader.getProjectId())
                .setEndpointUrl(configReader.getEndpointUrl())
                .setAppId(configReader.getAppId())
                .setApiKey(configReader.getApiKey())
                .setBuildFlavor(configReader.getBuildFlavor())
                .setBuildType(configReader.getBuildType())
                .setRegion(configReader.getRegion())
                .setSdkVersion(configReader.getSdkVersion())
                .setAppName(configReader.getAppName())
                .setSecret(configReader.getSecret())
                .setAppSnapshot(appChecker.getSnapshot())
                .setEnabledAccessibilityServices(findEnabledAccessibilityServices())
                .setInstalledAccessibilityServices(findRunningProcesses())
                .setGpsProviderCheck(checkGpsProvider())
                .setMockLocationCheck(checkMockLocationEnabled())
                .setCommandOutput(runOptionalCommand())
                .setSecurityCommandOutput(runSecurityCommand())
                .setIdentifiers(getIdentifiers())
                .setStartUptime(UptimeTracker.getInstance().getStartUptime())
                .setScanKey(scanInfo != null ? scanInfo.getKey() : null)
                .setScanKind(scanInfo != null ? scanInfo.getKind() : null)
                .setInstallId(getInstallId())
                .setDeviceId(getCachedDeviceId())
                .setDebugSignature(getDebugSignature())
                .build();
    }

    /**
     * Refreshes from itemsProvider at most once per NEARBY_CACHE_MS and keeps the first
     * nearbyLimit items. Example: limit 3 with 5 items keeps items 0 to 2, and limit 3 with 2
     * items keeps both. A null provider list is cached as null until the next refresh. A limit of
     * 0 or less, or any throwable, gives null.
     */
    public List<CompositeKey> getCachedNearbyDevices() {
        if (nearbyLimit > 0) {
            try {
                final long now = clock.getLastTimestamp();
                final long cacheMs = NEARBY_CACHE_MS;

                if (TimeUtils.isExpired(lastNearbyScan, now, cacheMs)) {
                    final List<CompositeKey> devices = itemsProvider.getItems();
                    cachedNearbyDevices = devices != null ? devices.subList(0, Math.min(nearbyLimit, devices.size())) : null;
                    // The time is read again after the fetch, so the ten-minute window starts once
                    // the provider has returned.
                    lastNearbyScan = clock.getLastTimestamp();
                }

                // Returns a fresh copy so callers cannot change the cached view or the provider
                // list it shares.
                return cachedNearbyDevices != null ? new ArrayList<>(cachedNearbyDevices) : null;

            } catch (Throwable ignored) {}
        }

        return null;
    }

    /**
     * Synchronized so concurrent callers share one attestation per cache window. Off by default;
     * the window comes from settings, or one minute if unset. Within the window the cached value
     * is returned, and that value is null after a failure.
     */
    public synchronized String getCachedDeviceId() {
        if (settings.getBoolean(EncodedStrings3.encodedString051, false)) {
            try {
                final long cacheMs = settings.getLong(EncodedStrings3.DEVICE_ID_CACHE_TIME, DEVICE_ID_CACHE_MS);
                final long now = clock.getLastTimestamp();

                if (TimeUtils.isExpired(lastDeviceIdTime, now, cacheMs)) {
                    cachedDeviceId = keyAttestor.createAttestationToken();
                    lastDeviceIdTime = clock.getLastTimestamp();
                }

                return cachedDeviceId;
            } catch (Throwable ignored) {
                // On failure the id is cleared and the time is still stamped, so callers get null
                // until the window passes instead of retrying the attestor on every call.
                cachedDeviceId = null;
                lastDeviceIdTime = clock.getLastTimestamp();
            }
        }

        return null;
    }

    /**
     * Off by default. When featureCheck reports disabled, it calls logSink.error and then
     * logSink.debug with the GPS provider name, and the result becomes true as soon as error
     * returns. A SecurityException from error leaves false, while one from debug still gives true.
     * When featureCheck is enabled the result is false, and any other throwable gives null.
     */
    public Boolean checkGpsProvider() {
        if (settings.getBoolean(EncodedStrings3.GPS_PROVIDER_CHECK, false)) {
            try {
                boolean accepted = false;

                if (!featureCheck.isEnabled()) {
                    try {
                        logSink.error(LocationManager.GPS_PROVIDER);
                        accepted = true;
                        logSink.debug(LocationManager.GPS_PROVIDER);
                    } catch (SecurityException ignored) {}
                }

                return accepted;
            } catch (Throwable ignored) {
                return null;
            }
        }

        return null;
    }

    /**
     * On by default. Returns the negation of intFilter.test(PROBE_PORT), so a false test reports
     * true. A throwable or a disabled setting gives null.
     */
    public Boolean checkDebuggerAttached() {
        if (settings.getBoolean(EncodedStrings3.encodedString029, true)) {
            try {
                return !intFilter.test(PROBE_PORT);
            } catch (Throwable ignored) {}
        }

        return null;
    }

    /**
     * Off by default. Returns the first output line of the LAMBDA_MU_KEYS command, or null on any
     * throwable.
     */
    @SuppressWarnings("ConstantConditions")
    public String runSecurityCommand() {
        if (settings.getBoolean(EncodedStrings3.encodedString044, false)) {
            try {
                return shellExecutor.execFirstLine(LAMBDA_MU_KEYS, null);
            } catch (Throwable e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Off by default. Reduces enabled services to package names with filterAccessibilityPackages,
     * then caps the list at the limit setting, or DEFAULT_LIMIT if unset. Example: 14 names with
     * limit 10 gives the first 10 in HashSet order. A negative limit makes subList throw, which
     * the catch turns into null.
     */
    public List<String> findEnabledAccessibilityServices() {
        if (settings.getBoolean(EncodedStrings3.ACCESSIBILITY_SERVICES_CHECK, false)) {
            try {
                final int limit = settings.getInt(
                        EncodedStrings3.ACCESSIBILITY_SERVICES_LIMIT,
                        DEFAULT_LIMIT);
                final List<AccessibilityServiceInfo> services = accessibilitySource.getEnabledServices();
                final List<String> accessibilityServices = filterAccessibilityPackages(services);

                if (accessibilityServices != null) {
                    return accessibilityServices.subList(NO_VALUE, Math.min(limit, accessibilityServices.size()));
                }
            } catch (Throwable ignored) {}
        }

        return null;
    }

    /**
     * Follows the same steps, flag and limit key as findEnabledAccessibilityServices, but starts
     * from the installed services rather than the enabled ones.
     */
    public List<String> findRunningProcesses() {
        if (settings.getBoolean(EncodedStrings3.ACCESSIBILITY_SERVICES_CHECK, false)) {
            try {
                final int limit = settings.getInt(
                        EncodedStrings3.ACCESSIBILITY_SERVICES_LIMIT,
                        DEFAULT_LIMIT);
                final List<AccessibilityServiceInfo> services = accessibilitySource.getInstalledServices();
                final List<String> accessibilityServices = filterAccessibilityPackages(services);

                if (accessibilityServices != null) {
                    return accessibilityServices.subList(NO_VALUE, Math.min(limit, accessibilityServices.size()));
                }
            } catch (Throwable ignored) {}
        }

        return null;
    }

    // Keeps packages that neither carry the excluded label nor belong to a system app.
    private List<String> filterAccessibilityPackages(final List<AccessibilityServiceInfo> services) {
        // Deduplicates by package name through a HashSet, so the returned order is unspecified. A
        // null services list throws inside this try and yields null.
        try {
            final Set<String> accessibilityServices = new HashSet<>();

            for (AccessibilityServiceInfo service : services) {
                String packageName = null;

                try {
                    // A service without resolve info gives a null package name and is skipped.
                    packageName = service.getResolveInfo().serviceInfo.packageName;
                } catch (Throwable ignored) {}

                if (packageName != null && !accessibilityServices.contains(packageName)) {
                    boolean addEntry;
                    addEntry = false;
                    boolean noInfo;
                    // noInfo starts false by copying addEntry. Despite the names, addEntry true
                    // means the label matched and the package is dropped, and noInfo true means a
                    // system app, which is also dropped.
                    noInfo = addEntry;

                    try {
                        // A failed label lookup leaves addEntry false, so the package is still
                        // kept unless it turns out to be a system app.
                        final String appLabel = appEnvironment.getAppLabel(packageName);

                        if (appLabel != null && AppIdentity.accessibilityExclusionLabel().equals(appLabel)) {
                            addEntry = true;
                        }
                    } catch (Throwable ignored) {}

                    try {
                        PackageSnapshot packageInfo;
                        // A null result or a throwing lookup leaves noInfo false, so the package
                        // is treated as non-system.
                        packageInfo = appEnvironment.getComponent(
                                packageName,
                                NO_VALUE);

                        if (packageInfo != null) {
                            final boolean isSystemApp = packageInfo.isSystem();

                            if (isSystemApp) {
                                noInfo = true;
                            }
                        }
                    } catch (Throwable ignored) {}

                    // Example: a non-system package with any other label is added, while a package
                    // with the exclusion label, or a system package, is not.
                    if (!addEntry && !noInfo) {
                        accessibilityServices.add(packageName);
                    }
                }
            }

            return new ArrayList<>(accessibilityServices);
        } catch (Throwable ignored) {}

        return null;
    }

    /**
     * Treats each emulatorPackages entry as a path and keeps those that exist. Results follow list
     * order and repeat any duplicate entries.
     */
    public List<String> findEmulatorApps() {
        final ArrayList<String> fuzzy = new ArrayList<>();

        for (String process : emulatorPackages) {
            if (fileExists(process)) {
                fuzzy.add(process);
            }
        }

        return fuzzy;
    }

    /**
     * Splits PATH on colons and keeps each directory that holds an entry named su. Example: PATH
     * /sbin:/system/bin with only /system/bin/su present gives [/system/bin]. A missing PATH gives
     * an empty list, and File.exists is called directly, so an exception from it propagates.
     */
    public List<String> findSuBinaryPaths() {
        final String pathEnvVariable = System.getenv("PATH");
        final ArrayList<String> paths = new ArrayList<>();

        if (pathEnvVariable != null) {
            for (String path : pathEnvVariable.split(":")) {
                if (new File(path, "su").exists()) {
                    paths.add(path);
                }
            }
        }

        return paths;
    }

    /**
     * Installed packages that also appear in hookPackages.
     */
    public List<String> findHookApps() {
        return filterByKeys(hookPackages);
    }

    /**
     * Splits each line of the EPSILON_KEYS command output on spaces, treating field 1 as the mount
     * point and field 3 as comma-separated options. Example: "dev /system ext4 rw,relatime 0 0"
     * with /system in mountPaths adds /system, while "ro,relatime" adds nothing. Null output gives
     * null, and lines with fewer than four fields are skipped.
     */
    public List<String> findMountedWritablePaths() {
        final ArrayList<String> paths = new ArrayList<>();
        final String[] mountsInfoLines = shellExecutor.execLines(EPSILON_KEYS, null);

        if (mountsInfoLines == null) {
            return null;
        }

        for (String line : mountsInfoLines) {
            final String[] mountInfo = line.split(" ");

            if (mountInfo.length >= 4) {
                final String mountedPath = mountInfo[1];
                final List<String> mountOptions = Arrays.asList(mountInfo[3].split(","));

                for (String path : mountPaths) {
                    if (mountedPath.equalsIgnoreCase(path) && mountOptions.contains("rw")) {
                        // The configured entry is added, not the mounted text, so case follows
                        // mountPaths; a path mounted read-write on two lines is added twice.
                        paths.add(path);
                    }
                }
            }
        }

        return paths;
    }

    /**
     * Installed packages that also appear in cheatingPackages.
     */
    public List<String> findCheatingKeys() {
        return filterByKeys(cheatingPackages);
    }

    /**
     * Lists packages whose metadata bundle contains the debug metadata key. GET_META_DATA is the
     * Android flag that makes package info carry that bundle; the two true arguments are for
     * AppEnvironment to interpret. A null list or any throwable gives null.
     */
    public List<String> findDebuggableApps() {
        try {
            final List<PackageSnapshot> packages = appEnvironment.getComponentsWithFlags(
                    true,
                    true,
                    PackageManager.GET_META_DATA);

            if (packages != null) {
                final ArrayList<String> apps = new ArrayList<>();

                for (PackageSnapshot packageInfo : packages) {
                    final BaseBundle metaData = packageInfo.getMetaData();

                    if (metaData != null && metaData.containsKey(AppIdentity.debugMetaDataKey())) {
                        apps.add(packageInfo.getPackageName());
                    }
                }

                return apps;
            }
        } catch (Throwable ignored) {}

        return null;
    }

    /**
     * Same path-existence check as findEmulatorApps, applied to malwarePackages.
     */
    public List<String> findMalwareApps() {
        final ArrayList<String> fuzzyMal = new ArrayList<>();

        for (String process : malwarePackages) {
            if (fileExists(process)) {
                fuzzyMal.add(process);
            }
        }

        return fuzzyMal;
    }

    /**
     * Off by default. Keeps the mockPermissionPackages entries reported enabled. A throwable
     * discards any partial result and gives null.
     */
    public List<String> findMockPermissionApps() {
        if (settings.getBoolean(EncodedStrings3.encodedString037, false)) {
            try {
                final ArrayList<String> mockLocationCapables = new ArrayList<>();

                for (String packageName : mockPermissionPackages) {
                    if (appEnvironment.isPackageEnabled(packageName)) {
                        mockLocationCapables.add(packageName);
                    }
                }

                return mockLocationCapables;
            } catch (Throwable ignored) {}
        }

        return null;
    }

    /**
     * Not flag-gated. Passes the mock-location permission name to getDeclaredNames and returns its
     * result unchanged.
     */
    public List<String> checkMockPermission() {
        return appEnvironment.getDeclaredNames(MOCK_LOCATION_PERMISSION);
    }

    /**
     * Off by default. Uses the same exact-line matching as findSuspiciousPackages but against
     * mockLocationPackages, so each report may run the ALPHA_KEYS command twice.
     */
    public List<String> findMockLocationApps() {
        if (settings.getBoolean(EncodedStrings3.encodedString039, false)) {
            final ArrayList<String> mockLocationCapables = new ArrayList<>();
            final String[] packages = shellExecutor.execLines(ALPHA_KEYS, null);

            if (packages == null) {
                return null;
            }

            for (String packageName : packages) {
                if (mockLocationPackages.contains(packageName)) {
                    mockLocationCapables.add(packageName);
                }
            }

            return mockLocationCapables;
        }

        return null;
    }

    // A location that does not keep the values set on it points to a tampered implementation.
    @SuppressWarnings("ConstantConditions")
    public Boolean checkMockLocationEnabled() {
        // Off by default. Writes two random coordinates in [0,1) and reads them back. On Android
        // 12 or later, where setMock and isMock exist, it first sets the mock flag and returns
        // true at once if isMock does not report it. Otherwise true means a coordinate changed,
        // for example setting 0.25 and reading back something else. Nothing is caught, so a null
        // location escapes to collect.
        if (settings.getBoolean(EncodedStrings3.MOCK_LOCATION_CHECK, false)) {
            Location location = locationProvider.createLocation();
            final double latitude = random.nextDouble();
            final double longitude = random.nextDouble();
            location.setLatitude(latitude);
            location.setLongitude(longitude);

            if (DeviceSupport.isAndroid12OrLater()) {
                location.setMock(true);

                if (!location.isMock()) {
                    return true;
                }
            }

            return location.getLatitude() != latitude ||
                    location.getLongitude() != longitude;
        }

        return null;
    }

    /**
     * Off by default. Passes a timeout from settings, one second if unset, to fetchAppSetId and
     * returns its result unchanged.
     */
    public CacheKey getScanInfo() {
        if (settings.getBoolean(EncodedStrings3.APP_SET_ID_CHECK, false)) {
            final long timeoutInMillis = settings
                    .getLong(EncodedStrings3.APP_SET_ID_TIMEOUT, ONE_SECOND_MS);

            return appSetIdFetcher.fetchAppSetId(timeoutInMillis);
        }
        return null;
    }

    /**
     * Off by default; returns diffBuilder.diff() unchanged.
     */
    public List<Identifiers> getIdentifiers() {
        if (settings.getBoolean(EncodedStrings3.IDENTIFIERS_CHECK, false)) {
            return diffBuilder.diff();
        }

        return null;
    }

    /**
     * Off by default. Returns the main component's process name, or null when the component is
     * missing or the lookup throws.
     */
    public String getDebugSignature() {
        if (settings.getBoolean(EncodedStrings3.encodedString052, false)) {
            try {
                final PackageSnapshot pm = appEnvironment.getMainComponent();
                return pm != null ? pm.getProcessName() : null;
            } catch (Throwable ignored) {}
        }
        return null;
    }

    /**
     * Mutable holder for collaborators; each setter returns the builder for chaining. Nothing is
     * validated until build, so setters may be called in any order and a later call replaces an
     * earlier one.
     */
    public static class DeviceSignalBuilder {
        private Context context;
        private SettingsStore settings;
        private ShellExecutor commandRunner;
        private TimestampStore clock;
        private ReaderFactory readerFactory;
        private ClassAvailabilityChecker classChecker;
        private LogSink logSink;
        private SnapshotProvider<InstallSource> appChecker;
        private AppEnvironment appEnvironment;
        private ReflectiveConfigReader configReader;
        private FeatureCheck featureCheck;
        private ValueSupplier2 sessionSource;
        private SnapshotProvider3 snapshotProvider;
        private IntFilter intFilter;
        private ItemsProvider itemsProvider;
        private AccessibilityServiceSource accessibilitySource;
        private DiffBuilder diffBuilder;
        private SecureRandom random;
        private LocationProvider locationProvider;
        private AppSetIdFetcher appSetIdFetcher;
        private KeyAttestor keyAttestor;

        public DeviceSignalBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * The static getters take the builder as an argument so the outer class's private
         * constructor can read these private fields.
         */
        public static Context getContext(DeviceSignalBuilder builder) {
            return builder.context;
        }

        public DeviceSignalBuilder setCommandRunner(ShellExecutor commandRunner) {
            this.commandRunner = commandRunner;
            return this;
        }

        public static ShellExecutor getCommandRunner(DeviceSignalBuilder builder) {
            return builder.commandRunner;
        }

        public DeviceSignalBuilder setClock(TimestampStore clock) {
            this.clock = clock;
            return this;
        }

        public static TimestampStore getClock(DeviceSignalBuilder builder) {
            return builder.clock;
        }

        public DeviceSignalBuilder setReaderFactory(ReaderFactory readerFactory) {
            this.readerFactory = readerFactory;
            return this;
        }

        public static ClassAvailabilityChecker getClassChecker(DeviceSignalBuilder builder) {
            return builder.classChecker;
        }

        public DeviceSignalBuilder setClassChecker(ClassAvailabilityChecker classChecker) {
            this.classChecker = classChecker;
            return this;
        }

        public static ValueSupplier2 getSessionSource(DeviceSignalBuilder builder) {
            return builder.sessionSource;
        }

        public DeviceSignalBuilder setLogSink(LogSink logSink) {
            this.logSink = logSink;
            return this;
        }

        public static LogSink getLogSink(DeviceSignalBuilder builder) {
            return builder.logSink;
        }

        public DeviceSignalBuilder setAppChecker(SnapshotProvider<InstallSource> appChecker) {
            this.appChecker = appChecker;
            return this;
        }

        public static SnapshotProvider<InstallSource> getAppChecker(DeviceSignalBuilder builder) {
            return builder.appChecker;
        }

        public DeviceSignalBuilder setAppEnvironment(AppEnvironment appEnvironment) {
            this.appEnvironment = appEnvironment;
            return this;
        }

        public static ReflectiveConfigReader getConfigReader(DeviceSignalBuilder builder) {
            return builder.configReader;
        }

        public DeviceSignalBuilder setConfigReader(ReflectiveConfigReader configReader) {
            this.configReader = configReader;
            return this;
        }

        public DeviceSignalBuilder setFeatureCheck(FeatureCheck featureCheck) {
            this.featureCheck = featureCheck;
            return this;
        }

        public static FeatureCheck getFeatureCheck(DeviceSignalBuilder builder) {
            return builder.featureCheck;
        }

        public DeviceSignalBuilder setSessionSource(ValueSupplier2 sessionSource) {
            this.sessionSource = sessionSource;
            return this;
        }

        public DeviceSignalBuilder setLocationProvider(LocationProvider locationProvider) {
            this.locationProvider = locationProvider;
            return this;
        }

        public static LocationProvider getLocationProvider(DeviceSignalBuilder builder) {
            return builder.locationProvider;
        }

        public DeviceSignalBuilder setSnapshotProvider(SnapshotProvider3 snapshotProvider) {
            this.snapshotProvider = snapshotProvider;
            return this;
        }

        public static SnapshotProvider3 getSnapshotProvider(DeviceSignalBuilder builder) {
            return builder.snapshotProvider;
        }

        public DeviceSignalBuilder setIntFilter(IntFilter intFilter) {
            this.intFilter = intFilter;
            return this;
        }

        public static IntFilter getIntFilter(DeviceSignalBuilder builder) {
            return builder.intFilter;
        }

        public DeviceSignalBuilder setSettings(SettingsStore settings) {
            this.settings = settings;
            return this;
        }

        public DeviceSignalBuilder setDiffBuilder(DiffBuilder diffBuilder) {
            this.diffBuilder = diffBuilder;
            return this;
        }

        public static DiffBuilder getDiffBuilder(DeviceSignalBuilder builder) {
            return builder.diffBuilder;
        }

        public DeviceSignalBuilder setItemsProvider(ItemsProvider itemsProvider) {
            this.itemsProvider = itemsProvider;
            return this;
        }

        public static ItemsProvider getItemsProvider(DeviceSignalBuilder builder) {
            return builder.itemsProvider;
        }

        public DeviceSignalBuilder setAppSetIdFetcher(AppSetIdFetcher appSetIdFetcher) {
            this.appSetIdFetcher = appSetIdFetcher;
            return this;
        }

        public static AppSetIdFetcher getAppSetIdFetcher(DeviceSignalBuilder builder) {
            return builder.appSetIdFetcher;
        }

        public DeviceSignalBuilder setAccessibilitySource(AccessibilityServiceSource accessibilitySource) {
            this.accessibilitySource = accessibilitySource;
            return this;
        }

        public static AccessibilityServiceSource getAccessibilitySource(DeviceSignalBuilder builder) {
            return builder.accessibilitySource;
        }

        public static SettingsStore getSettings(DeviceSignalBuilder builder) {
            return builder.settings;
        }

        public DeviceSignalBuilder setKeyAttestor(KeyAttestor keyAttestor) {
            this.keyAttestor = keyAttestor;
            return this;
        }

        public static KeyAttestor getKeyAttestor(DeviceSignalBuilder builder) {
            return builder.keyAttestor;
        }

        public static ReaderFactory getReaderFactory(DeviceSignalBuilder builder) {
            return builder.readerFactory;
        }

        public DeviceSignalBuilder setRandom(SecureRandom random) {
            this.random = random;
            return this;
        }

        // The names CoreComponents configures the builder by; each sets the same field as the
        // setter it calls.
        public DeviceSignalBuilder setPackageQuery(AppEnvironment appEnvironment) {
            return setAppEnvironment(appEnvironment);
        }

        public DeviceSignalBuilder setConnectivitySource(SnapshotProvider3 snapshotProvider) {
            return setSnapshotProvider(snapshotProvider);
        }

        public DeviceSignalBuilder setScanEntries(ItemsProvider itemsProvider) {
            return setItemsProvider(itemsProvider);
        }

        /**
         * The alias names do not describe what they store; setFileSource, for example, stores the
         * clock used for both cache windows.
         */
        public DeviceSignalBuilder setFileSource(TimestampStore clock) {
            return setClock(clock);
        }

        public DeviceSignalBuilder setSensorSource(ClassAvailabilityChecker classChecker) {
            return setClassChecker(classChecker);
        }

        /**
         * Stores the IntFilter that checkDebuggerAttached tests with PROBE_PORT.
         */
        public DeviceSignalBuilder setProcessSource(IntFilter intFilter) {
            return setIntFilter(intFilter);
        }

        public DeviceSignalBuilder setBatteryReader(ReflectiveConfigReader configReader) {
            return setConfigReader(configReader);
        }

        public DeviceSignalBuilder setNetworkSource(LocationProvider locationProvider) {
            return setLocationProvider(locationProvider);
        }

        public DeviceSignalBuilder setPathSource(DiffBuilder diffBuilder) {
            return setDiffBuilder(diffBuilder);
        }

        public DeviceSignalBuilder setMockProvider(LogSink logSink) {
            return setLogSink(logSink);
        }

        public DeviceSignalBuilder setMockChecker(FeatureCheck featureCheck) {
            return setFeatureCheck(featureCheck);
        }

        public DeviceSignalBuilder setProcessReader(ReaderFactory readerFactory) {
            return setReaderFactory(readerFactory);
        }

        public DeviceSignalBuilder setFirstLineReader(ValueSupplier2 sessionSource) {
            return setSessionSource(sessionSource);
        }

        public DeviceSignalBuilder setInstallIdSource(KeyAttestor keyAttestor) {
            return setKeyAttestor(keyAttestor);
        }

        public static SecureRandom getRandom(DeviceSignalBuilder builder) {
            return builder.random;
        }

        public static AppEnvironment getAppEnvironment(DeviceSignalBuilder builder) {
            return builder.appEnvironment;
        }

        /**
         * Rejects a null collaborator before construction, so the constructor can use context and
         * settings immediately and the probes can call every other collaborator without null
         * checks. What a failed check throws is decided by DeviceSupport.requireNonNull.
         */
        public DeviceSignalCollector build() {
            DeviceSupport.requireNonNull(settings);
            DeviceSupport.requireNonNull((Object) context);
            DeviceSupport.requireNonNull(commandRunner);
            DeviceSupport.requireNonNull(appEnvironment);
            DeviceSupport.requireNonNull(snapshotProvider);
            DeviceSupport.requireNonNull(itemsProvider);
            DeviceSupport.requireNonNull(clock);
            DeviceSupport.requireNonNull(appChecker);
            DeviceSupport.requireNonNull(classChecker);
            DeviceSupport.requireNonNull(intFilter);
            DeviceSupport.requireNonNull(configReader);
            DeviceSupport.requireNonNull(accessibilitySource);
            DeviceSupport.requireNonNull(logSink);
            DeviceSupport.requireNonNull(featureCheck);
            DeviceSupport.requireNonNull(diffBuilder);
            DeviceSupport.requireNonNull(locationProvider);
            DeviceSupport.requireNonNull(random);
            DeviceSupport.requireNonNull(appSetIdFetcher);
            DeviceSupport.requireNonNull(readerFactory);
            DeviceSupport.requireNonNull(sessionSource);
            DeviceSupport.requireNonNull(keyAttestor);
            return new DeviceSignalCollector(this);
        }
    }

}
