package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's generated plugin list, as Flutter's tool writes it: each plugin the app depends on,
 * added to the engine that FlutterFragmentActivity creates.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new com.priratra.bees.alvotia.alvotia_flutter_plugin.AlvotiaPlugin());
        flutterEngine.getPlugins().add(new com.priratra.bees.analytics_segment_plugin.AnalyticsSegmentPlugin());
    }
}
