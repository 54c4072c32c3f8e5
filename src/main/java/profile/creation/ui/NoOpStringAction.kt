/*
 * A shared text-change callback that ignores its input.
 */
package profile.creation.ui

internal object NoOpStringAction : (String)->Unit { override fun invoke(it:String){} }
