/*
 * Loads the packages of a campaign for the user's profile and holds the one chosen to buy. The
 * package list, the campaign, and the campaign's metadata (which an order carries back) come from
 * the campaign packages API; the first package marked to focus is the chosen one until the user
 * picks another.
 */
package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import matrimony.data.ApiProvider
import matrimony.data.MatrimonyRepo
import state.LoadState
import java.io.IOException

class MatrimonyPackageViewModel : ViewModel() {

    private val repo = MatrimonyRepo(ApiProvider())
    private var source: String? = null
    private var selfProfile: MatrimonySelfProfile? = null

    val clickActionEventStream = MutableLiveData<Unit>()
    /** The packages, each time they load (a failed request posts nothing: loadState tells of it). */
    val groupMatrimonyPackageStatus = MutableLiveData<List<MatrimonyPackage>>()
    val groupPackageCampaign = MutableLiveData<PackageCampaign?>()
    val selectedPackageTrigger = MutableLiveData<MatrimonyPackage>()
    /** The package chosen to buy, each time one is chosen. */
    val selectedPackageStatus = MutableLiveData<MatrimonyPackage>()
    /** Where the package request stands: a failed request is an ERROR, a refused one a FAILURE. */
    val loadState = MutableLiveData<LoadState>()

    var selectedPackage: MatrimonyPackage? = null
        set(value) {
            field = value
            value?.let { selectedPackageStatus.value = it }
        }
    var campaignFocusedPackaged: MatrimonyPackage? = null
    var packagesMetaData: JsonObject? = null

    fun setSource(source: String?) {
        this.source = source
    }

    fun setMatrimonySelfProfile(profile: MatrimonySelfProfile) {
        selfProfile = profile
    }

    fun shouldShowCampaignFocusedPackage() = campaignFocusedPackaged != null

    /**
     * Asks for the campaign's packages in the profile's state. The request is dispatched after the
     * caller's current work, so it reads the profile that the caller sets right after this call.
     */
    fun loadMatrimonyPackagesByCampaign(campaignId: Int, gender: Int, campaignVariant: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            val profile = selfProfile
            loadState.value = LoadState.LOADING
            val response = try {
                repo.getMatrimonyPackagesByUseCase(
                    listOf(profile?.stateId.toString()), campaignId, campaignVariant, gender, profile?.locationId ?: 0
                )
            } catch (e: IOException) {
                null
            }
            val campaign = response?.body()
            loadState.value = when {
                response == null -> LoadState.ERROR
                !response.isSuccessful -> LoadState.FAILURE
                else -> LoadState.SUCCESS
            }
            campaign ?: return@launch
            MatrimonyRepo.CampaignExperimentsLambda(campaign)
            val packages = campaign.packages.orEmpty()
            campaignFocusedPackaged = packages.firstOrNull { it.isShouldFocus }
            selectedPackage = campaignFocusedPackaged ?: packages.firstOrNull()
            packagesMetaData = campaign.metadata
            groupPackageCampaign.value = campaign
            groupMatrimonyPackageStatus.value = packages
        }
    }
}
