package com.alvotia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvotia.EventProperties;
import com.priratra.bees.alvotia.alvotia_flutter_plugin.mapper.EventPropertiesMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Properties of custom events (trackEvent / trackLocalizedEvent): how values are stored, and the plugin's mapping. */
@RunWith(RobolectricTestRunner.class)
public class EventPropertiesTest {

    @Test
    public void valuesAreStoredAsTextAndTheLastPutWins() {
        EventProperties properties = EventProperties.newProperties()
                .put("price", 1.0)
                .put("huge", 1e20)
                .put("nan", Double.NaN)
                .put("count", 3)
                .put("total", 5_000_000_000L)
                .put("premium", true)
                .put("plan", "gold")
                .put("note", (String) null)
                .put("gone", "x")
                .remove("gone")
                .put("plan", "silver");

        Map<String, String> expected = new HashMap<>();
        expected.put("price", "1.0");
        expected.put("huge", "1.0E20");
        expected.put("nan", "NaN");
        expected.put("count", "3");
        expected.put("total", "5000000000");
        expected.put("premium", "true");
        expected.put("plan", "silver");
        expected.put("note", null);
        Map<String, String> map = properties.toMap();
        assertEquals(expected, map);
        assertTrue(map.containsKey("note"));

        // toMap hands out a copy.
        map.clear();
        assertEquals(8, properties.toMap().size());
    }

    @Test
    public void thePluginMapsChannelValuesByTypeAndSkipsTheRest() {
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("screen", "home");
        channel.put("logged", false);
        channel.put("items", 2);
        channel.put("bytes", 8_000_000_000L);
        channel.put("amount", 19.5);
        channel.put("tags", Arrays.asList("a", "b"));
        channel.put("nested", Collections.singletonMap("k", "v"));
        channel.put("ratio", 0.5f);
        channel.put("missing", null);

        EventProperties properties = new EventPropertiesMapper().toEventProperties(channel);

        Map<String, String> expected = new HashMap<>();
        expected.put("screen", "home");
        expected.put("logged", "false");
        expected.put("items", "2");
        expected.put("bytes", "8000000000");
        expected.put("amount", "19.5");
        assertEquals(expected, properties.toMap());
        assertFalse(properties.toMap().containsKey("missing"));
        assertTrue(new EventPropertiesMapper().toEventProperties(Collections.<String, Object>emptyMap()).toMap().isEmpty());
        assertNull(properties.toMap().get("tags"));
    }
}
