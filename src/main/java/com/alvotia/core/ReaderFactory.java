package com.alvotia.core;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Reader;

public class ReaderFactory {
    public BufferedReader wrapReader(Reader reader) {
        return new BufferedReader(reader);
    }

    public BufferedReader openReader(String path) throws FileNotFoundException {
        return new BufferedReader(new FileReader(path));
    }
}
