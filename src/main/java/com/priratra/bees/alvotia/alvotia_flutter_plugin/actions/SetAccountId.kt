/*
 * Forwards the account id unchanged to Alvotia.setAccountId, including an empty string.
 */
package com.priratra.bees.alvotia.alvotia_flutter_plugin.actions

import com.alvotia.Alvotia

class SetAccountId {
    fun setAccountId(accountId: String) {
        Alvotia.setAccountId(accountId)
    }
}
