package com.alvotia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The SQLite event store the uploads read from: insert and the limits add() reports, listing by age
 * with sizes, reading by ids, deleting, and halving a full store. Database calls run off the main thread,
 * as the SDK makes them.
 */
// Pure-Java crypto provider, so the results do not depend on the machine's native libraries.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final List<Throwable> failures = Collections.synchronizedList(new ArrayList<Throwable>());
    private final List<DeviceConfig2> trims = Collections.synchronizedList(new ArrayList<DeviceConfig2>());
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        worker.shutdownNow();
    }

    private <T> T off(Callable<T> call) throws Exception {
        return worker.submit(call).get(10, TimeUnit.SECONDS);
    }

    private ManagedDatabase database(String name) {
        return new ManagedDatabase(context, name, null, 1, (thread, error) -> failures.add(error), true);
    }

    private EventStore.EventStoreBuilder builder(String name, int maxEvents, long maxBytes) {
        return new EventStore.EventStoreBuilder()
                .setDatabaseHelper(database(name))
                .setMaxEventCount(maxEvents)
                .setMaxByteSize(maxBytes)
                .setListener(trims::add);
    }

    private static Key event(String type, long timestamp, String value) throws Exception {
        return new Key.Builder().setType(type).setTimestamp(timestamp)
                .setValues(new JSONObject().put("v", value)).build();
    }

    private static List<String> ids(List<KeyedTimestamp> listed) {
        List<String> ids = new ArrayList<>();
        for (KeyedTimestamp entry : listed) {
            ids.add(entry.getKey());
        }
        return ids;
    }

    private static List<String> values(List<Key> events) throws Exception {
        List<String> values = new ArrayList<>();
        for (Key event : events) {
            values.add(event.getValues().getString("v"));
        }
        return values;
    }

    @Test
    public void addReportsTheLimitsAndEventsAreListedReadAndDeletedOldestFirst() throws Exception {
        EventStore store = builder("events_a", 4, 10_000_000L).build();

        // add: 1 while under the count limit, 2 once it is reached.
        assertEquals(Integer.valueOf(1), off(() -> store.add(event("track", 300L, "third"))));
        assertEquals(Integer.valueOf(1), off(() -> store.add(event("visit", 100L, "first"))));
        assertEquals(Integer.valueOf(1), off(() -> store.add(event("track", 200L, "second"))));
        assertEquals(Integer.valueOf(2), off(() -> store.add(event("error", 400L, "fourth"))));

        // getEvents lists each stored event's id and size, oldest first.
        List<KeyedTimestamp> listed = off(store::getEvents);
        assertEquals(4, listed.size());
        List<Key> all = off(store::getAll);
        assertEquals(Arrays.asList("third", "first", "second", "fourth"), values(all));
        assertEquals(Arrays.asList(String.valueOf(all.get(1).getId()), String.valueOf(all.get(2).getId()),
                String.valueOf(all.get(0).getId()), String.valueOf(all.get(3).getId())), ids(listed));
        String firstJson = new JSONObject().put("v", "first").toString();
        assertEquals(firstJson.length(), listed.get(0).getTimestamp());

        // getByIds reads those events, oldest first, with type, time, values and size.
        List<Key> read = off(() -> store.getByIds(ids(listed).subList(0, 3)));
        assertEquals(Arrays.asList("first", "second", "third"), values(read));
        assertEquals("visit", read.get(0).getType());
        assertEquals(100L, read.get(0).getTimestamp());
        assertEquals(Long.valueOf(firstJson.length()), read.get(0).getByteSize());

        // removeByIds deletes those ids; markProcessed deletes the given types, or every event.
        off(() -> {
            store.removeByIds(ids(listed).subList(0, 1));
            return null;
        });
        assertEquals(Arrays.asList("third", "second", "fourth"), values(off(store::getAll)));
        off(() -> {
            store.markProcessed(Arrays.asList("track", "it's"));
            return null;
        });
        assertEquals(Collections.singletonList("fourth"), values(off(store::getAll)));
        off(() -> {
            store.markProcessed(Collections.<String>emptyList());
            return null;
        });
        assertTrue(off(store::getAll).isEmpty());

        // Under the size limit: 2 as soon as the database file reaches it.
        EventStore tiny = builder("events_b", 100, 1L).build();
        assertEquals(Integer.valueOf(2), off(() -> tiny.add(event("track", 1L, "x"))));
        assertTrue(failures.isEmpty());

        // The database cannot be used on the main thread: the insert fails (3).
        assertEquals(3, store.add(event("track", 1L, "main")));
    }

    @Test
    public void clearAllHalvesAFullStoreDroppingOldestOrLowestPriorityTypesFirst() throws Exception {
        EventStore byAge = builder("events_c", 4, 10_000_000L).build();
        long[] times = {50L, 10L, 40L, 20L, 30L, 60L};
        for (long time : times) {
            off(() -> byAge.add(event("track", time, "t" + time)));
        }
        off(() -> {
            byAge.clearAll();
            return null;
        });
        assertEquals(Arrays.asList("t50", "t40", "t60"), values(off(byAge::getAll)));
        DeviceConfig2 stats = trims.get(0);
        assertEquals(2, stats.getVersion());
        assertEquals(6L, stats.getStartTime());
        assertEquals(3L, stats.getTimeoutMillis());

        // Within the limits nothing is removed.
        off(() -> {
            byAge.clearAll();
            return null;
        });
        assertEquals(3, off(byAge::getAll).size());

        // With type groups, events of no group go first, then those of the last group, and so on.
        EventStore byGroup = builder("events_d", 3, 10_000_000L)
                .setEventTypeGroups(Arrays.asList(Arrays.asList("visit", "consent"), Collections.singletonList("track")))
                .build();
        String[][] events = {{"visit", "v1"}, {"debug", "d1"}, {"track", "t1"}, {"consent", "c1"},
                {"track", "t2"}, {"debug", "d2"}, {"visit", "v2"}, {"track", "t3"}};
        for (int i = 0; i < events.length; i++) {
            String[] e = events[i];
            long time = i;
            off(() -> byGroup.add(event(e[0], time, e[1])));
        }
        off(() -> {
            byGroup.clearAll();
            return null;
        });
        List<String> kept = values(off(byGroup::getAll));
        assertEquals(4, kept.size());
        assertTrue(kept.containsAll(Arrays.asList("v1", "c1", "v2")));
        assertFalse(kept.contains("d1"));
        assertFalse(kept.contains("d2"));
        assertEquals(1, Collections.frequency(kept, "t1") + Collections.frequency(kept, "t2") + Collections.frequency(kept, "t3"));
        assertTrue(failures.isEmpty());
    }

    @Test
    @Config(shadows = TestKeyShadow.class, instrumentedPackages = "com.alvotia.core")
    public void theSdksStoreKeepsEventValuesEncrypted() throws Exception {
        ManagedDatabase db = database("events_e");
        EncryptedStringField.Builder encrypted = new EncryptedStringField.Builder();
        encrypted.setDatabaseHelper(db).setMaxEventCount(10).setMaxByteSize(10_000_000L);
        EventStore store = encrypted.build();

        assertEquals(Integer.valueOf(1), off(() -> store.add(event("track", 5L, "secret-value"))));
        List<Key> read = off(store::getAll);
        assertEquals(Collections.singletonList("secret-value"), values(read));

        String stored = off(() -> {
            SqliteDatabaseHelper helper = db.acquire();
            try (Cursor cursor = helper.rawQuery("SELECT " + EventStore.COLUMN_EVENT_VALUES_TEXT + " FROM " + EventStore.TABLE_NAME)) {
                cursor.moveToFirst();
                return cursor.getString(0);
            } finally {
                db.release();
            }
        });
        assertNotNull(stored);
        assertFalse(stored.contains("secret-value"));
        assertEquals(new JSONObject().put("v", "secret-value").toString(), CryptoUtils.decryptString(stored));
        assertEquals(1, off(store::getEvents).size());
        assertTrue(failures.isEmpty());
    }
}
