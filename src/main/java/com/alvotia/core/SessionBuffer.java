package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Queue;

public interface SessionBuffer {

    void setTimeout(long timeout);

    void setLabel(String label);

    void clear();

    void setPolicy(@NonNull SyncConfig policy);

    void setQueue(Queue<Long> queue);

    void reset();

    long getTimeout();

    void commit();

    SyncConfig getPolicy();

    String getLabel();

    void setPriority(int priority);

    void setHeader(@NonNull DeviceIdentity header);

    DeviceIdentity getHeader();

    void setCount(int count);

    void setMaxItems(Integer maxItems);

    Queue<Long> getQueue();

    void setRatio(float ratio);

    int getPriority();

    int getCount();

    void setBatchSize(int batchSize);

    int getPendingCount();

    void setState(@NonNull OpQueueManager state);

    void release();

    void setLastTimestamp(long ts);

    void setRetryCount(int cnt);

    long getLastTimestamp();

    float getRatio();

    int getBatchSize();

    OpQueueManager getState();

    void setPayload(@NonNull WindowCheck payload);

    void flush();

    Integer getMaxItems();

    WindowCheck getPayload();
}
