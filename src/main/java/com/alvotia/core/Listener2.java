package com.alvotia.core;

import androidx.annotation.NonNull;

public interface Listener2 {
    boolean accept(@NonNull FilterTarget target);

    boolean accept(@NonNull ScanSettings2 settings);

    boolean accept(int i);

    void onUpdate(int i);
}
