package com.alvotia.core;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A persisted credential holding an app id, key and token. The token expiry is kept in
 * milliseconds, counted from fetchedAtMillis.
 */
public abstract class ExpiringCredential extends PersistedModel {
    public String appId;
    public String appKey;
    public String token = "";
    private static final String TAG = LogTags.tagFor(ExpiringCredential.class);
    /**
     * The fallback lifetime used when a response carries no expiry.
     */
    private static final long DEFAULT_EXPIRY_MILLIS = 7000000L;
    private static final long serialVersionUID = -8310323902235603016L;
    public long expiryMillis = DEFAULT_EXPIRY_MILLIS;
    private long fetchedAtMillis;

    private void resetExpiry() {
        this.expiryMillis = DEFAULT_EXPIRY_MILLIS;
    }

    /**
     * The expiry arrives in seconds, so 3600 becomes 3600000 ms. A missing token key keeps the old
     * token. A JSON error is only logged and leaves fetchedAtMillis unchanged, possibly after the
     * token was already replaced.
     */
    public void readTokenFrom(JSONObject json) {
        try {
            String tokenKey = ProtocolStrings.TOKEN_KEY;
            if (json.has(tokenKey)) {
                this.token = json.getString(tokenKey);
            }
            String expiryKey = ProtocolStrings.EXPIRY_KEY;
            if (json.has(expiryKey)) {
                this.expiryMillis = json.getLong(expiryKey) * 1000;
            } else {
                resetExpiry();
            }
            this.fetchedAtMillis = System.currentTimeMillis();
        } catch (JSONException e) {
            if (SdkConfig.isLoggingActive()) {
                Log.w(TAG, "Authentication Error", e);
            }
        }
    }

    public abstract String getEndpoint();

    public boolean hasToken() {
        // A null or empty token counts as absent.
        return (this.token == null || this.token.isEmpty()) ? false : true;
    }

    public boolean isConfigured() {
        return (this.appId == null || this.appKey == null) ? false : true;
    }

    @Override
    public boolean hasSavedModel(Context context) {
        return super.hasSavedModel(context);
    }

    /**
     * Ignored unless both the id and the key are non-null. Otherwise it clears the token and sets
     * fetchedAtMillis to 1, so any earlier token is discarded.
     */
    public void configure(Context context, String appId, String appKey) {
        if (appId != null && appKey != null) {
            this.appId = appId;
            this.appKey = appKey;
            this.token = "";
            this.expiryMillis = DEFAULT_EXPIRY_MILLIS;
            this.fetchedAtMillis = 1L;
            restoreDefault(context);
        }
    }

    public long getExpiry() {
        return this.expiryMillis;
    }

    public String getDefaultKey() {
        return ProtocolStrings.TOKEN_KEY;
    }

    public long getFetchedAt() {
        return this.fetchedAtMillis;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getSecret() {
        return this.appKey;
    }

    public String getToken() {
        return this.token;
    }

    public void setExpiry(long expiryMillis) {
        this.expiryMillis = expiryMillis;
    }

    public void setFetchedAt(long fetchedAtMillis) {
        this.fetchedAtMillis = fetchedAtMillis;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ExpiringCredential(int modelVersion) {
        super(modelVersion);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return JsonSerializer.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        JsonSerializer.fromJson(this, json);
    }

    public ExpiringCredential(Context context, int modelVersion, String appId, String appKey) {
        super(modelVersion);
        configure(context, appId, appKey);
    }

    @Override
    public synchronized boolean load(Context context) {
        return super.load(context);
    }
}
