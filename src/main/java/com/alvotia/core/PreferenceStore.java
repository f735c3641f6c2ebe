package com.alvotia.core;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences wrapper. A store has a name; each section of it is one SharedPreferences file,
 * named after the store (empty section) or "store.section". After {@link #encryptAll()} the values
 * are kept encrypted with {@link CryptoUtils}, and the editors encrypt and decrypt them.
 */
public class PreferenceStore {
    /** Set in every file whose values are encrypted; set in the store's own file once all are. */
    private static final String ENCRYPTED_FLAG_KEY = "com.alvotia.core.PreferenceStore.encrypted";

    private final Context context;
    private final String name;

    public PreferenceStore(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /** The SDK's store, named by {@link SdkIdentifiers.SharedPrefsNames#sharedPreferencesName()}. */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context, SdkIdentifiers.SharedPrefsNames.sharedPreferencesName());
    }

    public static PreferenceStore of(Context context) { return getInstance(context); }

    public static PreferenceStore open(Context context) { return getInstance(context); }

    public static PreferenceStore from(Context context) { return getInstance(context); }

    public static PreferenceStore forContext(Context context) { return getInstance(context); }

    /** Opens the section; throws IllegalArgumentException when the name is not a valid file name. */
    public PreferenceEditor getEditor(String section) {
        SharedPreferences prefs = context.getSharedPreferences(fileName(section), Context.MODE_PRIVATE);
        boolean encrypted = prefs.getBoolean(ENCRYPTED_FLAG_KEY, false) || storeEncrypted();
        return new PreferenceEditor(prefs, encrypted);
    }

    public PreferenceEditor edit(String section) { return getEditor(section); }

    public PreferenceEditor open(String section) { return getEditor(section); }

    public PreferenceEditor preferences(String section) { return getEditor(section); }

    public PreferenceEditor getSection(String section) { return getEditor(section); }

    public PreferenceEditor openEditor(String section) { return getEditor(section); }

    public PreferenceEditor editorFor(String section) { return getEditor(section); }

    public PreferenceEditor forStorage(String section) { return getEditor(section); }

    public PreferenceEditor forDatabase(String section) { return getEditor(section); }

    public PreferenceEditor named(String section) { return getEditor(section); }

    public PreferenceEditor forName(String section) { return getEditor(section); }

    /** Removes every value of the section. */
    public void clearPreferences(String section) {
        getEditor(section).clear();
    }

    public void delete(String section) { clearPreferences(section); }

    /** Removes every value of every section of this store. */
    public void clear() {
        for (String file : fileNames()) {
            getEditor(sectionOf(file)).clear();
        }
    }

    /**
     * Encrypts the stored values of every section of this store that is not encrypted yet, then
     * marks the store, so that sections created later are written encrypted too.
     */
    @SuppressWarnings("unchecked")
    public void encryptAll() throws GeneralSecurityException {
        for (String file : fileNames()) {
            SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
            if (prefs.getBoolean(ENCRYPTED_FLAG_KEY, false)) {
                continue;
            }
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Set) {
                    Set<String> encrypted = new HashSet<>();
                    CryptoUtils.encryptAll((Set<String>) value, encrypted);
                    editor.putStringSet(entry.getKey(), encrypted);
                } else if (value != null) {
                    editor.putString(entry.getKey(), CryptoUtils.encryptString(String.valueOf(value)));
                }
            }
            editor.putBoolean(ENCRYPTED_FLAG_KEY, true).commit();
        }
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(ENCRYPTED_FLAG_KEY, true).commit();
    }

    private boolean storeEncrypted() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(ENCRYPTED_FLAG_KEY, false);
    }

    private String fileName(String section) {
        return section == null || section.isEmpty() ? name : name + "." + section;
    }

    private String sectionOf(String file) {
        return file.equals(name) ? "" : file.substring(name.length() + 1);
    }

    /** Names of this store's SharedPreferences files on disk. */
    private List<String> fileNames() {
        List<String> names = new ArrayList<>();
        String[] files = new File(context.getApplicationInfo().dataDir, "shared_prefs").list();
        if (files != null) {
            for (String file : files) {
                if (file.endsWith(".xml")) {
                    String base = file.substring(0, file.length() - ".xml".length());
                    if (base.equals(name) || base.startsWith(name + ".")) {
                        names.add(base);
                    }
                }
            }
        }
        return names;
    }

    /**
     * One section: SharedPreferences getters plus Editor put/remove, whose changes are written by
     * {@link #apply()} or {@link #commit()}.
     */
    public static class PreferenceEditor {
        private final SharedPreferences prefs;
        private final boolean encrypted;
        private SharedPreferences.Editor editor;

        PreferenceEditor(SharedPreferences prefs, boolean encrypted) {
            this.prefs = prefs;
            this.encrypted = encrypted;
        }

        public boolean contains(String key) { return prefs.contains(key); }

        public boolean containsKey(String key) { return contains(key); }

        public String getString(String key) { return getString(key, null); }

        public String getString(String key, String defValue) {
            Object value = read(key);
            return value == null ? defValue : String.valueOf(value);
        }

        public Integer getInt(String key) {
            Object value = read(key);
            Long number = toLong(value);
            return number == null ? null : number.intValue();
        }

        public int getInt(String key, int defValue) {
            Integer value = getInt(key);
            return value == null ? defValue : value;
        }

        public Long getLong(String key) {
            Object value = read(key);
            return toLong(value);
        }

        /** A value that is no number (another value kept under the same key) reads as absent. */
        private static Long toLong(Object value) {
            if (value == null || value instanceof Number) {
                return value == null ? null : Long.valueOf(((Number) value).longValue());
            }
            try {
                return Long.parseLong(value.toString());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public long getLong(String key, long defValue) {
            Long value = getLong(key);
            return value == null ? defValue : value;
        }

        public Boolean getBoolean(String key) {
            Object value = read(key);
            return value == null ? null : value instanceof Boolean ? (Boolean) value : Boolean.valueOf(value.toString());
        }

        public boolean getBoolean(String key, boolean defValue) {
            Boolean value = getBoolean(key);
            return value == null ? defValue : value;
        }

        public float getFloat(String key, float defValue) {
            Object value = read(key);
            return value == null ? defValue : value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString());
        }

        @SuppressWarnings("unchecked")
        public Set<String> getStringSet(String key, Set<String> defValue) {
            Object value = read(key);
            return value instanceof Set ? (Set<String>) value : defValue;
        }

        /** Reads a list written by {@link #putStringList(String, List)}. */
        public List<String> getStringList(String key, List<String> defValue) {
            String value = getString(key);
            if (value == null) {
                return defValue;
            }
            try {
                JSONArray array = new JSONArray(value);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
                return list;
            } catch (JSONException e) {
                return defValue;
            }
        }

        public String get(String key, String defValue) { return getString(key, defValue); }

        public int get(String key, int defValue) { return getInt(key, defValue); }

        public long get(String key, long defValue) { return getLong(key, defValue); }

        public boolean get(String key, boolean defValue) { return getBoolean(key, defValue); }

        public Set<String> get(String key, Set<String> defValue) { return getStringSet(key, defValue); }

        public PreferenceEditor putString(String key, String value) { return write(key, value); }

        public PreferenceEditor putInt(String key, int value) { return write(key, value); }

        public PreferenceEditor putLong(String key, long value) { return write(key, value); }

        public PreferenceEditor putBoolean(String key, boolean value) { return write(key, value); }

        public PreferenceEditor putFloat(String key, float value) { return write(key, value); }

        public PreferenceEditor putStringSet(String key, Set<String> value) { return write(key, value); }

        public PreferenceEditor putStringList(String key, List<String> value) {
            return write(key, value == null ? null : new JSONArray(value).toString());
        }

        public PreferenceEditor put(String key, String value) { return putString(key, value); }

        public PreferenceEditor put(String key, int value) { return putInt(key, value); }

        public PreferenceEditor put(String key, long value) { return putLong(key, value); }

        public PreferenceEditor put(String key, boolean value) { return putBoolean(key, value); }

        public PreferenceEditor put(String key, float value) { return putFloat(key, value); }

        public PreferenceEditor put(String key, Set<String> value) { return putStringSet(key, value); }

        public PreferenceEditor remove(String key) {
            editor().remove(key);
            return this;
        }

        /** Removes every value of the section and writes at once. */
        public boolean clear() {
            editor().clear();
            if (encrypted) {
                editor.putBoolean(ENCRYPTED_FLAG_KEY, true);
            }
            return commit();
        }

        public void apply() {
            if (editor != null) {
                editor.apply();
                editor = null;
            }
        }

        public boolean commit() {
            if (editor == null) {
                return true;
            }
            boolean written = editor.commit();
            editor = null;
            return written;
        }

        private SharedPreferences.Editor editor() {
            if (editor == null) {
                editor = prefs.edit();
            }
            return editor;
        }

        /** The stored value, decrypted when the section is encrypted; null when absent or unreadable. */
        @SuppressWarnings("unchecked")
        private Object read(String key) {
            Object value = prefs.getAll().get(key);
            if (!encrypted || value == null) {
                return value;
            }
            try {
                if (value instanceof Set) {
                    Set<String> decrypted = new HashSet<>();
                    CryptoUtils.decryptAll((Set<String>) value, decrypted);
                    return decrypted;
                }
                return value instanceof String ? CryptoUtils.decryptString((String) value) : value;
            } catch (GeneralSecurityException | IllegalArgumentException | IllegalStateException e) {
                return null;
            }
        }

        @SuppressWarnings("unchecked")
        private PreferenceEditor write(String key, Object value) {
            SharedPreferences.Editor e = editor();
            if (value == null) {
                e.remove(key);
            } else if (encrypted) {
                try {
                    if (value instanceof Set) {
                        Set<String> encryptedSet = new HashSet<>();
                        CryptoUtils.encryptAll((Set<String>) value, encryptedSet);
                        e.putStringSet(key, encryptedSet);
                    } else {
                        e.putString(key, CryptoUtils.encryptString(String.valueOf(value)));
                    }
                } catch (GeneralSecurityException ex) {
                    throw new IllegalStateException(ex);
                }
                e.putBoolean(ENCRYPTED_FLAG_KEY, true);
            } else if (value instanceof String) {
                e.putString(key, (String) value);
            } else if (value instanceof Integer) {
                e.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                e.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                e.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                e.putFloat(key, (Float) value);
            } else {
                e.putStringSet(key, (Set<String>) value);
            }
            return this;
        }
    }
}
