package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class ShellExecutor {

    private final Runtime runtime;

    public ShellExecutor(Runtime runtime) {
        this.runtime = runtime;
    }

    public String[] execLines(@NonNull String[] cmdArray, String[] envp) {
        try {
            final Process process = runtime.exec(cmdArray, envp);
            final InputStream result = process.getInputStream();

            if (result == null)
                return null;

            final Scanner scanner = new Scanner(result);
            // Read the whole output as one token, then split it into lines.
            return scanner.hasNext() ? scanner.useDelimiter("\\A").next().split("\n") : null;

        } catch (Throwable throwable) {
            return null;
        }
    }

    public InputStream execStream(@NonNull String[] cmdArray, String[] envp) throws IOException {
        final Process process = runtime.exec(cmdArray, envp);
        return process.getInputStream();
    }

    public String execFirstLine(@NonNull String[] cmdArray, String[] envp) {
        try {
            final Process process = runtime.exec(cmdArray, envp);
            final InputStream result = process.getInputStream();

            if (result == null)
                return null;

            final Scanner scanner = new Scanner(result);
            return scanner.hasNext() ? scanner.nextLine() : "";

        } catch (Throwable throwable) {
            return null;
        }
    }
}
