package co.com.brirerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import backend.BackendStandIn;
import com.alvotia.Alvotia;
import com.alvotia.core.AppContext;
import com.alvotia.core.InstallationIdManager;
import com.alvotia.core.RegionStore;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The app as the launcher starts it under Robolectric (MelliferaApp, then MainActivity with its
 * Flutter engine and plugins), and the Dart side's part: calls sent over the engine's messenger.
 */
public final class AppHarness {
    private static final long REPLY_TIMEOUT_MS = 20_000;
    private static final String ALVOTIA_CHANNEL = "alvotia_flutter_plugin";

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private AppHarness(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    private static BackendStandIn backend;

    /** The SDK's backend stand-in on this machine's port 443, started once and emptied for each start. */
    public static synchronized BackendStandIn backend() {
        if (backend == null) {
            try {
                backend = BackendStandIn.start(443);
            } catch (Exception e) {
                throw new IllegalStateException("the backend stand-in could not start", e);
            }
        }
        return backend;
    }

    public static AppHarness start() {
        backend().clear();
        backend().setConfig(null);
        backend().setFailing(false);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return new AppHarness(Robolectric.buildActivity(MainActivity.class, launch).setup());
    }

    /**
     * Init over the plugin's channel with {@code options}, then init's end as fetchInstallationId
     * sees it; gives the installation id.
     */
    public String initSdk(String options) {
        assertEquals("success true", call(ALVOTIA_CHANNEL, "init", options).toString());
        String reply = call(ALVOTIA_CHANNEL, "fetchInstallationId", "{}").toString();
        assertTrue(reply, reply.startsWith("success "));
        return reply.substring("success ".length());
    }

    /** The SDK's state is static and outlives a test: disable it and forget its id, app context and region. */
    public void stopSdk() {
        Alvotia.disable((Application) activity.getApplicationContext());
        InstallationIdManager.clear();
        AppContext.clearAppContext();
        RegionStore.reset();
    }

    /**
     * The device's part of location, as a user's phone has it: the app holds the location permissions
     * the manifest asks for (granted in the system's dialog), and location is on with its GPS and
     * network providers.
     */
    public void enableLocation() {
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        locations().setLocationEnabled(true);
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations().setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** The device at this position: each provider's last known location, delivered to the location listeners registered. */
    public void locateAt(double latitude, double longitude) {
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setAccuracy(12f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            locations().simulateLocation(fix);
        }
        idle();
    }

    public ShadowLocationManager locations() {
        return shadowOf(activity.getApplicationContext().getSystemService(LocationManager.class));
    }

    /** A reply as Dart would see it. */
    public static final class Reply {
        public String kind;
        public Object value;
        public String code;
        public String message;

        @Override
        public String toString() {
            switch (kind) {
                case "success":
                    return "success " + toJson(value);
                case "error":
                    return "error " + code + " " + message;
                default:
                    return "not implemented";
            }
        }
    }

    /** Sends {@code method} with {@code arguments} on {@code channel} and waits for the reply. */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = await(send(channel, method, arguments), null);
        if (reply.kind == null) {
            throw new AssertionError("no reply to " + channel + " " + method);
        }
        return reply;
    }

    /** Sends {@code method} with {@code arguments} on {@code channel}; the reply's kind stays null until it comes. */
    public Reply send(String channel, String method, Object arguments) {
        final Reply reply = new Reply();
        activity.getFlutterEngine().getDartExecutor().send(channel, new MethodCall(method, arguments),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply.value = result;
                        reply.kind = "success";
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.code = errorCode;
                        reply.message = errorMessage;
                        reply.kind = "error";
                    }

                    @Override
                    public void notImplemented() {
                        reply.kind = "notImplemented";
                    }
                });
        return reply;
    }

    /** Idles the main looper until {@code reply} comes, {@code until} (if given) holds, or the reply timeout passes. */
    public static Reply await(Reply reply, java.util.function.BooleanSupplier until) {
        long deadline = System.currentTimeMillis() + REPLY_TIMEOUT_MS;
        while (reply.kind == null && System.currentTimeMillis() < deadline) {
            idle();
            if (reply.kind != null || (until != null && until.getAsBoolean())) {
                break;
            }
            sleep(20);
        }
        return reply;
    }

    public Reply call(String channel, String method, String jsonArguments) {
        return call(channel, method, fromJson(jsonArguments));
    }

    /** Delivers a VIEW intent (with {@code uri}, or no data when null) to the running activity. */
    public void deliverLink(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (uri != null) {
            intent.setData(Uri.parse(uri));
        }
        controller.newIntent(intent);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls, idling the main looper, until {@code done} holds or 20 s pass; tells whether it holds. */
    public static boolean waitFor(java.util.function.BooleanSupplier done) {
        return waitFor(20_000, done);
    }

    /** Polls, idling the main looper, until {@code done} holds or the timeout passes; tells whether it holds. */
    public static boolean waitFor(long timeoutMillis, java.util.function.BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
            sleep(20);
        }
        return done.getAsBoolean();
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** JSON text to the values Flutter's codec hands a plugin: Map, List, String, Integer, Long, Double, Boolean. */
    public static Object fromJson(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return unwrap(new JSONObject("{\"v\":" + text + "}").get("v"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("not JSON: " + text, e);
        }
    }

    private static Object unwrap(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, unwrap(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(unwrap(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    static String toJson(Object value) {
        return String.valueOf(JSONObject.wrap(value));
    }
}
