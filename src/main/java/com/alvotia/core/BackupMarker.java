/*
 * Writes and checks a marker file holding a timestamp inside a package-named folder under the
 * app's no-backup files directory. writeMarker and hasMarker both find the folder through
 * getBackupDirectory. That method yields null when DeviceSupport.supportsLegacyApi() is false,
 * when no no-backup directory is returned, or when the folder cannot be created. In those cases
 * writeMarker writes nothing and hasMarker reports false.
 */
package com.alvotia.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BackupMarker {

  public static final String BACKUP_CHECK_FILE = "bkp_check";
  private static final String TAG = LogTags.tagFor(BackupMarker.class);
  private final Context context;

  public BackupMarker(Context context) {
    this.context = context;
  }

  private File getBackupDirectory() {
    if (!DeviceSupport.supportsLegacyApi()) {
      return null;
    }

    // Android excludes files under this directory from its automatic backup.
    File noBackupDirectory = context.getNoBackupFilesDir();

    if (noBackupDirectory == null) {
      return null;
    }

    File outputDir = new File(noBackupDirectory, Constants.PackageNames.packageRoot());

    // The folder is created on demand, so even a hasMarker call can leave an empty folder behind.
    if (!outputDir.exists() && !outputDir.mkdirs()) {
      return null;
    }

    return outputDir;
  }

  public void writeMarker(long timestamp) throws IOException {
    File backupDir = getBackupDirectory();

    if (backupDir == null) {
      return;
    }

    File flagFile = new File(backupDir, BACKUP_CHECK_FILE);
    OutputStream os = new FileOutputStream(flagFile);
    // The timestamp is stored as decimal text in the platform default charset, so 1234 becomes the
    // four characters "1234". An existing file is overwritten.
    os.write(Long.toString(timestamp).getBytes());
    os.close();
  }

  public boolean hasMarker() {
    File backupDir = getBackupDirectory();

    if (backupDir == null) {
      return false;
    }

    File flagFile = new File(backupDir, BACKUP_CHECK_FILE);

    // Only the file's existence is checked here; its stored timestamp is not read back.
    return flagFile.exists();
  }
}
