/*
 * The relation step's choice: the relation the user picked, with the category that decides the next step.
 */
package lokal.feature.matrimony.ui.fragment.profile.creation

import androidx.lifecycle.ViewModel
import relation.RelationOption
import state.StateLiveData

class ProfileRelationViewModel : ViewModel() {

    val selectedRelationOption = StateLiveData<RelationOption>()

    val selectedRelationData: RelationOption? get() = selectedRelationOption.d()
}
