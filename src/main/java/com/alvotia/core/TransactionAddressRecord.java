/*
 * Mirrors a TransactionAddress as a type plus a wrapped address that can be converted to and from
 * JSON through ModelJson, or written out as a string-keyed map. The two static methods map whole
 * sets between the record form and the public TransactionAddress form in either direction.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import com.alvotia.TransactionAddress;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class TransactionAddressRecord implements JsonConvertible {
    public String type;
    public AddressWrapper address;

    public TransactionAddressRecord() {
    }

    public TransactionAddressRecord(@NonNull TransactionAddress transactionAddress) {
        this.type = transactionAddress.getType();
        this.address = new AddressWrapper(transactionAddress.getAddress());
    }

    /**
     * Starts with empty fields and fills them from the JSON; a parse failure propagates as
     * JsonParseException.
     */
    public TransactionAddressRecord(JSONObject jsonObject) throws JsonParseException {
        this();
        fromJson(jsonObject);
    }

    /**
     * Records that lack a type or an address map to null and are left out, so the result can be
     * smaller than the input.
     */
    public static Set<TransactionAddress> toTransactionAddresses(Set<TransactionAddressRecord> addressWrappers) {
        Set<TransactionAddress> result = new HashSet<>();
        for (TransactionAddressRecord wrapper : addressWrappers) {
            TransactionAddress mapped = wrapper.toTransactionAddress();
            if (mapped != null) {
                result.add(mapped);
            }
        }
        return result;
    }

    public static Set<TransactionAddressRecord> fromTransactionAddresses(Set<TransactionAddress> transactionAddresses) {
        // This class does not override equals or hashCode, so every new record is distinct and the
        // result keeps one entry per input element.
        HashSet<TransactionAddressRecord> result = new HashSet<>();
        for (TransactionAddress address : transactionAddresses) {
            result.add(new TransactionAddressRecord(address));
        }
        return result;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JsonParseException {
        ModelJson.fromJson(this, jsonObject);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return ModelJson.toJson(this);
    }

    /**
     * Only non-null values are stored, so a missing type leaves its key absent; the address is
     * stored as its own nested map.
     */
    public HashMap<String, Serializable> toMap() {
        HashMap<String, Serializable> map = new HashMap<>();
        MapUtils.putIfNotNull(map, StringConstants6.elevenKey, type);
        MapUtils.putIfNotNull(map, StringConstants6.twelveKey, address.toMap());
        return map;
    }

    /**
     * Returns null unless both the type and the address are set, which is what
     * toTransactionAddresses filters on.
     */
    public TransactionAddress toTransactionAddress() {
        if (type != null && address != null) {
            return new TransactionAddress(type, address.getAddress());
        }

        return null;
    }
}
