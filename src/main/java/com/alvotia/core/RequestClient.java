package com.alvotia.core;

public interface RequestClient {
    void uploadRecord(LocalizationRecord record, ResultCallback<Void> callback);
    void uploadBatch(LocalizationBatch batch, ResultCallback<Void> callback);
    AddressData queryByCoordinates(double latitude, double longitude);
    void flush();
}
