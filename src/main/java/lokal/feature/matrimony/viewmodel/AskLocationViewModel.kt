/*
 * The ask-location screen: the chosen state and district, whether the sheet lists states or a state's
 * districts, and the sheet's content, paged from the states or the districts endpoint. The screen's callbacks
 * are viewStates, viewDistricts, selectState and selectDistrict; a new state clears the district. saveLocation
 * keeps the choice (chosenLocation) in the user's profile.
 */
package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import java.io.IOException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import matrimony.data.ApiProvider
import matrimony.data.MatrimonyApi
import retrofit2.HttpException

class AskLocationViewModel(private val api: MatrimonyApi = ApiProvider().matrimonyApi()) : ViewModel() {

    val selectedState = MutableStateFlow(LokalLocation())

    val selectedDistrict = MutableStateFlow(LokalLocation())

    val isViewingState = MutableStateFlow(true)

    /** The state whose districts the sheet lists, or null for the states. */
    private val listedState = MutableStateFlow<Int?>(null)

    @OptIn(ExperimentalCoroutinesApi::class)
    val sheetContent: Flow<PagingData<LokalLocation>> = listedState
        .flatMapLatest { stateId -> Pager(PagingConfig(pageSize = 20)) { LocationPages(api, stateId) }.flow }
        .cachedIn(viewModelScope)

    fun viewStates() {
        isViewingState.value = true
        listedState.value = null
    }

    fun viewDistricts(stateId: Int) {
        isViewingState.value = false
        listedState.value = stateId
    }

    fun selectState(state: LokalLocation) {
        if (state != selectedState.value) selectedDistrict.value = LokalLocation()
        selectedState.value = state
    }

    fun selectDistrict(district: LokalLocation) {
        selectedDistrict.value = district
    }

    /** Saves the chosen state and district to the profile, then calls onSaved; a save that fails leaves it unsaved. */
    fun saveLocation(profileId: Int, onSaved: () -> Unit) = viewModelScope.launch {
        val response = try {
            api.updateProfile(profileId, chosenLocation())
        } catch (e: IOException) {
            return@launch
        }
        if (response.isSuccessful) onSaved()
    }

    /** The chosen state and district, as a profile keeps them. */
    fun chosenLocation(): HashMap<String, Any> {
        val state = selectedState.value
        val district = selectedDistrict.value
        return hashMapOf("state_id" to state.id!!, "location" to state.title!!, "location_id" to district.id!!, "district" to district.title!!)
    }

    /** The pages of the states, or of the districts of stateId, numbered from 1. */
    private class LocationPages(private val api: MatrimonyApi, private val stateId: Int?) : PagingSource<Int, LokalLocation>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LokalLocation> {
            val page = params.key ?: 1
            return try {
                val response = if (stateId == null) api.getStatesPage(page) else api.getDistricts(stateId, page)
                val body = response.body() ?: return LoadResult.Error(HttpException(response))
                LoadResult.Page(body.results.orEmpty(), null, if (body.next == null) null else page + 1)
            } catch (e: IOException) {
                LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, LokalLocation>): Int? = null
    }
}
