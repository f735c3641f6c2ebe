package com.alvotia.core;

public interface ValueSupplier {
    TimeRange provide();
}
