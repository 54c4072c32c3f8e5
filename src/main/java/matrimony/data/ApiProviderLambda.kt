/*
 * A no-argument function that builds a fresh ProfileApiHolder for profileId, using
 * matrimonyApiV2(), every time it is invoked.
 */
package matrimony.data

import profiles.ProfileApiHolder

class ApiProviderLambda(private val profileId: Int, private val repo: MatrimonyRepo) : Function0<ProfileApiHolder> {
    override fun invoke() : ProfileApiHolder {
        return ProfileApiHolder(profileId, repo.apiProvider.matrimonyApiV2())
    }
}
