/*
 * Bridges the Flutter method channel "analytics_segment_plugin" to a Segment Analytics instance on
 * Android. Attaching to the engine opens the channel and keeps the application context. A "config"
 * call must come first, since it builds the analytics object from the passed options; every other
 * known method replies with an UNAVAILABLE error until then. Each handled call replies exactly
 * once, mostly with true, while getAnonymousId and getContext return data. AnalyticsOptionsApplier
 * maps the options onto Segment configuration fields, using defaults for absent keys.
 */
package com.priratra.bees.analytics_segment_plugin

import android.content.Context
import android.os.Build
import com.segment.analytics.kotlin.android.Analytics
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.Configuration
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** AnalyticsSegmentPlugin */
class AnalyticsSegmentPlugin : FlutterPlugin, MethodCallHandler {
    /**
     * Assigned in onAttachedToEngine; touching it before attachment throws because the lateinit
     * property is still uninitialised.
     */
    private lateinit var channel: MethodChannel
    /**
     * Application context, nulled on detach; config and getContext refuse to run without it.
     */
    private var context: Context? = null

    /**
     * Null until config runs; a later config call replaces it with a fresh instance built from the
     * new options.
     */
    private var analytics: Analytics? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "analytics_segment_plugin")
        context = binding.applicationContext
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Removing the handler stops further calls reaching this plugin; the analytics instance is
        // left in place.
        channel.setMethodCallHandler(null)
        context = null
    }

    override fun onMethodCall(
        call: MethodCall,
        result: Result,
    ) {
        when (call.method) {
            "config" -> {
                // The local copy lets the compiler smart-cast past the null check on the mutable
                // field.
                val context = context
                if (context == null) {
                    result.error("UNAVAILABLE", "Application context is null", null)
                    return
                }
                // A missing options argument becomes an empty map, so every setting takes its
                // default and the write key ends up empty.
                @Suppress("UNCHECKED_CAST")
                val options = call.argument<Map<String, Any>>("options") ?: emptyMap<String, Any>()
                // An absent writeKey gives null, replaced by an empty string below; a present
                // value that is not a String makes this cast throw.
                val writeKey = options["writeKey"] as String?

                analytics =
                    Analytics(
                        writeKey ?: "",
                        context,
                        AnalyticsOptionsApplier(options)::applyOptions,
                    )

                // The options map is handed to Segment through the applier's method reference, and
                // success is reported as soon as the instance exists.
                result.success(true)
            }

            "track" -> {
                // The elvis branch sends the error and returns, so no handler can reply twice.
                val analytics = analytics ?: return result.error("UNAVAILABLE", "Analytics is null", null)
                // A missing eventName is sent as an empty name and missing properties as an empty
                // map.
                analytics.track(
                    name = call.argument("eventName") ?: "",
                    properties = call.argument<Map<String, Any>>("properties") ?: emptyMap(),
                )

                result.success(true)
            }

            "screen" -> {
                val analytics = analytics ?: return result.error("UNAVAILABLE", "Analytics is null", null)
                analytics.screen(
                    title = call.argument("screenName") ?: "",
                    properties = call.argument<Map<String, Any>>("properties") ?: emptyMap(),
                )
                result.success(true)
            }

            "alias" -> {
                val analytics = analytics ?: return result.error("UNAVAILABLE", "Analytics is null", null)
                analytics.alias(call.argument("alias") ?: "")
                result.success(true)
            }

            "getAnonymousId" -> {
                val analytics = analytics ?: return result.error("UNAVAILABLE", "Analytics is null", null)
                // Replies with the anonymous id string instead of true.
                result.success(analytics.anonymousId())
            }

            "identify" -> {
                val analytics = analytics ?: return result.error("UNAVAILABLE", "Analytics is null", null)
                val userId: String = call.argument("userId") ?: ""
                val traits: Map<String, Any> = call.argument("traits") ?: emptyMap()
                // Exceptions from identify are only printed, so Flutter still receives true when
                // identify fails.
                try {
                    analytics.identify(
                        userId = userId,
                        traits = traits,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                result.success(true)
            }

            "group" -> {
                val analytics = analytics ?: return result.error("UNAVAILABLE", "Analytics is null", null)
                analytics.group(
                    groupId = call.argument("groupId") ?: "",
                    traits = call.argument<Map<String, Any>>("traits") ?: emptyMap(),
                )
                result.success(true)
            }

            "setContext" -> {
                // Only confirms that config has run; nothing is applied, and the reply is true
                // whenever analytics exists.
                analytics ?: return result.error("UNAVAILABLE", "Analytics is null", null)
                result.success(true)
            }

            "enable" -> {
                val analytics = analytics ?: return result.error("UNAVAILABLE", "Analytics is null", null)
                // Toggles Segment's enabled flag; disable below sets it back to false.
                analytics.enabled = true
                result.success(true)
            }

            "disable" -> {
                val analytics = analytics ?: return result.error("UNAVAILABLE", "Analytics is null", null)
                analytics.enabled = false
                result.success(true)
            }

            "debug" -> {
                // Like setContext, this checks for an instance and replies true without changing
                // anything.
                analytics ?: return result.error("UNAVAILABLE", "Analytics is null", null)
                result.success(true)
            }

            "reset" -> {
                val analytics = analytics ?: return result.error("UNAVAILABLE", "Analytics is null", null)
                analytics.reset()
                result.success(true)
            }

            "getContext" -> {
                val analytics = analytics ?: return result.error("UNAVAILABLE", "Analytics is null", null)
                // A missing context yields the same error message as a missing analytics instance.
                val context = context ?: return result.error("UNAVAILABLE", "Analytics is null", null)
                val packageManager = context.packageManager
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                val name = packageInfo.applicationInfo.loadLabel(packageManager).toString()
                val version = packageInfo.versionName
                // longVersionCode exists from API 28; older devices widen the int versionCode, so
                // versionCode 42 becomes 42L and build is a Long either way.
                val build: Long =
                    if (Build.VERSION.SDK_INT >= 28) {
                        packageInfo.longVersionCode
                    } else {
                        @Suppress("DEPRECATION")
                        packageInfo.versionCode.toLong()
                    }
                // Replies with nested maps for library, app, device and os; the device id is an
                // empty string when the DRM id cannot be read.
                result.success(
                    mapOf(
                        "library" to mapOf("name" to "analytics-kotlin", "version" to analytics.version()),
                        "app" to mapOf("name" to name, "version" to version, "build" to build, "namespace" to context.packageName),
                        "device" to
                            mapOf(
                                "manufacturer" to Build.MANUFACTURER,
                                "model" to Build.MODEL,
                                "type" to Build.DEVICE,
                                "id" to DeviceIdProvider().getDeviceId(),
                            ),
                        "os" to mapOf("name" to "Android", "version" to Build.VERSION.RELEASE),
                    ),
                )
            }

            else -> result.notImplemented()
        }
    }
}

/**
 * Captures the Flutter options map and is passed as the Configuration callback when config builds
 * the Analytics instance.
 */
internal class AnalyticsOptionsApplier(private val options: Map<String, Any>) {
    // Aplica las opciones recibidas desde Flutter a la configuración de Segment.
    fun applyOptions(configuration: Configuration) {
        with(configuration) {
            // Each option is cast to its expected type: an absent key gives null and the default,
            // e.g. no flushAt gives 20 and no flushInterval gives 30, while a value of another
            // type throws ClassCastException.
            trackApplicationLifecycleEvents = (options["trackApplicationLifecycleEvents"] as Boolean?) ?: false
            trackDeepLinks = (options["trackDeepLinks"] as Boolean?) ?: false
            flushAt = (options["flushAt"] as Int?) ?: 20
            flushInterval = (options["flushInterval"] as Int?) ?: 30
            autoAddSegmentDestination = (options["autoAddSegmentDestination"] as Boolean?) ?: false
            collectDeviceId = (options["collectDeviceId"] as Boolean?) ?: false
        }
    }
}
