package com.alvotia.core;

import android.media.MediaDrm;
import android.util.Log;

import java.util.UUID;

public class DeviceIdProvider implements ValueFactory {
    public static final UUID WIDEVINE_UUID = new UUID(-1301668207276963122L,
            -6645017420763422227L);
    public static final String TAG = LogTags.tagFor(DeviceIdProvider.class);

    @Override
    public StringPair2 create(boolean includeSerial) {
        if (DeviceSupport.supportsCellScan()) {
            MediaDrm md = null;

            try {
                md = new MediaDrm(WIDEVINE_UUID);
                String deviceId = StringCodec.encodeBytes(
                        md.getPropertyByteArray(
                                MediaDrm.PROPERTY_DEVICE_UNIQUE_ID
                        )
                );

                String serial = null;
                if (includeSerial) {
                    serial = md.getPropertyString(TextConstants.SERIAL_PROPERTY);
                }

                return new StringPair2(deviceId, serial);
            } catch (Throwable ignored) {
                // Fall through and return null
            } finally {
                if (md != null) {
                    try {
                        if (DeviceSupport.isAndroidPieOrLater()) {
                            md.close();
                        } else {
                            md.release();
                        }
                    } catch (Throwable e) {
                        Log.w(TAG, "Failed to release MediaDrm");
                    }
                }
            }
        }

        return null;
    }
}
