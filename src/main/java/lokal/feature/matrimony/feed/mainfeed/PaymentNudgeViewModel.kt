/*
 * The main feed's payment nudge: the campaign whose packages it offers (loaded by getPackagesUseCase through
 * useCaseRunner), the package selected to buy, and the campaign's metadata that an order carries back. The
 * nudge's cancel variant shows the same campaign (nudgeCampaign).
 */
package lokal.feature.matrimony.feed.mainfeed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import matrimony.data.ApiProvider
import matrimony.data.MatrimonyRepo
import packagesusecase.GetPackagesUseCase
import packagesusecase.UseCaseRunner

class PaymentNudgeViewModel : ViewModel() {
    val useCaseRunner = UseCaseRunner(viewModelScope)
    val getPackagesUseCase = GetPackagesUseCase(MatrimonyRepo(ApiProvider()))

    var selectedPackage: MatrimonyPackage? = null
    val selectedPackageFlow = MutableStateFlow<MatrimonyPackage?>(null)
    val packagesCampaign = MutableStateFlow<PackageCampaign?>(null)
    val nudgeCampaign: StateFlow<PackageCampaign?>
        get() = packagesCampaign
    var paymentMeta: JsonObject? = null
}
