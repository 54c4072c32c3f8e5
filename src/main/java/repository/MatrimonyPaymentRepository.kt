/*
 * Creates Razorpay orders for packages and has the server validate the payments made for them.
 * Calls answer on the main thread through an ApiCallback; disposing disposables drops the ones still
 * running. userRole goes with each validation (empty when null).
 */
package repository

import android.content.Context
import callbacks.ApiCallback
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import matrimony.data.ApiProvider
import matrimony.data.MatrimonyRepo
import org.json.JSONObject
import requests.requestBodyOf

class MatrimonyPaymentRepository(context: Context, private val userRole: String?) {

    val disposables = CompositeDisposable()

    private val repo = MatrimonyRepo(ApiProvider())

    /**
     * Answers the RazorpayOrder for the amount (in paise). The order's notes carry the package id as
     * "packge_id", which is how the screen knows an order again.
     */
    fun createOrder(
        packageId: Int,
        amount: Double,
        profileId: Int,
        callback: ApiCallback,
        offerIds: List<Int>?,
        campaignMetadata: JsonObject?
    ) = disposables.enqueue(callback) {
        val notes = JSONObject().put("packge_id", packageId.toString())
        repo.createRazorpayOrder(amount, packageId, profileId, notes, offerIds, campaignMetadata)
    }

    /** Answers the payment id once the server has found the signature right for the order. */
    fun verifyPayment(paymentId: String, signature: String, orderRowId: Int, callback: ApiCallback) =
        disposables.enqueue(callback, { paymentId }) {
            repo.apiProvider.matrimonyApiV3().validateRazorpayPayment(
                requestBodyOf(paymentId), requestBodyOf(signature), requestBodyOf(orderRowId), requestBodyOf(userRole)
            )
        }
}
