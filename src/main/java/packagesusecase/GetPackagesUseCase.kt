/*
 * The packages of the payment nudge's campaign (1, variant 3) for a profile, through the data layer: the
 * profile's details name its gender, state and location ("gender", "state_id", "location_id"). A refused
 * request throws.
 */
package packagesusecase

import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import matrimony.data.MatrimonyRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import profileenums.Gender
import retrofit2.HttpException

class GetPackagesUseCase(private val repo: MatrimonyRepo) : suspend (GetPackagesUseCase.Params) -> PackageCampaign {

    class Params(val details: Map<String, String>)

    override suspend fun invoke(params: Params): PackageCampaign {
        val details = params.details
        val gender = details["gender"]?.toIntOrNull() ?: Gender.NEUTRAL.genderType
        val response = repo.getMatrimonyPackagesByUseCase(listOfNotNull(details["state_id"]), 1, 3, gender,
            details["location_id"]?.toIntOrNull() ?: 0)
        return response.body() ?: throw HttpException(response)
    }
}

/** Runs use cases in its scope: onStart, then onResult with the answer, or onError with what was thrown. */
class UseCaseRunner(private val scope: CoroutineScope) {
    fun <P, R> execute(useCase: suspend (P) -> R, params: P, onStart: () -> Unit, onResult: (R) -> Unit, onError: (Exception) -> Unit) {
        scope.launch {
            onStart()
            val result = try {
                useCase(params)
            } catch (e: Exception) {
                return@launch onError(e)
            }
            onResult(result)
        }
    }
}
