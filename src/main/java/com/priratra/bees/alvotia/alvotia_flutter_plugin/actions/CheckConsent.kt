/*
 * Asks Alvotia about the given consent types and answers the channel result from the SDK callback,
 * not on return.
 */
package com.priratra.bees.alvotia.alvotia_flutter_plugin.actions

import androidx.annotation.NonNull

import com.alvotia.ConsentResult
import com.alvotia.Alvotia

import io.flutter.plugin.common.MethodChannel.Result

class CheckConsent {
    /**
     * Flattens the consent state into a map with the keys hasFinished, isWaitingConsent and
     * areAllConsentTypesGiven, which is the reply the Dart caller receives.
     */
    private fun consentResultToMap(@NonNull result: Result, consentResults: ConsentResult) {
        val hasFinished = consentResults.hasFinished()
        val isWaitingConsent: Boolean = consentResults.isWaitingConsent
        val areAllConsentTypesGiven = consentResults.areAllConsentTypesGiven()
        result.success(
            mapOf(
                "hasFinished" to hasFinished,
                "isWaitingConsent" to isWaitingConsent,
                "areAllConsentTypesGiven" to areAllConsentTypesGiven,
            )
        )
    }

    fun checkConsent(consentTypes: List<String>, result: Result) {
        // The list becomes a set, so ["a", "a", "b"] is checked as {"a", "b"}.
        Alvotia.checkConsent({ consentResults -> consentResultToMap(result, consentResults) }, consentTypes.toSet())
    }
}
