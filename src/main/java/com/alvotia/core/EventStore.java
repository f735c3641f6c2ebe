/*
 * Persists events in a SQLite table through a shared database helper. Each key's timestamp, type
 * and JSON values are written as text and read back either as keys or as id-and-size pairs. Each
 * operation acquires the helper, runs SQL built from string constants and escaped values, then
 * releases it; most operations catch failures and pass them to the helper's handleFailure instead
 * of throwing. The add, read, delete and trim entry points are synchronized on the store. After
 * each insert, add reports whether the count or size limit has been reached, and clearAll trims
 * once a limit is exceeded.
 */
package com.alvotia.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EventStore implements LocationStore, ItemListener {
    private static final String logTag = LogTags.tagFor(EventStore.class);

    public static final String TABLE_NAME = "events";
    /**
     * _id auto-increments and is the event id handed out by getEvents and taken by getByIds.
     * toContentValues fills only timestamp, event_type and event_values_text, so event_values
     * stays null for inserts made here.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, event_values BLOB, event_values_text TEXT, event_type TEXT);";
    public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_EVENT_VALUES = "event_values";
    public static final String COLUMN_EVENT_VALUES_TEXT = "event_values_text";
    public static final String COLUMN_EVENT_TYPE = "event_type";
    public static final String COLUMN_BYTE_SIZE = "byte_size";
    public static final String EMPTY = "";

    /**
     * Public and shared: every method acquires it before touching the database and releases it
     * afterwards, and the constructor registers this store with it for table callbacks.
     */
    public ManagedDatabase databaseHelper;
    /**
     * Checked by add after each insert and by clearAll before trimming; a builder that never sets
     * the limits leaves both at 0.
     */
    private final int maxEventCount;
    private final long maxByteSize;
    /**
     * Optional; when null, clearAll skips collecting and reporting its before and after
     * statistics.
     */
    private EventStoreListener listener;
    /**
     * Priority groups of event types that clearAll uses to pick rows to delete; null or empty
     * falls back to deleting the oldest rows.
     */
    private List<List<String>> eventTypeGroups;

    public EventStore(EventStoreBuilder builder) {
        this.eventTypeGroups = EventStoreBuilder.getEventTypeGroups(builder);
        this.maxEventCount = EventStoreBuilder.getMaxEventCount(builder);
        this.maxByteSize = EventStoreBuilder.getMaxByteSize(builder);
        this.databaseHelper = EventStoreBuilder.getDatabaseHelper(builder);

        // Registering lets the helper call onCreated, onUpdated and onRemoved on this store to
        // build or rebuild the events table.
        databaseHelper.registerListener(this);

        this.listener = EventStoreBuilder.getListener(builder);
    }

    // Returns 3 when the insert failed, 1 when the store is within its limits and 2 when a limit is reached.
    @Override
    public synchronized int add(final Key key) {
        // Each limit check below acquires the helper again. Example with maxEventCount 100: if the
        // table holds 99 rows after the insert and the size is under maxByteSize, the result is 1;
        // at 100 rows it is 2.
        boolean success = insertEvent(key);

        if (!success) return 3;

        if (countEvents() < maxEventCount && getDatabaseSize() < maxByteSize) {
            return 1;
        }

        return 2;
    }

    /**
     * An empty list deletes every row; otherwise only rows whose event_type equals one of the
     * given types are deleted, each type quoted and escaped.
     */
    @Override
    public synchronized void markProcessed(List<String> eventTypesToDiscard) {
        SqliteDatabaseHelper db = databaseHelper.acquire();

        if (db != null) {
            if (eventTypesToDiscard.isEmpty()) {
                clearEventsQuietly();
            } else {
                db.execute(buildDeleteByTypesSql(eventTypesToDiscard));
            }

        }
        databaseHelper.release();
    }

    /**
     * Returns true only when the insert yields a positive row id. A null database gives false
     * directly; an insert or serialization error gives false after handleFailure.
     */
    private boolean insertEvent(Key key) {
        SqliteDatabaseHelper db;

        try {
            db = databaseHelper.acquire();

            if (db == null) return false;

            long rowId = db.insert(TABLE_NAME, toContentValues(key));

            databaseHelper.release();

            return rowId > 0;
        } catch (Throwable error) {
            databaseHelper.handleFailure(error);
        }

        return false;
    }

    /**
     * Returns the row count, or -1 when no database is available or counting throws.
     */
    private long countEvents() {
        try {
            SqliteDatabaseHelper db = databaseHelper.acquire();

            if (db == null) return -1;

            long count = db.countRows(TABLE_NAME);

            databaseHelper.release();

            return count;
        } catch (Throwable error) {
            databaseHelper.handleFailure(error);
        }

        return -1;
    }

    /**
     * The cursor is handed over open and readEvents closes it; the result is null when no database
     * is available.
     */
    private Cursor queryAllEvents() {
        SqliteDatabaseHelper db = databaseHelper.acquire();

        if (db == null) return null;

        Cursor cursor = db.query(TABLE_NAME);

        databaseHelper.release();

        return cursor;
    }

    /**
     * The values object is stored as JSON text via serializeValues; no byte column is written.
     */
    private ContentValues toContentValues(Key key) throws GeneralSecurityException {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TIMESTAMP, key.getTimestamp());
        values.put(COLUMN_EVENT_TYPE, key.getType());
        values.put(COLUMN_EVENT_VALUES_TEXT, serializeValues(key.getValues()));
        return values;
    }

    /**
     * Ids are pasted in unquoted, so each must be a numeric string; matching rows come back oldest
     * first by timestamp.
     */
    public String selectByIdsSql(List<String> eventIds) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE _id IN (" + joinIds(eventIds) + ") ORDER BY timestamp;";
    }

    /**
     * Lets markProcessed clear all rows while routing any failure to handleFailure instead of
     * throwing.
     */
    private void clearEventsQuietly() {
        try {
            clearEvents();
        } catch (Throwable t) {
            databaseHelper.handleFailure(t);
        }
    }

    /**
     * Runs byteSizeQuerySql; readByteSizes closes the returned cursor.
     */
    private Cursor queryEventSizes() {
        SqliteDatabaseHelper db = databaseHelper.acquire();

        if (db == null) return null;

        Cursor cursor = db.rawQuery(byteSizeQuerySql());

        databaseHelper.release();

        return cursor;
    }

    /**
     * Size is SQLite length() of the stored JSON text, which counts characters for TEXT values, so
     * it equals the byte count only for single-byte text.
     */
    public String byteSizeQuerySql() {
        return "SELECT timestamp, _id, length(event_values_text) as byte_size from " + TABLE_NAME + " ORDER BY timestamp;";
    }

    /**
     * Returns one entry per event, holding its _id as a string and its stored text length, oldest
     * first; returns null if reading fails.
     */
    @Override
    public synchronized List<KeyedTimestamp> getEvents() {
        return readByteSizes(queryEventSizes());
    }

    private List<KeyedTimestamp> readByteSizes(Cursor cursor) {
        ArrayList<KeyedTimestamp> events = new ArrayList<>();

        try {
            if (cursor != null) {
                int keyIndex = cursor.getColumnIndex("_id");
                int byteSizeIndex = cursor.getColumnIndex(COLUMN_BYTE_SIZE);

                while (cursor.moveToNext()) {
                    int eventId = -1;
                    int eventSize = -1;

                    if (keyIndex > -1) {
                        eventId = cursor.getInt(keyIndex);
                    }

                    if (byteSizeIndex > -1) {
                        eventSize = cursor.getInt(byteSizeIndex);
                    }

                    // A row missing either column keeps the -1 marker and is skipped instead of
                    // added.
                    if (eventId>=0 && eventSize >=0) {
                        events.add(new KeyedTimestamp(Integer.toString(eventId), eventSize));
                    }
                }
            }

        }
        catch (Throwable e) {
            databaseHelper.handleFailure(e);
            // A failed read yields null rather than a partial list, so callers must handle null as
            // well as empty.
            events = null;
        } finally {
            // Closing here covers both success and failure, since the query methods hand the
            // cursor over open.
            if(cursor!=null) cursor.close();
        }

        return events;
    }

    /**
     * Called through the helper when the database is created; if the create fails, the error goes
     * to handleFailure and the table does not exist.
     */
    @Override
    public synchronized void onCreated(SqliteDatabaseHelper db) {
        try {
            db.execute(CREATE_TABLE_SQL);
        } catch (Throwable error) {
            databaseHelper.handleFailure(error);
        }
    }

    /**
     * Any version change drops the table and recreates it empty, so every stored event is
     * discarded.
     */
    @Override
    public void onUpdated(SqliteDatabaseHelper db, int oldVersion, int newVersion) {
        dropAndRecreateTable(db);
    }

    /**
     * Same as onUpdated: a downgrade also drops and recreates the table, discarding all rows.
     */
    @Override
    public void onRemoved(SqliteDatabaseHelper db, int oldVersion, int newVersion) {
        dropAndRecreateTable(db);
    }

    private void dropAndRecreateTable(SqliteDatabaseHelper db) {
        try {
            db.execute(DROP_TABLE_SQL);
            onCreated(db);
        } catch (Throwable error) {
            databaseHelper.handleFailure(error);
        }
    }

    /**
     * Reads every row in the order the query returns them, or returns null if the read fails.
     */
    @Override
    public synchronized List<Key> getAll() {
        return readEvents(queryAllEvents());
    }

    /**
     * Ids must be numeric strings such as those from getEvents; results are ordered by timestamp.
     */
    @Override
    public synchronized List<Key> getByIds(List<String> eventIds) {
        return readEvents(queryEventsByIds(eventIds));
    }

    /**
     * Not synchronized; the new groups apply to the next clearAll that trims, and null or empty
     * switches trimming to oldest first.
     */
    public void setEventTypeGroups(List<List<String>> eventTypeGroups) {
        this.eventTypeGroups = eventTypeGroups;
    }

    // Halves the stored events once the count or size limit is exceeded.
    @Override
    public synchronized void clearAll() {
        // Status 2 is the starting result and becomes 5 if any step below throws; before-trim
        // statistics are gathered only when a listener exists.
        DeviceConfig2.Builder stats = new DeviceConfig2.Builder().setStatus(2);
        if(listener!=null) {
            fillDatabaseStats(stats);
        }

        try {
            SqliteDatabaseHelper db = databaseHelper.acquire();

            // Returning here still runs the finally block, so a listener gets a result even when
            // no database is available.
            if (db == null) return;

            long eventCount = db.countRows(TABLE_NAME);
            long databaseSize = db.getDatabaseSize();

            // Trims only when a limit is strictly exceeded; merely reaching it, which add already
            // reports as 2, leaves rows in place.
            if (eventCount > maxEventCount || databaseSize > maxByteSize) {
                // Integer division: 1001 rows gives 500 deletions, and a single row gives 0, so
                // nothing is deleted.
                long deleteCount = eventCount / 2;
                String sql;
                if (eventTypeGroups != null && eventTypeGroups.size() > 0) {
                    sql = buildTrimByGroupsSql(deleteCount);
                } else {
                    sql = buildTrimOldestSql(deleteCount);
                }
                db.execute(sql);
            }
            databaseHelper.release();
        }
        catch(Throwable throwable) {
            stats.setStatus(5);
            databaseHelper.handleFailure(throwable);
        } finally {
            // Adds the after-trim row count and size, then passes the built statistics to the
            // listener whether trimming succeeded, failed or was skipped.
            if (listener != null) {
                fillEventStats(stats);
                listener.onResult(stats.build());
            }
        }
    }

    /**
     * For ["a", "b"] this builds event_type='a' OR event_type='b'; an empty list gives an empty
     * string.
     */
    private String buildTypeWhereClause(List<String> eventTypes) {
        StringBuilder sb = new StringBuilder();

        for(int i = 0; i < eventTypes.size(); ++i) {
            if(i != 0) {
                sb.append(" OR ");
            }

            sb.append(COLUMN_EVENT_TYPE + "=");
            sb.append(quote(eventTypes.get(i)));
        }
        return sb.toString();
    }

    /**
     * Joins ids with commas and no quoting; for example ["3", "7"] gives 3,7.
     */
    private String joinIds(List<String> eventIds) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < eventIds.size(); i++) {
            ids.append(eventIds.get(i));
            if (i < eventIds.size() - 1) {
                ids.append(",");
            }
        }
        return ids.toString();
    }

    /**
     * Quotes and escapes each type for an IN list; for example ["x", "it's"] gives 'x','it''s'.
     */
    private String joinQuotedTypes(List<String> values) {
        StringBuilder typesBuilder = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            typesBuilder.append("'");
            typesBuilder.append(escapeSql(values.get(i)));
            typesBuilder.append("'");
            if (i < values.size() - 1) {
                typesBuilder.append(",");
            }
        }
        return typesBuilder.toString();
    }

    private String quote(String name) {
        return "'" + escapeSql(name) + "'";
    }

    // Doubles single quotes so a value cannot end the SQL string literal.
    private static String escapeSql(String value) {
        // null passes through as null, which quote then renders as the quoted text 'null' through
        // string concatenation.
        return value == null ? null : value.replace("'", "''");
    }

    private String buildDeleteByIdsSql(List<String> eventIds) {
        return "DELETE FROM " + TABLE_NAME + " WHERE _id IN (" + joinIds(eventIds) + ");";
    }

    private String buildDeleteByTypesSql(List<String> eventTypes) {
        return "DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_EVENT_TYPE + " IN (" + joinQuotedTypes(eventTypes) + ");";
    }

    /**
     * Deletes the count rows with the smallest timestamps; for example, count 500 removes the 500
     * oldest events.
     */
    public String buildTrimOldestSql(long count) {
        String innerSql = "SELECT ROWID FROM " + TABLE_NAME + " ORDER BY timestamp ASC LIMIT " + count;

        return "DELETE FROM " + TABLE_NAME + " WHERE ROWID IN (" + innerSql + ");";
    }

    /**
     * Ranks each row by the index of the first group its type matches and ranks unmatched types
     * after all groups. It then deletes count rows starting from the highest rank.
     */
    public String buildTrimByGroupsSql(long count) {
        StringBuilder orderCase = new StringBuilder("SELECT ROWID FROM " + TABLE_NAME + " ORDER BY CASE");

        // Branch order matters: a type listed in two groups gets the earlier group's index.
        for (int i = 0; i < eventTypeGroups.size(); ++i) {
            orderCase.append(" WHEN ").append(buildTypeWhereClause(eventTypeGroups.get(i)))
                    .append(" THEN ").append(i);
        }

        // Example with groups [[a],[b]]: a ranks 0, b ranks 1 and other types rank 2. With DESC,
        // other types are deleted first, then b, and a only if count still reaches it.
        orderCase.append(" ELSE ").append(eventTypeGroups.size()).append(" END DESC LIMIT ").append(count);

        return "DELETE FROM " + TABLE_NAME + " WHERE ROWID IN (" + orderCase + ");";
    }

    public String deleteAllSql() {
        return "DELETE FROM " + TABLE_NAME + ";";
    }

    /**
     * Deletes every row; unlike clearEventsQuietly, it lets failures propagate to the caller.
     */
    private void clearEvents() {
        SqliteDatabaseHelper db = databaseHelper.acquire();

        if(db != null) {
            db.execute(deleteAllSql());
        }

        databaseHelper.release();
    }

    private void fillEventStats(DeviceConfig2.Builder stats) {
        try {
            SqliteDatabaseHelper db = databaseHelper.acquire();

            if (db == null) return;

            // Read after trimming, so these pair with the before values that fillDatabaseStats
            // set.
            long dbSize = db.countRows(TABLE_NAME);
            long diskUsage = db.getDatabaseSize();

            stats.setRowCountAfter(dbSize).setSizeAfter(diskUsage);
            databaseHelper.release();
        } catch (final Throwable t) {
            // Statistics are best effort; failures are ignored
        }
    }

    /**
     * Runs selectByIdsSql; readEvents closes the returned cursor.
     */
    private Cursor queryEventsByIds(List<String> eventIds) {
        SqliteDatabaseHelper db = databaseHelper.acquire();

        if (db == null) return null;

        String sql = selectByIdsSql(eventIds);
        Cursor cursor = db.rawQuery(sql);

        databaseHelper.release();

        return cursor;
    }

    private List<Key> readEvents(Cursor cursor) {
        ArrayList<Key> events = new ArrayList<>();

        try {
            if (cursor != null) {
                // A column absent from the cursor gives index -1, and its field keeps the per-row
                // default set below.
                int createdIndex = cursor.getColumnIndex(COLUMN_TIMESTAMP);
                int valueIndex = cursor.getColumnIndex(COLUMN_EVENT_VALUES_TEXT);
                int typeIndex = cursor.getColumnIndex(COLUMN_EVENT_TYPE);
                int keyIndex = cursor.getColumnIndex("_id");
                int byteSizeIndex = cursor.getColumnIndex(COLUMN_BYTE_SIZE);

                while (cursor.moveToNext()) {
                    String type = null;
                    long createdTime = 0;
                    String rawValue = null;
                    int eventId = -1;
                    int eventSize = -1;

                    if (typeIndex > -1) {
                        type = cursor.getString(typeIndex);
                    }

                    if (createdIndex > -1) {
                        createdTime = cursor.getLong(createdIndex);
                    }

                    rawValue = getStringColumn(valueIndex, cursor);

                    if (keyIndex > -1) {
                        eventId = cursor.getInt(keyIndex);
                    }

                    // When the value text is present, its length is the size; the byte_size column
                    // is read only when the text is null and that column exists.
                    if (byteSizeIndex > -1 && rawValue == null) {
                        eventSize = cursor.getInt(byteSizeIndex);
                    } else {
                        eventSize = rawValue.length();
                    }

                    // Rows without value text get null values; malformed JSON throws, which ends
                    // the read and makes the result null.
                    JSONObject values = rawValue != null ? new JSONObject(rawValue) : null;

                    events.add((new Key.Builder()).setTimestamp(createdTime)
                            .setValues(values)
                            .setType(type)
                            .setId(eventId)
                            .setByteSize((long) eventSize)
                            .build());
                }
            }

        }
        catch (Throwable e) {
            databaseHelper.handleFailure(e);
            events = null;
        } finally {
            if (cursor != null) cursor.close();
        }

        return events;
    }

    /**
     * Deletes rows whose _id is in the list; failures are logged and then passed to handleFailure
     * instead of being thrown.
     */
    @Override
    public synchronized void removeByIds(List<String> eventIds) {
        try {
            SqliteDatabaseHelper db = databaseHelper.acquire();

            if (db != null) {
                db.execute(buildDeleteByIdsSql(eventIds));
            }

            databaseHelper.release();
        }
        catch(Throwable t) {
            Log.e(logTag, "Error: " + t.getLocalizedMessage());
            databaseHelper.handleFailure(t);
        }

    }

    /**
     * Not synchronized; returns the size reported by the helper's database, or -1 when none is
     * available or reading fails.
     */
    public long getDatabaseSize() {
        try {
            SqliteDatabaseHelper db = databaseHelper.acquire();

            if (db == null) return -1;

            long rv = db.getDatabaseSize();

            databaseHelper.release();

            return rv;
        } catch (Throwable error) {
            databaseHelper.handleFailure(error);
        }

        return -1;
    }

    /**
     * Captures the name, version, row count and size before trimming.
     */
    private void fillDatabaseStats(DeviceConfig2.Builder stats) {
        try {
            SqliteDatabaseHelper db = databaseHelper.acquire();

            if (db == null) return;

            String name = db.getDatabaseName();
            int version = db.getVersion();
            long rows = db.countRows(TABLE_NAME);
            long dbSize = db.getDatabaseSize();

            stats.setDatabaseName(name).setVersion(version).setRowCountBefore(rows).setSizeBefore(dbSize);
            databaseHelper.release();
        } catch (Throwable t) {
            // Statistics are best effort; failures are ignored
        }
    }

    /**
     * A non-null JSONObject always takes the instrumentation toString branch; the instanceof test
     * is false only for null.
     */
    public String serializeValues(JSONObject values) throws GeneralSecurityException {
        return (!(values instanceof JSONObject) ? values.toString() : com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation.toString(values));
    }

    /**
     * Returns null when the column is absent (index -1) or the cell holds null.
     */
    public String getStringColumn(int index, Cursor cursor) throws GeneralSecurityException {
        String text = null;

        if (index > -1) {
            text = cursor.getString(index);
        }

        return text;
    }

    /**
     * Setting or clearing the listener decides whether later clearAll calls gather and report
     * statistics.
     */
    public void setListener(EventStoreListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the trimming statistics that clearAll builds.
     */
    public interface EventStoreListener {
        void onResult(DeviceConfig2 response);
    }

    /**
     * Fields left unset keep Java defaults: 0 for the limits and null for the references. build
     * passes the builder to the EventStore constructor, which reads the fields through the static
     * getters below.
     */
    public static class EventStoreBuilder {
        private int maxEventCount;
        private List<List<String>> eventTypeGroups;

        private long maxByteSize;
        private ManagedDatabase databaseHelper;
        private EventStoreListener listener;

        /**
         * These static accessors let the EventStore constructor read the builder's private fields.
         */
        public static long getMaxByteSize(EventStoreBuilder eventStoreBuilder) {
            return eventStoreBuilder.maxByteSize;
        }

        public static List getEventTypeGroups(EventStoreBuilder eventStoreBuilder) {
            return eventStoreBuilder.eventTypeGroups;
        }

        public static ManagedDatabase getDatabaseHelper(EventStoreBuilder eventStoreBuilder) {
            return eventStoreBuilder.databaseHelper;
        }

        public static int getMaxEventCount(EventStoreBuilder eventStoreBuilder) {
            return eventStoreBuilder.maxEventCount;
        }

        public static EventStoreListener getListener(EventStoreBuilder eventStoreBuilder) {
            return eventStoreBuilder.listener;
        }

        public EventStoreBuilder setMaxEventCount(int maxEventCount) {
            this.maxEventCount = maxEventCount;
            return this;
        }

        public EventStoreBuilder setMaxByteSize(long maxByteSize) {
            this.maxByteSize = maxByteSize;
            return this;
        }

        public EventStoreBuilder setListener(EventStoreListener listener) {
            this.listener = listener;
            return this;
        }

        public EventStoreBuilder setDatabaseHelper(ManagedDatabase databaseHelper) {
            this.databaseHelper = databaseHelper;
            return this;
        }

        public EventStoreBuilder setEventTypeGroups(List<List<String>> eventTypeGroups) {
            this.eventTypeGroups = eventTypeGroups;
            return this;
        }

        public EventStore build() {
            return new EventStore(this);
        }
    }
}
