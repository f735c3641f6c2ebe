package com.alvotia.core;

public interface LocationListener2 {
    void onStart();
    void onUpdate();
    void onStop();
}
