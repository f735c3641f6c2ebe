package com.alvotia.core;

import androidx.annotation.NonNull;

public class RuleConfig implements Signal {
    private final boolean enabled;
    private final LocationSnapshot rules;
    private final boolean logging;
    private final boolean strict;

    private RuleConfig(RuleConfigBuilder e) {
        this.rules = RuleConfigBuilder.getRules(e);
        this.enabled = RuleConfigBuilder.getEnabled(e);
        this.logging = RuleConfigBuilder.getLogging(e);
        this.strict = RuleConfigBuilder.getStrict(e);
    }

    public boolean isLogging() {
        return this.logging;
    }

    public LocationSnapshot getRules() {
        return this.rules;
    }

    public boolean isStrict() {
        return this.strict;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RuleConfig that = (RuleConfig) o;

        if (enabled != that.enabled) return false;
        if (logging != that.logging) return false;
        if (strict != that.strict) return false;
        return rules != null ? rules.equals(that.rules) : that.rules == null;

    }

    @Override
    public int hashCode() {
        int result = rules != null ? rules.hashCode() : 0;
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (logging ? 1 : 0);
        result = 31 * result + (strict ? 1 : 0);
        return result;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public RuleConfigBuilder toBuilder() {
        return new RuleConfigBuilder()
                .withRules(this.rules)
                .withEnabled(this.enabled)
                .withLogging(this.logging)
                .withStrict(this.strict);
    }

    public static class RuleConfigBuilder {
        private boolean enabled;
        private LocationSnapshot rules;
        private boolean logging;
        private boolean strict;

        public static boolean getLogging(RuleConfigBuilder e) {
            return e.logging;
        }

        public static LocationSnapshot getRules(RuleConfigBuilder e) {
            return e.rules;
        }

        public static boolean getStrict(RuleConfigBuilder e) {
            return e.strict;
        }

        public static boolean getEnabled(RuleConfigBuilder e) {
            return e.enabled;
        }

        public RuleConfigBuilder withLogging(boolean logging) {
            this.logging = logging;
            return this;
        }

        public RuleConfigBuilder withStrict(boolean strict) {
            this.strict = strict;
            return this;
        }

        public RuleConfigBuilder withRules(LocationSnapshot rules) {
            this.rules = rules;
            return this;
        }

        public RuleConfigBuilder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public RuleConfig build() {
            return new RuleConfig(this);
        }
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
