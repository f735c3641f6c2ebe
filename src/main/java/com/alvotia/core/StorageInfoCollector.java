/*
 * Gathers storage figures into a TimeRange: total and available bytes of the data partition,
 * creation times of the external storage and download cache directories, and whether external
 * storage is emulated. Each reader catches its own exception and returns null, so one unavailable
 * figure leaves only its own slot empty.
 */
package com.alvotia.core;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

public class StorageInfoCollector implements ValueSupplier {
    public static final String TAG = LogTags.tagFor(StorageInfoCollector.class);

    public StorageInfoCollector(Context context) {
        AppContext.setAppContext(context);
    }

    private Long readDownloadCacheCreationTime() {
        try {
            if (DeviceSupport.isAndroidOreoOrLater()) {
                Path storagePath = Paths.get(Environment.getDownloadCacheDirectory().getPath());
                // Creation time through java.nio.file is read only on Oreo or later; older
                // releases get null.
                FileTime creationTime = Files.readAttributes(storagePath, BasicFileAttributes.class).creationTime();
                return creationTime.toMillis();
            }
        }
        catch (Exception e) {
        }

        return null;
    }

    private Long readExternalStorageCreationTime() {
        try {
            if (DeviceSupport.isAndroidOreoOrLater()) {
                Path storagePath = Paths.get(Environment.getExternalStorageDirectory().getPath());
                FileTime creationTime = Files.readAttributes(storagePath, BasicFileAttributes.class).creationTime();
                return creationTime.toMillis();
            }
        }
        catch (Exception e) {
        }

        return null;
    }

    private Boolean isStorageEmulated() {
        try {
            return Environment.isExternalStorageEmulated();
        }
        catch (Exception e) {
        }

        return null;
    }

    private Long getAvailableDataBytes() {
        try {
            if (DeviceSupport.supportsCellScan()) {
                final StatFs memoryStatsClass = new StatFs(Environment.getDataDirectory().getPath());

                // Both factors are longs, so 1,000,000 free blocks of 4096 bytes give
                // 4,096,000,000 bytes without int overflow.
                return memoryStatsClass.getAvailableBlocksLong() * memoryStatsClass.getBlockSizeLong();
            }
        }
        catch (Exception e) {
        }

        return null;
    }

    private Long getTotalDataBytes() {
        try {
            if (DeviceSupport.supportsCellScan()) {
                final StatFs memoryStatsClass = new StatFs(Environment.getDataDirectory().getPath());

                return memoryStatsClass.getBlockCountLong() * memoryStatsClass.getBlockSizeLong();
            }
        }
        catch (Exception e) {
        }

        return null;
    }

    @Override
    public TimeRange provide() {
        // The builder slots are filled by position: total bytes as start, available bytes as end,
        // external storage creation time as min, download cache creation time as max, and
        // emulation as enabled.
        return new TimeRange.Builder()
                .setStartMillis(getTotalDataBytes())
                .setEndMillis(getAvailableDataBytes())
                .setMinMillis(readExternalStorageCreationTime())
                .setMaxMillis(readDownloadCacheCreationTime())
                .setEnabled(isStorageEmulated())
        .build();
    }

}
