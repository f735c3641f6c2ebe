/*
 * Supplies a fixed log message for applying a dark theme without a themes wrapper.
 */
package bo.app

object zz : () -> String {
    override fun invoke(): String = "Cannot apply dark theme with a null themes wrapper"
}
