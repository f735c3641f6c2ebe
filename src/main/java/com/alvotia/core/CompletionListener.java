package com.alvotia.core;

public interface CompletionListener {
    void onComplete();
}
