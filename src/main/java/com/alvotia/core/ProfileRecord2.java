/*
 * Converts a ContextData model to and from a flat, field-based record that SnapshotJsonMapper
 * turns into JSON, and can also flatten it into a map of Serializable values. Fields pair as
 * accountId to id, signupId to name, sessionId to email and transactionId to phone, with
 * properties held in attributes; toModel applies the same pairs in reverse. The user address and
 * transaction addresses are wrapped in their own record types and stay null when the model has
 * none.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ProfileRecord2 implements JsonConvertible {
    public String id;
    public String name;
    public String email;
    public String phone;
    public Map<String, String> attributes;
    public AddressWrapper address;
    public Set<TransactionAddressRecord> transactionAddresses;

    public ProfileRecord2() {}

    /**
     * Wrappers are built only for non-null address data, so a model without them leaves address
     * and transactionAddresses null.
     */
    public ProfileRecord2(@NonNull ContextData hf) {
        this.id = hf.getAccountId();
        this.name = hf.getSignupId();
        this.email = hf.getSessionId();
        this.phone = hf.getTransactionId();
        this.attributes = hf.getProperties();

        if (hf.getUserAddress() != null) {
            this.address = new AddressWrapper(hf.getUserAddress());
        }

        if (hf.getTransactionAddresses() != null) {
            this.transactionAddresses = TransactionAddressRecord.fromTransactionAddresses(hf.getTransactionAddresses());
        }
    }

    /**
     * Starts from the empty record and lets SnapshotJsonMapper fill the fields; a
     * JsonParseException propagates to the caller.
     */
    public ProfileRecord2(JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }

    /**
     * Scalar fields and attributes go through MapUtils.putIfNotNull under the StringConstants6
     * keys, and the address is added as its own nested map.
     */
    public Map<String, Serializable> toMap() {
        Map<String, Serializable> data = new HashMap<>();
        MapUtils.putIfNotNull(data, StringConstants6.primaryKey, this.id);
        MapUtils.putIfNotNull(data, StringConstants6.secondaryKey, this.name);
        MapUtils.putIfNotNull(data, StringConstants6.tertiaryKey, this.email);
        MapUtils.putIfNotNull(data, StringConstants6.nonaryKey, this.phone);
        MapUtils.putIfNotNull(data, StringConstants6.thirteenKey, (Serializable) this.attributes);

        if (this.address != null) {
            MapUtils.putIfNotNull(data, StringConstants6.senaryKey, this.address.toMap());
        }

        if (this.transactionAddresses != null) {
            // Each transaction address becomes its own map inside a HashSet; this entry is put
            // directly rather than through putIfNotNull, so an empty set still produces the key.
            HashSet<Object> transactionAddressesMap = new HashSet<>();

            for (TransactionAddressRecord transactionAddress : this.transactionAddresses) {
                transactionAddressesMap.add(transactionAddress.toMap());
            }

            data.put(StringConstants6.denaryKey, transactionAddressesMap);
        }

        return data;
    }

    @Override
    public void fromJson(JSONObject p1) throws JsonParseException {
        SnapshotJsonMapper.fromJson(this, p1);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return SnapshotJsonMapper.toJson(this);
    }

    /**
     * Reverses the constructor's field pairing; address and transaction addresses are set on the
     * builder only when present.
     */
    public ContextData toModel() {
        ContextData.Builder builder = new ContextData.Builder().setAccountId(this.id).setSignupId(this.name).setSessionId(this.email).setTransactionId(this.phone).setProperties(this.attributes);

        if (this.address != null) {
            builder = builder.setUserAddress(this.address.getAddress());
        }

        if (this.transactionAddresses != null) {
            builder = builder.setTransactionAddresses(TransactionAddressRecord.toTransactionAddresses(this.transactionAddresses));
        }

        return builder.build();
    }
}
