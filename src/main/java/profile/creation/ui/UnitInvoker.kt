/*
 * A shared callback that does nothing when invoked.
 */
package profile.creation.ui

object UnitInvoker : () -> Unit {
    override fun invoke() {
    }
}
