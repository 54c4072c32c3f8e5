/*
 * Starts the home redirection activity for a nudge-eligible profile that startTheFeed adds to the
 * server, then waits until the feed shows its heading and both packages. Tests drive the payment
 * nudge by tapping visible texts, and they check package selection, the cancel variants for unpaid
 * checkouts, the failed-payment screen and its result, and the status and success cards driven by
 * RazorpayViewModel state. feed keeps the controller so that a test can recreate the activity and
 * reassign activity.
 */
package payment.nudge

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonParser
import com.razorpay.Checkout
import com.razorpay.PaymentData
import lokal.feature.matrimony.feed.mainfeed.PaymentNudgeViewModel
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity
import lokal.feature.matrimony.payment.razorpay.PaymentState
import lokal.feature.matrimony.payment.razorpay.RazorpayViewModel
import lokal.feature.matrimony.ui.activity.PaymentFailedActivity
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import paymentflags.PaymentFlags
import testing.SignedInServer
import testing.await
import testing.razorpaySignature
import testing.screenTexts
import testing.tap

/** The payment nudge as the home feed's main destination shows it, for a nudge-eligible woman (two packages). */
@RunWith(RobolectricTestRunner::class)
class PaymentNudgeMainFeedTest {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    @get:Rule
    val stand = SignedInServer()
    private lateinit var activity: Activity
    private lateinit var feed: ActivityController<HomeRedirectionActivity>

    @Before
    fun startTheFeed() {
        // Profile 11 has gender 2 and the eligibility flag, and the preference signs in as its
        // user id.
        stand.server.profiles[11] = JsonParser.parseString(
            """{"id": 11, "user_id": "1011", "gender": 2, "state_id": 36, "location_id": 1502, "location": "Hanamkonda",
            "district": "Warangal", "is_payment_nudge_eligible": true,
            "details": {"name": "Sita", "gender": "2", "state_id": "36", "location_id": "1502"}}"""
        ).asJsonObject
        preferences.edit().putString("lokal_id", "1011").commit()
        // Restricting the home action to the app's package makes it resolve to the feed.
        val intent = Intent(Navigator.HOME_ACTION).setPackage(RuntimeEnvironment.getApplication().packageName)
        feed = Robolectric.buildActivity(HomeRedirectionActivity::class.java, intent).setup()
        activity = feed.get()
        await { screenTexts(activity).containsAll(listOf("Profiles for you", "Silver", "Gold")) }
    }

    /**
     * Read again on each access, so it follows activity after a recreate.
     */
    private val texts get() = screenTexts(activity)

    @Test
    fun packagesLoadOnceAndATappedPackageIsSelectedOrItsDetailsOpen() {
        // The provider returns the model the activity already holds, so its selection matches the
        // screen; 101 is selected before any tap.
        val model = ViewModelProvider(activity as HomeRedirectionActivity)[PaymentNudgeViewModel::class.java]
        assertEquals(101, model.selectedPackage!!.id)
        // Tapping Gold selects 102, counts one package screen as auto-shown and sets
        // PaymentFlags.packageScreenShown.
        tap(activity, "Gold")
        await { model.selectedPackageFlow.value?.id == 102 }
        assertEquals(102, model.selectedPackage!!.id)
        assertEquals(1, preferences.getInt("package_screen_auto_shown_count", 0))
        assertTrue(PaymentFlags.packageScreenShown)

        // View all opens the listing screen with home_screen as its source.
        tap(activity, "View all")
        val details = shadowOf(activity).nextStartedActivity
        assertEquals("get.lokal.warangalmatrimony.MatrimonyPlanListingActivity.action.VIEW", details.action)
        assertEquals("home_screen", details.getStringExtra("matrimony_source_extra"))
    }

