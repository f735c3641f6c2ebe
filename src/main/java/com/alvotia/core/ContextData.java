/*
 * Value holder for one context: account, signup, session and transaction ids, a user address, a
 * set of transaction addresses and a string property map. Instances come only from
 * Builder.build(), and their fields never change after construction. equals and hashCode cover all
 * seven fields, while toDescription renders all of them except the session id as a map string for
 * display.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import com.alvotia.TransactionAddress;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ContextData {

    /**
     * Every field is final and set once by the private constructor; any of them may be null, since
     * the Builder checks nothing.
     */
    private final String accountId;
    private final String signupId;
    private final String sessionId;
    private final String transactionId;
    private final UserAddress userAddress;
    private final Set<TransactionAddress> transactionAddresses;
    private final Map<String, String> properties;

    public String toDescription() {
        // A HashMap gives no fixed order, so the order of entries in the returned string can vary.
        Map<String, String> description = new HashMap<>();
        // The three ids go through MapUtils.putIfNotNull; the session id is not added at all.
        MapUtils.putIfNotNull(description, "accountId", this.accountId);
        MapUtils.putIfNotNull(description, "signupId", this.signupId);
        MapUtils.putIfNotNull(description, "transactionId", this.transactionId);

        // The address, the set and the map are added through their own toString, and only when not
        // null.
        if (userAddress != null) {
            description.put("userAddress", userAddress.toString());
        }

        if (transactionAddresses != null) {
            description.put("transactionAddresses", transactionAddresses.toString());
        }

        if (properties != null) {
            description.put("properties", properties.toString());
        }
        return description.toString();
    }

    /**
     * All setters are optional and nothing is validated. The set and map passed in are kept by
     * reference, so later changes to them show through the built ContextData and alter its equals
     * and hashCode.
     */
    public static class Builder {
        private String accountId;
        private String signupId;
        private String sessionId;
        private String transactionId;
        private UserAddress userAddress;
        private Set<TransactionAddress> transactionAddresses;
        private Map<String, String> properties;

        public Builder() {
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setUserAddress(UserAddress address) {
            this.userAddress = address;
            return this;
        }

        public Builder setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder setProperties(Map<String, String> properties) {
            this.properties = properties;
            return this;
        }

        public Builder setTransactionAddresses(Set<TransactionAddress> transactionAddresses) {
            this.transactionAddresses = transactionAddresses;
            return this;
        }

        /**
         * Can be called again; each call makes a new ContextData that shares the same collection
         * references.
         */
        public ContextData build() {
            return new ContextData(this);
        }

        public Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setSignupId(String signupId) {
            this.signupId = signupId;
            return this;
        }
    }

    private ContextData(Builder builder) {
        this.accountId = builder.accountId;
        this.signupId = builder.signupId;
        this.sessionId = builder.sessionId;
        this.transactionId = builder.transactionId;
        this.userAddress = builder.userAddress;
        this.transactionAddresses = builder.transactionAddresses;
        this.properties = builder.properties;
    }

    public String getAccountId() {
        return accountId;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public Set<TransactionAddress> getTransactionAddresses() {
        return transactionAddresses;
    }

    @Override
    public boolean equals(Object other) {
        // Identity first, then an exact class match, so a subclass instance never equals a
        // ContextData.
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        ContextData that = (ContextData) other;

        // Each field compares with equals when set; a null field matches only another null.
        if (accountId != null ? !accountId.equals(that.accountId) : that.accountId != null)
            return false;
        if (signupId != null ? !signupId.equals(that.signupId) : that.signupId != null)
            return false;
        if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null)
            return false;
        if (transactionId != null ? !transactionId.equals(that.transactionId) : that.transactionId != null)
            return false;
        if (userAddress != null ? !userAddress.equals(that.userAddress) : that.userAddress != null)
            return false;
        if (transactionAddresses != null ? !transactionAddresses.equals(that.transactionAddresses) : that.transactionAddresses != null)
            return false;
        return properties != null ? properties.equals(that.properties) : that.properties == null;
    }

    @Override
    public int hashCode() {
        // Combines the same seven fields as equals with the usual multiplier of 31, counting a
        // null field as 0. All fields null gives 0; with only accountId "a" the value is 97
        // multiplied by 31 six times, wrapping as int arithmetic does.
        int result = accountId != null ? accountId.hashCode() : 0;
        result = 31 * result + (signupId != null ? signupId.hashCode() : 0);
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (transactionId != null ? transactionId.hashCode() : 0);
        result = 31 * result + (userAddress != null ? userAddress.hashCode() : 0);
        result = 31 * result + (transactionAddresses != null ? transactionAddresses.hashCode() : 0);
        result = 31 * result + (properties != null ? properties.hashCode() : 0);
        return result;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public UserAddress getUserAddress() {
        return userAddress;
    }

    public String getSignupId() {
        return signupId;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns Object's class-and-hash text, not the fields; toDescription gives the contents.
        return super.toString();
    }
}
