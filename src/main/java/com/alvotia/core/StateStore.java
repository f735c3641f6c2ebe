/*
 * Persists three kinds of records in SQLite tables, picking the table from the record's sequence
 * number: 1 goes to fingerprints, 2 to pipeline and 4 to states. Writes go through save or
 * saveBatch. These first delete every row when the size reported by the database reaches 80% of
 * maxSize, then write, then return a code from checkLimits. Reads build SQL text and run it on a
 * helper borrowed with acquire and handed back with release. parseCursor then turns the cursor
 * into EventRecord2 objects and closes it. The store registers itself as the database listener, so
 * table creation and upgrades run through onCreated and recreateTables.
 */
package com.alvotia.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StateStore implements ItemListener {

    /**
     * Collects configuration for StateStore; setters return the builder for chaining, and the
     * static getters let the constructor read the fields. The db manager must be set before build,
     * because the constructor calls registerListener on it.
     */
    public static class Builder {
        private int stateLimit;
        private int fingerprintLimit;
        private int pipelineLimit;
        /**
         * Compared against the size reported by the database: reaching it clears everything in
         * checkLimits, and reaching 80% of it wipes all rows before the next write.
         */
        private long maxSize;
        private Context context;
        private ManagedDatabase dbManager;

        public Builder setStateLimit(int stateLimit) {
            this.stateLimit = stateLimit;

            return this;
        }

        public Builder setFingerprintLimit(int fingerprintLimit) {
            this.fingerprintLimit = fingerprintLimit;

            return this;
        }

        public Builder setMaxSize(long maxSize) {
            this.maxSize = maxSize;

            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;

            return this;
        }

        public Builder setDbManager(ManagedDatabase dbManager) {
            this.dbManager = dbManager;

            return this;
        }

        public StateStore build() {
            return new StateStore(this);
        }

        public Builder setPipelineLimit(int pipelineLimit) {
            this.pipelineLimit = pipelineLimit;

            return this;
        }

        public static int getStateLimit(Builder builder) {
            return builder.stateLimit;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static int getFingerprintLimit(Builder builder) {
            return builder.fingerprintLimit;
        }

        public static long getMaxSize(Builder builder) {
            return builder.maxSize;
        }

        public static ManagedDatabase getDbManager(Builder builder) {
            return builder.dbManager;
        }

        public static int getPipelineLimit(Builder builder) {
            return builder.pipelineLimit;
        }

    }

    private static final String TAG = LogTags.tagFor(StateStore.class);

    public static final String STATES_TABLE = "states";
    public static final String FINGERPRINTS_TABLE = "fingerprints";
    public static final String PIPELINE_TABLE = "pipeline";
    public static final String BUFFER_TABLE = "buffer";

    public static final String PIPELINE_ID_COLUMN = "pipeline_id";
    public static final String FINGERPRINT_ID_COLUMN = "fingerprint_id";
    public static final String STATE_ID_COLUMN = "state_id";

    public static final String STATE_COLUMN = "state";
    public static final String STATE_ORDER_COLUMN = "state_order";
    public static final String FINGERPRINT_COLUMN = "fingerprint";
    public static final String CURRENT_STATE_COLUMN = "current_state";
    public static final String PENDING_EVENT_COLUMN = "pending_event";
    private static final String VISIT_EVENT_TYPE_COLUMN = "visit_event_type";
    private static final String CURRENT_STATE_TYPE_COLUMN = "current_state_type";
    private static final String PREVIOUS_STATE_TYPE_COLUMN = "previous_state_type";
    private static final String LAST_VISIT_TYPE_COLUMN = "last_visit_type";

    /**
     * The states table is keyed by a text id, and its text order column is what getByOrder filters
     * on.
     */
    public static final String CREATE_STATES_TABLE =
            "CREATE TABLE " + STATES_TABLE + "(" + STATE_ID_COLUMN + " TEXT PRIMARY KEY, " + STATE_COLUMN + " TEXT, " + STATE_ORDER_COLUMN + " TEXT);";

    /**
     * The four boolean columns are per-type flags. A fingerprint marked for several types has
     * several flags set to 1, and a row whose four flags are all NULL is removed by the
     * unused-fingerprints delete.
     */
    public static final String CREATE_FINGERPRINTS_TABLE =
            "CREATE TABLE " + FINGERPRINTS_TABLE
                    + "(" + FINGERPRINT_ID_COLUMN + " TEXT PRIMARY KEY, "
                    + FINGERPRINT_COLUMN + " TEXT, "
                    + VISIT_EVENT_TYPE_COLUMN + " BOOLEAN, "
                    + PREVIOUS_STATE_TYPE_COLUMN + " BOOLEAN, "
                    + CURRENT_STATE_TYPE_COLUMN + " BOOLEAN, "
                    + LAST_VISIT_TYPE_COLUMN + " BOOLEAN);";

    /**
     * The current_state column stores the record's retry count, and pending_event stores its
     * metadata as JSON text.
     */
    public static final String CREATE_PIPELINE_TABLE =
            "CREATE TABLE " + PIPELINE_TABLE
                    + "(" + PIPELINE_ID_COLUMN + " TEXT PRIMARY KEY, "
                    + CURRENT_STATE_COLUMN + " INTEGER, "
                    + PENDING_EVENT_COLUMN + " TEXT);";

    /**
     * Used by recreateTables; the buffer table is dropped there, but this class never creates it.
     */
    public static final String DROP_STATES_TABLE = "DROP TABLE IF EXISTS " + STATES_TABLE;
    public static final String DROP_FINGERPRINTS_TABLE = "DROP TABLE IF EXISTS " + FINGERPRINTS_TABLE;
    public static final String DROP_PIPELINE_TABLE = "DROP TABLE IF EXISTS " + PIPELINE_TABLE;
    public static final String DROP_BUFFER_TABLE = "DROP TABLE IF EXISTS " + BUFFER_TABLE;

    /**
     * These delete rows but keep the schema; deleteAllRows runs all three, and getDeleteQuery
     * picks one by sequence.
     */
    public static final String DELETE_STATES_SQL = "DELETE FROM " + STATES_TABLE + ";";
    public static final String DELETE_FINGERPRINTS_SQL = "DELETE FROM " + FINGERPRINTS_TABLE + ";";
    public static final String DELETE_PIPELINE_SQL = "DELETE FROM " + PIPELINE_TABLE + ";";

    private final ManagedDatabase dbManager;
    private final long maxSize;
    private final int pipelineLimit;
    private final int fingerprintLimit;
    private final int stateLimit;

    /**
     * This sequence value selects the fingerprints table and the upsert path instead of a plain
     * insert.
     */
    private static final int FINGERPRINT_TYPE = 1;
    /**
     * Returned by checkLimits when the write succeeded and no size or table limit was met.
     */
    private static final int NO_LIMIT_REACHED = 0;

    /**
     * Registering this store as the manager's listener lets the manager call onCreated, onUpdated
     * and onRemoved with its helper.
     */
    public StateStore(Builder builder) {
        AppContext.setAppContext(Builder.getContext(builder));
        fingerprintLimit = Builder.getFingerprintLimit(builder);
        pipelineLimit = Builder.getPipelineLimit(builder);
        stateLimit = Builder.getStateLimit(builder);
        maxSize = Builder.getMaxSize(builder);
        dbManager = Builder.getDbManager(builder);
        dbManager.registerListener(this);
    }

    /**
     * With maxSize 1000 and a reported size of 850, 850 >= 800, so every row in all three tables
     * is deleted before the record is written. A sequence of 1 is upserted by id, and any other
     * sequence is inserted into the table for that sequence.
     */
    public synchronized int save(EventRecord2 record) {
        if (isNearlyFull()) {
            deleteAllRows();
        }

        boolean success = record.getSequence() != FINGERPRINT_TYPE ? insertRecord(record) : saveFingerprint(record);

        return checkLimits(success, record.getSequence());
    }

    /**
     * The sequence argument picks the path and the limit check for the whole list. insertRecords
     * still chooses each row's table from that record's own sequence.
     */
    public synchronized int saveBatch(int sequence, List<EventRecord2> records) {
        if (isNearlyFull()) {
            deleteAllRows();
        }

        boolean success = sequence == FINGERPRINT_TYPE ? upsertFingerprints(records) : insertRecords(records);

        return checkLimits(success, sequence);
    }

    private boolean isNearlyFull() {
        // getRowCount returns -1 on failure, which is below any non-negative threshold, so a
        // failed size read never triggers the wipe.
        return getRowCount() >= getNearFullThreshold();
    }

    /**
     * Succeeds only when the upsert result is positive; a null helper or a thrown error returns
     * false, and a thrown error is also passed to the manager.
     */
    private boolean saveFingerprint(EventRecord2 fingerprint) {
        SqliteDatabaseHelper db = dbManager.acquire();

        if (db == null) {
            return false;
        }

        try {
            long result = upsertFingerprint(db, fingerprint);
            dbManager.release();

            return result > 0;
        } catch (Throwable t) {
            dbManager.handleFailure(t);

            return false;
        }
    }

    /**
     * Builds column values from the record and succeeds only when the returned insert id is
     * positive.
     */
    private boolean insertRecord(EventRecord2 record) {
        SqliteDatabaseHelper db = dbManager.acquire();

        if (db == null) {
            return false;
        }

        try {
            ContentValues values = toContentValues(record);
            long insertId = db.insert(getTableName(record.getSequence()), values);
            dbManager.release();

            return insertId > 0;
        } catch (Throwable t) {
            dbManager.handleFailure(t);

            return false;
        }
    }

    private boolean upsertFingerprints(List<EventRecord2> fingerprints) {
        SqliteDatabaseHelper db = dbManager.acquire();

        if (db == null) {
            return false;
        }

        // Every fingerprint is attempted even after one fails, and the results are AND-ed
        // together. The transaction is still marked successful, so rows that were written are kept
        // while false is returned. A thrown error skips that mark, and endTransaction and release
        // run in either case.
        db.beginTransaction();
        try {
            boolean success = true;
            for (EventRecord2 fingerprint : fingerprints) {
                success &= upsertFingerprint(db, fingerprint) > 0;
            }

            db.setTransactionSuccessful();
            return success;
        } catch (Throwable t) {
            dbManager.handleFailure(t);
            return false;
        } finally {
            db.endTransaction();
            dbManager.release();
        }
    }

    private boolean insertRecords(List<EventRecord2> records) {
        SqliteDatabaseHelper db = dbManager.acquire();

        if (db == null) {
            return false;
        }

        // The same pattern as the fingerprint batch applies here: per-row results are AND-ed, the
        // transaction is marked successful after the loop, and it is ended and released in
        // finally.
        db.beginTransaction();
        try {
            boolean success = true;
            for (EventRecord2 record : records) {
                ContentValues values = toContentValues(record);
                long insertId = db.insert(getTableName(record.getSequence()), values);
                success &= insertId > 0;
            }

            db.setTransactionSuccessful();
            return success;
        } catch (Throwable t) {
            dbManager.handleFailure(t);
            return false;
        } finally {
            db.endTransaction();
            dbManager.release();
        }
    }

    /**
     * The EXISTS query decides between update and insert. An update sets only the columns in
     * values, so type flags set by earlier saves stay on the row. When the cursor is null or
     * empty, -1 is returned and nothing is written.
     */
    private long upsertFingerprint(SqliteDatabaseHelper db, EventRecord2 fingerprint) {
        ContentValues values = toContentValues(fingerprint);
        long insertResult = -1;
        Cursor cursor = db.rawQuery(buildExistsQuery(fingerprint.getEventName()));

        try {
            if (cursor != null && cursor.moveToFirst()) {
                boolean exists = cursor.getInt(0) > 0;

                insertResult = exists
                        ? db.update(FINGERPRINTS_TABLE, values, FINGERPRINT_ID_COLUMN + "=?", new String[]{fingerprint.getEventName()})
                        : db.insert(FINGERPRINTS_TABLE, values);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return insertResult;
    }

    // Returns a code telling which limit was reached, or 0 when none was.
    private int checkLimits(boolean success, int sequence) {
        // A failed write reports 5 before any limit is looked at.
        if (!success) {
            return 5;
        }

        // Reaching maxSize clears all three tables and returns 1, so the per-table checks are
        // skipped.
        if (getRowCount() >= maxSize) {
            clear();
            return 1;
        }

        // countRows returns -1 on failure, which never meets a non-negative limit. With
        // fingerprintLimit 50 and 50 rows stored, this returns 2.
        if (sequence == FINGERPRINT_TYPE && countRows(getTableName(sequence)) >= fingerprintLimit) {
            return 2;
        }

        if (sequence == 2 && countRows(getTableName(sequence)) >= pipelineLimit) {
            return 3;
        }

        // State rows use code 6; codes 4 and 5 are not limit codes here.
        if (sequence == 4 && countRows(getTableName(sequence)) >= stateLimit) {
            return 6;
        }

        return NO_LIMIT_REACHED;
    }

    /**
     * Dispatches on the sequence. A null cursor, a sequence other than 1, 2 or 4, or a parse error
     * yields null, and a parse error is also passed to the manager. The finally block closes any
     * non-null cursor, so callers must not reuse it.
     */
    private List<EventRecord2> parseCursor(int sequence, Cursor cursor) {
        try {
            if (cursor == null) {
                return null;
            }

            switch (sequence) {
                case FINGERPRINT_TYPE:
                    return parseFingerprints(cursor);
                case 2:
                    return parsePipelines(cursor);
                case 4:
                    return readStates(cursor);
            }

            return null;
        } catch (Throwable t) {
            dbManager.handleFailure(t);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Maps a fingerprint type to the flag column that marks it.
    private String getTypeColumn(int type) {
        switch (type) {
            case 1:
                return VISIT_EVENT_TYPE_COLUMN;
            case 2:
                return PREVIOUS_STATE_TYPE_COLUMN;
            case 3:
                return CURRENT_STATE_TYPE_COLUMN;
            case 4:
                return LAST_VISIT_TYPE_COLUMN;
            // Types outside 1 to 4 have no flag column.
            default:
                return null;
        }
    }

    /**
     * Each row becomes a record with the id as event name, the parsed state JSON as context, the
     * order as session id and sequence 4. A missing column gives null for that field, and invalid
     * JSON throws, which parseCursor catches.
     */
    private List<EventRecord2> readStates(Cursor cursor) throws GeneralSecurityException, JSONException {
        List<EventRecord2> records = new ArrayList<>();
        int idIndex = cursor.getColumnIndex(STATE_ID_COLUMN);
        int stateIndex = cursor.getColumnIndex(STATE_COLUMN);
        int orderIndex = cursor.getColumnIndex(STATE_ORDER_COLUMN);

        while (cursor.moveToNext()) {
            JSONObject state = null;
            String id = idIndex > -1 ? cursor.getString(idIndex) : null;
            String stateJson = readString(stateIndex, cursor);
            String order = orderIndex > -1 ? cursor.getString(orderIndex) : null;

            if (stateJson != null) {
                state = new JSONObject(stateJson);
            }

            records.add(new EventRecord2.Builder().setEventName(id).setContext(state).setSessionId(order).setSequence(4).build());
        }

        return records;
    }

    /**
     * The helper is released before the cursor is returned; parseCursor closes the cursor after
     * reading it.
     */
    private Cursor queryFingerprintsByType(int type) {
        try {
            SqliteDatabaseHelper db = dbManager.acquire();

            if (db == null) {
                return null;
            }

            Cursor cursor = db.rawQuery(getFingerprintsByTypeQuery(type));
            dbManager.release();

            return cursor;
        } catch (Throwable t) {
            dbManager.handleFailure(t);

            return null;
        }
    }

    /**
     * Returns -1 when no helper is available or the count throws.
     */
    private long countRows(String table) {
        try {
            SqliteDatabaseHelper db = dbManager.acquire();

            if (db == null) {
                return -1;
            }

            long count = db.countRows(table);
            dbManager.release();

            return count;
        } catch (Throwable t) {
            dbManager.handleFailure(t);

            return -1;
        }
    }

    /**
     * Which columns are filled depends on the sequence, and any other sequence yields empty
     * values. For a fingerprint, the record's priority picks the flag column set to 1; priority 3
     * sets current_state_type = 1. A thrown error returns null after handleFailure.
     */
    private ContentValues toContentValues(EventRecord2 record) {
        ContentValues values = new ContentValues();

        try {
            switch (record.getSequence()) {
                case FINGERPRINT_TYPE:
                    values.put(FINGERPRINT_ID_COLUMN, record.getEventName());
                    values.put(FINGERPRINT_COLUMN, toJsonString(record.getPayload()));
                    values.put(getTypeColumn(record.getPriority()), 1);
                    break;
                case 2:
                    values.put(PIPELINE_ID_COLUMN, record.getEventName());
                    values.put(CURRENT_STATE_COLUMN, record.getRetryCount());
                    values.put(PENDING_EVENT_COLUMN, toJsonString(record.getMetadata()));
                    break;
                case 4:
                    values.put(STATE_ID_COLUMN, record.getEventName());
                    values.put(STATE_COLUMN, toJsonString(record.getContext()));
                    values.put(STATE_ORDER_COLUMN, record.getSessionId());
                    break;
            }

            return values;
        } catch (Throwable t) {
            dbManager.handleFailure(t);

            return null;
        }
    }

    /**
     * Builds an id lookup for the sequence's table. The cursor stays open and is closed by
     * parseCursor.
     */
    private Cursor queryById(int sequence, String id) {
        try {
            SqliteDatabaseHelper db = dbManager.acquire();

            if (db == null) {
                return null;
            }

            Cursor cursor = db.rawQuery(buildQueryById(sequence, id));
            dbManager.release();

            return cursor;
        } catch (Throwable t) {
            dbManager.handleFailure(t);

            return null;
        }
    }

    /**
     * Builds an IN lookup over escaped ids. The cursor stays open and is closed by parseCursor.
     */
    private Cursor queryByIds(int sequence, List<String> ids) {
        try {
            SqliteDatabaseHelper db = dbManager.acquire();

            if (db == null) {
                return null;
            }

            Cursor cursor = db.rawQuery(buildQueryByIds(sequence, ids));
            dbManager.release();

            return cursor;
        } catch (Throwable t) {
            dbManager.handleFailure(t);

            return null;
        }
    }

    /**
     * Each row becomes a record with the id as event name, the parsed JSON as payload and sequence
     * 1. The type flag columns are not read back.
     */
    private List<EventRecord2> parseFingerprints(Cursor cursor) throws GeneralSecurityException, JSONException {
        List<EventRecord2> records = new ArrayList<>();
        int idIndex = cursor.getColumnIndex(FINGERPRINT_ID_COLUMN);
        int fingerprintIndex = cursor.getColumnIndex(FINGERPRINT_COLUMN);

        while (cursor.moveToNext()) {
            JSONObject fingerprint = null;
            String id = idIndex > -1 ? cursor.getString(idIndex) : null;
            String fingerprintJson = readString(fingerprintIndex, cursor);

            if (fingerprintJson != null) {
                fingerprint = new JSONObject(fingerprintJson);
            }

            records.add(new EventRecord2.Builder().setEventName(id).setPayload(fingerprint).setSequence(FINGERPRINT_TYPE).build());
        }

        return records;
    }

    /**
     * For sequences other than 1, 2 or 4 this returns null, which String.format writes into the
     * SQL as the text null.
     */
    private Object getIdColumn(int sequence) {
        switch (sequence) {
            case FINGERPRINT_TYPE:
                return FINGERPRINT_ID_COLUMN;
            case 2:
                return PIPELINE_ID_COLUMN;
            case 4:
                return STATE_ID_COLUMN;
            default:
                return null;
        }
    }

    public static String getTableName(int sequence) {
        switch (sequence) {
            case FINGERPRINT_TYPE:
                return FINGERPRINTS_TABLE;
            case 2:
                return PIPELINE_TABLE;
            case 4:
                return STATES_TABLE;
            default:
                return null;
        }
    }

    /**
     * Builds a query on the state order column and hands back its cursor, leaving parseCursor to
     * close it.
     */
    private Cursor queryByOrder(int sequence, String order) {
        try {
            SqliteDatabaseHelper db = dbManager.acquire();

            if (db == null) {
                return null;
            }

            String query = buildQueryByOrder(sequence, order);

            if (query == null) {
                return null;
            }

            Cursor cursor = db.rawQuery(query);
            dbManager.release();

            return cursor;
        } catch (Throwable t) {
            dbManager.handleFailure(t);

            return null;
        }
    }

    /**
     * The current state defaults to -1 when the column is absent. Each row becomes a record with
     * the id as event name, that value as retry count, the parsed pending event as metadata and
     * sequence 2.
     */
    private List<EventRecord2> parsePipelines(Cursor cursor) throws GeneralSecurityException, JSONException {
        List<EventRecord2> records = new ArrayList<>();
        int idIndex = cursor.getColumnIndex(PIPELINE_ID_COLUMN);
        int currentStateIndex = cursor.getColumnIndex(CURRENT_STATE_COLUMN);
        int pendingEventIndex = cursor.getColumnIndex(PENDING_EVENT_COLUMN);

        while (cursor.moveToNext()) {
            JSONObject pendingEvent = null;
            int currentState = -1;
            String id = idIndex > -1 ? cursor.getString(idIndex) : null;

            if (currentStateIndex > -1) {
                currentState = cursor.getInt(currentStateIndex);
            }

            String pendingEventJson = readString(pendingEventIndex, cursor);

            if (pendingEventJson != null) {
                pendingEvent = new JSONObject(pendingEventJson);
            }

            records.add(new EventRecord2.Builder().setEventName(id).setSequence(2).setRetryCount(currentState).setMetadata(pendingEvent).build());
        }

        return records;
    }

    /**
     * Fingerprint rows are deleted first, then pipeline rows, then state rows. release runs after
     * the try/catch, so it runs even when acquire returned null or a delete threw.
     */
    private void deleteAllRows() {
        SqliteDatabaseHelper db = dbManager.acquire();

        if (db != null) {
            try {
                db.execute(DELETE_FINGERPRINTS_SQL);
                db.execute(DELETE_PIPELINE_SQL);
                db.execute(DELETE_STATES_SQL);
            } catch (Throwable t) {
                dbManager.handleFailure(t);
            }
        }

        dbManager.release();
    }

    /**
     * Drops all four tables and recreates three via onCreated; if a drop throws, the creates are
     * skipped and the error goes to the manager.
     */
    private void recreateTables(SqliteDatabaseHelper db) {
        try {
            db.execute(DROP_FINGERPRINTS_TABLE);
            db.execute(DROP_PIPELINE_TABLE);
            db.execute(DROP_STATES_TABLE);
            db.execute(DROP_BUFFER_TABLE);
            onCreated(db);
        } catch (Throwable t) {
            dbManager.handleFailure(t);
        }
    }

    /**
     * Reads every row of the sequence's table and returns the open cursor for parseCursor to
     * close.
     */
    private Cursor queryAll(int sequence) {
        try {
            SqliteDatabaseHelper db = dbManager.acquire();

            if (db == null) {
                return null;
            }

            Cursor cursor = db.query(getTableName(sequence));
            dbManager.release();

            return cursor;
        } catch (Throwable t) {
            dbManager.handleFailure(t);

            return null;
        }
    }

    private long getNearFullThreshold() {
        // The cast truncates: maxSize 999 gives 799.2, so the threshold is 799.
        return (long) (maxSize * 0.8);
    }

    private Object getOrderColumn(int sequence) {
        // Only the states table has an order column; any other sequence gets null.
        if (sequence != 4) {
            return null;
        }

        return STATE_ORDER_COLUMN;
    }

    public synchronized List<EventRecord2> getFingerprintsByType(int type) {
        // Returns every fingerprint whose flag column for the given type equals 1.
        return parseCursor(FINGERPRINT_TYPE, queryFingerprintsByType(type));
    }

    public synchronized EventRecord2 getById(int sequence, String id) {
        List<EventRecord2> records = parseCursor(sequence, queryById(sequence, id));

        // Returns the first matching record, or null when the query or parse failed or nothing
        // matched.
        return records != null && !records.isEmpty() ? records.get(0) : null;
    }

    public String getDeleteUnusedFingerprintsQuery() {
        // Removes fingerprints that no longer carry any type flag.
        return "DELETE FROM fingerprints WHERE (visit_event_type IS NULL) AND (previous_state_type IS NULL) AND (current_state_type IS NULL) AND (last_visit_type IS NULL);";
    }

    public String toJsonString(JSONObject object) throws GeneralSecurityException {
        // Turns the JSON object into text through the instrumentation helper's toString.
        return !(object instanceof JSONObject) ? object.toString()
                : com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation.toString(object);
    }

    /**
     * Same effect as the pre-write wipe: rows in all three tables are deleted, and the schema
     * stays.
     */
    public synchronized void clear() {
        try {
            deleteAllRows();
        } catch (Throwable t) {
            dbManager.handleFailure(t);
        }
    }

    /**
     * Take a row with visit and current flags both 1. Clearing type 1 nulls the visit flag on
     * every row, and the row survives the unused delete because its current flag is still set.
     */
    public synchronized void clearFingerprintType(int type) {
        String clearQuery = buildClearTypeQuery(type);
        String deleteQuery = getDeleteUnusedFingerprintsQuery();
        SqliteDatabaseHelper db = dbManager.acquire();

        if (db != null) {
            try {
                db.execute(clearQuery);
                db.execute(deleteQuery);
                dbManager.release();
            } catch (Throwable t) {
                dbManager.handleFailure(t);
            }
        }
    }

    @Override
    public synchronized void onCreated(SqliteDatabaseHelper db) {
        try {
            db.execute(CREATE_FINGERPRINTS_TABLE);
            db.execute(CREATE_PIPELINE_TABLE);
            db.execute(CREATE_STATES_TABLE);
        } catch (Throwable t) {
            dbManager.handleFailure(t);
        }
    }

    @Override
    public void onRemoved(SqliteDatabaseHelper db, int oldVersion, int newVersion) {
        recreateTables(db);
    }

    public String getFingerprintsByTypeQuery(int type) {
        // The flag column name goes straight into the SQL; type 2 gives SELECT * FROM fingerprints
        // WHERE previous_state_type=1;.
        return String.format("SELECT * FROM fingerprints WHERE %s=1;", getTypeColumn(type));
    }

    /**
     * Returns the helper's getDatabaseSize value, which is what the maxSize and 80% checks compare
     * against, or -1 on failure.
     */
    public long getRowCount() {
        try {
            SqliteDatabaseHelper db = dbManager.acquire();

            if (db == null) {
                return -1;
            }

            long count = db.getDatabaseSize();
            dbManager.release();

            return count;
        } catch (Throwable t) {
            dbManager.handleFailure(t);

            return -1;
        }
    }

    public String buildQueryByIds(int sequence, List<String> ids) {
        StringBuilder builder = new StringBuilder();

        // Each id is quoted with sqlEscapeString and joined by commas: ids a and b'c become
        // 'a','b''c'. An empty list gives an empty IN list.
        for (int i = 0; i < ids.size(); i++) {
            builder.append(DatabaseUtils.sqlEscapeString(String.valueOf(ids.get(i))));

            if (i != ids.size() - 1) {
                builder.append(",");
            }
        }

        return String.format("SELECT * FROM %s WHERE %s IN (%s);", getTableName(sequence), getIdColumn(sequence), builder.toString());
    }

    /**
     * Only sequence 4 has an order column, so only that sequence gives a working filter.
     */
    public synchronized List<EventRecord2> getByOrder(int sequence, String order) {
        return parseCursor(sequence, queryByOrder(sequence, order));
    }

    public String getDeleteQuery(int sequence) {
        // Sequences other than 1, 2 or 4 have no delete statement.
        switch (sequence) {
            case FINGERPRINT_TYPE:
                return DELETE_FINGERPRINTS_SQL;
            case 2:
                return DELETE_PIPELINE_SQL;
            case 4:
                return DELETE_STATES_SQL;
            default:
                return null;
        }
    }

    public String buildQueryByOrder(int sequence, String order) {
        // Sequence 4 with order 7 gives SELECT * FROM states WHERE state_order='7';. A null order
        // becomes the quoted text null.
        return String.format("SELECT * FROM %s WHERE %s=%s;", getTableName(sequence), getOrderColumn(sequence),
                DatabaseUtils.sqlEscapeString(String.valueOf(order)));
    }

    public String readString(int columnIndex, Cursor cursor) throws GeneralSecurityException {
        // A column index of -1 means the column is absent, so null is returned without touching
        // the cursor.
        return columnIndex > -1 ? cursor.getString(columnIndex) : null;
    }

    public String buildExistsQuery(String id) {
        // The query yields a single 0 or 1, which upsertFingerprint reads from the first column.
        return String.format("SELECT EXISTS (SELECT * FROM %s WHERE %s=%s);", FINGERPRINTS_TABLE,
                FINGERPRINT_ID_COLUMN, DatabaseUtils.sqlEscapeString(String.valueOf(id)));
    }

    public synchronized List<EventRecord2> getByIds(int sequence, List<String> ids) {
        // Records come back in the database's row order, not the order of the ids.
        return parseCursor(sequence, queryByIds(sequence, ids));
    }

    /**
     * release runs even when no helper was obtained.
     */
    public synchronized void deleteAll(int sequence) {
        try {
            String query = getDeleteQuery(sequence);
            SqliteDatabaseHelper db = dbManager.acquire();

            if (db != null) {
                db.execute(query);
            }

            dbManager.release();
        } catch (Throwable t) {
            dbManager.handleFailure(t);
        }
    }

    @Override
    public void onUpdated(SqliteDatabaseHelper db, int oldVersion, int newVersion) {
        recreateTables(db);
    }

    public synchronized List<EventRecord2> getAll(int sequence) {
        // Returns all rows of the sequence's table, or null for an unknown sequence or a failed
        // read.
        return parseCursor(sequence, queryAll(sequence));
    }

    public String buildClearTypeQuery(int type) {
        // The clear has no WHERE clause, so it nulls one type's flag on every fingerprint row.
        return String.format("UPDATE fingerprints SET %s = NULL;", getTypeColumn(type));
    }

    public String buildQueryById(int sequence, String id) {
        // Sequence 1 with id x gives SELECT * FROM fingerprints WHERE fingerprint_id='x';.
        return String.format("SELECT * FROM %s WHERE %s=%s;", getTableName(sequence), getIdColumn(sequence),
                DatabaseUtils.sqlEscapeString(String.valueOf(id)));
    }
}
