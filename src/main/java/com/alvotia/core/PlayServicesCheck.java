package com.alvotia.core;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.CancellationToken;

import java.util.regex.Pattern;

public final class PlayServicesCheck {
    private static Boolean cachedAvailability;

    private static final String activityTransitionClassName =
            "com.google.android.gms.location.ActivityTransition";
    private static final String adIdClientClassName =
            "com.google.android.gms.ads.identifier.AdvertisingIdClient";
    private static final String appSetIdClientClassName =
            "com.google.android.gms.appset.AppSetIdClient";
    private static final String currentLocationMethodName = "getCurrentLocation";
    private static final String EMPTY_PATTERN = "";
    private static final String fusedLocationClassName =
            "com.google.android.gms.location.FusedLocationProviderClient";
    private static final String geofencingClientClassName =
            "com.google.android.gms.location.GeofencingClient";
    private static final String googleApiAvailabilityClassName =
            "com.google.android.gms.common.GoogleApiAvailability";
    private static final int SUCCESS_CODE = 0;

    public static synchronized boolean isAdTrackingLimited(Context context) {
        boolean result = false;

        if (PlayServicesCheck.hasAdIdClient(context) && isKeyValid()) {
            try {
                AdvertisingIdClient.Info advertisingIdInfo =
                        AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (advertisingIdInfo != null) {
                    result = advertisingIdInfo.isLimitAdTrackingEnabled();
                }

            } catch (Exception e) {
                AlvotiaLog.warn("GooglePlayServices access error: Unable to obtain " +
                        "AdvertisingIdClient.getAdvertisingIdInfo(): " + e.getMessage());
            }
        }

        return result;
    }

    public static boolean hasActivityTransition(Context context) {
        return isPlayServicesAvailable(context) &&
                ReflectionCache.classExists(activityTransitionClassName);
    }

    public static synchronized boolean isPlayServicesAvailable(Context context) {
        DeviceSupport.requireNotMainThread("GooglePlayServices access on Main Thread");

        boolean isAvailable = false;
        Integer isPlayServicesAvailable = null;

        if (cachedAvailability == null) {
            try {
                isAvailable = PlayServicesCheck.cachedAvailability = false;

                if (ReflectionCache.classExists(googleApiAvailabilityClassName)) {
                    GoogleApiAvailability gaa = GoogleApiAvailability.getInstance();
                    isPlayServicesAvailable = gaa.isGooglePlayServicesAvailable(context);

                    isAvailable = isPlayServicesAvailable == SUCCESS_CODE;
                    PlayServicesCheck.cachedAvailability = isAvailable;
                }
            } catch (Exception e) {
                isAvailable = PlayServicesCheck.cachedAvailability = false;
            } finally {
                if (!isAvailable) {
                    String msg;

                    if (isPlayServicesAvailable != null) {
                        String gmsCode = errorCodeMessage(isPlayServicesAvailable);
                        msg = "GooglePlayServices access error. GooglePlayServices isAvailable " +
                                "returned error code: " + isPlayServicesAvailable + " (" +
                                gmsCode + ")";
                    } else {
                        msg = "GooglePlayServices access error. Did you add the " +
                                "'com.google.android.gms:play-services' dependency?";
                    }

                    AlvotiaLog.warn(msg);
                }
            }
        }

        return PlayServicesCheck.cachedAvailability != null && PlayServicesCheck.cachedAvailability;
    }

    private static String errorCodeMessage(int isPlayServicesAvailable) {
        switch (isPlayServicesAvailable) {
            case 1:
                return "Service Missing";
            case 2:
                return "Service Version Update Required";
            case 3:
                return "Service Disabled";
            case 4:
                return "Sign in Required";
            case 5:
                return "Invalid Account";
            case 6:
                return "Resolution Required";
            case 7:
                return "Network Error";
            case 8:
                return "Internal Error";
            case 9:
                return "Service Invalid";
            case 10:
                return "Developer error";
            case 11:
                return "License check failed";
            case 13:
                return "Canceled";
            case 14:
                return "Timeout";
            case 15:
                return "Interrupted";
            case 16:
                return "API Unavailable";
            case 17:
                return "Sign in Failed";
            case 18:
                return "Service Updating";
            default:
                return "Unknown Code";
        }
    }

    public static synchronized String getAdvertisingId(Context context) {
        String aid = null;

        if (PlayServicesCheck.hasAdIdClient(context) && isKeyValid()) {
            try {
                AdvertisingIdClient.Info advertisingIdInfo =
                        AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (advertisingIdInfo != null) aid = advertisingIdInfo.getId();
            } catch (Exception e) {
                AlvotiaLog.warn("GooglePlayServices access error: Unable to obtain " +
                        "AdvertisingIdClient.getAdvertisingIdInfo(): " + e.getMessage());
            }
        }

        return aid;
    }

    private static boolean isKeyValid() {
        return BuildInfo.getModel() == null ||
                !Pattern.matches(EMPTY_PATTERN, BuildInfo.getModel());
    }

    public static boolean hasAdIdClient(Context context) {
        return isPlayServicesAvailable(context) &&
                ReflectionCache.classExists(adIdClientClassName);
    }

    public static boolean hasFusedLocation(Context context) {
        return isPlayServicesAvailable(context) &&
                ReflectionCache.classExists(fusedLocationClassName);
    }

    public static int getPlayServicesVersion(Context context) {
        return (isPlayServicesAvailable(context)) ?
                GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE : -1;
    }

    public static boolean hasGeofencing(Context context) {
        return isPlayServicesAvailable(context) &&
                ReflectionCache.classExists(geofencingClientClassName);
    }

    public static boolean canGetCurrentLocation(Context context) {
        return hasFusedLocation(context) &&
                ReflectionCache.methodExists(fusedLocationClassName, currentLocationMethodName,
                        int.class, CancellationToken.class);
    }

    public static boolean hasAppSetId(Context context) {
        return isPlayServicesAvailable(context) &&
                ReflectionCache.classExists(appSetIdClientClassName);
    }
}
