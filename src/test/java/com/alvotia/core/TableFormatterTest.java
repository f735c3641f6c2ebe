package com.alvotia.core;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The diagnostics table init logs: each cell padded to its column's widest value. */
public class TableFormatterTest {

    @Test
    public void cellsArePaddedToTheirColumnsWidth() {
        String table = TableFormatter.formatTable("Requirements", new String[][]{
                {"Name", "State"},
                {"Location permission", "ok"}});
        assertTrue(table, table.contains("Name               State"));
        assertTrue(table, table.contains("Location permissionok   "));
        assertTrue(table, table.contains("Requirements"));
    }
}
