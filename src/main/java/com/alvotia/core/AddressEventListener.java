package com.alvotia.core;

import android.location.Address;

import androidx.annotation.NonNull;

import com.alvotia.EventProperties;
import com.alvotia.TransactionAddress;

import java.util.Set;

public interface AddressEventListener {

    void handleAddressEvent(String event, Address address, EventProperties properties);

    void handleTransactionAddresses(String event, Set<TransactionAddress> addresses,
            EventProperties properties);

    void handleStringEvent(@NonNull String event, String address, EventProperties properties);

}
