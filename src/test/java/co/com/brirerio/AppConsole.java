package co.com.brirerio;

import android.net.Uri;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): brings the app up under Robolectric, then reads from standard input, one
 * a line, what the Dart side would send, and prints each reply:
 * <pre>
 *   CHANNEL METHOD [JSON-ARGUMENTS]   a method call on a plugin channel
 *   intent [URI]                      a VIEW intent (with URI as its data) delivered to MainActivity
 *   web-auth                          reads MainActivity's d.a() as flutter_web_auth_2 does
 *   backend                           lists what the SDK's backend stand-in has received
 *   backend-config JSON               the config the stand-in answers config requests with
 * </pre>
 */
public final class AppConsole {
    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Session.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            AppHarness app = AppHarness.start();
            System.out.println("started " + app.activity.getApplication().getClass().getName()
                    + " and " + app.activity.getClass().getName());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\s+", 3);
                try {
                    if (parts[0].equals("intent")) {
                        app.deliverLink(parts.length > 1 ? parts[1] : null);
                        System.out.println("delivered");
                    } else if (parts[0].equals("web-auth")) {
                        Uri uri = app.activity.a();
                        System.out.println(uri == null ? "null" : uri.toString());
                    } else if (parts[0].equals("backend")) {
                        for (backend.BackendStandIn.Received request : AppHarness.backend().received()) {
                            System.out.println(request);
                        }
                        System.out.println("end");
                    } else if (parts[0].equals("backend-config")) {
                        AppHarness.backend().setConfig(line.substring("backend-config".length()).trim());
                        System.out.println("set");
                    } else if (parts.length >= 2) {
                        System.out.println(app.call(parts[0], parts[1], parts.length > 2 ? parts[2] : null));
                    } else {
                        System.out.println("? CHANNEL METHOD [JSON] | intent [URI] | web-auth | backend | backend-config JSON");
                    }
                } catch (RuntimeException | AssertionError e) {
                    System.out.println("failed: " + e);
                }
            }
        }
    }
}
