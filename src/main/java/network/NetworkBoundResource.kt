/*
 * A request whose result is read as LiveData: it shows loading, then the call's success or error.
 * The call starts on the main thread once the subclass is built; a failed fetch also reaches
 * onFetchFailed.
 */
package network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

abstract class NetworkBoundResource<T>(appExecutor: AppExecutor) {

    private val result = MediatorLiveData<Resource<T>>()

    init {
        appExecutor.mainThread.execute {
            result.value = Resource.loading()
            val call = createCall()
            result.addSource(call) { resource ->
                if (resource.status != Resource.Status.LOADING) {
                    result.removeSource(call)
                    if (resource.status == Resource.Status.ERROR) onFetchFailed()
                    result.value = resource
                }
            }
        }
    }

    fun asLiveData(): LiveData<Resource<T>> = result

    protected abstract fun createCall(): LiveData<Resource<T>>

    protected open fun onFetchFailed() {}
}
