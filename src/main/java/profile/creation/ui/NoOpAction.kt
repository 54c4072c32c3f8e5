/*
 * A shared callback that does nothing, used to swallow events.
 */
package profile.creation.ui

internal object NoOpAction : () -> Unit { override fun invoke() {} }
