package com.alvotia.core;

import androidx.annotation.NonNull;

public class ClientConfig implements Component {
    @NonNull private final DeviceIdentity policy;

    private final ObservableEventBinding<ValueHolder> filter;
    private final boolean verbose;
    private final boolean cacheEnabled;
    private final boolean retryEnabled;

    private ClientConfig(ClientConfig.ClientConfigBuilder builder) {
        this.filter = ClientConfigBuilder.getFilter(builder);
        this.policy = ClientConfigBuilder.getPolicy(builder);
        this.verbose = ClientConfigBuilder.getVerbose(builder);
        this.cacheEnabled = ClientConfigBuilder.getCacheEnabled(builder);
        this.retryEnabled = ClientConfigBuilder.getRetryEnabled(builder);
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public ClientConfig.ClientConfigBuilder toBuilder() {
        return (new ClientConfig.ClientConfigBuilder())
                .setFilter(filter)
                .setPolicy(policy)
                .setVerbose(verbose)
                .setCacheEnabled(cacheEnabled)
                .setRetryEnabled(retryEnabled);
    }

    @NonNull
    public DeviceIdentity getPolicy() {
        return this.policy;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            ClientConfig that = (ClientConfig)other;
            if (this.verbose != that.verbose) {
                return false;
            } else if (this.cacheEnabled != that.cacheEnabled) {
                return false;
            } else if (this.retryEnabled != that.retryEnabled) {
                return false;
            } else {
                if (this.filter != null) {
                    if (!this.filter.equals(that.filter)) {
                        return false;
                    }
                } else if (that.filter != null) {
                    return false;
                }

                if (!this.policy.equals(that.policy)) {
                    return false;
                }
                return true;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = this.filter != null ? this.filter.hashCode() : 0;
        result = 31 * result + this.policy.hashCode();
        result = 31 * result + (this.verbose ? 1 : 0);
        result = 31 * result + (this.cacheEnabled ? 1 : 0);
        result = 31 * result + (this.retryEnabled ? 1 : 0);
        return result;
    }

    public ObservableEventBinding<ValueHolder> getFilter() {
        return this.filter;
    }

    public boolean isVerbose() {
        return this.verbose;
    }

    @NonNull
    public String toString() {
        return super.toString();
    }

    public static class ClientConfigBuilder {
        private DeviceIdentity policy;
        private ObservableEventBinding<ValueHolder> filter;
        private boolean verbose;
        private boolean cacheEnabled;
        private boolean retryEnabled;

        public static boolean getVerbose(ClientConfig.ClientConfigBuilder builder) {
            return builder.verbose;
        }

        public static ObservableEventBinding getFilter(ClientConfig.ClientConfigBuilder builder) {
            return builder.filter;
        }

        public static boolean getCacheEnabled(ClientConfig.ClientConfigBuilder builder) {
            return builder.cacheEnabled;
        }

        public static DeviceIdentity getPolicy(ClientConfig.ClientConfigBuilder builder) {
            return builder.policy;
        }

        public static boolean getRetryEnabled(ClientConfig.ClientConfigBuilder builder) {
            return builder.retryEnabled;
        }

        public ClientConfig.ClientConfigBuilder setVerbose(boolean value) {
            verbose = value;
            return this;
        }

        public ClientConfig.ClientConfigBuilder setPolicy(DeviceIdentity value) {
            policy = value;
            return this;
        }

        public ClientConfig.ClientConfigBuilder setFilter(ObservableEventBinding<ValueHolder> value) {
            filter = value;
            return this;
        }

        public ClientConfig.ClientConfigBuilder setCacheEnabled(boolean value) {
            cacheEnabled = value;
            return this;
        }

        public ClientConfig.ClientConfigBuilder setRetryEnabled(boolean value) {
            retryEnabled = value;
            return this;
        }

        public ClientConfig build() {
            return new ClientConfig(this);
        }

        public ClientConfigBuilder() {
        }
    }
}
