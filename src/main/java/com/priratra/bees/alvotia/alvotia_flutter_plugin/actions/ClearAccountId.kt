/*
 * Forwards to Alvotia.clearAccountId, with no arguments and no result.
 */
package com.priratra.bees.alvotia.alvotia_flutter_plugin.actions

import com.alvotia.Alvotia

class ClearAccountId {
    fun clearAccountId() {
        Alvotia.clearAccountId()
    }
}