    @Test
    fun anUnpaidPaymentShowsTheCancelVariantOfThePreferenceAndARefusedOrderTheFailedScreen() {
        // With no variant flag stored, an unpaid checkout shows the video card.
        tap(activity, "Buy")
        await { "videos/campaign-1-offer.mp4" in texts }
        tap(activity, "Back")
        preferences.edit().putBoolean("show_payment_cancel_video_variant", false).commit()
        // The card's buy pays again: a new order, unpaid again, now shown on the price card.
        tap(activity, "Buy")
        // The second order also comes back unpaid and is shown on the price card this time,
        // without the video.
        await { stand.server.orders.size == 2 && "Rs 499" in texts && "videos/campaign-1-offer.mp4" !in texts }

        // Without the profile on the server, the order is refused, and the failed screen starts as
        // a plain activity with home_screen as its source.
        val sita = stand.server.profiles.remove(11)!!
        tap(activity, "Buy")
        await { shadowOf(activity).peekNextStartedActivity() != null }
        val failed = shadowOf(activity).nextStartedActivity
        assertEquals("get.lokal.warangalmatrimony.PaymentFailedActivity.action.VIEW", failed.action)
        assertEquals("home_screen", failed.getStringExtra("matrimony_source_extra"))

        // The recreated feed shows the nudge again, but neither the failed screen for the same failure nor the
        // checkout for the last order (whose unpaid answer would show the price card).
        stand.server.profiles[11] = sita
        activity = feed.recreate().get()
        await { "Silver" in texts }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse("Close" in texts)
    }

    @Test
    fun theCancelCardsCloseClosesIt() {
        tap(activity, "Buy")
        await { "videos/campaign-1-offer.mp4" in texts }
        tap(activity, "Close")
        await { "videos/campaign-1-offer.mp4" !in texts }
    }

    @Test
    fun theFailedPaymentScreenNamesThePackageAndItsTryAgainPaysAgain() {
        // With the profile removed, the first order is refused, so the failed screen opens and no
        // order is stored.
        val profile = stand.server.profiles.remove(11)!!
        tap(activity, "Buy")
        await { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        val app = RuntimeEnvironment.getApplication()
        assertEquals(PaymentFailedActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // Built from a copy of the started intent, so the failed screen reads the same extras,
        // naming the package and its price.
        val failed = Robolectric.buildActivity(PaymentFailedActivity::class.java, Intent(intent)).setup().get()
        await { "Your payment for Silver (Rs 499) failed." in screenTexts(failed) }
        tap(failed, "Try again")
        // Try again sets result code 246 with payment_modal as previous_screen.
        assertEquals(246, shadowOf(failed).resultCode)
        assertEquals("payment_modal", shadowOf(failed).resultIntent.getStringExtra("previous_screen"))

        stand.server.profiles[11] = profile
        // Passing that result back to the feed with the profile restored pays again, and that
        // order is the first one stored.
        shadowOf(activity).receiveResult(intent, 246, shadowOf(failed).resultIntent)
        await { stand.server.orders.size == 1 }
    }

    @Test
    fun statusMessagesShowWhileAPaymentRunsAndAPaidOneShowsTheSuccessCard() {
        val payment = ViewModelProvider(activity as HomeRedirectionActivity)[RazorpayViewModel::class.java]
        // Setting the state directly shows the matching status message, without any checkout.
        payment.paymentState.value = PaymentState.InProgress
        await { "Starting your payment…" in texts }
        payment.paymentState.value = PaymentState.Pending
        await { "Payment received. Confirming it…" in texts }

        // Signs the order id with pay_1 so that the checkout reports a payment, which the server
        // marks paid.
        Checkout.answer = java.util.function.Function { options ->
            PaymentData("pay_1", razorpaySignature(options.getString("order_id") + "|pay_1"))
        }
        tap(activity, "Buy")
        await { "Close" in texts }
        assertEquals("paid", stand.server.orders.getValue(1)["status"].asString)
        // Back leaves the package card with its name and summary showing, and its Close finishes
        // the feed with RESULT_OK.
        tap(activity, "Back")
        assertTrue(texts.containsAll(listOf("Silver", "10 unlocks · 30 days")))
        tap(activity, "Close")
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
