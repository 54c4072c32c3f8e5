/*
 * What the app fetches once the user has signed in.
 */
package common

import com.lokal.network.models.CodeMsg
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.redirection.HomeRedirectionViewModel
import matrimony.data.MatrimonyRepo
import matrimonyutils.MatrimonyUtils
import java.io.IOException

/**
 * Fetches the user's profile (one marked PROFILE_NOT_EXIST when the user has none) and the app bootstrap
 * for its place, whose enrolled experiments go to the tracker, and keeps both in the view model. onSuccess
 * gets the profile; onFailure gets the refused call's status, or -1 when no answer came.
 */
suspend fun bootFetch(
    viewModel: HomeRedirectionViewModel,
    userId: String,
    onSuccess: (MatrimonySelfProfile) -> Unit,
    onFailure: (CodeMsg) -> Unit,
) {
    try {
        val profiles = viewModel.repository.profilesOfUser(userId)
        if (!profiles.isSuccessful) return onFailure(CodeMsg(profiles.code(), profiles.message()))
        val profile = MatrimonyUtils.getSelfProfile(profiles.body())
        val config = viewModel.configRepository.appBootstrap(profile)
        if (!config.isSuccessful) return onFailure(CodeMsg(config.code(), config.message()))
        viewModel.profile = profile
        viewModel.appConfig = config.body()?.data?.also(MatrimonyRepo.ExperimentsEnrollmentLambda)
        onSuccess(profile)
    } catch (e: IOException) {
        onFailure(CodeMsg(-1, e.message))
    }
}
