package com.alvotia.core;

public interface Named {
    String getName();
}
