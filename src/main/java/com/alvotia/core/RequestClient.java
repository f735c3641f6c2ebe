package com.alvotia.core;

public interface RequestClient {
    void uploadRecord(LocalizationRecord record, RequestCallback<Void> callback);
    void uploadBatch(LocalizationBatch batch, RequestCallback<Void> callback);
    AddressData queryByCoordinates(double latitude, double longitude);
    void flush();
}
