/*
 * The signed-in user's own profile through the API, for the user id that sign-in stored: loading it,
 * its filters, its privacy level, its verification document and its deletion. Calls answer on the main
 * thread through an ApiCallback; dispose() drops the ones still running.
 */
package repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import callbacks.ApiCallback
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import lokal.libraries.common.utils.PreferenceUtils
import matrimony.data.ApiProvider
import matrimony.data.DeleteProfileResource
import matrimony.data.MatrimonyRepo
import network.AppExecutor
import network.Resource
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import state.LoadState
import java.io.IOException

class MatrimonyProfileRepository(private val context: Context) {

    private val disposables = CompositeDisposable()

    /** Answers the list of profiles that the server holds for the user (empty when none). */
    fun loadSelfProfile(callback: ApiCallback) = disposables.enqueue(callback) { profilesOfUser(userId()) }

    /** The profiles that the server holds for the given user. */
    suspend fun profilesOfUser(userId: String) = ApiProvider().matrimonyApi().getProfileByUser(userId)

    /** Answers the feed's filters, with the user's choices counted. */
    fun loadFilters(callback: ApiCallback) = disposables.enqueue(callback) {
        ApiProvider().matrimonyApi().getFilters(userId())
    }

    /** Answers once the server holds the profile's new privacy level. */
    fun updatePrivacyLevel(profileId: Int, level: Int, callback: ApiCallback) = disposables.enqueue(callback) {
        ApiProvider().matrimonyApi().updateProfile(profileId, mapOf("privacy_level" to level))
    }

    /** Uploads a verification document (a JPEG); answers the list of attachments the server made of it. */
    fun uploadVerificationDocument(document: ByteArray, callback: ApiCallback) =
        disposables.enqueue(callback, { body -> body?.use { Gson().fromJson(it.charStream(), List::class.java) } }) {
            val file = MultipartBody.Part.createFormData("document", "document.jpg", document.toRequestBody("image/jpeg".toMediaType()))
            ApiProvider().matrimonyApi().uploadMultipart(VERIFICATION_UPLOAD_URL, emptyMap(), file)
        }

    /** The profile's deletion as a screen shows it: loading, then deleted (EMPTY_RESPONSE when no body came) or ERROR. */
    fun deleteProfile(profileId: Int): LiveData<LoadState> =
        DeleteProfileResource(MatrimonyRepo(ApiProvider()), profileId, AppExecutor()).asLiveData().map {
            when (it.status) {
                Resource.Status.LOADING -> LoadState.LOADING
                Resource.Status.SUCCESS -> if (it.data == null) LoadState.EMPTY_RESPONSE else LoadState.SUCCESS
                Resource.Status.ERROR -> LoadState.ERROR
            }
        }

    private fun userId() = PreferenceUtils.getString(context, "lokal_id").orEmpty()

    fun dispose() = disposables.dispose()

    private companion object {
        const val VERIFICATION_UPLOAD_URL = "api/v1/verification/documents/"
    }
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
