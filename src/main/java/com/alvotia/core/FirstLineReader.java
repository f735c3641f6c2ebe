/*
 * Reads the first line of the file named by ApiKeys2.apiKey and returns null if the file is empty,
 * missing or unreadable, closing the reader whenever it was opened.
 */
package com.alvotia.core;

import java.io.BufferedReader;
import java.io.FileReader;

public class FirstLineReader implements ValueSupplier2 {
    @Override
    public String getValue() {
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(ApiKeys2.apiKey));
            return reader.readLine();
        } catch (Throwable ignored) {
            return null;
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (Throwable ignored) {}
        }
    }
}
