/*
 * Writes log lines to a capped, rotating set of tab-separated files in a logs folder under the
 * app's files directory, and reads, zips or deletes them on demand. One instance is kept in an
 * atomic reference. It owns a HandlerThread, and archive, read and clear work is posted to that
 * thread so file access runs in one order. Each line holds epoch millis, a formatted date and the
 * message. LogWriteTask builds and appends these lines, and readLogs parses them back into
 * LogEntry values, newest first.
 */
package com.alvotia.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileLogger {

    private static final String LOG_DIR_NAME = "logs";
    private static final String LOG_PREFIX = "log";
    private static final String TAB_SEPARATOR = "\t";
    private static final String SPACE = " ";
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    public static final String TSV_EXTENSION = ".tsv";
    public static final String ARCHIVE_NAME = "logs.zip";
    public static final int BUFFER_SIZE = 2048;
    /**
     * A file counts as full once it reaches 500 * 1024 = 512000 bytes. Lines are appended whole,
     * so a file can end past this size.
     */
    private static final int MAX_FILE_BYTES = 500 * 1024; // 500 KB
    private static final int MAX_FILES = 10;

    public static class LogEntry {
        public final long timestamp;
        public final String message;

        public LogEntry(long timestamp, String message) {
            this.timestamp = timestamp;
            this.message = message;
        }
    }

    public interface LogArchiveCallback {
        void onArchived(File archive);
        void onError();
    }

    public interface LogReadCallback {
        void onLoaded(List<LogEntry> logs);
        void onError();
    }

    private static final AtomicReference<FileLogger> INSTANCE = new AtomicReference<>();

    /**
     * compareAndSet stores a new logger only if none is set yet, and the re-read returns whichever
     * one was stored, so concurrent first callers all get the same instance.
     */
    public static FileLogger getInstance(Context context) {
        FileLogger fileLogger = INSTANCE.get();
        if (fileLogger == null) {
            INSTANCE.compareAndSet(null, new FileLogger(context));
            fileLogger = INSTANCE.get();
        }
        return fileLogger;
    }

    private final String logDir;
    private final HandlerThread thread;
    private final Handler handler;
    /**
     * Shared by every LogWriteTask: each run overwrites this Date and formats it with dateFormat,
     * so runs must not overlap.
     */
    private final Date timestamp = new Date();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.US);

    /**
     * Returns the lowest-numbered file, from log_0.tsv to log_9.tsv, that is missing or under the
     * size cap. For example, with log_0 to log_2 full and log_3 at 100 bytes, log_3.tsv is picked.
     * When all ten are full, rotateFiles shifts them down and log_9.tsv, now absent, is returned.
     * A missing logs folder is created first.
     */
    private File getCurrentFile() {
        File logDir = new File(this.logDir);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        for (int i = 0; i < MAX_FILES; i++) {
            final File file = new File(logDir, String.format("%s_%s" + TSV_EXTENSION, LOG_PREFIX, i));
            if (!file.exists() || file.length() < MAX_FILE_BYTES) {
                return file;
            }
        }
        rotateFiles();
        return new File(logDir, String.format("%s_%s" + TSV_EXTENSION, LOG_PREFIX, MAX_FILES-1));
    }

    /**
     * The first step deletes log_0.tsv and renames log_1 to log_0. Each later step moves log_i to
     * log_(i-1), whose old file has already been moved away, ending with log_9 renamed to log_8.
     * This drops the oldest file and frees the last name.
     */
    private void rotateFiles() {
        for (int i = 1; i < MAX_FILES; i++) {
            final File targetDir = new File(logDir);
            final String previousFileName = String.format("%s_%s" + TSV_EXTENSION, LOG_PREFIX, i - 1);
            final String fileName = String.format("%s_%s" + TSV_EXTENSION, LOG_PREFIX, i);

            final File currentFile = new File(targetDir, fileName);
            final File previousFile = new File(targetDir, previousFileName);
            previousFile.delete();
            currentFile.renameTo(previousFile);
        }
    }

    /**
     * Collects absolute paths of regular files ending in .tsv, which leaves out logs.zip. A
     * missing or unreadable folder yields an empty list.
     */
    private List<String> listLogFiles() {
        File logDir = new File(this.logDir);

        File[] files = logDir.listFiles();
        List<String> tsvList = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file == null) {
                    continue;
                }
                if (file.isFile() && file.getAbsolutePath().endsWith(TSV_EXTENSION)) {
                    tsvList.add(file.getAbsolutePath());
                }
            }
        }
        return tsvList;
    }

    private FileLogger(Context context) {
        logDir = context.getFilesDir().getAbsolutePath() + File.separatorChar + LOG_DIR_NAME;
        thread = new HandlerThread("FileLogger");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Clears the singleton so the next getInstance creates a fresh logger and thread, and creates
     * one first if none exists. quitSafely runs only when DeviceSupport.supportsCellScan() returns
     * true and lets messages already due finish.
     */
    public static void shutdown(Context context) {
        FileLogger fileLogger = getInstance(context);
        if (DeviceSupport.supportsCellScan()) {
            fileLogger.thread.quitSafely();
        }
        INSTANCE.set(null);
    }

    public void onLogEvent(@NonNull String message) {
    }

    /**
     * On the logger thread, zips every .tsv file into logs.zip in the same folder, naming each
     * entry after the file alone, then calls onArchived with that file. Any Throwable is printed
     * and reported through onError, and a null callback skips both. Callbacks run on the logger
     * thread, not on the caller's.
     */
    public void archiveLogs(final LogArchiveCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<String> fileNames = listLogFiles();

                    final FileOutputStream destination = new FileOutputStream(logDir + '/' + ARCHIVE_NAME);
                    final ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(destination));

                    final byte data[] = new byte[BUFFER_SIZE];

                    for (String fileName: fileNames) {
                        final FileInputStream fileInputStream = new FileInputStream(fileName);
                        final BufferedInputStream origin = new BufferedInputStream(fileInputStream, BUFFER_SIZE);
                        final ZipEntry entry = new ZipEntry(fileName.substring(fileName.lastIndexOf("/") + 1));

                        zipOutputStream.putNextEntry(entry);
                        // Copies in BUFFER_SIZE chunks and writes only the count read, so a final
                        // partial chunk, such as 500 of 2048 bytes, is copied exactly.
                        for (int read = 0; (read = origin.read(data, 0, BUFFER_SIZE)) != -1;) {
                            zipOutputStream.write(data, 0, read);
                        }
                        origin.close();
                    }
                    zipOutputStream.finish();
                    zipOutputStream.close();

                    if (callback != null) {
                        File archive = new File(logDir + '/' + ARCHIVE_NAME);
                        callback.onArchived(archive);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
        });
    }

    /**
     * Opens the current file in append mode for each line, so successive lines may land in
     * different files after the cap is reached or files rotate. A write failure is dropped after a
     * best-effort close.
     */
    private void appendLine(String line) {
        File targetFile = getCurrentFile();

        Writer writer = null;
        try {
            writer = new FileWriter(targetFile, true);
            writer.append(line);
            writer.flush();
            writer.close();
        } catch (IOException ignored) {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException ignored1) {
                }
            }
        }
    }

    /**
     * Deletes each entry directly inside the logs folder, including logs.zip. A missing folder
     * gives a null list, and then nothing happens.
     */
    public void clearLogs() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                File logDir = new File(FileLogger.this.logDir);
                String[] children = logDir.list();

                for (int i = 0; i < (children != null ? children.length : 0); i++) {
                    new File(logDir, children[i]).delete();
                }
            }
        });
    }

    /**
     * Reads only the file that getCurrentFile picks, which may first rotate files when all ten are
     * full. Each line is parsed and the list is reversed so the newest entry comes first. One line
     * that fails to parse aborts the whole read and reports onError.
     */
    public void readLogs(final LogReadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                FileInputStream stream = null;
                InputStreamReader inputStreamReader = null;
                try {
                    stream = new FileInputStream(getCurrentFile());
                    inputStreamReader = new InputStreamReader(stream);
                    List<LogEntry> logList = new ArrayList<>();

                    String line;
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    while ((line = bufferedReader.readLine()) != null) {
                        logList.add(parseEntry(line));
                    }
                    Collections.reverse(logList);
                    callback.onLoaded(logList);
                } catch (Throwable t) {
                    if (callback != null) {
                        callback.onError();
                    }
                } finally {
                    if (inputStreamReader != null) {
                        try {
                            inputStreamReader.close();
                        } catch (Throwable e) {
                            // NOOP
                        }
                    }
                }
            }
        });
    }

    /**
     * Expects the layout LogWriteTask writes: field 0 is epoch millis, field 1 is the formatted
     * date and field 2 is the message. For example, 1000, tab, date, tab, hello gives timestamp
     * 1000 and message hello. A non-numeric first field or fewer than three fields throws.
     */
    private LogEntry parseEntry(String line) {
        final String[] fields = line.split(TAB_SEPARATOR);

        return new LogEntry(Long.parseLong(fields[0]), fields[2]);
    }

    /**
     * Builds one log line from the message and appends it through the logger. Any Throwable is
     * swallowed, so a failed write does not reach whoever runs the task.
     */
    public static class LogWriteTask implements Runnable {
        private final FileLogger logHandler;
        private final String message;

        public LogWriteTask(FileLogger logHandler, String message) {
            this.logHandler = logHandler;
            this.message = message;
        }

        @Override
        public void run() {
            try {
                AtomicReference<String> atomicMessage = new AtomicReference<>(message);

                logHandler.timestamp.setTime(System.currentTimeMillis());
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(logHandler.timestamp.getTime())
                        .append(TAB_SEPARATOR)
                        .append(logHandler.dateFormat.format(logHandler.timestamp));
                // Line separators become spaces so each entry stays on one line; for example, a,
                // newline, b is stored as a b. replaceAll treats the separator as a regular
                // expression.
                if (atomicMessage.get().contains(LINE_SEPARATOR)) {
                    atomicMessage.set(atomicMessage.get().replaceAll(LINE_SEPARATOR, SPACE));
                }
                // The finished line is millis, tab, formatted date, tab, message, separator, which
                // is the layout parseEntry reads back.
                stringBuilder.append(TAB_SEPARATOR).append(atomicMessage.get()).append(LINE_SEPARATOR);

                logHandler.appendLine(stringBuilder.toString());
            } catch (Throwable t) {
                // ignore any message processing errors
            }
        }
    }
}
