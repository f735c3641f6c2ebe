/*
 * Keeps a set of strings taken from AppEnvironment.getInstalledPackages and persists it in a
 * private preference file. Alongside the set it stores a marker of how the set was encoded and the
 * time of the last save. It reports when that save is stale or differs from the current set.
 * resolve loads the set, saves it, stamps the time and returns a codec-encoded copy. The
 * constructor stores the Context globally through AppContext, and prefs() reads it on every call.
 */
package com.alvotia.core;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.util.HashSet;
import java.util.Set;

public class ConsentCache implements FeatureGate {

    private static final String KEY_CIPHER_VERSION = "ac4rgty56p6d6ytreyhnbab9l4esd";
    private static final String KEY_CONSENT_SET = "1sae$mdaaNde&gda2kgc6a4Pddnell9lka7thsgnsI";
    private static final String KEY_TIMESTAMP = "p3mra5t6sgehmjictkdoaiuorl3pyu8tdsharld";

    /**
     * Marker written under KEY_CIPHER_VERSION so that getStoredConsents knows whether to decrypt
     * the stored strings or only decode them.
     */
    private static final int SOURCE_ENCRYPTED = 1;
    private static final int SOURCE_PLAIN = 2;

    private static final String PREFS_NAME = "rdekg1aun5ayM7a5tgafDmr4evsaU";
    private static final String TAG = LogTags.tagFor(FeatureGate.class);

    private Set<String> cachedConsents;
    private final AppEnvironment dataSource;

    public ConsentCache(Context context, AppEnvironment dataSource) {
        AppContext.setAppContext(context);
        this.dataSource = dataSource;
    }

    /**
     * Loads the set from the data source once and caches it
     * @return the cached set
     */
    private Set<String> loadConsents(boolean force) {
        // Only the first non-null result is kept, so force has an effect only until a set has been
        // loaded. A null result is not cached, so the next call asks the data source again.
        if (this.cachedConsents == null) {
            this.cachedConsents = dataSource.getInstalledPackages(force);
        }
        return this.cachedConsents;
    }

    private PreferenceStore.PreferenceEditor prefs() {
        return PreferenceStore.getInstance(AppContext.getAppContext()).open(PREFS_NAME);
    }

    public Set<String> getStoredConsents() {
        PreferenceStore.PreferenceEditor prefs = prefs();
        Set<String> stored = prefs.get(KEY_CONSENT_SET, (Set<String>) null);
        if (stored == null) {
            return null;
        }

        HashSet<String> decoded = new HashSet<String>();
        // A missing marker counts as encrypted. A marker that matches neither case leaves the
        // returned set empty.
        int source = prefs.get(KEY_CIPHER_VERSION, SOURCE_ENCRYPTED);
        switch ((source)) {
            case SOURCE_ENCRYPTED:
                try {
                    // On a GeneralSecurityException the method still returns the decoded set as it
                    // stands, not null.
                    CryptoUtils.decryptAll(stored, decoded);
                } catch (GeneralSecurityException e) {
                    // no-op
                }
                break;
            case SOURCE_PLAIN:
                StringCodec.decodeAll(stored, decoded);
                break;
        }
        return decoded;
    }

    /**
     * Stores the set from the data source and returns it encoded
     * @return holder of the encoded set, or null if the data source has none
     */
    @Override
    public synchronized StringSetHolder resolve(boolean force) {
        StringSetHolder holder = null;
        // get collected consents
        Set<String> consents = loadConsents(force);
        if (consents != null) {
            this.saveConsents(consents);
            setLastUpdated(System.currentTimeMillis());
            // encode entries
            HashSet<String> safe = new HashSet<>();
            StringCodec.encodeAll(consents, safe);
            holder = new StringSetHolder(safe);
        }
        return holder;
    }

    public void clearConsents() {
        // Clears the whole preference file, including the timestamp, so the next isExpired check
        // measures from 0.
        prefs().clear();
    }

    public void saveConsents(Set<String> consents) {
        HashSet<String> encrypted = new HashSet<String>();
        int source;
        // If encryption throws anything, the set is stored codec-encoded and marked plain, so
        // reading it back takes the matching branch.
        try {
            CryptoUtils.encryptAll(consents, encrypted);
            source = SOURCE_ENCRYPTED;
        } catch (Exception e) {
            StringCodec.encodeAll(consents, encrypted);
            source = SOURCE_PLAIN;
        }
        prefs().put(KEY_CONSENT_SET, encrypted
        ).put(KEY_CIPHER_VERSION, source
        ).apply();
    }

    /**
     * Checks whether the stored timestamp is older than the given age
     * @param maximumAge Current time period in milliseconds
     * @return true if no time was stored or if period expired
     */
    @Override
    public boolean isExpired(long maximumAge) {
        // Example: saved at 1,000 ms, now 61,000 ms and maximumAge 60,000 give 60,000 >= 60,000,
        // so the boundary itself already counts as expired.
        return System.currentTimeMillis() - getLastUpdated() >= maximumAge;
    }

    public long getLastUpdated() {
        return prefs().get(KEY_TIMESTAMP, 0L);
    }

    public void setLastUpdated(long timestamp) {
        prefs().put(KEY_TIMESTAMP, timestamp
        ).apply();
    }

    @Override
    public boolean shouldRetry(boolean force) {
        // Returns true when the stored set, once decoded, does not match the set from
        // loadConsents.
        return !SetUtils.areEqual(getStoredConsents(), loadConsents(force));
    }
}
