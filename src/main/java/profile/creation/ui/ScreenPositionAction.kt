/*
 * Sets movingState to true, then hands Bc.g_2.d a ScreenPositionJob built from the view model's
 * current position.
 */
package profile.creation.ui

import Y.s0_2
import androidx.lifecycle.viewModelScope
import jobs.ScreenPositionJob
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

class ScreenPositionAction(
  private val viewModel: CreationViewModelV2,
  private val movingState: s0_2<Boolean>
) : () -> Unit {

  override fun invoke() {
    movingState.value = true
    // The position is read on each call, so later invocations use the latest value.
    val position = viewModel.screenPosition.value.position

    Bc.g_2.d(
      viewModel.viewModelScope,
      Ic.b_2.d,
      null,
      ScreenPositionJob(viewModel, position, null),
      2
    )
  }
}
