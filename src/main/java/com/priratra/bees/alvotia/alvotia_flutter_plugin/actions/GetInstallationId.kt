/*
 * Returns Alvotia's installation id unchanged, possibly null.
 */
package com.priratra.bees.alvotia.alvotia_flutter_plugin.actions

import com.alvotia.Alvotia

class GetInstallationId {
    fun getInstallationId(): String? {
        return Alvotia.getInstallationId()
    }
}
