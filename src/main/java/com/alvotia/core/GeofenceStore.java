/*
 * Persists geofence records, carried as ReadingStats objects, in one SQLite table managed by a
 * ManagedDatabase, and tags each row with the name of the listener it was inserted for.
 * toContentValues and readGeofences map ten record fields to columns and back. The query, insert
 * and delete methods acquire the database, run SQL and release it, sending any Throwable to the
 * helper's handleFailure instead of throwing. The store registers itself as the helper's listener,
 * so creation, upgrade and removal callbacks build or rebuild the table. Most public operations
 * are synchronized on the instance.
 */
package com.alvotia.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GeofenceStore implements ItemListener {

    public static final String geofenceIdColumn = "geofence_id";

    public static final String latitudeColumn = "latitude";

    public static final String longitudeColumn = "longitude";

    public static final String radiusColumn = "radius";

    public static final String expirationDateColumn = "expiration_date";

    public static final String transitionTypesColumn = "transition_types";

    public static final String initialTriggerColumn = "initial_trigger";

    public static final String monitoredTransitionColumn = "monitored_transition";

    public static final String loiteringDelayColumn = "loitering_delay";

    public static final String respDelayColumn = "resp_delay";

    public static final String listenerNameColumn = "listener_name";

    private static final int databaseVersion = 1;

    private static final String idColumn = "_id";

    private static final boolean $assertionsDisabled = true;

    /**
     * Each operation below pairs helper.acquire, reached through getDatabase, with helper.release.
     */
    public ManagedDatabase helper;

    public GeofenceStore(
            Context ctx,
            String dbName,
            int version,
            Thread.UncaughtExceptionHandler crashDetective
    ) {
        this.helper = new ManagedDatabase(ctx, dbName, null, version, crashDetective);
        // Registering here is what routes the helper's onCreated, onUpdated and onRemoved
        // callbacks into this class.
        this.helper.registerListener(this);
    }

    public GeofenceStore(Context ctx, Thread.UncaughtExceptionHandler crashDetective) {
        // Uses the prefixed default database name and schema version 1.
        this(ctx, Constants.DatabaseNames.prefixedStorageName(), 1, crashDetective);
    }

    /**
     * Maps ten record fields to columns as named, for example minValue into latitude and limit
     * into resp_delay. listener_name is not set here; insertGeofences adds it.
     */
    public static ContentValues toContentValues(ReadingStats r) {
        ContentValues cv = new ContentValues();
        cv.put(geofenceIdColumn, r.getName());
        cv.put(latitudeColumn, r.getMinValue());
        cv.put(longitudeColumn, r.getMaxValue());
        cv.put(radiusColumn, r.getAverage());
        cv.put(expirationDateColumn, r.getTimestamp());
        cv.put(transitionTypesColumn, r.getCount());
        cv.put(initialTriggerColumn, r.getTotal());
        cv.put(monitoredTransitionColumn, r.getErrors());
        cv.put(loiteringDelayColumn, r.getRetries());
        cv.put(respDelayColumn, r.getLimit());

        return cv;
    }

    /**
     * A factory registered in ServiceRegistry2 for this class takes precedence, so another
     * implementation can be supplied. Otherwise a store on the default database is built.
     */
    public static GeofenceStore getInstance(Context ctx, Thread.UncaughtExceptionHandler handler) {
        Providers.ContextFactory<GeofenceStore> factory = ServiceRegistry2.getInstance(GeofenceStore.class);
        if (factory == null) {
            return new GeofenceStore(ctx, handler);
        }
        return factory.create(ctx, handler);
    }

    /**
     * Rewinds with moveToFirst, so the result does not depend on where the caller left the cursor.
     * An empty cursor gives an empty list. Column indexes are resolved once before the loop, and
     * each row becomes one record in cursor order.
     */
    private static Collection<ReadingStats> readGeofences(Cursor cursor) {
        Collection<ReadingStats> geofences = new ArrayList<>();
        if (cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex("geofence_id");
            int latIndex = cursor.getColumnIndex("latitude");
            int lngIndex = cursor.getColumnIndex("longitude");
            int radIndex = cursor.getColumnIndex("radius");
            int timestampIndex = cursor.getColumnIndex("expiration_date");
            int transitionTypeIndex = cursor.getColumnIndex("transition_types");
            int initialTriggerIndex = cursor.getColumnIndex("initial_trigger");
            int monitoredTransitionIndex = cursor.getColumnIndex("monitored_transition");
            int loiteringDelayIndex = cursor.getColumnIndex("loitering_delay");
            int respDelayIndex = cursor.getColumnIndex("resp_delay");

            do {
                ReadingStats.Builder builder = ReadingStats.builder();
                builder.setName(cursor.getString(idIndex));
                builder.setMinValue(cursor.getDouble(latIndex));
                builder.setMaxValue(cursor.getDouble(lngIndex));
                builder.setAverage(cursor.getDouble(radIndex));
                builder.setTimestamp(cursor.getLong(timestampIndex));
                builder.setCount(cursor.getInt(transitionTypeIndex));
                // initial_trigger is read into total and monitored_transition into errors, the
                // same way toContentValues writes them, so a stored row reads back with those
                // two fields in place.
                builder.setTotal(cursor.getInt(initialTriggerIndex));
                builder.setErrors(cursor.getInt(monitoredTransitionIndex));
                builder.setRetries(cursor.getInt(loiteringDelayIndex));
                builder.setLimit(cursor.getInt(respDelayIndex));

                geofences.add(builder.build());
            } while (cursor.moveToNext());
        }
        return geofences;
    }

    // Doubles single quotes so values cannot break out of the quoted SQL literals.
    private static Collection<String> escapeQuotes(Iterable<?> values) {
        Collection<String> escaped = new ArrayList<>();
        for (Object value : values) {
            // For example, the id O'Hare becomes O''Hare, which SQLite reads back as the original
            // text inside the quotes.
            escaped.add(String.valueOf(value).replace("'", "''"));
        }
        return escaped;
    }

    /**
     * Joins all values into one IN list, so the ids a and b give WHERE geofence_id IN ('a', 'b').
     * The column name itself is inserted as given. The result is never null: no match or a failure
     * yields an empty list.
     */
    private Collection<ReadingStats> queryByColumn(String column, Collection<?> values) {
        Collection<ReadingStats> geofences = null;
        Cursor cursor = null;
        try {
            SqliteDatabaseHelper sql = getDatabase();
            String formattedValues = TextUtils.join("', '", escapeQuotes(values));
            cursor = sql.rawQuery(String.format("SELECT * FROM %s WHERE %s IN ('%s');", Constants.DatabaseNames.geofencesDbName(), column, formattedValues));
            // readGeofences rewinds the cursor itself, so this check only skips building a list
            // when there are no rows.
            if (cursor.moveToFirst()) {
                geofences = readGeofences(cursor);
            }
        } catch (Throwable t) {
            this.helper.handleFailure(t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Release sits in finally, so it runs after both success and failure and keeps the
            // acquire paired.
            this.helper.release();
        }
        return geofences != null ? geofences : new ArrayList();
    }

    public SqliteDatabaseHelper getDatabase() {
        // Each call acquires the helper, so the caller is expected to call helper.release
        // afterwards.
        SqliteDatabaseHelper database = this.helper.acquire();
        if ($assertionsDisabled || database != null) {
            DeviceSupport.requireNonNull(database.getDatabase());
            return database;
        }
        throw new AssertionError();
    }

    /**
     * Deletes every row whose geofence_id matches any request id taken from the given records,
     * inside one transaction.
     */
    public synchronized void removeGeofences(Collection<ReadingStats> geofences) {
        try {
            SqliteDatabaseHelper sql = getDatabase();
            sql.beginTransaction();
            String ids = TextUtils.join("', '", escapeQuotes(GeofenceUtils.getRequestIds(geofences)));
            sql.execute(String.format("DELETE FROM %s WHERE %s IN ('%s');", Constants.DatabaseNames.geofencesDbName(), "geofence_id", ids));
            sql.setTransactionSuccessful();
            sql.endTransaction();
            this.helper.release();
        } catch (Throwable t) {
            this.helper.handleFailure(t);
        }
    }

    public synchronized Collection<ReadingStats> getByListenerName(String name) {
        // Wraps the single name in a list so it can reuse the same IN query as the id lookup.
        return queryByColumn("listener_name", Collections.singletonList(name));
    }

    public synchronized Collection<ReadingStats> getByGeofenceIds(Collection<String> geofenceIds) {
        return queryByColumn("geofence_id", geofenceIds);
    }

    public synchronized void deleteAll() {
        try {
            // Hands the geofence table to the helper's deleteTable, then releases.
            getDatabase().deleteTable(Constants.DatabaseNames.geofencesDbName());
            this.helper.release();
        } catch (Throwable t) {
            this.helper.handleFailure(t);
        }
    }

    /**
     * _id is an autoincrement key that the record mapping never reads or writes; listener_name is
     * the only column outside the record fields.
     */
    private static final String createTableSql =
            "CREATE TABLE "
                    + Constants.DatabaseNames.geofencesDbName()
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, geofence_id TEXT, latitude REAL, longitude REAL, radius REAL, expiration_date INTEGER, transition_types INTEGER, initial_trigger INTEGER, monitored_transition INTEGER, loitering_delay INTEGER, resp_delay INTEGER,listener_name TEXT);";

    @Override
    public synchronized void onCreated(SqliteDatabaseHelper helper) {
        try {
            helper.execute(createTableSql);
        } catch (Throwable t) {
            this.helper.handleFailure(t);
        }
    }

    @Override
    public void onUpdated(SqliteDatabaseHelper helper, int oldVersion, int newVersion) {
        try {
            // Any version change drops the table and recreates it empty, so stored geofences are
            // discarded rather than migrated.
            helper.execute("DROP TABLE IF EXISTS " + Constants.DatabaseNames.geofencesDbName());
            onCreated(helper);
        } catch (Throwable t) {
            this.helper.handleFailure(t);
        }
    }

    /**
     * Every record gets the same listenerName, and the whole batch runs in one transaction.
     * Duplicate ids are not rejected: inserting id g1 twice leaves two rows.
     */
    public synchronized void insertGeofences(
            Collection<ReadingStats> geofences, String listenerName) {
        try {
            SqliteDatabaseHelper sql = getDatabase();
            sql.beginTransaction();
            for (ReadingStats geofence : geofences) {
                ContentValues cv = toContentValues(geofence);
                // Added after toContentValues because that mapping has no listener column.
                cv.put("listener_name", listenerName);
                sql.insert(Constants.DatabaseNames.geofencesDbName(), cv);
            }
            sql.setTransactionSuccessful();
            sql.endTransaction();
            this.helper.release();
        } catch (Throwable t) {
            this.helper.handleFailure(t);
        }
    }

    /**
     * Returns the listener of whichever matching row the cursor yields first. It is null when no
     * row matches or the lookup fails.
     */
    public synchronized String getListenerName(String geofenceId) {
        String listenerName = null;
        Cursor cursor = null;
        try {
            SqliteDatabaseHelper sql = getDatabase();
            String formattedId = TextUtils.join("', '", escapeQuotes(Collections.singletonList(geofenceId)));
            cursor = sql.rawQuery(String.format("SELECT * FROM %s WHERE %s IN ('%s');", Constants.DatabaseNames.geofencesDbName(), "geofence_id", formattedId));
            if (cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex("listener_name");
                // getColumnIndex returns -1 for an unknown column; this guard keeps the result
                // null in that case.
                if (nameIndex >= 0) {
                    listenerName = cursor.getString(nameIndex);
                }
            }
        } catch (Throwable t) {
            this.helper.handleFailure(t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.helper.release();
        }
        return listenerName;
    }

    @NonNull
    public synchronized Collection<ReadingStats> getAll() {
        Collection<ReadingStats> geofences = null;
        Cursor cursor = null;
        try {
            // Reads the whole table; an empty table gives an empty list through readGeofences.
            cursor = getDatabase().query(Constants.DatabaseNames.geofencesDbName());
            geofences = readGeofences(cursor);
        } catch (Throwable t) {
            this.helper.handleFailure(t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.helper.release();
        }
        return geofences != null ? geofences : new ArrayList();
    }

    /**
     * Runs one query per id. For ids g1, g2 and g3, where g1 and g3 belong to A and g2 to B, the
     * result is {A: [g1, g3], B: [g2]}. Ids with no stored listener are left out, and a repeated
     * id is added twice. This method is not synchronized, so rows can change between lookups.
     */
    public Map<String, Collection<String>> groupByListenerName(Collection<String> geofenceIds) {
        Map<String, Collection<String>> geofencesByListener = new HashMap<>();
        for (String geofenceId : geofenceIds) {
            String listenerName = getListenerName(geofenceId);
            if (listenerName != null) {
                if (!geofencesByListener.containsKey(listenerName)) {
                    geofencesByListener.put(listenerName, new ArrayList<>());
                }
                geofencesByListener.get(listenerName).add(geofenceId);
            }
        }
        return geofencesByListener;
    }

    @Override
    public void onRemoved(SqliteDatabaseHelper helper, int oldVersion, int newVersion) {
        try {
            helper.execute("DROP TABLE IF EXISTS " + Constants.DatabaseNames.geofencesDbName());
            onCreated(helper);
        } catch (Throwable t) {
            this.helper.handleFailure(t);
        }
    }
}
