package com.alvotia.core;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class CountdownTask {

    private AtomicInteger pendingCount;

    public void countDown() {
        if (pendingCount.decrementAndGet() == 0)
            onComplete();
    }

    public void setPendingCount(int count) {
        pendingCount = new AtomicInteger(count);
    }

    public abstract void onComplete();
}
