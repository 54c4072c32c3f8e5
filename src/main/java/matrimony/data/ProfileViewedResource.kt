/*
 * Wraps the profile-viewed POST as a NetworkBoundResource. createCall sends profileId and payload
 * through matrimonyApi().markProfileViewed, and a failed fetch only writes a log line. The package
 * listing screen creates it when it shows a profile its packages.
 */
package matrimony.data

import androidx.lifecycle.LiveData
import logging.Logger
import network.AppExecutor
import network.NetworkBoundResource
import network.Resource
import okhttp3.ResponseBody

class ProfileViewedResource(
        private val repoContext: RepoContext,
        private val profileId: Int,
        private val payload: HashMap<String, Int>,
        appExecutor: AppExecutor
) : NetworkBoundResource<ResponseBody>(appExecutor) {

    override fun createCall(): LiveData<Resource<ResponseBody>> {
        return repoContext.apiProvider.matrimonyApi().markProfileViewed(profileId, payload)
    }

    override fun onFetchFailed() {
        Logger.log("NetworkBoundResource onFetchFailed")
    }
}
