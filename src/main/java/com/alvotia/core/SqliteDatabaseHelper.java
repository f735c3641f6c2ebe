package com.alvotia.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.io.File;

public class SqliteDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = LogTags.tagFor(SqliteDatabaseHelper.class);
    private static final int DB_VERSION = 5;
    private final int version;
    private SQLiteDatabase database;
    private ItemListener listener;

    public SqliteDatabaseHelper(Context context, String nameOfTable, SQLiteDatabase.CursorFactory cursorFactory, int dbVersion) {
        super(context, nameOfTable, cursorFactory, dbVersion);
        version = dbVersion;
    }

    public Cursor query(String nameOfTable) {
        return query(nameOfTable, null, null, null, null, null, null, null);
    }

    public void endTransaction() {
        if (database != null) {
            database.endTransaction();
        }
    }

    public void setTransactionSuccessful() {
        if (database != null) {
            database.setTransactionSuccessful();
        }
    }

    public int update(String nameOfTable, ContentValues contentValues, String whereClause, String[] whereArgs) {
        int rows = -1;
        if (database != null) {
            rows = SQLiteInstrumentation.update(database, nameOfTable, contentValues, whereClause, whereArgs);
        }

        return rows;
    }

    public int delete(String nameOfTable, String whereClause, String[] whereArgs) {
        int rows = -1;
        if (database != null) {
            rows = SQLiteInstrumentation.delete(database, nameOfTable, whereClause, whereArgs);
        }

        return rows;
    }

    public long insert(String nameOfTable, ContentValues contentValues) {
        long l = -1L;
        if (database != null) {
            l = SQLiteInstrumentation.insert(database, nameOfTable, null, contentValues);
        }

        return l;
    }

    public Cursor rawQuery(String nameOfTable, String[] strings) {
        Cursor cursor = null;
        if (database != null) {
            cursor = SQLiteInstrumentation.rawQuery(database, nameOfTable, strings);
        }

        return cursor;
    }

    public Cursor query(String nameOfTable, String[] strings, String selection, String[] selectionArgs, String groupBy,
        String having, String orderBy) {
        return query(nameOfTable, strings, selection, selectionArgs, groupBy, having, orderBy, null);
    }

    public Cursor query(String nameOfTable, String[] strings, String selection, String[] selectionArgs, String groupBy,
        String having, String orderBy, String limit) {
        Cursor cursor = null;
        if (database != null) {
            cursor = SQLiteInstrumentation.query(database, nameOfTable, strings, selection, selectionArgs, groupBy, having,
                orderBy, limit);
        }

        return cursor;
    }

    public void beginTransaction() {
        if (database != null) {
            database.beginTransaction();
        }
    }

    public void setListener(ItemListener itemListener) {
        listener = itemListener;
    }

    public void deleteTable(String nameOfTable) {
        delete(nameOfTable, null, null);
    }

    public long countRows(String nameOfTable) {
        return DatabaseUtils.queryNumEntries(database, nameOfTable);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public String getDatabaseName() {
        return super.getDatabaseName();
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }

    public void execute(String nameOfTable) {
        if (database != null) {
            SQLiteInstrumentation.execSQL(database, nameOfTable);
        }
    }

    public boolean isOpen() {
        return database != null && database.isOpen();
    }

    public SqliteDatabaseHelper open() {
        for (int i = 0; i <= DB_VERSION; ++i) {
            try {
                database = getWritableDatabase();
                break;
            } catch (SQLiteException ex) {
                if (i == DB_VERSION) {
                    throw ex;
                }
            }
            SystemClock.sleep(100L);
        }
        return this;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        database = sqLiteDatabase;
        if (listener != null) {
            listener.onCreated(this);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        database = sqLiteDatabase;
        if (listener != null) {
            listener.onUpdated(this, oldVersion, newVersion);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        database = sqLiteDatabase;
        if (listener != null) {
            listener.onRemoved(this, oldVersion, newVersion);
        }
    }

    public long getDatabaseSize() {
        return (new File(database.getPath())).length();
    }

    public Cursor rawQuery(String nameOfTable) {
        return rawQuery(nameOfTable, null);
    }
}
