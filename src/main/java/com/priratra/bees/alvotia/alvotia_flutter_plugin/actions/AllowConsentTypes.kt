/*
 * Passes consent types to Alvotia.allowConsentTypes as a set, which drops duplicates.
 */
package com.priratra.bees.alvotia.alvotia_flutter_plugin.actions

import com.alvotia.Alvotia

class AllowConsentTypes {
    fun allowConsentTypes(consentTypes: List<String>) {
        Alvotia.allowConsentTypes(consentTypes.toSet())
    }
}
