/*
 * Builds the log message for an event withheld because the SDK is disabled.
 */
package bo.app

class zu(
    @JvmField val a: Class<*>,
    @JvmField val b: Any?,
) : () -> String {
    override fun invoke(): String = "SDK is disabled. Not publishing event class: ${a.name} and message: $b"
}
