package co.com.brirerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.Uri;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The app's start (README): brings the app up under Robolectric, then reads from standard input, one
 * a line, what the Dart side would send, and prints each reply:
 * <pre>
 *   CHANNEL METHOD [JSON-ARGUMENTS]   a method call on a plugin channel
 *   intent [URI]                      a VIEW intent (with URI as its data) delivered to MainActivity
 *   web-auth                          reads MainActivity's d.a() as flutter_web_auth_2 does
 *   backend                           lists what the SDK's backend stand-in has received
 *   backend-config JSON               the config the stand-in answers config requests with
 *   dialog accept|deny                clicks the showing dialog's positive/negative button
 *   location LAT LON                  grants the location permissions, turns location on and puts the device there
 * </pre>
 * A call that shows a dialog (requestPrivacyConsent) prints the dialog; its reply is printed after the click.
 */
public final class AppConsole {
    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Session.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            // The alarms the app sets go off when their time comes, as on a device.
            ShadowAlarmManager.setAutoSchedule(true);
            AppHarness app = AppHarness.start();
            System.out.println("started " + app.activity.getApplication().getClass().getName()
                    + " and " + app.activity.getClass().getName());
            // Standard input is read on its own thread, so the main looper keeps running between lines, as on a device.
            BlockingQueue<String> lines = new LinkedBlockingQueue<>();
            String end = new String();
            Thread reader = new Thread(() -> {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                try {
                    for (String read; (read = in.readLine()) != null; ) {
                        lines.add(read);
                    }
                } catch (IOException e) {
                    System.out.println("failed: " + e);
                }
                lines.add(end);
            });
            reader.setDaemon(true);
            reader.start();
            AppHarness.Reply pending = null;
            double[] position = null;
            int requests = 0;
            long ticked = System.nanoTime();
            for (String line; (line = lines.poll(20, TimeUnit.MILLISECONDS)) != end; ) {
                if (line == null) {
                    // The device's clock runs: Android's time follows this machine's.
                    long tick = System.nanoTime();
                    ShadowSystemClock.advanceBy(Duration.ofNanos(tick - ticked));
                    ticked = tick;
                    AppHarness.idle();
                    // Once located, the device answers the app's new location requests with its position, as its GPS would.
                    int asked = position == null ? 0 : requests(app);
                    if (asked > requests) {
                        app.locateAt(position[0], position[1]);
                    }
                    requests = asked;
                    continue;
                }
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
                    } else if (parts[0].equals("location") && parts.length > 2) {
                        app.enableLocation();
                        position = new double[] {Double.parseDouble(parts[1]), Double.parseDouble(parts[2])};
                        app.locateAt(position[0], position[1]);
                        requests = requests(app);
                        System.out.println("located");
                    } else if (parts[0].equals("dialog") && parts.length > 1) {
                        AlertDialog dialog = showingDialog();
                        if (dialog == null) {
                            throw new AssertionError("no dialog showing");
                        }
                        dialog.getButton(parts[1].equals("accept") ? DialogInterface.BUTTON_POSITIVE
                                : DialogInterface.BUTTON_NEGATIVE).performClick();
                        AppHarness.Reply answer = pending;
                        pending = null;
                        if (answer != null && AppHarness.await(answer, null).kind == null) {
                            throw new AssertionError("no reply after the click");
                        }
                        System.out.println(answer == null ? "clicked" : answer);
                    } else if (parts.length >= 2) {
                        AlertDialog before = showingDialog();
                        AppHarness.Reply reply = AppHarness.await(app.send(parts[0], parts[1],
                                AppHarness.fromJson(parts.length > 2 ? parts[2] : null)), () -> showingDialog() != before);
                        AlertDialog dialog = showingDialog();
                        if (reply.kind == null && (dialog == null || dialog == before)) {
                            throw new AssertionError("no reply to " + parts[0] + " " + parts[1]);
                        }
                        pending = reply.kind == null ? reply : null;
                        System.out.println(pending == null ? reply : "dialog " + shadowOf(dialog).getTitle() + ": "
                                + shadowOf(dialog).getMessage() + " [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
                                + "|" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
                    } else {
                        System.out.println("? CHANNEL METHOD [JSON] | intent [URI] | web-auth | backend | backend-config JSON | dialog accept|deny | location LAT LON");
                    }
                } catch (RuntimeException | AssertionError e) {
                    System.out.println("failed: " + e);
                }
            }
        }
    }

    /** The app's requests for location updates from the GPS and network providers. */
    @SuppressWarnings("deprecation")
    static int requests(AppHarness app) {
        return app.locations().getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size()
                + app.locations().getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size();
    }

    /** The latest dialog, while it shows. */
    static AlertDialog showingDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
