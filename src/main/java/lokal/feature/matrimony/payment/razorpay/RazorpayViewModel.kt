/*
 * Pays for a package through Razorpay: has the payment repository create the package's order (InProgress),
 * hands the checkout its options (orderOptions, with the order's key as KEY_ID), and follows the checkout's
 * answer: a payment made is validated by the server (Pending, then Success), an unpaid one is Cancelled, and
 * a failed one, or an order or validation that the server refused or never got, is Failed.
 */
package lokal.feature.matrimony.payment.razorpay

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import attributes.EventAttributes
import callbacks.ApiCallback
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.MutableStateFlow
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import org.json.JSONObject
import repository.MatrimonyPaymentRepository
import tracking.Tracker

class RazorpayViewModel(application: Application) : AndroidViewModel(application) {

    private val payments = MatrimonyPaymentRepository(application, null)
    private var order: RazorpayOrder? = null

    /** The screen that pays, which its order events name. */
    var screenName = ""
    val orderOptions = MutableStateFlow<JSONObject?>(null)
    val paymentState = MutableStateFlow<PaymentState>(PaymentState.Idle)

    /** Orders the package (amount in paise); screen is where the buy was tapped, after previousScreen. */
    fun initiatePayment(profile: MatrimonySelfProfile, pkg: MatrimonyPackage?, paymentMeta: JsonObject?, source: String?,
                        screen: String, previousScreen: String?) {
        if (pkg == null) return
        paymentState.value = PaymentState.InProgress
        payments.createOrder(pkg.id, pkg.amountInDecimal * 100, profile.id, Answer { created ->
            val attributes = EventAttributes()
            attributes.setPackageId(pkg.id.toString())
            attributes.setSource(source)
            attributes.setPreviousScreen(previousScreen)
            attributes.bundle.putString("tap_screen", screen)
            Tracker.logEvent("order_create", "tap", screenName, "payments", attributes.bundle)
            order = created as RazorpayOrder
            orderOptions.value = JSONObject().put("KEY_ID", created.razorpayKeyId).put("order_id", created.id)
                .put("amount", created.amount).put("currency", "INR")
        }, pkg.offerIds, paymentMeta)
    }

    fun onPaymentResult(result: RazorpayResult) {
        when (result) {
            is RazorpayResult.Success -> {
                paymentState.value = PaymentState.Pending
                payments.verifyPayment(result.data.paymentId, result.data.signature, order?.orderRowId ?: -1,
                    Answer { paymentState.value = PaymentState.Success })
            }
            RazorpayResult.Cancelled -> paymentState.value = PaymentState.Cancelled
            is RazorpayResult.Failure -> paymentState.value = PaymentState.Failed
        }
    }

    override fun onCleared() = payments.disposables.dispose()

    /** A call's answer: its body goes to next; a refused or failed call fails the payment. */
    private inner class Answer(private val next: (Any?) -> Unit) : ApiCallback {
        override fun onFailure(statusCode: String?) {
            paymentState.value = PaymentState.Failed
        }

        override fun onError(error: String?) {
            paymentState.value = PaymentState.Failed
        }

        override fun onSuccess(msg: Any?) = next(msg)
    }
}
