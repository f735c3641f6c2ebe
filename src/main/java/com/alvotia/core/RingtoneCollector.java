package com.alvotia.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import java.security.GeneralSecurityException;

public class RingtoneCollector implements SourceProvider {

    public static final String TAG = LogTags.tagFor(RingtoneCollector.class);

    public RingtoneCollector(Context context) {

        AppContext.setAppContext(context);
    }

    private String getAlarmTitle() {
        try {
            return getRingtoneTitle(RingtoneManager.TYPE_ALARM);
        } catch (Exception ignored) {
        }
        return null;
    }

    private String getRingtoneTitle(int ringtoneType) throws GeneralSecurityException {
        android.net.Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(AppContext.getAppContext(), ringtoneType);
        if (ringtoneUri == null) {
            ringtoneUri = RingtoneManager.getDefaultUri(ringtoneType);
        }
        android.media.Ringtone ringtone = RingtoneManager.getRingtone(AppContext.getAppContext(), ringtoneUri);
        String title = ringtone != null ? ringtone.getTitle(AppContext.getAppContext()) : null;
        return title != null ? CryptoUtils.encryptSimple(title) : null;
    }

    private java.lang.String getNotificationTitle() {
        try {
            return getRingtoneTitle(RingtoneManager.TYPE_NOTIFICATION);
        } catch (Exception ignored) {
        }
        return null;
    }

    private java.lang.String getRingtoneTitleDefault() {
        try {
            return getRingtoneTitle(RingtoneManager.TYPE_RINGTONE);
        } catch (Exception ignored) {
        }
        return null;
    }

    private int getRingerMode() {
        int ringerMode = 3; // unknown
        try {
            AudioManager audioManager = (AudioManager) AppContext.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                switch (audioManager.getRingerMode()) {
                    case 2:
                        ringerMode = 0; // normal
                        break;
                    case 1:
                        ringerMode = 2; // vibrate
                        break;
                    case 0:
                        ringerMode = 1; // silent
                        break;

                }
            }
        } catch (Exception ignored) {
        }
        return ringerMode;
    }

    @Override
    public ClientInfo getSource() {
        return new ClientInfo.Builder()
                .setPackageName(getRingtoneTitleDefault())
                .setVersionName(getAlarmTitle())
                .setSignature(getNotificationTitle())
                .setVersionCode(getRingerMode())
                .build();
    }
}
