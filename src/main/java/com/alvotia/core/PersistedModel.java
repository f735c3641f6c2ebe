/*
 * Persists a JsonConvertible subclass as a JSON string in a preference store named after
 * getStoreName. Beside that string it saves a version, a crypt flag, an encoding type and a save
 * timestamp for each key. writeModel serializes through toJson, optionally encrypts the string
 * with CryptoUtils or falls back to StringCodec, and commits all five entries together. readModel
 * reverses this when the stored version matches. restore reads directly on a matching version; on
 * a different version it decodes the string, hands it to migrateFromOlder or handleNewerVersion,
 * and then rewrites the model under the current version. The version, crypt and encoding entries
 * are shared by every key in one store, so the last write sets them for all keys.
 */
package com.alvotia.core;

import android.content.Context;

import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PersistedModel implements JsonConvertible {

  /**
   * These codes are stored under ENCODING_TYPE_KEY. Code 2 records that encryption failed and
   * StringCodec was used instead.
   */
  private static final int ENCODING_PLAIN_TYPE = 0;
  private static final int ENCODING_CRYPT_TYPE = 1;
  private static final int ENCODING_FALLBACK_TYPE = 2;

  /**
   * Used when a store has no encoding-type entry, so such a value is decoded as encrypted.
   */
  private static final int DEFAULT_ENCODING_TYPE = ENCODING_CRYPT_TYPE;

  private static final long SERIAL_VERSION_UID = -6455676309149894145L;

  private static final String CRYPT_KEY = "crypt";
  private static final String ENCODING_TYPE_KEY = "encoding_type";
  private static final String VERSION_KEY = "version";
  private static final String OBJECT_KEY = "object";
  private static final String SAVE_TIMESTAMP_KEY = "save_timestamp";
  private static final String TAG = LogTags.tagFor(PersistedModel.class);

  private int modelVersion;
  /**
   * Set by the constructor flag; the one-argument constructor turns it off.
   */
  private boolean encryptionEnabled;

  public PersistedModel(int version) {
    this(version, false);
  }

  public PersistedModel(int version, boolean usePerfScore) {
    modelVersion = version;
    encryptionEnabled = usePerfScore;
  }

  /**
   * Clears this model's whole store and returns the result of clear(). restore calls it after any
   * failure.
   */
  public synchronized boolean hasSavedModel(Context context) {
    PreferenceStore.PreferenceEditor store = getStore(context);
    return store.clear();
  }

  public synchronized boolean load(Context context) {
    return restore(context, OBJECT_KEY);
  }

  /**
   * Returns false when context is null or when either the version entry or the requested key is
   * missing.
   */
  public synchronized boolean restore(Context context, String key) {
    if (context == null) {
      return false;
    }

    PreferenceStore.PreferenceEditor store = getStore(context);

    if (store.contains(VERSION_KEY) && store.contains(key)) {
      try {
        int savedVersion = store.getInt(VERSION_KEY, 0);
        // Even on a matching version, readModel can still return false when the stored string is
        // null.
        if (modelVersion == savedVersion) {
          return readModel(store, this, modelVersion, getExpirationMillis(), key);
        } else {
          String modelString = null;
          modelString = store.getString(key, modelString);

          // The string is decoded only when the crypt flag is set; decodeValue then picks
          // CryptoUtils or StringCodec from the stored encoding type.
          boolean crypt = store.getBoolean(CRYPT_KEY, false);
          if (crypt) {
            modelString = decodeValue(store, modelString);
          }

          // With the current version at 3, a saved version 2 goes to migrateFromOlder(2, string)
          // and a saved version 4 goes to handleNewerVersion(4, string). The rewrite afterwards
          // stores version 3, so the next restore takes the direct path.
          if (modelVersion > savedVersion) {
            migrateFromOlder(savedVersion, modelString);
          } else {
            handleNewerVersion(savedVersion, modelString);
          }
          writeModel(store, this, modelVersion, encryptionEnabled, key);
        }
      } catch (Throwable t) {
        // Catching Throwable also covers crypto and JSON errors and anything thrown by the
        // subclass hooks. The store is cleared and false is returned.
        hasSavedModel(context);
        return false;
      }

      return true;
    }

    return false;
  }

  /**
   * Persist this model in place of the version saved under the default key.
   *
   * @param context A valid {@link android.content.Context}, for retrieving the {@link
   *     android.content.SharedPreferences} for this application.
   * @return {@code true} if the model is successfully saved, {@code false} otherwise.
   */
  public synchronized boolean restoreDefault(Context context) {
    // A JsonParseException from toJson is swallowed, so the caller sees only false.
    boolean saved = false;
    try {
      saved =
          writeModel(getStore(context), this, modelVersion, encryptionEnabled, OBJECT_KEY);
    } catch (JsonParseException e) {
    }
    return saved;
  }

  /**
   * Persist this model in place of the version associated with {@code key}.
   *
   * @param context A valid {@link android.content.Context}, for retrieving the {@link
   *     android.content.SharedPreferences} for this application.
   * @param key A String identifying the model to be saved, which will replace any existing
   *     models with the same key.
   * @return {@code true} if the model is successfully saved, {@code false} otherwise.
   */
  public synchronized boolean restoreWithKey(Context context, String key) {
    boolean saved = false;
    try {
      saved =
          writeModel(getStore(context), this, modelVersion, encryptionEnabled, key);
    } catch (JsonParseException e) {
    }
    return saved;
  }

  /**
   * Zero means saved values never expire; subclasses override this to return an age limit in
   * milliseconds.
   */
  public long getExpirationMillis() {
    return 0;
  }

  /** @return Name store used to save the object */
  public abstract String getStoreName();

  /**
   * Handle a newer version of the model. The child class must handle their specific scenario
   */
  public abstract void handleNewerVersion(int oldVersion, String modelString);

  /**
   * Migrate the model from an older version to newer version.
   */
  public abstract void migrateFromOlder(int oldVersion, String modelString);

  private PreferenceStore.PreferenceEditor getStore(Context context) {
    // The preference store is opened under KeyHasher.hash of getStoreName, not under the raw name.
    return PreferenceStore.getInstance(context)
        .getEditor(KeyHasher.hash(getStoreName()));
  }

  private static boolean readModel(
      PreferenceStore.PreferenceEditor store,
      JsonConvertible model,
      int modelVersion,
      long expirationMillis,
      String key)
      throws JsonParseException, GeneralSecurityException, JSONException {

    if (!store.contains(key)
        || !store.contains(VERSION_KEY)
        || !store.contains(CRYPT_KEY)) {
      throw new JsonParseException(
          "The saved model must contain \"version\", \"cryptography_enabled\" and the json \"object\"");
    }

    // readModel checks the version itself because it is static and does not rely on the caller
    // having checked it.
    int storedVersion = store.getInt(VERSION_KEY, 0);
    if (modelVersion == storedVersion) {
      // Expiry is checked before the value is read.
      clearIfExpired(store, key, expirationMillis);

      String jsonString = store.getString(key, (String) null);
      if (jsonString != null) {
        boolean useEncryption = store.getBoolean(CRYPT_KEY, false);

        if (useEncryption) {
          jsonString = decodeValue(store, jsonString);
        }

        JSONObject jsonObject = new JSONObject(jsonString);
        model.fromJson(jsonObject);
        return true;
      }
    } else {
      throw new JsonParseException(
          "The saved model and the current model has different versions.");
    }

    return false;
  }

  /**
   * If no timestamp was saved it defaults to 0, so elapsed equals the current time and any nonzero
   * limit counts as expired. With a limit of 60000, a save at 1000000 and a current time of
   * 1070000, elapsed is 70000, which is greater than 60000, so the whole store is cleared, not
   * just this key.
   */
  private static void clearIfExpired(
      PreferenceStore.PreferenceEditor store, String key, long expirationMillis) {
    String saveTimestampKey = prefixKey(key, SAVE_TIMESTAMP_KEY);
    long saveTimestamp = store.getLong(saveTimestampKey, (long) 0);
    long elapsed = System.currentTimeMillis() - saveTimestamp;
    if (expirationMillis != 0 && elapsed > expirationMillis) {
      store.clear();
    }
  }

  private static boolean writeModel(
      PreferenceStore.PreferenceEditor store,
      JsonConvertible model,
      int version,
      boolean useEncryption,
      String key)
      throws JsonParseException {
    // Stays plain (0) when encryption is off.
    int encodingType = ENCODING_PLAIN_TYPE;
    JSONObject modelJson = model.toJson();
    String jsonString = modelJson instanceof JSONObject ?
                        com.newrelic.agent.android.instrumentation.g.a(modelJson) : modelJson.toString();

    if (useEncryption) {
      encodingType = ENCODING_CRYPT_TYPE;
      try {
        jsonString = CryptoUtils.encryptString(jsonString);
      } catch (Throwable e) {
        // When encryption throws, the string is encoded with StringCodec and marked as type 2. The
        // crypt flag is still saved as true, so decodeValue runs on read and chooses StringCodec
        // from the stored type.
        encodingType = ENCODING_FALLBACK_TYPE;
        jsonString = StringCodec.encodeString(jsonString);
      }
    }

    String timestampKey = prefixKey(key, SAVE_TIMESTAMP_KEY);

    // All five entries go into one commit, and the result of commit is returned as the save
    // result.
    return store
        .putString(key, jsonString)
        .putLong(timestampKey, System.currentTimeMillis())
        .putInt(VERSION_KEY, version)
        .putBoolean(CRYPT_KEY, useEncryption)
        .putInt(ENCODING_TYPE_KEY, encodingType)
        .commit();
  }

  /**
   * Joins the two strings with no separator, so key "object" gives "objectsave_timestamp".
   */
  private static String prefixKey(String key, String postfix) {
    return key + postfix;
  }

  private static String decodeValue(PreferenceStore.PreferenceEditor store, String jsonString)
      throws GeneralSecurityException {
    int encodingType = store.getInt(ENCODING_TYPE_KEY, DEFAULT_ENCODING_TYPE);
    // Type 0, or any unknown type, returns the string unchanged.
    switch (encodingType) {
      case ENCODING_CRYPT_TYPE:
        jsonString = CryptoUtils.decryptString(jsonString);
        break;
      case ENCODING_FALLBACK_TYPE:
        jsonString = StringCodec.decodeString(jsonString);
        break;
    }
    return jsonString;
  }
}
