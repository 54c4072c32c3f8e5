/*
 * Drives the package listing screen under Robolectric against the matrimony server held by the
 * SignedInServer rule. The tests check which packages it lists for each way of reaching it, its
 * offline and unreachable-server states, the order and checkout flow, and the cards shown after an
 * unpaid or a paid checkout. Every screen goes through start, which first checks that the manifest
 * resolves the intent to this activity, and then usually through listed, which waits until the
 * packages are bound. Compose cards are read as semantics nodes of the ComposeViews in the content
 * view through cards, texts and press. Preferences and Checkout.answer, set before a start or a
 * click, choose the branch the screen takes.
 */
package lokal.feature.matrimony.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.core.view.children
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.razorpay.Checkout
import com.razorpay.PaymentData
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import navigation.Navigator
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.MatrimonyServer
import testing.await
import testing.SignedInServer
import testing.razorpaySignature
import java.awt.image.BufferedImage
import java.io.File
import java.net.URI
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class MatrimonyPackageListingActivityTest {

    /**
     * The screen reads these default preferences, and tests write campaign, auth and variant keys
     * to them before starting it.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * The rule gives each test a signed-in server; the getter below reads stand.server on every
     * access, so a server swapped into the rule is what later calls see.
     */
    @get:Rule
    val stand = SignedInServer()
    private val server get() = stand.server

    /**
     * Parses a profile into the model that editIntent carries, mapping snake_case keys to fields.
     * The default reads the server's profile and getValue throws for an absent id, but that
     * default runs only when json is omitted, so a test can pass a profile the server lacks, such
     * as 404.
     */
    private fun profile(id: Int, json: String = server.profiles.getValue(id).toString()): MatrimonySelfProfile =
        GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            .fromJson(json, MatrimonySelfProfile::class.java)

    /**
     * The edit action carries the profile itself, so the screen lists that profile's packages
     * without loading the user's own, unlike a link or a push.
     */
    private fun editIntent(profile: MatrimonySelfProfile) =
        Intent(EDIT_ACTION).putExtra("matrimony_profile_extra", profile)

    private fun pushIntent() = Intent(PUSH_ACTION).putExtra("notification_id", 5)

    /** Starts the screen that the manifest resolves the intent to. */
    private fun start(intent: Intent): MatrimonyPackageListingActivity {
        // Fails if the manifest maps the intent to another class, so no test passes on an intent
        // real callers could not route here.
        assertEquals(
            MatrimonyPackageListingActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        )
        // setup drives the activity through create, start and resume, so the first layout and the
        // first requests have begun before the test looks.
        return Robolectric.buildActivity(MatrimonyPackageListingActivity::class.java, intent).setup().get()
    }

    /**
     * Returns the listed ids in order, after checking that the spinner is gone and that the
     * adapter shows exactly as many rows as the view model holds, so tests compare order as well
     * as membership.
     */
    private fun listed(activity: MatrimonyPackageListingActivity): List<Int> {
        // The binding appears only once loading completes, so it is waited for before the !!
        // dereferences below.
        await { activity.packagesBinding != null }
        assertEquals(View.GONE, activity.layoutBinding!!.progressBar.visibility)
        val packages = activity.packageViewModel!!.groupMatrimonyPackageStatus.value!!
        assertEquals(packages.size, activity.packagesBinding!!.packageList.adapter!!.itemCount)
        return packages.map { it.id }
    }

    /** The nodes of the compose cards shown on the screen. */
    private fun cards(activity: Activity): List<SemanticsNode> {
        // Runs main-looper work due within 100 ms, so posted view changes and recomposition land
        // before the tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Only visible ComposeViews directly under the content view count. The first child of each
        // is taken as its compose root, and its merged semantics nodes are flattened into one
        // list, so a hidden card contributes nothing.
        return activity.findViewById<ViewGroup>(android.R.id.content)!!.children
            .filter { it is ComposeView && it.visibility == View.VISIBLE }
            .flatMap { ((it as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(true) }
            .toList()
    }

    /**
     * A node with several text runs yields several strings and a node without text yields none, so
     * an empty list means no card is showing.
     */
    private fun texts(activity: Activity) =
        cards(activity).flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    private fun close(activity: Activity) = press(activity, "Close")

    /**
     * Clicks the first node with a text run exactly equal to the label; first throws when none
     * matches, and a node without a click action also fails.
     */
    private fun press(activity: Activity, button: String) = cards(activity)
        .first { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == button } }
        .config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * Unlike cards, this ignores visibility, so it tells whether a card's view was removed rather
     * than hidden.
     */
    private fun composeViews(activity: Activity) =
        activity.findViewById<ViewGroup>(android.R.id.content)!!.children.filterIsInstance<ComposeView>().toList()

    @Test
    fun theEditActionListsThePackagesOfTheProfileItCarries() {
        // A woman's packages always come from campaign 1, whatever campaign is stored
        preferences.edit().putInt("campaign_id", 2).commit()
        // Profile 9 travels in the intent; getting 101 and 102 back shows that campaign 1 was used
        // despite the stored 2.
        val activity = start(editIntent(profile(9)))
        assertEquals(listOf(101, 102), listed(activity))
        // With no click yet, the first listed package is the selected one.
        assertEquals(101, activity.packageViewModel!!.selectedPackage!!.id)
        assertTrue(activity.campaignBinding != null)
    }

    @Test
    fun aLinkOrAPushLoadsTheUsersOwnProfileFirst() {
        // With campaign 2 stored, a link or a push lists only 103 for the user's own profile 7.
        preferences.edit().putInt("campaign_id", 2).commit()
        // The link arrives as a uri extra on a view intent, and the screen records its source as
        // deeplink.
        val link = start(Intent(Intent.ACTION_VIEW).putExtra("uri", "lokal://matrimony/payment?utm_source=sms"))
        assertEquals(listOf(103), listed(link))
        assertEquals(7, link.selfProfile!!.id)
        assertEquals("deeplink", link.source)

        val push = start(pushIntent())
        assertEquals(listOf(103), listed(push))
        assertEquals("notification", push.source)
    }

    @Test
    fun aUserWhoIsNotSignedInOrHasNoProfileIsSentHome() {
        // Not signed in, the screen sends the user home and is already finishing when setup
        // returns, so no wait is needed.
        preferences.edit().putBoolean("is_auth", false).commit()
        val unsigned = start(pushIntent())
        assertEquals(Navigator.HOME_ACTION, shadowOf(unsigned).nextStartedActivity.action)
        assertTrue(unsigned.isFinishing)

        // Signed in as a user the server has no profile for, the screen leaves only after the
        // profile request fails, so finishing is awaited, and no package binding is ever made.
        preferences.edit().putBoolean("is_auth", true).putString("lokal_id", "2024").commit()
        val withoutProfile = start(pushIntent())
        await { withoutProfile.isFinishing }
        assertEquals(Navigator.HOME_ACTION, shadowOf(withoutProfile).nextStartedActivity.action)
        assertNull(withoutProfile.packagesBinding)
    }

    @Test
    fun offlineShowsTheNoConnectionStateAndRetryLoads() {
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The current network info is kept so it can be restored for the retry.
        val network = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // With no active network, the no-connection state is already bound and visible when start
        // returns, so it is read without waiting.
        connectivity.setActiveNetworkInfo(null)
        val activity = start(pushIntent())
        val error = activity.noConnectionBinding!!
        assertEquals(View.VISIBLE, error.rootLayout.visibility)
        assertEquals("No internet connection", error.errorStateView.text.toString())

        // Restoring the network before the retry click lets the reload reach the server, and the
        // error layout hides as part of the click.
        connectivity.setActiveNetworkInfo(network)
        error.retryButton.performClick()
        assertEquals(View.GONE, error.rootLayout.visibility)
        // No campaign is stored in this test, so the own profile lists 101 rather than the 103 of
        // campaign 2.
        assertEquals(listOf(101), listed(activity))
    }

    @Test
    fun aPackageRequestThatReachesNoServerShowsTheErrorAndRetryLoads() {
        // The profile is read from the server before it is closed, and the port is kept so a
        // replacement can listen where the app sends its requests.
        val intent = editIntent(profile(7))
        val port = URI(server.baseUrl).port
        server.close()
        val activity = start(intent)
        // The failure shows only after the request fails, so it is awaited, and the packages stay
        // unbound.
        await { activity.noConnectionBinding?.rootLayout?.visibility == View.VISIBLE }
        assertEquals("Something went wrong. Please try again.", activity.noConnectionBinding!!.errorStateView.text.toString())
        assertNull(activity.packagesBinding)

        // The new server on the old port replaces the one in the rule, so both the screen's retry
        // and the server getter reach it.
        stand.server = MatrimonyServer(port)
        activity.noConnectionBinding!!.retryButton.performClick()
        assertEquals(listOf(101), listed(activity))
        assertEquals(View.GONE, activity.noConnectionBinding!!.rootLayout.visibility)
    }

    @Test
    fun buyingCreatesAnOrderAndOpensTheCheckoutForIt() {
        var opened: JSONObject? = null
        // The checkout hands its options to this function; recording them and returning null gives
        // the test the order id and amount the screen opened with.
        Checkout.answer = java.util.function.Function { options -> opened = options; null }
        val activity = start(editIntent(profile(7)))
        listed(activity)
        activity.packagesBinding!!.buyButton.performClick()
        await { opened != null }

        // The first order is stored as row 1, the id the screen also saves under
        // razorpay_order_row_id.
        val order = server.orders.getValue(1)
        assertEquals(order["id"].asString, opened!!.getString("order_id"))
        // Package 101 is priced Rs 499, and the checkout gets 49900, that price times 100.
        assertEquals(49900, opened!!.getInt("amount"))
        assertEquals(101, order["package_id"].asInt)
        assertEquals(7, order["profile_id"].asInt)
        // The notes hold the package id as a string under the key spelled packge_id.
        assertEquals("101", order["notes"].asJsonObject["packge_id"].asString)
        assertEquals(3, order["offer_ids"].asJsonArray[0].asInt)
        assertEquals(1, order["campaign_metadata"].asJsonObject["campaign_id"].asInt)
        assertEquals(1, preferences.getInt("razorpay_order_row_id", -1))
    }

    @Test
    fun anUnpaidCheckoutShowsTheVideoOrThePackageCardAndBuyingAgainReopensTheSameOrder() {
        // No variant flag is stored yet, and in that case an unpaid checkout shows the video card.
        val video = start(editIntent(profile(7)))
        listed(video)
        video.packagesBinding!!.buyButton.performClick()
        // Waiting for both the pending order and the card's texts makes sure the unpaid checkout
        // has been handled before the card is read.
        await { video.pendingOrder != null && texts(video).isNotEmpty() }
        assertTrue(texts(video).contains("videos/campaign-1-offer.mp4"))
        close(video)
        assertTrue(texts(video).isEmpty())

        var reopened = 0
        // Counts checkout openings; returning null again leaves the order unpaid.
        Checkout.answer = java.util.function.Function { reopened++; null }
        video.packagesBinding!!.buyButton.performClick()
        await { reopened == 1 }
        // Buying again reopens the pending order, and the server still holds a single order.
        assertEquals(1, server.orders.size)

        // With the video variant off, a fresh screen shows the package card with its name, price
        // and summary instead.
        preferences.edit().putBoolean("show_payment_cancel_video_variant", false).commit()
        val card = start(editIntent(profile(7)))
        listed(card)
        card.packagesBinding!!.buyButton.performClick()
        await { texts(card).isNotEmpty() }
        assertTrue(texts(card).containsAll(listOf("Silver", "Rs 499", "10 unlocks · 30 days")))
        assertFalse(texts(card).contains("videos/campaign-1-offer.mp4"))
    }

    @Test
    fun anOrderTheServerRefusesOpensThePaymentFailedScreen() {
        // Profile 404 exists only in the intent, so the server refuses its order and the screen
        // opens the payment-failed screen for a result, passing package 101.
        val activity = start(editIntent(profile(404, """{"id": 404, "gender": 1, "state_id": 36}""")))
        listed(activity)
        activity.packagesBinding!!.buyButton.performClick()
        await { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val failed = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("get.lokal.warangalmatrimony.PaymentFailedActivity.action.VIEW", failed.action)
        @Suppress("DEPRECATION")
        assertEquals(101, failed.getParcelableExtra<MatrimonyPackage>("matrimony_package_extra")!!.id)
        // A refused order leaves nothing stored on the server.
        assertTrue(server.orders.isEmpty())
    }

    @Test
    fun aPaidCheckoutIsVerifiedAndShowsTheSuccessBanner() {
        // Returns payment pay_1 with a signature over the order id and pay_1 joined by a bar, so
        // the screen goes on to verification.
        Checkout.answer = java.util.function.Function { options ->
            PaymentData("pay_1", razorpaySignature(options.getString("order_id") + "|pay_1"))
        }
        val activity = start(pushIntent())
        listed(activity)
        activity.packagesBinding!!.buyButton.performClick()
        // The wait ends once the stored payment status reaches 2; by then the server holds order 1
        // as paid, and the payment id and order row are saved.
        await { preferences.getInt("razorpay_payment_status", -1) == 2 }
        assertEquals("paid", server.orders.getValue(1)["status"].asString)
        assertEquals("pay_1", preferences.getString("razorpay_payment_id", null))
        assertEquals(1, preferences.getInt("razorpay_successful_order_row_id", -1))

        // The success banner names the package and its summary, and its Close finishes the screen.
        assertTrue(texts(activity).containsAll(listOf("Silver", "10 unlocks · 30 days")))
        close(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backLeavesTheScreenOrGoesHomeAndContactUsDialsTheHelpNumber() {
        // The help number comes from preferences, and Contact us dials it with a tel: URI.
        preferences.edit().putString("contact_us_number", "18005550100").commit()
        val edit = start(editIntent(profile(7)))
        listed(edit)
        edit.packagesBinding!!.contactUsButton.performClick()
        val dial = shadowOf(edit).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:18005550100", dial.dataString)
        // From the edit action, back only finishes and starts nothing.
        edit.packagesBinding!!.backButton.performClick()
        assertTrue(edit.isFinishing)
        assertNull(shadowOf(edit).nextStartedActivity)

        // From a push, back starts home and then finishes.
        val push = start(pushIntent())
        listed(push)
        push.packagesBinding!!.backButton.performClick()
        assertEquals(Navigator.HOME_ACTION, shadowOf(push).nextStartedActivity.action)
        assertTrue(push.isFinishing)
    }

    @Test
    fun theCancelledPackageCardClosesOrBuysThePackageAgainFromTheNoPaymentScreen() {
        preferences.edit().putBoolean("show_payment_cancel_video_variant", false).commit()
        val activity = start(editIntent(profile(7)))
        listed(activity)
        activity.packagesBinding!!.buyButton.performClick()
        await { texts(activity).isNotEmpty() }
        // The single card view is kept to check later that Buy detached it.
        val card = composeViews(activity).single()
        // Buy on the cancel card removes its view and sets the source to no_payment_screen before
        // buying the same package again.
        press(activity, "Buy")
        assertNull(card.parent)
        assertEquals("no_payment_screen", activity.source)
        // The second buy stores order 2 for package 101, and since it comes back unpaid, a new
        // card view appears.
        await { server.orders.size == 2 && composeViews(activity).isNotEmpty() }
        assertEquals(101, server.orders.getValue(2)["package_id"].asInt)

        close(activity)
        assertTrue(composeViews(activity).isEmpty())
    }

    @Test
    fun thePricePanelShowsTheChosenPackagesAmount() {
        val activity = start(editIntent(profile(9)))
        listed(activity)
        assertEquals("Rs 499", activity.campaignBinding!!.priceText.text.toString())
        // Assigning selectedPackage directly, with no click, updates the price panel from Rs 499
        // to Rs 999.
        activity.packageViewModel!!.selectedPackage = activity.packageViewModel!!.groupMatrimonyPackageStatus.value!![1]
        assertEquals("Rs 999", activity.campaignBinding!!.priceText.text.toString())
    }

    @Test
    fun anAnimationThatCannotLoadGivesWayToItsImage() {
        val image = File.createTempFile("offer", ".png")
        // A real 4 by 4 PNG gives the fallback image a file that decodes.
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image)
        val activity = start(editIntent(profile(7)))
        val animation = LottieAnimationView(activity)
        val imageView = AppCompatImageView(activity)
        imageView.visibility = View.GONE
        // The animation at the server URL cannot load, so the screen hides the animation view and
        // shows the image from the file URI instead; the test waits for the image's drawable.
        activity.loadAnimation(server.baseUrl + "animations/offer.json", animation, image.toURI().toString(), imageView)
        await { imageView.drawable != null }
        assertEquals(View.GONE, animation.visibility)
        assertEquals(View.VISIBLE, imageView.visibility)
    }

    /**
     * Actions that start checks the manifest resolves to the screen, one for the edit path and one
     * for a push.
     */
    private companion object {
        const val EDIT_ACTION = "get.lokal.warangalmatrimony.MatrimonyPlanListingActivity.action.VIEW"
        const val PUSH_ACTION = "get.lokal.warangalmatrimony.PUSH_MATRIMONY_PAYMENT"
    }
}
