/*
 * Static helpers for platform checks and argument validation. The Android version tests compare
 * Build.VERSION.SDK_INT against a named version code. Several supports* methods return a fixed
 * true whatever the device. The require* methods throw IllegalArgumentException,
 * NullPointerException, SdkException or RuntimeException on bad input. The warn and check methods
 * log through AlvotiaLog and return instead of throwing. requireRegistered runs the SDK-level
 * check and then checks that the given signal holds a non-blank value.
 */
package com.alvotia.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import androidx.core.app.NotificationManagerCompat;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

public final class DeviceSupport {
  /**
   * Reported in requireMinSdk's failure message alongside the running SDK level.
   */
  public static final int MIN_SDK_VERSION = 14;
  /**
   * Permissions checked by warnMissingPermissions; a missing one is logged, never thrown.
   */
  private static final String[] REQUIRED_PERMISSIONS = new String[] {
      Manifest.permission.INTERNET,
      Manifest.permission.ACCESS_NETWORK_STATE
  };

  /**
   * Private so the class holds only static helpers and cannot be instantiated.
   */
  private DeviceSupport() {
  }

  public static boolean isAndroid11OrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
  }

  public static boolean supportsLegacyApi() {
    return true;
  }

  @SuppressLint("ObsoleteSdkInt")
  public static boolean supportsBackgroundTracking() {
    return true;
  }

  public static boolean matchesPattern(String value) {
    // String.matches needs the whole value to fit AppIdentity.validationRegex(), not just a
    // substring; a null value throws NullPointerException.
    return value.matches(AppIdentity.validationRegex());
  }

  public static boolean supportsWifiScan() {
    return true;
  }

  @SuppressLint("ObsoleteSdkInt")
  public static boolean supportsCellScan() {
    return true;
  }

  public static boolean isAndroid12OrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
  }

  /**
   * Zero is accepted; only values below zero, such as -1, are rejected.
   */
  public static void requireNonNegative(long delay) {
    if (delay < 0) throw new IllegalArgumentException("Argument cannot be negative");
  }

  public static void checkPermissions(Context context) {
    warnMissingPermissions(context);
  }

  /**
   * requireMinSdk runs before the registration check, so an unsupported-device exception takes
   * precedence over the SdkException.
   */
  public static void requireRegistered(AbstractSignal engagement) throws SdkException {
    requireMinSdk();
    if (!isRegistered(engagement)) {
      throw new SdkException("You must register your application with an id before using this service");
    }
  }

  /**
   * Rejects null, zero and negatives: 0.5 passes, while 0.0 and -1.0 throw.
   */
  public static void requirePositive(Double delay) {
    if (delay == null || delay <= 0) throw new IllegalArgumentException("Argument should be non null and positive");
  }

  public static void requirePositiveInteger(Integer maxAgeLimit) {
    if (maxAgeLimit == null || maxAgeLimit <= 0) throw new IllegalArgumentException("Argument should be non null and positive");
  }

  public static void requireNonNull(Object object) {
    if (object == null) throw new NullPointerException("Argument cannot be null");
  }

  public static void requireNonNullNamed(Object object, String name) {
    if (object == null) throw new NullPointerException("Argument '" + name + "' cannot be null");
  }

  /**
   * The two checks are exclusive: a value flagged by PiiDetector.isPii logs an error and is not
   * also tested with mayBePii, and a value matching neither logs nothing. The name fills both
   * placeholders in the message, which is formatted with the default locale.
   */
  public static void warnIfPii(String value, String name) {
    if (PiiDetector.isPii(value)) {
      AlvotiaLog.errorMessage(String.format(
          Locale.getDefault(),
          "Invalid %s received: you should not use personable identifiable information (such as email or civil registration numbers) as %s. Please hash your value beforehand.",
          name,
          name
      ));
    } else if (PiiDetector.mayBePii(value)) {
      AlvotiaLog.warn(String.format(
          Locale.getDefault(),
          "Possible invalid %s received: you should not use personable identifiable information (such as email or civil registration numbers) as %s. If you are using one, please hash your value beforehand.",
          name,
          name
      ));
    }
  }

  public static boolean isSideChannelSupported() {
    try {
      // This branch never runs; it exists so the compiler accepts the catch of the checked
      // ClassNotFoundException below.
      if (false) {
        throw (ClassNotFoundException) null;
      }
      String extra = NotificationManagerCompat.EXTRA_USE_SIDE_CHANNEL;
      return true;
    } catch (ClassNotFoundException e) {
      // Logged as a configuration error and reported as unsupported instead of propagating.
      AlvotiaLog.errorMessage("Configuration error: Missing required library 'AndroidX Core'");
      return false;
    }
  }

  public static boolean isSdkVersion(int version) {
    return version == Build.VERSION.SDK_INT;
  }

  public static boolean hasPermission(Context context, String permission) {
    // Passes if either the current IPC caller or this app holds the permission.
    return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Only null and zero length count as blank; a string of spaces such as ' ' is not blank.
   */
  public static boolean isBlank(String value) {
    return (value == null) || (value.length() == 0);
  }

  public static boolean isBlank(Collection<?> values) {
    return isEmptyCollection(values);
  }

  /**
   * Null is treated the same as an empty collection.
   */
  public static boolean isEmptyCollection(Collection<?> collection) {
    return (collection == null) || (collection.size() == 0);
  }

  public static boolean isEmptyMap(Map<?, ?> map) {
    return (map == null) || (map.size() == 0);
  }

  /**
   * A null or empty argument list gives false rather than a vacuous true. For example, ('a', 'b')
   * is true and ('a', '') is false.
   */
  public static boolean allNonBlank(String... params) {
    if (params == null || params.length == 0) return false;
    for(String param : params) {
      if (DeviceSupport.isBlank(param)) {
        return false;
      }
    }
    return true;
  }

  public static boolean supportsVisitTracking() {
    return true;
  }

  /**
   * Throws when the current thread's looper is the main looper, and tags the message with the
   * operation name.
   */
  public static void requireNotMainThread(String operation) {
    if (isMainThread()) {
      throw new RuntimeException("[" + operation + "] You can't execute this operation on the UI Thread");
    }
  }

  @SuppressLint("ObsoleteSdkInt")
  public static boolean supportsForegroundService() {
    return true;
  }

  public static boolean isAndroidOreoOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  public static boolean supportsPrivacyConsent() {
    return true;
  }

  public static boolean isLegacyMode() {
    return false;
  }

  /**
   * Unlike requireNonNegative, zero is rejected here.
   */
  public static void requirePositiveLong(long maxAgeLimit) {
    if (maxAgeLimit <= 0) throw new IllegalArgumentException("Argument should be positive");
  }

  /**
   * Checks each entry of REQUIRED_PERMISSIONS and logs one error per missing permission; the
   * caller is not stopped.
   */
  public static void warnMissingPermissions(Context context) {
    for (String permission : REQUIRED_PERMISSIONS) {
      if (!DeviceSupport.hasPermission(context, permission)) {
        AlvotiaLog.errorMessage("Missing required permission: " + permission + ". It's required to include the permission in your AndroidManifest file");
      }
    }
  }

  /**
   * Unlike requirePositiveInteger, both null and zero pass here; only negatives such as -3 throw.
   */
  public static void requireNonNegativeInteger(Integer delay) {
    if (delay != null && delay < 0) throw new IllegalArgumentException("Argument should be null or non negative");
  }

  public static void requireMainThread(String operation) {
    if (!isMainThread()) {
      throw new RuntimeException("[" + operation + "] You need to be on the UI Thread to perform this operation");
    }
  }

  /**
   * Null and empty are rejected alike through isEmptyCollection.
   */
  public static void requireNonEmpty(Collection<?> collection) {
    if (isEmptyCollection(collection)) {
      throw new IllegalArgumentException("Argument cannot be null or empty");
    }
  }

  public static boolean supportsNetwork() {
    return true;
  }

  /**
   * Formats the message with Locale.US and returns false rather than throwing, so the caller
   * decides whether to abort.
   */
  public static boolean checkInitialized(Context context, String operationName) {
    if (context == null) {
      AlvotiaLog.errorMessage(String.format(
          Locale.US,
          "Calling Alvotia SDK %s before initialization. Please call init() in your Application onCreate() method",
          operationName
      ));
      return false;
    }
    return true;
  }

  public static boolean isRegistered(AbstractSignal engagement) {
    // A null signal, or one whose value is null or empty, counts as unregistered.
    return engagement != null && !DeviceSupport.isBlank(engagement.getValue());
  }

  public static boolean isAndroidPieOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
  }

  public static boolean isBeforeAndroid10() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
  }

  public static boolean isAndroid7_1OrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
  }

  public static boolean isAndroid10OrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
  }

  public static boolean isAndroid13OrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
  }

  /**
   * Only null or zero length is rejected; whitespace passes.
   */
  public static void requireNotEmpty(String tenantName) {
    if (isBlank(tenantName)) {
      throw new IllegalArgumentException("Argument cannot be null or empty");
    }
  }

  public static boolean supportsAdvertisingId() {
    return true;
  }

  public static boolean isAndroid14OrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
  }

  public static boolean isBeforeAndroid12L() {
    // True on API 31 and below, since S_V2 is API 32.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2;
  }

  public static void requireMinSdk() {
    if (!supportsWifiScan()) {
      // The message reports MIN_SDK_VERSION and the running Build.VERSION.SDK_INT, formatted with
      // Locale.US.
      throw new UnsupportedDeviceException(String.format(
          Locale.US,
          "This device SDK version is below the minimum required version. Minimum: %s, Current %s",
          MIN_SDK_VERSION,
          Build.VERSION.SDK_INT
      ));
    }
  }

  @SuppressLint("ObsoleteSdkInt")
  public static boolean supportsJobScheduler() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  /** ACCESS_BACKGROUND_LOCATION and ACTIVITY_RECOGNITION are runtime permissions from Android 10. */
  public static boolean supportsBackgroundLocationPermission() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
  }

  /** BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist from Android 12. */
  public static boolean supportsBluetoothPermissions() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
  }

  /** JSONObject(Map) wraps nested maps and collections from Android 4.4. */
  @SuppressLint("ObsoleteSdkInt")
  public static boolean supportsJsonMapConstructor() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
  }

  public static boolean isMainThread() {
    // Looper.myLooper() is null on threads without a looper, which makes equals false, so such
    // threads count as off the main thread.
    return Looper.getMainLooper().equals(Looper.myLooper());
  }
}
