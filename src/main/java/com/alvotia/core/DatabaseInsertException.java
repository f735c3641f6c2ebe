package com.alvotia.core;

public class DatabaseInsertException extends AlvotiaException {
    private final String table;

    public DatabaseInsertException(String table) {
        this.table = table;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DatabaseInsertException that = (DatabaseInsertException) o;

        return table != null ? table.equals(that.table) : that.table == null;
    }

    @Override
    public String getMessage() {
        return "Database error while inserting in table: " + this.table;
    }

    @Override
    public int hashCode() {
        return table != null ? table.hashCode() : 0;
    }

    public String getTable() {
        return table;
    }
}
