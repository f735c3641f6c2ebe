package com.alvotia.core;

public interface ItemListener {

    void onCreated(SqliteDatabaseHelper database);

    void onUpdated(SqliteDatabaseHelper database, int oldVersion, int newVersion);

    void onRemoved(SqliteDatabaseHelper database, int oldVersion, int newVersion);
}
