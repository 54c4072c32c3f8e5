/*
 * The click action for the district field: it sets the shared sheet flag and then passes along the
 * current state's id.
 */
package profile.creation.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import lokal.libraries.common.api.datamodels.locations.LokalLocation

/** Opens the location sheet and reports the selected state's id (-1 when unset). */
internal class OpenDistrictPickerAction(
    private val isSheetOpen: MutableState<Boolean>,
    private val selectedState: State<LokalLocation>,
    private val onViewDistrict: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        isSheetOpen.value = true
        // This is read on every invoke, not captured at construction, so a state picked after this
        // object was created is still the one reported.
        val stateId = selectedState.value.id ?: -1
        onViewDistrict(stateId)
    }
}
