package com.alvotia.core;

import androidx.annotation.NonNull;

public interface ResultCallback {
    void onResult(@NonNull Component component, @NonNull Failure failure);
}
