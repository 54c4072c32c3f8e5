/*
 * Lets Retrofit return LiveData<Resource<T>>: the request is sent when the LiveData first becomes
 * active, and its answer arrives as a success with the body, or as an error with the error body or
 * the failure's message.
 */
package network

import androidx.lifecycle.LiveData
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Null tells Retrofit this factory cannot adapt the type, so Retrofit asks its other
        // factories.
        if (getRawType(returnType) != LiveData::class.java) return null
        // For LiveData<Resource<User>> this is Resource<User>, and User becomes the body type;
        // LiveData holding anything else fails the require when Retrofit builds that method's
        // adapter.
        val resourceType = getParameterUpperBound(0, returnType as ParameterizedType)
        require(getRawType(resourceType) == Resource::class.java) { "LiveData must hold a Resource" }
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, resourceType as ParameterizedType))
    }

    private class LiveDataCallAdapter<T>(private val bodyType: Type) : CallAdapter<T, LiveData<Resource<T>>> {

        /**
         * The converter decodes the body as this inner type, not as Resource.
         */
        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<T>): LiveData<Resource<T>> = object : LiveData<Resource<T>>() {
            private val started = AtomicBoolean(false)

            override fun onActive() {
                // onActive runs again whenever observers return after all left; the flag makes
                // sure the call is enqueued only once, as a Call cannot be run twice.
                if (!started.compareAndSet(false, true)) return
                call.enqueue(object : Callback<T> {
                    override fun onResponse(call: Call<T>, response: Response<T>) {
                        // postValue works from any callback thread; an error carries the error
                        // body's text, else the HTTP status message.
                        postValue(if (response.isSuccessful) Resource.success(response.body())
                                  else Resource.error(response.errorBody()?.string() ?: response.message()))
                    }

                    override fun onFailure(call: Call<T>, t: Throwable) {
                        // No response at all, such as a connection failure; the message may be
                        // null.
                        postValue(Resource.error(t.message))
                    }
                })
            }
        }
    }
}
