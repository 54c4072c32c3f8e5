/*
 * Runs the profile DELETE as a NetworkBoundResource. createCall issues deleteProfileResult for
 * profileId through matrimonyApi(), and onFetchFailed only logs. The API comes from MatrimonyRepo
 * rather than RepoContext. The self-profile screen creates it when the user deletes the profile.
 */
package matrimony.data

import androidx.lifecycle.LiveData
import logging.Logger
import network.AppExecutor
import network.NetworkBoundResource
import network.Resource
import okhttp3.ResponseBody

class DeleteProfileResource(private val repo: MatrimonyRepo,
                            private val profileId: Int,
                            appExecutor: AppExecutor) : NetworkBoundResource<ResponseBody>(appExecutor) {

    override fun createCall(): LiveData<Resource<ResponseBody>> {
        return repo.apiProvider.matrimonyApi().deleteProfileResult(profileId)
    }

    override fun onFetchFailed() {
        Logger.log("NetworkBoundResource onFetchFailed")
    }
}
