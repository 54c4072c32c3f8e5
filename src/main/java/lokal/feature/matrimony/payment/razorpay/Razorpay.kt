/*
 * How a Razorpay payment stands and how its checkout answered. The checkout answers the activity that
 * opened it; an activity that pays through RazorpayHelper hands the answer on to it, and the helper
 * hands it, as a RazorpayResult, to the onResult that its screen set.
 */
package lokal.feature.matrimony.payment.razorpay

import android.app.Activity
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener

sealed class PaymentState {
    object Idle : PaymentState()
    /** The order is being created. */
    object InProgress : PaymentState()
    /** Paid: the server is validating the payment. */
    object Pending : PaymentState()
    object Success : PaymentState()
    object Cancelled : PaymentState()
    object Failed : PaymentState()
}

sealed class RazorpayResult {
    class Success(val data: PaymentData) : RazorpayResult()
    object Cancelled : RazorpayResult()
    class Failure(val error: Exception) : RazorpayResult()
}

class RazorpayHelper : PaymentResultWithDataListener {
    var activity: Activity? = null
    var onResult: ((RazorpayResult) -> Unit)? = null

    override fun onPaymentSuccess(paymentId: String?, paymentData: PaymentData) {
        onResult?.invoke(RazorpayResult.Success(paymentData))
    }

    override fun onPaymentError(code: Int, response: String?, paymentData: PaymentData?) {
        onResult?.invoke(if (code == Checkout.PAYMENT_CANCELED) RazorpayResult.Cancelled else RazorpayResult.Failure(Exception(response)))
    }
}
