/*
 * The profile creation flow: the screens of the profile form layout (its templates) in their order, the
 * position of the screen shown, each screen's choice under the screen's key and the location chosen; the submit of
 * the new profile.
 */
package lokal.feature.matrimony.ui.creationV2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreen
import matrimony.data.ApiProvider
import matrimony.data.MatrimonyApi
import profileenums.Gender
import relation.RelationCategory
import relation.RelationOption

class CreationViewModelV2(val api: MatrimonyApi = ApiProvider().matrimonyApiV2()) : ViewModel() {

    val screenMapData = HashMap<String, Int>()

    /** The location chosen on basic details (state_id, location, location_id and district), for the new profile. */
    val location = HashMap<String, Any>()

    val templates = MutableStateFlow<List<ProfileScreen>>(emptyList())

    val screenPosition = MutableStateFlow(ScreenPosition(0))

    /** Loads the screens of the profile form layout; when that fails, the screens there are stay. */
    fun fetchTemplates() {
        viewModelScope.launch {
            try {
                api.getProfileFormLayout().body()?.screens?.let { templates.value = it }
            } catch (e: IOException) {
                logging.Logger.log(2, e) { "profile form layout not loaded" }
            }
        }
    }

    /** After a failed load of the form, loads it again. */
    fun retryFormFetch() = fetchTemplates()

    /** A screen's choice, from a sheet of options, under the screen's key. */
    fun setSelectedItem(item: Int, key: String) {
        screenMapData[key] = item
    }

    /**
     * Submits the profile of user userId: the relation, the gender where its category names one, the location when
     * chosen and the screens' choices. onSubmitted follows once the server created it; onRefused a refusal or a
     * failed request.
     */
    fun submitProfile(userId: String, relation: RelationOption?, onSubmitted: () -> Unit, onRefused: () -> Unit) {
        val profile = HashMap<String, Any>(screenMapData)
        profile.putAll(location)
        profile["user_id"] = userId
        relation?.let { profile["relation_type_id"] = it.id }
        when (relation?.category) {
            RelationCategory.MALE -> profile["gender"] = Gender.MALE.genderType
            RelationCategory.FEMALE -> profile["gender"] = Gender.FEMALE.genderType
            else -> {}
        }
        viewModelScope.launch {
            val response = try {
                api.submitProfile(profile)
            } catch (e: IOException) {
                null
            }
            if (response?.isSuccessful == true) onSubmitted() else onRefused()
        }
    }

    data class ScreenPosition(val position: Int)
}
