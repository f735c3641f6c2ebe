package com.alvotia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.alvotia.AlvotiaOptions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Where the options come from: the app's resources (alvotia.xml, or the legacy inloco keys) when
 * it defines the app id, else the options given, else the ones an earlier run persisted.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkConfigManagerTest {

    /** An app whose resources hold the given values (string or bool) under their names. */
    private static final class AppWithResources extends ContextWrapper {
        final Map<String, Object> values = new HashMap<>();
        private final List<String> names = new ArrayList<>();
        private final Resources resources;

        AppWithResources(Context base) {
            super(base);
            Resources real = base.getResources();
            resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                @Override
                public int getIdentifier(String name, String type, String pkg) {
                    Object value = values.get(name);
                    boolean typed = "string".equals(type) ? value instanceof String : value instanceof Boolean;
                    if (!typed) {
                        return 0;
                    }
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    return 0x7f990000 + names.indexOf(name);
                }

                @Override
                public String getString(int id) {
                    return (String) values.get(names.get(id - 0x7f990000));
                }

                @Override
                public boolean getBoolean(int id) {
                    return (Boolean) values.get(names.get(id - 0x7f990000));
                }
            };
        }

        @Override
        public Resources getResources() {
            return resources;
        }

        @Override
        public Context getApplicationContext() {
            return this;
        }
    }

    private AppWithResources app;

    @Before
    public void setUp() throws Exception {
        app = new AppWithResources(RuntimeEnvironment.getApplication());
        AppContext.setAppContext(app);
        newProcess();
    }

    @After
    public void tearDown() throws Exception {
        newProcess();
        AppContext.clearAppContext();
    }

    /** A new process of the app: no options holder in memory, the preferences as they were. */
    private static void newProcess() throws Exception {
        Field field = SdkConfigManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        ((AtomicReference<?>) field.get(null)).set(null);
    }

    private SdkConfigManager manager() {
        return SdkConfigManager.getInstance(app);
    }

    private static AlvotiaOptions given(String appId) {
        return new AlvotiaOptions.Builder().appId(appId).logEnabled(true).screenTrackingEnabled(true).build();
    }

    @Test
    public void theAppsResourcesWinOverTheGivenOptionsUntilTheyAreGone() throws Exception {
        app.values.put("alvotia_app_id", "xml-key");
        app.values.put("alvotia_log_enabled", false);
        app.values.put("alvotia_privacy_consent_required", true);

        AlvotiaOptions options = manager().configure(given("given-key"));
        assertEquals("xml-key", options.getAppId());
        assertFalse(options.isLogEnabled());
        assertTrue(options.isPrivacyConsentRequired());
        // Keys the app leaves out take the defaults, not the given options.
        assertFalse(options.isScreenTrackingEnabled());
        assertTrue(manager().isReadFromFile());

        // The next run reads the resources again, options or not.
        newProcess();
        assertEquals("xml-key", manager().configure(null).getAppId());

        // Once the app drops its resources, the given options are taken and persisted.
        app.values.clear();
        assertEquals("given-key", manager().configure(given("given-key")).getAppId());
        assertFalse(manager().isReadFromFile());
        newProcess();
        AlvotiaOptions persisted = manager().configure(null);
        assertEquals("given-key", persisted.getAppId());
        assertTrue(persisted.isLogEnabled());
    }

    @Test
    public void theLegacyResourcesAreReadOnlyWithoutTheCurrentAppId() throws Exception {
        app.values.put("inloco_app_id", "legacy-key");
        app.values.put("inloco_log_enabled", false);
        AlvotiaOptions legacy = manager().configure(null);
        assertEquals("legacy-key", legacy.getAppId());
        assertFalse(legacy.isLogEnabled());

        app.values.put("alvotia_app_id", "xml-key");
        newProcess();
        AlvotiaOptions current = manager().configure(null);
        assertEquals("xml-key", current.getAppId());
        // The legacy flag belongs to the legacy set only.
        assertTrue(current.isLogEnabled());
    }
}
