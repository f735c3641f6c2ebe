/*
 * Supplies a fixed log message for a JSONException while building geofence refresh requests.
 */
package bo.app

object zx : () -> String {
    override fun invoke(): String = "Experienced JSONException while creating geofence refresh request. Returning null."
}
