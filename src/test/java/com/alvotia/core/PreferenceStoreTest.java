package com.alvotia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** PreferenceStore: one SharedPreferences file per section, typed values, encryption of a whole store. */
// Pure-Java crypto provider, so the results do not depend on the machine's native libraries.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    private Context context;
    private PreferenceStore store;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        store = new PreferenceStore(context, "sdk_store");
    }

    private SharedPreferences file(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void sectionsHoldTypedValuesWrittenOnCommit() {
        PreferenceStore.PreferenceEditor session = store.getEditor("session");
        session.putString("id", "s-1").putInt("count", 3).putLong("started", 1_700_000_000_123L)
                .putBoolean("active", true).putFloat("ratio", 0.25f)
                .putStringSet("tags", new HashSet<>(Arrays.asList("a", "b")))
                .putStringList("order", Arrays.asList("z", "a", "z"));
        assertFalse("nothing is written before commit", file("sdk_store.session").contains("id"));
        assertTrue(session.commit());

        PreferenceStore.PreferenceEditor reread = store.getEditor("session");
        assertEquals("s-1", reread.getString("id"));
        assertEquals(Integer.valueOf(3), reread.getInt("count"));
        assertEquals(1_700_000_000_123L, reread.getLong("started", 0L));
        assertEquals(Boolean.TRUE, reread.getBoolean("active"));
        assertEquals(0.25f, reread.getFloat("ratio", 0f), 0f);
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), reread.getStringSet("tags", null));
        assertEquals(Arrays.asList("z", "a", "z"), reread.getStringList("order", null));
        assertEquals("s-1", file("sdk_store.session").getString("id", null));

        // Absent keys give the default (or null); a string that is no JSON list gives the default list.
        assertNull(reread.getString("missing"));
        assertNull(reread.getInt("missing"));
        assertEquals(7, reread.getInt("missing", 7));
        assertEquals(Collections.singletonList("d"), reread.getStringList("id", Collections.singletonList("d")));

        // Null removes; remove removes.
        reread.putString("id", null).remove("count").commit();
        assertFalse(store.getEditor("session").contains("id"));
        assertFalse(store.getEditor("session").contains("count"));

        // The empty section is the store's own file; sections are separate files.
        store.getEditor("").putString("root", "r").commit();
        store.getEditor("other").putString("id", "o-1").commit();
        assertEquals("r", file("sdk_store").getString("root", null));
        assertEquals("o-1", store.getEditor("other").getString("id"));
        assertEquals(Integer.valueOf(3), Integer.valueOf(store.getEditor("session").getInt("count", 3)));

        // clearPreferences empties one section; clear() every section of this store, no other store.
        new PreferenceStore(context, "sdk_store2").getEditor("").putString("keep", "k").commit();
        store.clearPreferences("other");
        assertFalse(store.getEditor("other").contains("id"));
        assertTrue(store.getEditor("session").contains("active"));
        store.clear();
        assertFalse(store.getEditor("session").contains("active"));
        assertFalse(store.getEditor("").contains("root"));
        assertEquals("k", new PreferenceStore(context, "sdk_store2").getEditor("").getString("keep"));
    }

    @Test
    @Config(shadows = TestKeyShadow.class, instrumentedPackages = "com.alvotia.core")
    public void encryptAllStoresEncryptedValuesAndReadsReturnPlainOnes() throws Exception {
        store.getEditor("").putString("install", "inst-9").commit();
        store.getEditor("session").putString("id", "s-1").putInt("count", 3).putLong("started", 42L)
                .putBoolean("active", true).putStringSet("tags", new HashSet<>(Arrays.asList("a", "b"))).commit();

        store.encryptAll();

        // Reads through the store give the plain values back, typed.
        PreferenceStore.PreferenceEditor session = store.getEditor("session");
        assertEquals("s-1", session.getString("id"));
        assertEquals(Integer.valueOf(3), session.getInt("count"));
        assertEquals(42L, session.getLong("started", 0L));
        assertEquals(Boolean.TRUE, session.getBoolean("active"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), session.getStringSet("tags", null));
        assertEquals("inst-9", store.getEditor("").getString("install"));

        // The files hold encrypted strings only.
        SharedPreferences raw = file("sdk_store.session");
        String storedId = raw.getString("id", null);
        assertNotEquals("s-1", storedId);
        assertEquals("s-1", CryptoUtils.decryptString(storedId));
        assertEquals("3", CryptoUtils.decryptString(raw.getString("count", null)));
        Set<String> storedTags = raw.getStringSet("tags", null);
        assertEquals(2, storedTags.size());
        assertFalse(storedTags.contains("a"));
        assertNotEquals("inst-9", file("sdk_store").getString("install", null));

        // A second encryptAll leaves encrypted files alone (no double encryption).
        store.encryptAll();
        assertEquals(storedId, file("sdk_store.session").getString("id", null));
        assertEquals("s-1", store.getEditor("session").getString("id"));

        // Sections opened after encryptAll are written encrypted too, and read back plain.
        store.getEditor("later").putString("token", "t-1").putInt("n", 5).commit();
        String storedToken = file("sdk_store.later").getString("token", null);
        assertNotEquals("t-1", storedToken);
        assertEquals("t-1", CryptoUtils.decryptString(storedToken));
        assertEquals(5, store.getEditor("later").getInt("n", 0));

        // A stored value that no longer decrypts reads as absent.
        file("sdk_store.later").edit()
                .putString("token", storedToken.substring(0, storedToken.length() - 4))
                .putString("n", "not base64 !")
                .commit();
        assertNull(store.getEditor("later").getString("token"));
        assertEquals(9, store.getEditor("later").getInt("n", 9));
    }
}
