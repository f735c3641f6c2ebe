package com.priratra.bees.alvotia.alvotia_flutter_plugin.mapper

import com.alvotia.EventProperties

/**
 * Puts each channel entry into event properties through the overload for its runtime type.
 * Values of other types (lists, maps, null) are skipped.
 */
class EventPropertiesMapper {
    fun toEventProperties(map: Map<String, Any>): EventProperties? {
        val properties = EventProperties.newProperties()
        for ((key, value) in map) {
            when (value) {
                is String -> properties.put(key, value)
                is Boolean -> properties.put(key, value)
                is Int -> properties.put(key, value)
                is Long -> properties.put(key, value)
                is Double -> properties.put(key, value)
            }
        }
        return properties
    }
}
