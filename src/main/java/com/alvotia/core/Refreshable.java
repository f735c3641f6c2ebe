package com.alvotia.core;

public interface Refreshable {
    void refresh();
}
