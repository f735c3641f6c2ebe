/*
 * Maps a LevelConfig to display text from string resources: a troubleshooting hint, a status
 * label, or a yes or no answer. The level number selects one of seven checks, from connectivity
 * through installation data sent. Any other level yields an empty string.
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.R;

public class StatusTextResolver {
    public static String getTroubleshootingText(LevelConfig l, Context c) {
        // A check that is enabled needs no hint, so it gets an empty string whatever its level.
        if (l.isEnabled()) {
            return "";
        }

        String text;
        // These level numbers must stay aligned with getStatusText, which uses the same 1 to 7
        // order for the same checks.
        switch (l.getLevel()) {
            case 1:
                text = c.getResources().getString(R.string.alvotia_connectivity_troubleshooting);
                break;
            case 2:
                text = c.getResources().getString(R.string.alvotia_location_troubleshooting);
                break;
            case 3:
                text = c.getResources().getString(R.string.alvotia_wifi_troubleshooting);
                break;
            case 4:
                text = c.getResources().getString(R.string.alvotia_permissions_troubleshooting);
                break;
            case 5:
                text = c.getResources().getString(R.string.alvotia_privacy_troubleshooting);
                break;
            case 6:
                text = c.getResources().getString(R.string.alvotia_account_id_troubleshooting);
                break;
            case 7:
                text = c.getResources().getString(R.string.alvotia_installation_data_sent_troubleshooting);
                break;
            default:
                text = "";
        }
        return text;
    }

    /**
     * Unlike getTroubleshootingText, the label does not depend on isEnabled. Pair it with
     * getYesNoText to show both the check and its result.
     */
    public static String getStatusText(LevelConfig l, Context c) {
        String text;
        switch (l.getLevel()) {
            case 1:
                text = c.getResources().getString(R.string.alvotia_internet_available);
                break;
            case 2:
                text = c.getResources().getString(R.string.alvotia_location_enabled);
                break;
            case 3:
                text = c.getResources().getString(R.string.alvotia_wifi_enabled);
                break;
            case 4:
                text = c.getResources().getString(R.string.alvotia_permissions_granted);
                break;
            case 5:
                text = c.getResources().getString(R.string.alvotia_privacy_consent_given);
                break;
            case 6:
                text = c.getResources().getString(R.string.alvotia_account_id_set);
                break;
            case 7:
                text = c.getResources().getString(R.string.alvotia_device_data_sent);
                break;
            default:
                text = "";

        }
        return text;
    }

    public static String getYesNoText(LevelConfig l, Context c) {
        String text;
        // Only isEnabled decides the answer. The level is ignored.
        if (l.isEnabled()) {
            text = c.getResources().getString(R.string.alvotia_yes);
        } else {
            text = c.getResources().getString(R.string.alvotia_no);
        }
        return text;
    }
}
