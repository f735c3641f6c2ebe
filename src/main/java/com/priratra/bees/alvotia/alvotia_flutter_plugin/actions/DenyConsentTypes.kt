/*
 * Passes consent types to Alvotia.denyConsentTypes as a set, which drops duplicates.
 */
package com.priratra.bees.alvotia.alvotia_flutter_plugin.actions

import com.alvotia.Alvotia

class DenyConsentTypes {
    fun denyConsentTypes(consentTypes: List<String>) {
        Alvotia.denyConsentTypes(consentTypes.toSet())
    }

}
