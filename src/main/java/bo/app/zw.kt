/*
 * Builds a log message embedding a feature flag JSON that failed deserialization.
 */
package bo.app

import org.json.JSONObject

class zw(@JvmField val a: JSONObject) : () -> String {
    override fun invoke(): String = "Failed to deserialize feature flag Json: $a"
}
