package com.alvotia.core;

import java.util.List;

/** Scans the installed packages; null when the package list can't be read. */
public interface ScanSource {
    List<ScanSettings3> scanAll();
}
