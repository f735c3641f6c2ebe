package com.alvotia.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;

import org.json.JSONArray;

/**
 * 產生並記錄 installation id 的輔助類別
 *
 */
public final class InstallIdUtil {
    public static final String userIdKey = KeyStrings.firstKey;

    public static final String primaryInfo = DeviceInfo.getPrimaryInfo();

    public static final String secondaryInfo = DeviceInfo.getSecondaryInfo();

    public static final String tertiaryInfo = DeviceInfo.getTertiaryInfo();

    private static final String TAG = LogTags.tagFor(InstallIdUtil.class);

    public static final int sdkVersion = Build.VERSION.SDK_INT;

    public static final String EMPTY = "";

    private InstallIdUtil() {
    }

    private static void storeSim(Context context, int simId) {
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        Set<Integer> sims = getStoredSims(context);
        sims.add(simId);
        JSONArray simsJson = new JSONArray(sims);
        prefs.edit(EMPTY).putString(KeyStrings.thirdKey, JSONArrayInstrumentation.toString(simsJson)).apply();
    }

    public static List<String> splitOperatorNames(String operatorName) {
        if (DeviceSupport.isBlank(operatorName)) {
            return null;
        }

        List<String> result = new ArrayList<>();
        for (String name : operatorName.split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            if (name.equals("null")) {
                continue;
            }
            result.add(name);
        }
        return result;
    }

    public static List<String> getNetworkCountryCodes(TelephonyManager phoneManager) {
        try {
            return splitOperatorNames(phoneManager.getNetworkCountryIso());
        } catch (Exception ex) {
            return null;
        }
    }

    public static List<String> getNetworkOperatorNames(TelephonyManager phoneManager) {
        try {
            return splitOperatorNames(phoneManager.getNetworkOperatorName());
        } catch (Exception ex) {
            return null;
        }
    }

    @SuppressLint("CommitPrefEdits")
    public static String getOrCreateInstallId(Context c) {
        PreferenceStore prefs = PreferenceStore.getInstance(c);
        String installId = prefs.edit(InstallIdUtil.EMPTY).getString(KeyStrings.secondKey);
        if (installId == null) {
            installId = generateUuid();
            prefs.edit(EMPTY).putString(KeyStrings.secondKey, installId).apply();
        }
        return installId;
    }

    public static String generateUuid() {
        return "" + UUID.randomUUID().toString();
    }

    public static void storeSimState() {
        if (getStoredSims(AppContext.getAppContext()).isEmpty() && hasStoredSims(AppContext.getAppContext())) {
            storeSim(AppContext.getAppContext(), 0);
        }

        storeSim(AppContext.getAppContext(), 62201);
    }

    public static boolean isOptedIn(@NonNull Context c) {
        return !PlayServicesCheck.isAdTrackingLimited(c);
    }

    public static List<String> getSimOperatorNames(TelephonyManager phoneManager) {
        try {
            return splitOperatorNames(phoneManager.getSimOperatorName());
        } catch (Exception ex) {
            return null;
        }
    }

    public static String getEncodedId(@NonNull Context c) {
        try {
            String idEncoded = CryptoUtils.encryptSimple(PlayServicesCheck.getAdvertisingId(c));
            return idEncoded;
        } catch (Throwable ex) {
            return null;
        }
    }

    public static SortedSet<Integer> getStoredSims(Context context) {
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        String installId = prefs.edit(InstallIdUtil.EMPTY).getString(KeyStrings.thirdKey);
        try {
            JSONArray simsJson = new JSONArray(installId);
            SortedSet<Integer> sims = new TreeSet<>();
            for (int i = 0; i < simsJson.length(); ++i) {
                sims.add(simsJson.getInt(i));
            }

            return sims;
        } catch (Throwable e) {
            prefs.edit(InstallIdUtil.EMPTY).remove(KeyStrings.thirdKey).apply();
        }

        return new TreeSet<>();
    }

    private static boolean hasStoredSims(Context context) {
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        String installId = prefs.edit(InstallIdUtil.EMPTY).getString(KeyStrings.secondKey);
        return installId != null;
    }

    public static List<String> getSimCountryCodes(TelephonyManager phoneManager) {
        try {
            return splitOperatorNames(phoneManager.getSimCountryIso());
        } catch (Exception ex) {
            return null;
        }
    }

}
