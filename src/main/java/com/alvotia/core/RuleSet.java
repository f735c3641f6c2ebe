package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class RuleSet implements Signal {

    private final int type;
    private final LocationSnapshot session;
    private final Collection<ReadingStats> rules;
    private final boolean enabled;

    private RuleSet(RuleSetBuilder builder) {
        type = builder.type;
        session = builder.session;
        rules = builder.rules;
        enabled = builder.enabled;
    }

    public Collection<ReadingStats> getRules() {
        return rules;
    }

    public int getType() {
        return type;
    }

    public long getSessionTime() {
        if (session != null) {
            return session.getTime();
        }
        return -1;
    }

    public LocationSnapshot getSession() {
        return session;
    }


    public Map<String, Serializable> toMap() {
        HashMap<String, Serializable> jSession = new HashMap<>();
        LocationData locationData = new LocationData(session);

        jSession.put(ConfigKeys3.SOURCE_KEY, StringConstants13.SOURCE_VALUE);
        jSession.put(ConfigKeys3.LOCATION_KEY, new HashMap<>(locationData.toMap()));
        ArrayList<Serializable> jRules = new ArrayList<>();
        for (ReadingStats p : rules) {
            jRules.add(new HashMap<>(ProfileMapBuilder.buildProfileMap(p)));
        }
        jSession.put(ConfigKeys3.RULES_KEY, jRules);

        switch (type) {
            case 1:
                jSession.put(ConfigKeys3.TYPE_KEY, EncodedKeys.ENCODED_KEY_1);
                break;
            case 2:
                jSession.put(ConfigKeys3.TYPE_KEY, EncodedKeys.ENCODED_KEY_2);
                break;
            case 4:
                jSession.put(ConfigKeys3.TYPE_KEY, EncodedKeys.ENCODED_KEY_3);
            default:
                break;
        }

        return jSession;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RuleSet ruleSet = (RuleSet) o;

        if (type != ruleSet.type) return false;
        if (enabled != ruleSet.enabled) return false;
        if (session != null ? !session.equals(ruleSet.session) : ruleSet.session != null)
            return false;
        return rules != null ? rules.equals(ruleSet.rules) : ruleSet.rules == null;
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (session != null ? session.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (rules != null ? rules.hashCode() : 0);
        return result;
    }

    public static class RuleSetBuilder {

        private int type;
        private LocationSnapshot session;
        private Collection<ReadingStats> rules = new HashSet<>();
        private boolean enabled;

        public RuleSetBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public RuleSetBuilder setSession(LocationSnapshot session) {
            this.session = session;
            return this;
        }

        public RuleSetBuilder setRules(Collection<ReadingStats> rules) {
            this.rules = rules;
            return this;
        }

        public RuleSetBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public RuleSet build() {
            return new RuleSet(this);
        }

    };

}
