/*
 * Keeps one string in the public field value, stores it through the PersistedModel superclass and
 * converts it to and from JSON through JsonMapper2. The one-argument constructor fills the model
 * by calling load, while the two-argument constructor and updateValue set value first and then
 * call restoreDefault. Both version hooks are empty, so a saved model of another version is not
 * migrated here. Factory.create returns an anonymous subclass whose getStoreName returns the name
 * passed in.
 */
package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Persisted model holding a single string value.
 */
public abstract class AbstractSignal extends PersistedModel {

    private static final long SERIAL_VERSION_UID = 7471505250361787152L;

    private static final int DEFAULT_VERSION = 0;

    public String value;

    public AbstractSignal(@NonNull Context context) {
        super(0);
        load(context);
    }

    public AbstractSignal(@NonNull Context context, @NonNull String id) {
        super(0);
        this.value = id;
        // The id is assigned before restoreDefault runs, so that call already sees the new value.
        restoreDefault(context);
    }

    @Override
    public void handleNewerVersion(int version, @Nullable String json) {

    }

    @Override
    public void migrateFromOlder(int oldVersion, @Nullable String oldJson) {

    }

    public String getValue() {
        return value;
    }

    /**
     * Overridden only to make loading synchronized; the work is the superclass's.
     */
    @Override
    public synchronized boolean load(@NonNull Context context) {
        return super.load(context);
    }

    @Override
    public boolean hasSavedModel(@NonNull Context context) {
        return super.hasSavedModel(context);
    }

    @Override
    @NonNull
    public JSONObject toJson() throws JsonParseException {
        return JsonMapper2.toJson(this);
    }

    @Override
    public void fromJson(@NonNull JSONObject json) throws JsonParseException {
        JsonMapper2.fromJson(this, json);
    }

    public void updateValue(@NonNull Context context, @Nullable String id) {
        // A null id changes nothing: value keeps its old content and restoreDefault is not called.
        if (id != null) {
            this.value = id;
            restoreDefault(context);
        }
    }

    public final static class Factory {

        public static AbstractSignal create(@NonNull Context context, @NonNull final String storeName) {
            return new AbstractSignal(context) {
                @Override
                public String getStoreName() {
                    return storeName;
                }
            };
        }
    }
}
