package co.com.brirerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.priratra.bees.alvotia.alvotia_flutter_plugin.AlvotiaPlugin;
import com.priratra.bees.analytics_segment_plugin.AnalyticsSegmentPlugin;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startBringsUpTheAppWithItsPluginsOnTheirChannels() {
        AppHarness app = AppHarness.start();

        assertTrue(app.activity.getApplication() instanceof MelliferaApp);
        assertNotNull(app.activity.getFlutterEngine().getPlugins().get(AnalyticsSegmentPlugin.class));
        assertNotNull(app.activity.getFlutterEngine().getPlugins().get(AlvotiaPlugin.class));
        assertEquals("not implemented", app.call("alvotia_flutter_plugin", "noSuchMethod", "{}").toString());
        AppHarness.Reply reply = app.call("analytics_segment_plugin", "getAnonymousId", "{}");
        assertEquals("error UNAVAILABLE Analytics is null", reply.toString());
        assertEquals("not implemented", app.call("no_such_channel", "anything", "{}").toString());
    }

    @Test
    public void callbackLinkIsHandedOverOnceAndClearedByAnIntentWithoutData() {
        AppHarness app = AppHarness.start();
        assertNull("the launching intent is not captured", app.activity.a());

        app.deliverLink("co.com.brirerio://callback?code=42");
        assertEquals("co.com.brirerio://callback?code=42", String.valueOf(app.activity.a()));
        assertNull(app.activity.a());

        app.deliverLink("co.com.brirerio://callback?code=43");
        app.deliverLink(null);
        assertNull(app.activity.a());
    }
}
