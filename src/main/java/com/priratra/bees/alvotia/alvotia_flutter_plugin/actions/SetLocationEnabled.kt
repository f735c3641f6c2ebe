/*
 * Forwards the location flag unchanged to Alvotia.setLocationEnabled.
 */
package com.priratra.bees.alvotia.alvotia_flutter_plugin.actions

import com.alvotia.Alvotia

class SetLocationEnabled {
    fun setLocationEnabled(enabled: Boolean) {
        Alvotia.setLocationEnabled(enabled)
    }
}
