/*
 * Calls the matrimony APIs for campaign packages and payment orders, converting caller values into
 * the forms those endpoints take. It also holds two function objects that pass a response's
 * enrolled experiments to the analytics tracker. getMatrimonyPackagesByUseCase forwards its
 * arguments unchanged apart from one conversion. createRazorpayOrder builds multipart bodies,
 * sends them, and copies a header value into the parsed order.
 */
package matrimony.data

import Bc.X_2
import analytics.Analytics.AnalyticsProvider
import app.AppHolder
import requests.requestBodyOf
import retrofit2.Response

import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.libraries.common.api.datamodels.AppConfigResponse
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder

import org.json.JSONObject
import com.google.gson.JsonObject

class MatrimonyRepo(val apiProvider: ApiProvider) {
    /**
     * Falls back to an empty list when experiments or enrolled is null, so a list is always
     * available. If the application is null, or X_2.J or tracker() yields null, nothing is set.
     * It is handed the campaign packages answer (package listing screen).
     */
    object CampaignExperimentsLambda : (PackageCampaign) -> Unit {
        override fun invoke(response: PackageCampaign) {
            val experiments = response.experiments?.enrolled ?: emptyList()
            AppHolder.application?.let {
                X_2.J(it, AnalyticsProvider::class.java)?.tracker()
            }?.setEnrolledExperiments(experiments)
        }
    }

    /**
     * Same flow as CampaignExperimentsLambda, but reads the experiments from the app config
     * response. It is handed the app bootstrap answer (app start).
     */
    object ExperimentsEnrollmentLambda : (AppConfigResponse) -> Unit {
        override fun invoke(response: AppConfigResponse) {
            val experiments = response.experiments?.enrolled ?: emptyList()
            AppHolder.application?.let {
                X_2.J(it, AnalyticsProvider::class.java)?.tracker()
            }?.setEnrolledExperiments(experiments)
        }
    }

    suspend fun getMatrimonyPackagesByUseCase(stateIds: List<String>,
                                       campaignId: Int,
                                       campaignVariant: Int,
                                       gender: Int,
                                       locationId: Int) : Response<PackageCampaign>{
        // locationId becomes its decimal string because the endpoint takes a String, so 12 is sent
        // as "12". The Response is returned unchecked for the caller.
        return apiProvider.matrimonyApiV2().fetchCampaignPackages(stateIds,
                campaignId,
                campaignVariant,
                gender,
                locationId.toString())
    }

    suspend fun createRazorpayOrder(amount: Double,
                      packageId: Int,
                      profileId: Int,
                      notes: JSONObject,
                      offerIds: List<Int>?,
                      campaignMetadata: JsonObject?) : Response<RazorpayOrder> {
        // The submission type is a constant. toInt drops any fraction of amount, so 249.75 is sent
        // as 249. offerIds goes as the list's toString form, such as [3, 5]. A null list or
        // metadata passes null to requestBodyOf.
        val orderResponse = apiProvider.matrimonyApiV3().createRazorpayOrder(type = requestBodyOf(9),
                amount = requestBodyOf(amount.toInt()),
                package_id = requestBodyOf(packageId),
                profile_id = requestBodyOf(profileId),
                notes = requestBodyOf(notes.toString()),
            offerIds = requestBodyOf(offerIds?.toString()),
            campaignMetadata = requestBodyOf(campaignMetadata?.toString()))
        // The key id for the checkout comes back in a response header
        return orderResponse.apply {
            // body() is null for an unsuccessful response, so only a parsed order gets the key,
            // which is null if the header is missing. The header lookup ignores letter case.
            body()?.razorpayKeyId = orderResponse.raw().headers["key-id"]
        }
    }
}
