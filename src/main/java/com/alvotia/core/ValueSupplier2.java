package com.alvotia.core;

public interface ValueSupplier2 {
    String getValue();
}
