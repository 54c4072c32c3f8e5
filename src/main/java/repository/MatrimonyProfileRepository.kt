/*
 * Loads the signed-in user's own profile from the API, for the user id that sign-in stored. Calls
 * answer on the main thread through an ApiCallback; dispose() drops the ones still running.
 */
package repository

import android.content.Context
import callbacks.ApiCallback
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import lokal.libraries.common.utils.PreferenceUtils
import matrimony.data.ApiProvider
import retrofit2.Response
import java.io.IOException

class MatrimonyProfileRepository(private val context: Context) {

    private val disposables = CompositeDisposable()

    /** Answers the list of profiles that the server holds for the user (empty when none). */
    fun loadSelfProfile(callback: ApiCallback) = disposables.enqueue(callback) {
        ApiProvider().matrimonyApi().getProfileByUser(PreferenceUtils.getString(context, "lokal_id").orEmpty())
    }

    fun dispose() = disposables.dispose()
}

/**
 * Runs the call on the main thread and answers the callback there: the body (or what answer makes
 * of it) for a successful response, the status code for a refused one, the message when the request
 * fails. Disposing the container cancels the call.
 */
internal fun <T> CompositeDisposable.enqueue(
    callback: ApiCallback,
    answer: (T?) -> Any? = { it },
    call: suspend () -> Response<T>
) {
    val job = MainScope().launch {
        val response = try {
            call()
        } catch (e: IOException) {
            callback.onError(e.message)
            return@launch
        }
        if (response.isSuccessful) callback.onSuccess(answer(response.body())) else callback.onFailure(response.code().toString())
    }
    add(Disposables.fromAction(job::cancel))
}
