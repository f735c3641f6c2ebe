package com.alvotia.core;

public interface ResultCallback4 {
    void onSuccess(SnapshotResult snapshot);

    void onFailure(Callback3 snapshot);
}
