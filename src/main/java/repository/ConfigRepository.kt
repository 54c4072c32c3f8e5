/*
 * The app's configuration from the server's app bootstrap, for the place of the user's profile.
 */
package repository

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import matrimony.data.ApiProvider

class ConfigRepository(private val apiProvider: ApiProvider) {

    suspend fun appBootstrap(profile: MatrimonySelfProfile) =
        apiProvider.matrimonyApi().getAppBootstrap(listOf(profile.locationId.toString()), profile.stateId.toString())
}
