/*
 * The profile creation flow: the screens of the profile form layout (its templates) in their order, the
 * position of the screen shown, and each screen's choice under the screen's key.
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

class CreationViewModelV2(val api: MatrimonyApi = ApiProvider().matrimonyApiV2()) : ViewModel() {

    val screenMapData = HashMap<String, Int>()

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

    data class ScreenPosition(val position: Int)
}
