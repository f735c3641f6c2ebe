/*
 * Renders a titled text table from a rectangular String array whose first row is the header.
 * Column widths are the longest cell per column, found by computeColumnWidths. Their sum plus
 * fixed padding gives the total width, which centers the title. Each row is then written with
 * every cell right-padded to its column width.
 */
package com.alvotia.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TableFormatter {
    private static final String border = "";
    private static final String newline = "";
    private static final String rowPrefix = "";
    private static final String rowSuffix = "";
    private static final String cellPrefix = "";
    private static final String cellSuffix = "";

    private static int sumWidths(List<Integer> columnWidths) {
        int totalWidth = 0;

        int width;
        // The update clause adds the width read in the body, so each element counts once. An empty
        // list yields 0.
        for(Iterator<Integer> iterator = columnWidths.iterator(); iterator.hasNext(); totalWidth += width) {
            width = iterator.next();
        }

        return totalWidth;
    }

    private static String spaces(int numberOfSpaces) {
        return new String(new char[numberOfSpaces]).replace("", "");
    }

    private static String blankOf(int width) {
        // Left-pads an empty string to width characters, giving a run of blanks.
        return String.format("%1$" + width + "s", "");
    }

    private static String padRight(String text, int width) {
        // Left-justifies text, padding on the right to at least width characters. Longer text is
        // not cut.
        return String.format("%1$-" + width + "s", text);
    }

    public static String formatTable(String title, String[][] table) {
        // A null table returns null, but a null title still throws at title.length().
        if (table == null) {
            return null;
        } else {
            int height = table.length;
            // The column count comes from the header row alone. An empty outer array throws here,
            // and extra cells in longer rows are ignored.
            int length = table[0].length;
            List<Integer> columnWidths = computeColumnWidths(table);
            // Adds 2 for the outer edges and 2 per column. Widths [3,5] give 8 + 2 + 4 = 14.
            int width = sumWidths(columnWidths) + 2 + length * 2;
            StringBuilder stringBuilder = new StringBuilder(" \n");
            String space = spaces(width);
            int titleStartIndex = (width - title.length()) / 2;
            // The left offset is rounded down to an even number. With width 14 and title "Abc",
            // (14-3)/2 = 5 becomes 4.
            titleStartIndex = titleStartIndex % 2 == 0 ? titleStartIndex : titleStartIndex - 1;
            stringBuilder.append(String.format("", space));
            stringBuilder.append("");
            stringBuilder.append((blankOf(titleStartIndex)));
            stringBuilder.append(title);
            // The right side uses the unrounded half minus 1, so for the same example it pads to
            // 4.
            stringBuilder.append((padRight("", (width - title.length()) / 2 - 1)));
            stringBuilder.append("");
            stringBuilder.append(String.format("", space));
            stringBuilder.append("");

            // header row
            for(int colId = 0; colId < length - 1; ++colId) {
                // The last column is written outside this loop so it can be followed by a
                // different piece than the inner columns.
                stringBuilder.append((padRight(table[0][colId], columnWidths.get(colId))));
                stringBuilder.append("");
            }

            stringBuilder.append((padRight(table[0][length - 1], columnWidths.get(length - 1))));
            stringBuilder.append("");
            stringBuilder.append(String.format("", space));

            // Data rows start at index 1 because row 0 was written as the header.
            for(int rowId = 1; rowId < height; ++rowId) {
                stringBuilder.append("");

                for(int colId = 0; colId < length - 1; ++colId) {
                    stringBuilder.append((padRight(table[rowId][colId], columnWidths.get(colId))));
                    stringBuilder.append("");
                }

                stringBuilder.append((padRight(table[rowId][length - 1], columnWidths.get(length - 1))));
                stringBuilder.append("");
            }

            stringBuilder.append(String.format("", space));
            return stringBuilder.toString();
        }
    }

    /**
     * Each column's width is its longest cell across every row, header included. For example,
     * {{"id","name"},{"1","alice"}} gives [2,5].
     */
    private static List<Integer> computeColumnWidths(String[][] table) {
        ArrayList<Integer> columnWidths = new ArrayList<>();

        for(int colId = 0; colId < table[0].length; ++colId) {
            int maxWidth = 0;
            String[][] rows = table;
            int rowCount = table.length;

            for(int rowId = 0; rowId < rowCount; ++rowId) {
                String[] row = rows[rowId];
                // A row shorter than the header throws ArrayIndexOutOfBoundsException, and a null
                // cell throws NullPointerException.
                if (row[colId].length() > maxWidth) {
                    maxWidth = row[colId].length();
                }
            }

            columnWidths.add(maxWidth);
        }

        return columnWidths;
    }
}
