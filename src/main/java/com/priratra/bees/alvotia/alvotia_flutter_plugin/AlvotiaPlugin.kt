/*
 * Bridges a Flutter method channel to the Alvotia SDK. Attaching to the engine registers this
 * object as the handler, and onMethodCall sends each method name to a short-lived action object,
 * then answers the Dart caller through the Result. The Activity callbacks keep the current
 * Activity, which only the consent dialog needs. Most branches reply true right after the action
 * returns. fetchInstallationId, checkConsent and requestPrivacyConsent instead pass the Result on
 * and reply from an SDK callback. Exceptions thrown during dispatch become channel errors.
 */
package com.priratra.bees.alvotia.alvotia_flutter_plugin

import android.app.Activity
import android.content.Context

import androidx.annotation.NonNull

import com.priratra.bees.alvotia.alvotia_flutter_plugin.actions.AllowConsentTypes
import com.priratra.bees.alvotia.alvotia_flutter_plugin.actions.CheckConsent
import com.priratra.bees.alvotia.alvotia_flutter_plugin.actions.ClearAccountId
import com.priratra.bees.alvotia.alvotia_flutter_plugin.actions.Disable
import com.priratra.bees.alvotia.alvotia_flutter_plugin.actions.DenyConsentTypes
import com.priratra.bees.alvotia.alvotia_flutter_plugin.actions.FetchInstallationId
import com.priratra.bees.alvotia.alvotia_flutter_plugin.actions.GetInstallationId
import com.priratra.bees.alvotia.alvotia_flutter_plugin.actions.Init
import com.priratra.bees.alvotia.alvotia_flutter_plugin.actions.NotifyAppInForeground
import com.priratra.bees.alvotia.alvotia_flutter_plugin.actions.RefreshLocation
import com.priratra.bees.alvotia.alvotia_flutter_plugin.actions.RequestPrivacyConsent
import com.priratra.bees.alvotia.alvotia_flutter_plugin.actions.SetAccountId
import com.priratra.bees.alvotia.alvotia_flutter_plugin.actions.SetLocationEnabled
import com.priratra.bees.alvotia.alvotia_flutter_plugin.actions.TrackEvent
import com.priratra.bees.alvotia.alvotia_flutter_plugin.actions.TrackLocalizedEvent
import com.priratra.bees.alvotia.alvotia_flutter_plugin.mapper.EventPropertiesMapper

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** AlvotiaPlugin */
class AlvotiaPlugin : MethodCallHandler, FlutterPlugin, ActivityAware {
    /**
     * Created in onAttachedToEngine; its name must match the channel name the Dart side uses, or
     * no calls arrive.
     */
    private lateinit var channel: MethodChannel
    /**
     * Null while no Activity is attached, including during a configuration change;
     * requestPrivacyConsent then replies with an error instead of showing a dialog.
     */
    private var activity: Activity? = null
    /**
     * Set before the handler is registered, so every dispatched call can read it; Init and Disable
     * receive it.
     */
    private lateinit var appContext: Context

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onAttachedToEngine(
        @NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding
    ) {
        appContext = flutterPluginBinding.applicationContext
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "alvotia_flutter_plugin")
        // Registered last so that appContext is already set when the first call arrives.
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    /**
     * A configuration change drops the Activity until onReattachedToActivityForConfigChanges
     * stores the new one.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    override fun onDetachedFromEngine(
            @NonNull binding: FlutterPlugin.FlutterPluginBinding
    ) {
        // Stops the engine from routing calls here; the channel field itself is left as it is.
        channel.setMethodCallHandler(null)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    /**
     * Reads each argument by key and fills a missing one with a default. Each call must be
     * answered exactly once, either here or by the action that received result.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        try {
            when (call.method) {
                "init" -> {
                    // Missing arguments take defaults: an empty key, and every flag true except
                    // privacyConsentRequired, which is false. A map holding only apiKey therefore
                    // turns logging on. The apiKey is passed on as the app id.
                    val apiKey: String = call.argument<String>("apiKey") ?: ""
                    val logEnabled: Boolean = call.argument<Boolean>("logEnabled") ?: true
                    val visitsEnabledByDefault: Boolean = call.argument<Boolean>("visitsEnabledByDefault") ?: true
                    val installedAppsCollectionEnabled: Boolean = call.argument<Boolean>("installedAppsCollectionEnabled") ?: true
                    val backgroundWakeupEnabled: Boolean = call.argument<Boolean>("backgroundWakeupEnabled") ?: true
                    val screenTrackingEnabled: Boolean = call.argument<Boolean>("screenTrackingEnabled") ?: true
                    val privacyConsentRequired = call.argument<Boolean>("privacyConsentRequired") ?: false

                    Init().init(
                        appContext,
                        apiKey,
                        logEnabled,
                        visitsEnabledByDefault,
                        installedAppsCollectionEnabled,
                        backgroundWakeupEnabled,
                        screenTrackingEnabled,
                        privacyConsentRequired
                    )
                    // Replies only after Init returns, so an exception from Init reaches the catch
                    // below instead of a success.
                    result.success(true)
                }
                "setAccountId" -> {
                    SetAccountId().setAccountId(call.argument<String>("accountId") ?: "")
                    result.success(true)
                }
                "clearAccountId" -> {
                    ClearAccountId().clearAccountId()
                    result.success(true)
                }
                "getInstallationId" -> {
                    // The id may be null, and Dart then receives null.
                    result.success(GetInstallationId().getInstallationId())
                }
                "fetchInstallationId" -> {
                    // No reply here: the action answers result from its callback once the SDK has
                    // the id.
                    FetchInstallationId().fetchInstallationId(result)
                }
                "setLocationEnabled" -> {
                    // A call without "enabled" turns location on.
                    SetLocationEnabled().setLocationEnabled(call.argument<Boolean>("enabled") ?: true)
                    result.success(true)
                }
                "requestPrivacyConsent" -> {
                    // The consent dialog needs an Activity; its callback answers result, not this
                    // branch.
                    activity?.let {
                        RequestPrivacyConsent().requestPrivacyConsent(
                            it,
                            call.argument<String>("dialogTitle"),
                            call.argument<String>("dialogMessage"),
                            call.argument<String>("dialogAccept"),
                            call.argument<String>("dialogDeny"),
                            call.argument<List<String>>("consentTypesArray"),
                            result
                        )
                        // Leaves onMethodCall so that the run branch below is reached only when
                        // activity is null.
                        return
                    } ?: run {
                        result.error("Activity not found", "Activity not found", null)
                    }
                }
                "checkConsent" -> {
                    // The reply comes later from the SDK callback; a missing list is checked as an
                    // empty set.
                    CheckConsent().checkConsent(
                        call.argument<List<String>>("consentTypes") ?: emptyList(),
                        result
                    )
                }
                "refreshLocation" -> {
                    RefreshLocation().refreshLocation()
                    result.success(true)
                }
                "disable" -> {
                    Disable().disable(appContext)
                    result.success(true)
                }
                "notifyAppInForeground" -> {
                    NotifyAppInForeground().notifyAppInForeground()
                    result.success(true)
                }
                "trackEvent" -> {
                    // A missing name becomes an empty string, and missing properties become an
                    // empty map before the mapper converts them.
                    TrackEvent().trackEvent(
                        call.argument<String>("eventName") ?: "",
                        EventPropertiesMapper().toEventProperties(call.argument<Map<String, Any>>("eventProperties") ?: emptyMap())
                    )
                    result.success(true)
                }
                "trackLocalizedEvent" -> {
                    // Fills missing arguments the same way as trackEvent and differs only in the
                    // SDK call made.
                    TrackLocalizedEvent().trackLocalizedEvent(
                        call.argument<String>("eventName") ?: "",
                        EventPropertiesMapper().toEventProperties(call.argument<Map<String, Any>>("eventProperties") ?: emptyMap())
                    )
                    result.success(true)
                }
                "allowConsentTypes" -> {
                    // A missing list allows nothing, because it becomes an empty list.
                    AllowConsentTypes().allowConsentTypes(
                        call.argument<List<String>>("consentTypes") ?: emptyList()
                    )
                    result.success(true)
                }
                "denyConsentTypes" -> {
                    DenyConsentTypes().denyConsentTypes(
                            call.argument<List<String>>("consentTypes") ?: emptyList()
                    )
                    result.success(true)
                }
                else -> {
                    // Method names not listed above get the standard not-implemented reply.
                    result.notImplemented()
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while dispatching becomes an error whose code is the method
            // name and whose message is the exception's message.
            result.error(call.method, e.message, null)
        }
    }
}
