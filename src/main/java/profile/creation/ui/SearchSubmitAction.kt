/*
 * Handles a search submission by building a SearchOptionsJob from the screen's search key and the
 * typed input. The job is handed to Bc.g_2.d with the view model's scope. Its result goes through
 * a BooleanStateUpdater, so isValidState is set before isSearchValid hears it.
 */
package profile.creation.ui

import Y.s0_2
import androidx.lifecycle.viewModelScope
import jobs.SearchOptionsJob
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreen
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

class SearchSubmitAction(
  private val viewModel: CreationViewModelV2,
  private val screen: ProfileScreen,
  private val isValidState: s0_2<Boolean>
) : (String, (Boolean) -> Unit) -> Unit {

  override fun invoke(input: String, isSearchValid: (Boolean) -> Unit) {
    val searchKey = screen.keyForSearch
    val onSearchValid = BooleanStateUpdater(
      state = isValidState,
      onChanged = isSearchValid
    )

    Bc.g_2.d(
      viewModel.viewModelScope,
      Ic.b_2.d,
      null,
      SearchOptionsJob(viewModel, searchKey, input, onSearchValid, null),
      2
    )
  }
}
