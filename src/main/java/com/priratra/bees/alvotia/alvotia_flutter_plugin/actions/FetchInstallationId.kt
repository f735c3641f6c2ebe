/*
 * Requests the installation id from Alvotia and turns the SDK's Result into a channel reply from
 * the callback.
 */
package com.priratra.bees.alvotia.alvotia_flutter_plugin.actions

import androidx.annotation.NonNull

import com.alvotia.Alvotia
import com.alvotia.Result

import io.flutter.plugin.common.MethodChannel

class FetchInstallationId {
    /**
     * Two Result types meet here: the channel's, which gets answered, and the SDK's generic one,
     * which carries the id.
     */
    private fun replyInstallationId(@NonNull result: MethodChannel.Result, installationResult: Result<String>) {
        if (installationResult.isSuccessful) {
            try {
                result.success(installationResult.result)
            } catch (e: Exception) {
            }
        } else {
            // A failure sends a fixed error code and message; no failure detail from the SDK is
            // passed on.
            result.error("AlvotiaPluginException", "Error while getting installation id.", null);
        }
    }

    fun fetchInstallationId(@NonNull result: MethodChannel.Result) {
        Alvotia.fetchInstallationId { installationResult -> replyInstallationId(result, installationResult) }
    }
}
