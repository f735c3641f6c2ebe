/*
 * Forwards to Alvotia.refreshLocation, taking nothing and returning nothing.
 */
package com.priratra.bees.alvotia.alvotia_flutter_plugin.actions

import com.alvotia.Alvotia

class RefreshLocation {
    fun refreshLocation() {
        Alvotia.refreshLocation()
    }
}
