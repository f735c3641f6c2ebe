package com.alvotia.core;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

public class ConfigSnapshot {

    @Nullable
    private final Boolean enabled;

    @Nullable
    private final Integer retryCount;

    @Nullable
    private final Long timeoutMillis;

    @Nullable
    private final Long createdAt;

    @Nullable
    private final String clientId;

    @Nullable
    private final String endpoint;

    @Nullable
    private final List<String> tags;

    @Nullable
    private final String region;

    @Nullable
    private final String sessionToken;


    private ConfigSnapshot(Builder builder) {
        endpoint = builder.endpoint;
        retryCount = builder.retryCount;
        timeoutMillis = builder.timeoutMillis;
        region = builder.region;
        enabled = builder.enabled;
        tags = builder.tags;
        createdAt = builder.createdAt;
        clientId = builder.clientId;
        sessionToken = builder.sessionToken;
    }

    @Nullable
    public String getRegion() {
        return region;
    }

    @Nullable
    public Boolean getEnabled() {
        return enabled;
    }

    @Nullable
    public Long getCreatedAt() {
        return createdAt;
    }

    @Nullable
    public Integer getRetryCount() {
        return retryCount;
    }

    @Nullable
    public String getEndpoint() {
        return endpoint;
    }


    public static class Builder {

        @Nullable
        private Boolean enabled;

        @Nullable
        private Integer retryCount;

        @Nullable
        private Long timeoutMillis;

        @Nullable
        private Long createdAt;

        @Nullable
        private String clientId;

        @Nullable
        private String endpoint;

        @Nullable
        private List<String> tags;

        @Nullable
        private String region;

        @Nullable
        private String sessionToken;

        public Builder setEndpoint(@Nullable String endpoint) {
            this.endpoint = endpoint;
            return this;
        }


        public Builder setEnabled(@Nullable Boolean enabled) {
            this.enabled = enabled;
            return this;
        }


        public Builder setRetryCount(@Nullable Integer retryCount) {
            this.retryCount = retryCount;
            return this;
        }


        public Builder setCreatedAt(@Nullable Long createdAt) {
            this.createdAt = createdAt;
            return this;
        }


        public Builder setTags(@Nullable List<String> tags) {
            this.tags = tags;
            return this;
        }


        public ConfigSnapshot build() {
            return new ConfigSnapshot(this);
        }


        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setTimeoutMillis(@Nullable Long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public Builder setSessionToken(@Nullable String sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public Builder setRegion(@Nullable String region) {
            this.region = region;
            return this;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConfigSnapshot that = (ConfigSnapshot) o;
        return Objects.equals(enabled, that.enabled) &&
                Objects.equals(retryCount, that.retryCount) &&
                Objects.equals(timeoutMillis, that.timeoutMillis) &&
                Objects.equals(createdAt, that.createdAt) &&
                Objects.equals(clientId, that.clientId) &&
                Objects.equals(endpoint, that.endpoint) &&
                Objects.equals(tags, that.tags) &&
                Objects.equals(region, that.region) &&
                Objects.equals(sessionToken, that.sessionToken);
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(clientId);
        result = 31 * result + Objects.hashCode(sessionToken);
        result = 31 * result + Objects.hashCode(endpoint);
        result = 31 * result + Objects.hashCode(retryCount);
        result = 31 * result + Objects.hashCode(timeoutMillis);
        result = 31 * result + Objects.hashCode(region);
        result = 31 * result + Objects.hashCode(enabled);
        result = 31 * result + Objects.hashCode(tags);
        result = 31 * result + Objects.hashCode(createdAt);
        return result;
    }

    public @Nullable Long getTimeoutMillis() {
        return timeoutMillis;
    }

    public @Nullable String getClientId() {
        return clientId;
    }

    public @Nullable List<String> getTags() {
        return tags;
    }

    public @Nullable String getSessionToken() {
        return sessionToken;
    }
}
