/*
 * Writes the new value into state first, then passes it to onChanged.
 */
package profile.creation.ui

import Y.s0_2

class BooleanStateUpdater(
  private val state: s0_2<Boolean>,
  private val onChanged: (Boolean) -> Unit
) : (Boolean) -> Unit {
  override fun invoke(newValue: Boolean) {
    state.value = newValue
    onChanged(newValue)
  }
}
