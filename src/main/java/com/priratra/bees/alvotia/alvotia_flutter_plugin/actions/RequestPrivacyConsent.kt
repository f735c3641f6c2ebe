/*
 * Shows Alvotia's privacy consent dialog on a given Activity. The dialog's callback answers the
 * channel result with the same three-key map that CheckConsent sends, so the Dart caller receives
 * its reply only after the SDK reports back.
 */
package com.priratra.bees.alvotia.alvotia_flutter_plugin.actions

import android.app.Activity

import androidx.annotation.NonNull

import com.alvotia.ConsentDialogOptions
import com.alvotia.ConsentResult
import com.alvotia.Alvotia

import io.flutter.plugin.common.MethodChannel.Result

class RequestPrivacyConsent {
    /**
     * Repeats CheckConsent's conversion, so a key renamed in one must be renamed in the other to
     * keep both replies alike.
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

    fun requestPrivacyConsent(
        activity: Activity,
        dialogTitle: String?,
        dialogMessage: String?,
        dialogAccept: String?,
        dialogDeny: String?,
        consentTypesArray: List<String>?,
        @NonNull result: Result
    ) {
        // Null texts become "-", except the title, which is passed through even when null. A null
        // type list becomes an empty set, and duplicate types collapse.
        Alvotia.requestPrivacyConsent(
            ConsentDialogOptions.Builder(activity)
                .consentTypes(consentTypesArray?.toSet() ?: emptySet())
                .title(dialogTitle)
                .message(dialogMessage ?: "-")
                .acceptText(dialogAccept ?: "-")
                .denyText(dialogDeny ?: "-")
                .build(),
            { consentResults -> consentResultToMap(result, consentResults) }
        )
    }
}
