/*
 * Sends a submission to the app's server. Nothing waits for the answer: a refused or failed send is
 * logged.
 */
package submission

import android.content.Context
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger
import lokal.libraries.common.api.datamodels.submission.Submission
import matrimony.data.ApiProvider
import java.io.IOException

object SubmissionSender {

    @JvmStatic
    fun send(context: Context, submission: Submission) {
        MainScope().launch {
            try {
                val response = ApiProvider().matrimonyApi().submit(submission)
                if (!response.isSuccessful) Logger.log("submission refused: ${response.code()}")
            } catch (e: IOException) {
                Logger.log(2, e) { "submission not sent" }
            }
        }
    }
}
