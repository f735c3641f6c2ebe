package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface LocationStore {

    @Retention(RetentionPolicy.SOURCE)
    @interface SourceOnly {
    }

    int KIND_FIRST = 1;
    int KIND_SECOND = 2;
    int KIND_THIRD = 3;

    int add(Key zone);

    List<Key> getAll();

    List<KeyedTimestamp> getEvents();

    List<Key> getByIds(List<String> requestIds);

    void removeByIds(List<String> requestIds);

    void markProcessed(List<String> requestIds);

    void clearAll();
}
