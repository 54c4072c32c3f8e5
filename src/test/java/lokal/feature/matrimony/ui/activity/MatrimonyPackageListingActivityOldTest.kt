/*
 * Robolectric tests of the old package listing screen against the SignedInServer server, where
 * Checkout.answer decides what the payment sheet returns. start opens the screen from its action
 * with the auto-nudge source and waits until the packages are shown. The tests cover button wiring
 * and the offer countdown, package selection and the footer price, and order creation with its
 * failure states. They also check how a valid or forged signature sets the result code, the stored
 * payment status and the order status.
 */
package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import com.razorpay.Checkout
import com.razorpay.PaymentData
import helpers.CountdownFormatter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import testing.await
import testing.SignedInServer
import testing.razorpaySignature
import testing.screenTexts
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MatrimonyPackageListingActivityOldTest {

    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val stand = SignedInServer()
    /**
     * A getter, so it follows the rule's current server rather than the one present when the test
     * was built.
     */
    private val server get() = stand.server

    /** Opens the screen as the home screen's nudge does, once its packages are shown. */
    private fun start(): MatrimonyPackageListingActivityOld {
        val intent = Intent(ACTION).putExtra("matrimony_source_extra", "auto_nudging_payment_screen")
        assertEquals(MatrimonyPackageListingActivityOld::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(MatrimonyPackageListingActivityOld::class.java, intent).setup().get()
        // Waiting for the listing binding, then checking the progress bar is gone, makes sure
        // loading ended before any test step.
        await { activity.packageListingBinding != null }
        assertEquals(View.GONE, activity.binding!!.progressBar.visibility)
        return activity
    }

    private fun pay(signature: (String) -> String) {
        // The payment is signed over "<order_id>|pay_1", the order id and payment id joined as
        // Razorpay signs them. razorpaySignature gives the matching value; any other function
        // gives a forged one.
        Checkout.answer = java.util.function.Function { options ->
            PaymentData("pay_1", signature(options.getString("order_id") + "|pay_1"))
        }
    }

    @Test
    fun theStubListenerWiresTheButtonsAndTheOfferCountsDown() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putLong(CountdownFormatter.END_TIME_KEY, System.currentTimeMillis() + 119_000)
            .putString("contact_us_number", "18005550100").commit()
        val activity = start()
        val buttons = activity.packageListingBinding!!
        listOf(buttons.actionButton, buttons.closeButton, buttons.skipButton, buttons.contactLayout.phoneButton,
            buttons.contactLayout.chatButton, buttons.contactLayout.mailButton).forEach { assertTrue(it.hasOnClickListeners()) }
        buttons.contactLayout.phoneButton.performClick()
        // The phone button dials the stored contact_us_number through a tel: URI.
        assertEquals("tel:18005550100", shadowOf(activity).nextStartedActivity.dataString)

        val countdown = activity.footerBinding!!.countdownText
        // Between one and two minutes are left when the screen shows, so a minute later less than one is
        assertTrue(countdown.text.toString(), countdown.text.matches(Regex("Offer ends in 00:01:[0-5][0-9]")))
        // idleFor advances the main looper's clock and runs the countdown ticks scheduled in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(countdown.text.toString(), countdown.text.matches(Regex("Offer ends in 00:00:[0-5][0-9]")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // After another minute the end time has passed, and the countdown is made invisible rather
        // than gone.
        assertEquals(View.INVISIBLE, countdown.visibility)
    }

    @Test
    fun thePackagesShowATapSelectsOneAndTheFooterShowsItsPriceAndTheCountdown() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lokal_id", "1009")
            .putLong(CountdownFormatter.END_TIME_KEY, System.currentTimeMillis() + 60_000).commit()
        var opened: JSONObject? = null
        Checkout.answer = java.util.function.Function { options -> opened = options; null }
        val activity = start()
        val footer = activity.footerBinding!!
        // Once loaded, the two packages show, and the footer shows the first package's price.
        await { screenTexts(activity).containsAll(listOf("Silver Rs 499", "Gold Rs 999", "Rs 499")) }
        assertEquals(View.VISIBLE, footer.rootLayout.visibility)
        assertTrue(footer.countdownText.text.startsWith("Offer ends in"))

        // Position 1 is the second package, Gold, so the footer price becomes Rs 999.
        activity.packageListingBinding!!.packageList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("Rs 999", footer.priceText.text.toString())
        footer.buyButton.performClick()
        await { opened != null }
        // The amount is in paise, the smallest rupee unit: Rs 999 becomes 99900.
        assertEquals(99900, opened!!.getInt("amount"))
    }

    @Test
    fun buyingCreatesAnOrderAndStartsThePaymentOrShowsTheFailedState() {
        var opened: JSONObject? = null
        Checkout.answer = java.util.function.Function { options -> opened = options; null }
        val activity = start()
        activity.packageListingBinding!!.actionButton.performClick()
        await { opened != null }
        // The order id handed to Checkout is the one the server stored for order 1.
        assertEquals(server.orders.getValue(1)["id"].asString, opened!!.getString("order_id"))
        assertEquals(49900, opened!!.getInt("amount"))

        // The server refuses an order for a profile it no longer holds
        server.profiles.remove(7)
        activity.packageListingBinding!!.actionButton.performClick()
        // Both failures leave paymentState at 10003 and show the generic error toast.
        await { activity.paymentState == 10003 }
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())

        // A request that reaches no server
        server.close()
        // Resetting toasts lets the count below prove that exactly one error toast follows the
        // closed-server attempt.
        ShadowToast.reset()
        activity.packageListingBinding!!.actionButton.performClick()
        await { activity.paymentState == 10003 && ShadowToast.shownToastCount() == 1 }
        // Neither failed attempt added an order beyond the first.
        assertEquals(1, server.orders.size)
    }

    @Test
    fun aValidatedPaymentFinishesWithResult3AndAFailedValidationWithMinus1() {
        pay(::razorpaySignature)
        val paid = start()
        paid.packageListingBinding!!.actionButton.performClick()
        await { paid.isFinishing }
        // A signature that validates finishes the screen with result code 3 and the success extra
        // set to true.
        assertEquals(3, shadowOf(paid).resultCode)
        assertTrue(shadowOf(paid).resultIntent.getBooleanExtra(MatrimonyPackageListingActivityOld.PAYMENT_SUCCESS_EXTRA, false))
        // The stored razorpay_payment_status becomes 2, the server marks order 1 paid, and a
        // purchase event carrying the amount is logged at INFO.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("razorpay_payment_status", -1))
        assertEquals("paid", server.orders.getValue(1)["status"].asString)
        assertTrue(ShadowLog.getLogsForTag("Matrimony").any { it.type == Log.INFO && it.msg.startsWith("purchase ") && "value=49900" in it.msg })

        pay { "forged" }
        val refused = start()
        refused.packageListingBinding!!.actionButton.performClick()
        await { refused.isFinishing }
        assertEquals(-1, shadowOf(refused).resultCode)
        assertFalse(shadowOf(refused).resultIntent.getBooleanExtra(MatrimonyPackageListingActivityOld.PAYMENT_SUCCESS_EXTRA, true))
        // The forged payment ends with -1 and a false success extra, and order 2 stays in the
        // created state.
        assertEquals("created", server.orders.getValue(2)["status"].asString)
    }

    private companion object {
        /**
         * The action that the manifest maps to this activity; start checks that resolution before
         * building the screen.
         */
        const val ACTION = "get.lokal.warangalmatrimony.MatrimonyPackageListingActivityOld.action.VIEW"
    }
}
