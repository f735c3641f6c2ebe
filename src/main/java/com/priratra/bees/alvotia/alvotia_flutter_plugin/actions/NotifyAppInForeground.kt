/*
 * Forwards to Alvotia.notifyAppInForeground, taking nothing and returning nothing.
 */
package com.priratra.bees.alvotia.alvotia_flutter_plugin.actions

import com.alvotia.Alvotia

class NotifyAppInForeground {
    fun notifyAppInForeground() {
        Alvotia.notifyAppInForeground()
    }
}
