/*
 * Shows the signed-in user's matrimony packages and takes payment for the one they choose.
 * onCreate binds the layout and wires view stubs and view-model observers. It then either uses a
 * profile passed in the intent or loads it from the repository, and both paths end in
 * loadPackages. A purchase goes through buyPackage or selectPackage to startPayment, which creates
 * a server order and opens the Razorpay checkout; onPaymentError and onPaymentSuccess take the
 * result, and verifyPayment confirms it with the server. handlePaymentState turns integer states
 * into the status dialog, the failure screen, the success banner or a cancel card, while
 * paymentFailureCode and pendingOrder carry one attempt's outcome into a retry.
 */
package lokal.feature.matrimony.ui.activity

import adapters.MatrimonyPackageAdapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.AppHolder as AppContextHolder

import attributes.EventAttributes

import base.BaseMatrimonyActivity

import bindings.ActivityPackageListingBinding
import bindings.LayoutCampaignBinding
import bindings.LayoutErrorStateBinding
import bindings.LayoutPackagesBinding

import app.matrimony.listeners.AnimationFallbackCallback
import app.matrimony.listeners.PackageListingButtonsInflateListener
import app.matrimony.listeners.PackageListingStubListener
import app.matrimony.listeners.PaymentSheetDismissHandler
import app.matrimony.listeners.PaymentSheetHandler
import app.matrimony.listeners.ProfileStateObserver
import app.matrimony.listeners.ViewStateObserver

import callbacks.ApiCallback

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener

import contact.ContactUtils

import decoration.SpacingItemDecoration

import deeplink.DeepLinkUtils

import dialogs.MatrimonyPaymentStatusDialog

import errorstate.ErrorStates

import events.Event

import gateway.PaymentGateway

import helpers.MatrimonyHelper

import intents.IntentUtils

import java.util.Arrays
import java.util.Locale
import java.util.Objects

import lokal.external.payment.google.viewmodel.GoogleBillingViewModel
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import lokal.libraries.common.utils.NotificationUtils
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.utils.RecyclerViewUtils

import matrimonyutils.MatrimonyUtils

import navigation.Navigator

import network.NetworkUtils

import org.json.JSONObject

import paymentmodels.PackageCardData
import paymentmodels.PaymentCouponMetaData
import paymentmodels.PaymentSuccessBannerData

import paymentui.PaymentCancelPackageCard
import paymentui.PaymentCancelVideoCard
import paymentui.PaymentSuccessBanner

import profileenums.Gender
import profileenums.ProfileStatus

import repository.MatrimonyPaymentRepository
import repository.MatrimonyProfileRepository

import state.LoadState

import toasts.Toasts

import tracking.Tracker

import viewmodels.CampaignViewModel

open class MatrimonyPackageListingActivity : BaseMatrimonyActivity(), View.OnClickListener, PaymentResultWithDataListener {
    /**
     * Taken from the ViewModelProvider in onCreate. It drives the Google billing path and receives
     * the profile id in loadPackages; its purchaseResult and billingError are observed in
     * onCreate.
     */
    @JvmField var billingViewModel: GoogleBillingViewModel? = null
    /**
     * Built by hand in onCreate from views checked one by one, so it is non-null once onCreate
     * returns normally. The rest of the class dereferences it with !!.
     */
    @JvmField var layoutBinding: ActivityPackageListingBinding? = null
    /**
     * Every use here is null-checked. While it is null the error stub can still be inflated, but
     * no error state is shown and the retry button cannot be matched in onClick.
     */
    @JvmField var noConnectionBinding: LayoutErrorStateBinding? = null
    /**
     * The package-list observer dereferences this with !! straight after inflating packagesStub,
     * so it must be assigned while that stub inflates; onClick and onBackPressed null-check it.
     */
    @JvmField var packagesBinding: LayoutPackagesBinding? = null
    /**
     * Assigned in the campaign stub's inflate listener, which is registered in onCreate.
     */
    @JvmField var campaignBinding: LayoutCampaignBinding? = null
    /**
     * Holds the dialog most recently added or dismissed by showPaymentStatusDialog. onBackPressed
     * reads it so that back is ignored while the dialog is showing.
     */
    var paymentStatusDialog: MatrimonyPaymentStatusDialog? = null
    /**
     * Comes either from the intent extra (edit branch) or from the repository (link and push
     * branch). loadPackages dereferences it with !!, so it must be set before that call.
     */
    var selfProfile: MatrimonySelfProfile? = null
    /**
     * Set to this in onCreate. isActivityAlive reads it so async payment callbacks skip UI work
     * once the activity is destroyed.
     */
    var currentActivity: MatrimonyPackageListingActivity? = null
    /**
     * Read from the intent in the link and push branch. When true, no app_open event is sent and
     * back uses the default behaviour instead of opening home.
     */
    var openedFromNotificationHub = false
    /**
     * Starts at 0. It is set to MATRIMONY_PAYMENT_ORDER_CREATE_FAILED or
     * MATRIMONY_PAYMENT_CHECKOUT_FAILED after a failure, and retryPayment uses it to pick between
     * creating a new order and reopening checkout.
     */
    var paymentFailureCode = 0
    /**
     * The last order handed to the checkout. buyPackage compares its notes with the package being
     * bought to decide on a retry, and the verification success path reports its amount.
     */
    var pendingOrder: RazorpayOrder? = null
    /**
     * Created in onCreate and disposed in onDestroy.
     */
    var profileRepository: MatrimonyProfileRepository? = null
    /**
     * Creates orders in startPayment and is disposed in onDestroy.
     */
    var paymentValidator: MatrimonyPaymentRepository? = null
    var packageViewModel: MatrimonyPackageViewModel? = null
    var campaignViewModel: CampaignViewModel? = null

    var isReady = false
    /**
     * Empty until the intent branch in onCreate sets it to the source extra,
     * "matrimony_listing_screen", "deeplink" or "notification". It is sent with analytics and
     * passed into failure intents and cards.
     */
    @JvmField var source = ""
    var sourceSet = false
    /**
     * Defaults to this screen's own name and is replaced by the PREVIOUS_SCREEN extra when that
     * extra is present. showPackageBanner dereferences it with !!.
     */
    var previousScreen: String? = "payment_package_detail_screen"
    /**
     * Registered as a property initializer, because the Activity Result API needs registration
     * before the activity is started. When the failure screen it launched returns, a screen opened
     * from a link or push closes; otherwise it stays open so the user can retry.
     */
    val paymentResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        if (isPaymentDeepLink()) {
            finish()
        }
    }
    /**
     * Starts false, and showPackageBanner sets it true after adding the banner. This keeps the
     * success banner to one per activity even though both the gateway-success state and server
     * verification ask for it.
     */
    var packageSheetShown: Boolean? = false

    /**
     * Returns the same text as SCREEN_NAME.
     */
    final override fun getScreenName(): String {
        return "payment_package_detail_screen"
    }

    /**
     * Inflates the layout without a parent and checks each required child before building the
     * binding. A missing view ends in the NullPointerException at the bottom rather than in a
     * later crash.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_matrimony_package_listing, null, false)
        // Tracks the view id reported when a required view is missing
        var missingViewId = R.id.error_stub
        val errorStub = ViewBindings.findChildViewById<ViewStub>(view, R.id.error_stub)
        if (errorStub != null) {
            // Advances missingViewId before each lookup, so the final exception names the first
            // view that was not found. For example, a missing campaign stub reports
            // package_offer_stub.
            missingViewId = R.id.package_list_stub
            val packagesStub = ViewBindings.findChildViewById<ViewStub>(view, R.id.package_list_stub)
            if (packagesStub != null) {
                missingViewId = R.id.package_offer_stub
                val campaignStub = ViewBindings.findChildViewById<ViewStub>(view, R.id.package_offer_stub)
                if (campaignStub != null) {
                    missingViewId = R.id.progress_bar
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
                    if (progressBar != null) {
                        // The layout root must be a ConstraintLayout, or this cast throws.
                        val rootLayout = view as ConstraintLayout
                        layoutBinding = ActivityPackageListingBinding(
                            rootLayout, errorStub, packagesStub, campaignStub, progressBar, 0
                        )
                        setContentView(rootLayout)

                        // Everything from here on runs only when all four views were found.
                        currentActivity = this
                        val viewModelProvider = ViewModelProvider(this)
                        packageViewModel = viewModelProvider[MatrimonyPackageViewModel::class.java]
                        billingViewModel = viewModelProvider[GoogleBillingViewModel::class.java]
                        campaignViewModel = viewModelProvider[CampaignViewModel::class.java]
                        // Each activity gets its own repositories, and onDestroy releases them.
                        profileRepository = MatrimonyProfileRepository(this)
                        paymentValidator = MatrimonyPaymentRepository(this, null)
                        // The source extra reaches the view model before the action branch runs,
                        // whichever branch is taken.
                        packageViewModel!!.setSource(intent.getStringExtra(MATRIMONY_SOURCE_EXTRA))
                        sourceSet = true

                        // Inflate listeners must be in place before any inflate() call, because
                        // ViewStub calls them during inflate; the bindings they create are what
                        // the observers below read.
                        layoutBinding!!.errorStub.setOnInflateListener(PackageListingStubListener(this))
                        layoutBinding!!.packagesStub.setOnInflateListener(PackageListingButtonsInflateListener(this))
                        layoutBinding!!.campaignStub.setOnInflateListener { _, inflated ->
                            campaignBinding = LayoutCampaignBinding.bind(inflated)

                            campaignBinding!!.backButton.setOnClickListener(this)
                            campaignBinding!!.buyButton.setOnClickListener(this)
                            // The price panel shows the chosen package's price from now on.
                            packageViewModel!!.selectedPackageStatus.observe(this, ProfileStateObserver(this, 0))
                        }

                        if (intent == null) {
                            finish()
                        }

                        val action = intent.action
                        intent.getIntExtra(MATRIMONY_SELECTED_PLAN_ID, -1)
                        // When the extra is present its value replaces the default, even if that
                        // value is null.
                        if (intent.hasExtra(PREVIOUS_SCREEN)) {
                            previousScreen = intent.getStringExtra(PREVIOUS_SCREEN)
                        }

                        // Edit-package entry: the caller passes the profile in the intent, so no
                        // profile request is made and packages load at once.
                        if (MATRIMONY_EDIT_PACKAGE == action && intent.hasExtra(MATRIMONY_PROFILE_EXTRA) && intent.getParcelableExtra<MatrimonySelfProfile>(
                                MATRIMONY_PROFILE_EXTRA
                            ) != null
                        ) {
                            selfProfile = intent.getParcelableExtra(MATRIMONY_PROFILE_EXTRA)
                            // Falls back to "matrimony_listing_screen" when no source extra was
                            // sent.
                            source =
                                if (intent.getStringExtra(MATRIMONY_SOURCE_EXTRA) != null) intent.getStringExtra(
                                    MATRIMONY_SOURCE_EXTRA
                                )!! else "matrimony_listing_screen"
                            logProfileViewed()
                            loadPackages()
                        } else if (Intent.ACTION_VIEW == action || PUSH_PAYMENT_ACTION == action || PUSH_PAYMENT_STICKY_ACTION == action) {
                            // A VIEW intent counts as a deep link unless it is marked as coming
                            // from a notification. Push actions, and VIEW intents from
                            // notifications, get source "notification".
                            val isDeepUri =
                                Intent.ACTION_VIEW == action && !IntentUtils.isFromNotification(intent)

                            val isOpenedFromAd = intent.getBooleanExtra("is_opened_from_ad", false)
                            openedFromNotificationHub = intent.getBooleanExtra("is_notification_hub_open", false)
                            val isInternalUri = intent.getBooleanExtra("is_internal_uri", false)
                            source = if (isDeepUri) "deeplink" else "notification"

                            // Prefers the intent data and falls back to a "uri" string extra. When
                            // both are missing or empty the uri stays null; it is used only for
                            // the app_open parameters.
                            var uri: Uri? = intent.data
                            if (uri == null) {
                                val uriString = intent.getStringExtra("uri")
                                if (!TextUtils.isEmpty(uriString)) {
                                    uri = Uri.parse(uriString)
                                }
                            }

                            // An app_open event is sent only for external opens, meaning not from
                            // the notification hub, an ad or an internal uri.
                            if (!openedFromNotificationHub && !isOpenedFromAd && !isInternalUri) {
                                if (Intent.ACTION_VIEW == intent.action) {
                                    val attributes = EventAttributes()
                                    attributes.setSource("link")
                                    analytics.trackEvent(
                                        "app_open",
                                        "app_open",
                                        DeepLinkUtils.withUriParams(attributes.bundle, uri)
                                    )
                                }

                                // Push opens send two events: a notification event keyed by the
                                // notification id, then app_open with channel, importance (-1 when
                                // the extra is absent) and is_personalized as the text "true" or
                                // "false".
                                if (PUSH_PAYMENT_ACTION == intent.action || PUSH_PAYMENT_STICKY_ACTION == intent.action) {
                                    val notificationId =
                                        NotificationUtils.getNotificationId(intent).toString()

                                    var attributes = EventAttributes()
                                    attributes.setNotificationId(notificationId)
                                    analytics.trackNotification("notification", intent.action, attributes.bundle)

                                    val channelName = intent.getStringExtra("channel")
                                    val importance = intent.getIntExtra("importance", -1)
                                    val isPersonalized = intent.getBooleanExtra("is_personalized", false)

                                    attributes = EventAttributes()
                                    attributes.setSource("notification")
                                    attributes.setNotificationId(notificationId)

                                    val params = attributes.bundle
                                    if (channelName != null) {
                                        params.putString("channel", channelName)
                                    }
                                    params.putInt("importance", importance)
                                    params.putString("is_personalized", if (isPersonalized) "true" else "false")
                                    analytics.trackEvent("app_open", "app_open", params)
                                }
                            }
                            // Checks auth and connectivity, then requests the profile; packages
                            // load only after that request succeeds.
                            loadSelfProfile()
                        } else {
                            // Any other action closes the screen.
                            finish()
                        }

                        // The observer is cast to Observer<LoadState> to match the LiveData's
                        // type.
                        @Suppress("UNCHECKED_CAST")
                        packageViewModel!!.loadState.observe(this, ViewStateObserver(this, 1) as Observer<LoadState>)

                        // Any click-action event closes the payment status dialog.
                        packageViewModel!!.clickActionEventStream.observe(this) { _ ->
                            showPaymentStatusDialog(-1, false)
                        }

                        // Package data arrives here after loadPackages. The progress bar is hidden
                        // and the package stub is inflated the first time.
                        packageViewModel!!.groupMatrimonyPackageStatus.observe(this) { packages ->
                            layoutBinding!!.progressBar.visibility = View.GONE
                            // A ViewStub loses its parent once inflated, and calling inflate()
                            // again would throw, so this check limits it to one inflate across
                            // repeated emissions.
                            if (layoutBinding!!.packagesStub.parent != null) {
                                layoutBinding!!.packagesStub.inflate()
                            }
                            // List type 0 is passed on to the adapter.
                            setupPackageList(packages, packagesBinding!!.packageList, 0)
                        }

                        // The campaign stub is inflated on the first non-null campaign; later
                        // values and null values inflate nothing.
                        packageViewModel!!.groupPackageCampaign.observe(this) { packageCampaign ->
                            if (packageCampaign != null && layoutBinding!!.campaignStub.parent != null) {
                                layoutBinding!!.campaignStub.inflate()
                            }
                        }

                        // Starts payment for the view model's selectedPackage rather than the
                        // emitted value, so selectPackage sets the field before it posts the
                        // trigger.
                        packageViewModel!!.selectedPackageTrigger.observe(this) { _ ->
                            startPayment(packageViewModel!!.selectedPackage)
                        }

                        // A billing purchase result only closes the status dialog here.
                        billingViewModel!!.purchaseResult.observe(this) { _ ->
                            showPaymentStatusDialog(-1, false)
                        }

                        // Billing errors show a generic toast and leave the screen open.
                        billingViewModel!!.billingError.observe(this) { _ ->
                            Toasts.show(this, getString(R.string.error_generic))
                        }

                        // Event.EventObserver wraps the handler, which closes the status dialog.
                        campaignViewModel!!.events.observe(
                            this,
                            Event.EventObserver { _ ->
                                showPaymentStatusDialog(-1, false)
                            }
                        )

                        // Preloads the Razorpay checkout when that gateway is selected. If
                        // preloading throws, the exception is recorded and the screen closes,
                        // since checkout could not be opened later.
                        if (getPaymentGatewayType() == PaymentGateway.RAZORPAY) {
                            try {
                                Checkout.preload(applicationContext)
                            } catch (preloadException: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(preloadException)

                                Toasts.show(
                                    this,
                                    getString(R.string.error_generic)
                                )
                                finish()
                            }
                        }
                        // Leaves onCreate before the missing-view exception below.
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    /**
     * Sends unauthenticated users home. When offline it shows the no-connection state and stops,
     * and the retry button calls this method again. Otherwise it shows progress and requests the
     * profile, which either sends the user home (no profile), shows an error state, or logs the
     * view and loads packages.
     */
    fun loadSelfProfile() {
        if (!PreferenceUtils.getBoolean(
                this,
                "is_auth",
                false
            )
        ) {
            Navigator.openHome(this)
            finish()
            return
        }

        window.decorView
        if (!NetworkUtils.isConnected(this)) {
            // The same parent check as for the package stub, so repeated failures do not inflate
            // the error stub twice.
            if (layoutBinding!!.errorStub.parent != null) {
                layoutBinding!!.errorStub.inflate()
            }
            if (noConnectionBinding != null) {
                noConnectionBinding!!.rootLayout.visibility =
                    View.VISIBLE
                ErrorStates.show(
                    noConnectionBinding!!.errorStateView,
                    ErrorStates.Type.NO_CONNECTION
                )
            }
            return
        } else {
            // Hides an error view left from an earlier failed attempt before retrying.
            if (noConnectionBinding != null) {
                noConnectionBinding!!.rootLayout.visibility =
                    View.GONE
            }
        }

        // Only the package-list observer hides this bar again.
        layoutBinding!!.progressBar.visibility = View.VISIBLE
        val profileListener: ApiCallback = object : ApiCallback {
            // A failed request shows the slow-connection state.
            override fun onFailure(statusCode: String?) {
                if (layoutBinding!!.errorStub.parent != null) {
                    layoutBinding!!.errorStub.inflate()
                }
                if (noConnectionBinding != null) {
                    noConnectionBinding!!.rootLayout.visibility = View.VISIBLE
                    ErrorStates.show(
                        noConnectionBinding!!.errorStateView,
                        ErrorStates.Type.SLOW_CONNECTION
                    )
                }
            }

            // An error reply shows the generic error state.
            override fun onError(error: String?) {
                if (layoutBinding!!.errorStub.parent != null) {
                    layoutBinding!!.errorStub.inflate()
                }
                if (noConnectionBinding != null) {
                    noConnectionBinding!!.rootLayout.visibility = View.VISIBLE
                    ErrorStates.show(
                        noConnectionBinding!!.errorStateView,
                        ErrorStates.Type.ERROR
                    )
                }
            }

            override fun onSuccess(msg: Any?) {
                // The reply is cast unchecked to a list of profiles, and MatrimonyUtils picks the
                // user's own profile from it.
                selfProfile = MatrimonyUtils.getSelfProfile(msg as List<MatrimonySelfProfile>)
                // A user with no matrimony profile has nothing to buy, so they go home.
                if (selfProfile!!.profileStatus === ProfileStatus.PROFILE_NOT_EXIST) {
                    Navigator.openHome(this@MatrimonyPackageListingActivity)
                    finish()
                    return
                }

                logProfileViewed()
                loadPackages()
            }
        }
        profileRepository!!.loadSelfProfile(profileListener)
    }

    /**
     * Picks the campaign and gender for the package request, hands the profile to both view models
     * and, for Google billing, opens the billing connection. selfProfile must be set before this
     * runs.
     */
    fun loadPackages() {
        // Gender stays NEUTRAL when the profile has none.
        var gender = Gender.NEUTRAL.genderType

        if (selfProfile!!.gender != null) {
            gender = selfProfile!!.gender.genderType
        }

        val sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(
                this
            )
        // Campaign 1 is used when no "campaign_id" preference is stored.
        val campaignIdPreference = 1
        val campaignId =
            sharedPreferences?.getInt(
                "campaign_id",
                campaignIdPreference
            ) ?: campaignIdPreference

        // Female profiles use campaign 1 whatever is stored. For example, with 5 stored, a male
        // profile requests campaign 5 and a female profile campaign 1.
        val campaignIdToUse =
            if (gender != Gender.FEMALE.genderType) campaignId else 1

        packageViewModel!!.loadMatrimonyPackagesByCampaign(campaignIdToUse, gender, 3)
        packageViewModel!!.setMatrimonySelfProfile(selfProfile!!)
        // Passes the profile id to billing as an Int.
        billingViewModel!!.profileId = if ((selfProfile != null)) selfProfile!!.id.toInt() else -1

        val gatewayType = getPaymentGatewayType()
        if (gatewayType === PaymentGateway.GOOGLE) {
            billingViewModel!!.startBillingConnection()
        }
    }

    /**
     * Lays the packages out in a horizontal list with 8dp spacing. The adapter gets the view
     * model, so taps on items go through it. The first package flagged isShouldFocus is then
     * scrolled so that its centre meets the list's centre.
     */
    fun setupPackageList(
        packages: List<MatrimonyPackage>,
        rvPackages: RecyclerView,
        packageListType: Int
    ) {
        val manager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        rvPackages.layoutManager = manager
        RecyclerViewUtils.setItemDecoration(
            rvPackages,
            SpacingItemDecoration(
                0, resources.getDimensionPixelSize(R.dimen._8_cdp)
            )
        )

        rvPackages.adapter = MatrimonyPackageAdapter(
            packages, packageViewModel!!, packageListType
        )
        // Only the first flagged package is considered, because the loop breaks after it.
        for (i in packages.indices) {
            if (packages[i].isShouldFocus) {
                val layoutManager =
                    rvPackages.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val view = layoutManager.findViewByPosition(i)
                    if (view != null) {
                        // The scroll distance is the item centre minus the list centre. With a
                        // list 1000 px wide and an item at left 700 with width 400, the item
                        // centre is 900, the list centre is 500, and the list scrolls 400 px.
                        val center = rvPackages.width / 2
                        val itemCenter = view.left + view.width / 2
                        rvPackages.smoothScrollBy(itemCenter - center, 0)
                    } else {
                        // The item is not laid out yet, so center it once the list has been drawn
                        rvPackages.post {
                            val itemView = layoutManager.findViewByPosition(i)
                            if (itemView != null) {
                                // If the item is still not laid out when this runs, no scroll
                                // happens.
                                rvPackages.smoothScrollBy(itemView.left + itemView.width / 2 - rvPackages.width / 2, 0)
                            }
                        }
                    }
                }
                break
            }
        }
    }

    /**
     * Sends the payments screen view with the profile attributes (null when there is no profile),
     * the source and the screen name.
     */
    fun logProfileViewed() {
        val attributes = EventAttributes()
        attributes.setProfileAttributes(if (selfProfile != null) MatrimonyHelper.getProfileAttributes(
            this,
            selfProfile!!
        ) else null)
        attributes.setSource(source)
        attributes.setScreenName(SCREEN_NAME)
        attributes.setCategory("matrimony")
        analytics.trackScreenView(
            "viewed_payments_screen",
            "payments",
            attributes.bundle
        )
    }

    /**
     * Plays a looping Lottie animation from animationUrl over view. The end listener makes view
     * visible again.
     */
    fun loadAnimation(
        animationUrl: String?,
        lottieAnimation: LottieAnimationView,
        actionUrl: String?,
        view: AppCompatImageView
    ) {
        try {
            // The animation loops until it fails. On failure the Lottie view is hidden and the
            // image from actionUrl shown in its place.
            lottieAnimation.repeatMode = LottieDrawable.RESTART
            lottieAnimation.repeatCount = LottieDrawable.INFINITE
            lottieAnimation.setAnimationFromUrl(animationUrl)
            lottieAnimation.playAnimation()
            @Suppress("UNCHECKED_CAST")
            lottieAnimation.setFailureListener(AnimationFallbackCallback(this, lottieAnimation, actionUrl, view) as LottieListener<Throwable>)
            lottieAnimation.addAnimatorListener(object :
                AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    view.visibility = View.VISIBLE
                }
            })
        } catch (exception: Exception) {
            // Exceptions while setting up the animation are recorded and not rethrown, so the
            // screen carries on without it.
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    /**
     * Shows the package card again over the screen, for example after a cancelled payment. It does
     * nothing unless the package has a title, display amount, unlock count and validity.
     */
    fun showPackageCard(selectedPackage: MatrimonyPackage?) {
        if (selectedPackage == null || selectedPackage.title == null || selectedPackage.displayPackageAmount == null || selectedPackage.packageDetails == null || selectedPackage.packageDetails.noOfUnlocks == null || selectedPackage.packageDetails.planValidity == null) {
            return
        }

        // The card background comes from the package's iconColor field, white when that is null.
        // The three icon colours are backgroundColor, white, backgroundColor.
        val backgroundColor =
            if (selectedPackage.iconColor == null) "#FFFFFF" else selectedPackage.iconColor
        val iconColor = Arrays.asList(
            selectedPackage.backgroundColor, "#FFFFFF", selectedPackage.backgroundColor
        )
        val title = selectedPackage.title
        val amount = selectedPackage.displayPackageAmount
        val noOfUnlocks = selectedPackage.packageDetails.noOfUnlocks.value
        val validity = selectedPackage.packageDetails.planValidity.value

        val campaignComposable =
            PackageCardData(
                title,
                MatrimonyHelper.parseHexColor(backgroundColor),
                amount,
                noOfUnlocks,
                validity,
                iconColor.map { MatrimonyHelper.parseHexColor(it) },
                selectedPackage,
                source,
                previousScreen
            )

        // Each call adds a new ComposeView to the content root. Closing it detaches it; buying
        // from it selects its package again.
        val compose = ComposeView(this)
        compose.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        (findViewById<View>(android.R.id.content) as ViewGroup).addView(compose)

        // The handler gets the compose view and the package so it can act on the card's result.
        val onResult = PaymentSheetHandler(this, compose, selectedPackage)
        compose.setContent {
            PaymentCancelPackageCard(campaignComposable) { onResult(it) }
        }
    }

    /**
     * Adds a success banner for the selected package at most once per activity, and closes the
     * activity when the banner is dismissed. It needs the same package fields as showPackageCard.
     */
    fun showPackageBanner() {
        if (packageSheetShown!!) return

        val selectedPackage = packageViewModel!!.selectedPackage

        if (selectedPackage == null || selectedPackage.title == null || selectedPackage.displayPackageAmount == null || selectedPackage.packageDetails == null || selectedPackage.packageDetails.noOfUnlocks == null || selectedPackage.packageDetails.planValidity == null) {
            return
        }

        // The gradient runs from white to the package's backgroundColor, which is also white when
        // null.
        val gradientColors = Arrays.asList(
            "#FFFFFF",
            if (selectedPackage.backgroundColor != null) selectedPackage.backgroundColor else "#FFFFFF"
        )
        // The title takes the package's iconColor, white when that is null.
        val titleColor = if (selectedPackage.iconColor != null) selectedPackage.iconColor else "#FFFFFF"
        val title = selectedPackage.title
        val noOfUnlocks = selectedPackage.packageDetails.noOfUnlocks.value
        val validity = selectedPackage.packageDetails.planValidity.value

        val bannerComposable =
            PaymentSuccessBannerData(
                gradientColors.map { MatrimonyHelper.parseHexColor(it) },
                title,
                MatrimonyHelper.parseHexColor(titleColor),
                selectedPackage,
                previousScreen!!,
                source,
                noOfUnlocks,
                validity
            )

        val compose = ComposeView(this)
        compose.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        (findViewById<View>(android.R.id.content) as ViewGroup).addView(compose)

        compose.setContent {
            PaymentSuccessBanner(bannerComposable) {
                // Closing the banner ends the payment flow by finishing the screen.
                finish()
            }
        }

        // Set only after the banner is added, so an early return from a missing field leaves the
        // banner able to show later.
        packageSheetShown = true
    }

    /**
     * Creates a server order for the package, then opens checkout with it. A null package, a
     * non-positive amount or a missing profile shows a generic toast, and being offline returns
     * with no message. handlePaymentState moves the UI through processing, then success or
     * failure.
     */
    fun startPayment(selectedPackage: MatrimonyPackage?) {
        if (selectedPackage != null) {
            if (selectedPackage.amountInDecimal <= 0 || selfProfile == null) {
                Toasts.show(
                    this,
                    getString(R.string.error_generic)
                )
                return
            }

            window.decorView
            if (!NetworkUtils.isConnected(
                    this
                )
            ) {
                return
            }
        } else {
            Toasts.show(
                this,
                getString(R.string.error_generic)
            )
            return
        }

        // Shows the processing dialog while the order request runs.
        handlePaymentState(MATRIMONY_PAYMENT_PROCESSING_STATE)
        val paymentListener: ApiCallback = object : ApiCallback {
            // Order failure sends the user to the payment-failed screen and sets the retry mode to
            // create a new order.
            override fun onFailure(statusCode: String?) {
                logPaymentEvent(this@MatrimonyPackageListingActivity, "order_create", "failure")
                handlePaymentState(MATRIMONY_PAYMENT_ORDER_CREATE_FAILURE)
            }

            override fun onError(error: String?) {
                logPaymentEvent(this@MatrimonyPackageListingActivity, "order_create", "failure")
                handlePaymentState(MATRIMONY_PAYMENT_ORDER_CREATE_FAILURE)
            }

            override fun onSuccess(msg: Any?) {
                val orderInfo = msg as RazorpayOrder
                Objects.toString(orderInfo)
                val attributes = EventAttributes()
                attributes.setPackageType(selectedPackage.packageType)
                attributes.setAmount(selectedPackage.amount)
                attributes.setPackageId(selectedPackage.id.toString())
                attributes.setSource(source)
                attributes.setPreviousScreen(previousScreen)
                Tracker.logEvent(
                    "order_create",
                    "tap",
                    SCREEN_NAME,
                    "payments",
                    attributes.bundle
                )
                // ORDER_CREATE_SUCCESS has no branch in handlePaymentState, so the processing
                // dialog stays up until checkout reports back.
                handlePaymentState(MATRIMONY_PAYMENT_ORDER_CREATE_SUCCESS)
                openRazorpayCheckout(orderInfo)
            }
        }

        // The amount is scaled by 100, so 499 becomes 49900; checkout below uses currency "INR".
        // The package's offer ids and the view model's metadata go with the order.
        paymentValidator!!.createOrder(
            selectedPackage.id,
            selectedPackage.amountInDecimal * 100,
            selfProfile!!.id,
            paymentListener,
            selectedPackage.offerIds,
            packageViewModel!!.packagesMetaData
        )
    }

    /**
     * True for the same three actions that send onCreate down the profile-loading branch.
     */
    fun isPaymentDeepLink(): Boolean {
        val action = intent.action
        return Intent.ACTION_VIEW == action || PUSH_PAYMENT_ACTION == action || PUSH_PAYMENT_STICKY_ACTION == action
    }

    /**
     * Opens the checkout for an order, which needs an order, a profile and a positive row id. The
     * row id and profile id are saved to preferences so verifyPayment can read the row id back.
     * Without those inputs it closes the dialog, shows a toast and sets the retry mode to create a
     * new order.
     */
    fun openRazorpayCheckout(razorPayOrder: RazorpayOrder?) {
        if (razorPayOrder != null && selfProfile != null && razorPayOrder.orderRowId > 0) {
            // Kept so a later buy of the same package can reuse this order through retryPayment.
            pendingOrder = razorPayOrder
            PreferenceUtils.putInt(
                applicationContext,
                razorPayOrder.orderRowId,
                RAZORPAY_ORDER_TABLE_ROW_ID_PREFERENCE
            )
            PreferenceUtils.putInt(
                applicationContext,
                selfProfile!!.id,
                RAZORPAY_MATRIMONY_PROFILE_ID_PREFERENCE
            )
            val checkout = Checkout()
            checkout.setKeyID(razorPayOrder.razorpayKeyId)
            // Shows the processing dialog while the checkout is open.
            checkout.setFullScreenDisable(true)
            handlePaymentState(MATRIMONY_PAYMENT_GATEWAY_ACTIVITY_OPENED)
            try {
                val options = JSONObject()
                // The contact is prefilled from the stored phone number and made read-only. Only
                // UPI, netbanking and wallet are enabled; card, EMI and pay-later are turned off.
                options.put("name", getString(R.string.lokal_matrimony_title))
                options.put("order_id", razorPayOrder.id)
                options.put("currency", "INR")
                options.put("amount", razorPayOrder.amount)
                val readonly = JSONObject()
                readonly.put("contact", true)
                options.put("readonly", readonly)
                val prefill = JSONObject()
                prefill.put("contact", PreferenceUtils.getString(this, "phonenumber"))
                options.put("prefill", prefill)
                val methods = JSONObject()
                methods.put("card", false)
                methods.put("upi", true)
                methods.put("netbanking", true)
                methods.put("wallet", true)
                methods.put("emi", false)
                methods.put("paylater", false)
                options.put("method", methods)
                val theme = JSONObject()
                theme.put(
                    "color",
                    R.color.matrimony_payment_theme_color
                )
                options.put("theme", theme)
                checkout.open(
                    this,
                    options
                )
            } catch (checkoutOpenException: Exception) {
                // If building options or opening checkout throws, the order-failure path runs and
                // sends the user to the failure screen.
                handlePaymentState(MATRIMONY_PAYMENT_ORDER_CREATE_FAILURE)
                FirebaseCrashlytics.getInstance().recordException(checkoutOpenException)
                checkoutOpenException.message
            }
        } else {
            showPaymentStatusDialog(-1, false)
            Toasts.show(
                this,
                getString(R.string.error_generic)
            )
            paymentFailureCode = MATRIMONY_PAYMENT_ORDER_CREATE_FAILED
        }
    }

    /**
     * Checkout error callback. Code 0 is treated as a user cancel, which shows cancel cards; any
     * other code takes the payment-failed path.
     */
    final override fun onPaymentError(i: Int, s: String?, paymentData: PaymentData?) {
        try {
            if (i == 0) {
                handlePaymentState(MATRIMONY_PAYMENT_USER_CANCELED_PAYMENT)
            } else {
                handlePaymentState(MATRIMONY_PAYMENT_PAYMENT_FAILED)
            }

            // This runs after handlePaymentState, so its value is the one retryPayment sees. Codes
            // 0 and 2 give CHECKOUT_FAILED, so a retry reopens the same order; any other code
            // gives ORDER_CREATE_FAILED, so a retry creates a new order.
            paymentFailureCode =
                if (i != 0 && i != 2) MATRIMONY_PAYMENT_ORDER_CREATE_FAILED else MATRIMONY_PAYMENT_CHECKOUT_FAILED
        } catch (exception: Exception) {
            exception.toString()
        }
    }

    /**
     * Checkout success callback. The success state, with its dialog close and banner, runs only
     * while the activity is alive, but verification starts either way.
     */
    final override fun onPaymentSuccess(s: String?, paymentData: PaymentData?) {
        try {
            Objects.toString(paymentData)
            if (currentActivity != null && !currentActivity!!.isDestroyed) {
                handlePaymentState(MATRIMONY_PAYMENT_PAYMENT_SUCCESS)
            }
            verifyPayment(applicationContext, paymentData)
        } catch (exception: Exception) {
            exception.message
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    /**
     * Confirms a checkout success with the server. The stored order row id (-1 when absent) is
     * copied under the successful-order key first. Then, if the gateway returned a signature and
     * payment id, those and a success status are saved, the processing dialog is shown and the
     * server check begins.
     */
    fun verifyPayment(context: Context, razorpaySuccessData: PaymentData?) {
        PreferenceUtils.getInt(
            context, -1, RAZORPAY_MATRIMONY_PROFILE_ID_PREFERENCE
        )
        val orderRowId = PreferenceUtils.getInt(
            context, -1, RAZORPAY_ORDER_TABLE_ROW_ID_PREFERENCE
        )
        PreferenceUtils.putInt(
            context, orderRowId, SUCCESSFUL_RAZORPAY_ORDER_TABLE_ROW_ID
        )

        // Without a signature or payment id there is nothing to verify, so the method stops after
        // saving the row id.
        if (razorpaySuccessData == null || TextUtils.isEmpty(
                razorpaySuccessData.signature
            ) || TextUtils.isEmpty(
                razorpaySuccessData.paymentId
            )
        ) {
            return
        }

        PreferenceUtils.putString(
            context, RAZORPAY_PAYMENT_SIGNATURE_PREFERENCE, razorpaySuccessData.signature
        )
        PreferenceUtils.putString(
            context, RAZORPAY_PAYMENT_ID_PREFERENCE, razorpaySuccessData.paymentId
        )
        // The status preference holds 3 here and is changed to 2 once the server confirms the
        // payment.
        PreferenceUtils.putInt(
            context,
            RAZORPAY_PAYMENT_SUCCESS_STATE,
            RAZORPAY_PAYMENT_STATUS_PREFERENCE
        )

        // Reuses the gateway-opened state only to show the processing dialog during verification.
        handlePaymentState(MATRIMONY_PAYMENT_GATEWAY_ACTIVITY_OPENED)

        val paymentValidationListener: ApiCallback =
            object : ApiCallback {
                // A failed verification logs the failure and closes the dialog, and nothing else
                // changes on screen.
                override fun onFailure(statusCode: String?) {
                    logPaymentEvent(this@MatrimonyPackageListingActivity, "payment_validation", "failure")

                    if (isActivityAlive) {
                        showPaymentStatusDialog(
                            -1,
                            false
                        )
                    }
                }

                override fun onError(error: String?) {
                    logPaymentEvent(this@MatrimonyPackageListingActivity, "payment_validation", "failure")

                    if (isActivityAlive) {
                        showPaymentStatusDialog(
                            -1,
                            false
                        )
                    }
                }

                // A confirmed payment updates the status preference, logs success, reports the
                // purchase when the pending order is known, then closes the dialog and shows the
                // banner.
                override fun onSuccess(msg: Any?) {
                    msg as String?
                    PreferenceUtils.putInt(
                        applicationContext,
                        RAZORPAY_VERIFICATION_SUCCEEDED_STATE,
                        RAZORPAY_PAYMENT_STATUS_PREFERENCE
                    )
                    logPaymentEvent(
                        this@MatrimonyPackageListingActivity,
                        "payment_validation",
                        "success"
                    )
                    val parameters = Bundle()
                    parameters.putString(
                        "currency",
                        "INR"
                    )
                    parameters.putString(
                        "content_type",
                        "product"
                    )
                    parameters.putString("content", razorpaySuccessData.toString())

                    // Purchase and conversion events need the order amount, so they are skipped
                    // when there is no pending order.
                    if (pendingOrder != null) {
                        Tracker.logPurchase(pendingOrder!!.amount, parameters)
                        parameters.putInt("value", pendingOrder!!.amount)
                        Tracker.logEvent(
                            "in_app_purchase",
                            "conversion",
                            SCREEN_NAME,
                            null,
                            parameters
                        )
                    }

                    if (isActivityAlive) {
                        showPaymentStatusDialog(
                            -1,
                            false
                        )
                        // showPackageBanner does nothing if the gateway-success state already
                        // showed the banner.
                        showPackageBanner()
                    }
                }
            }

        // Verification uses a new repository built on the given context rather than
        // paymentValidator.
        MatrimonyPaymentRepository(context, null).verifyPayment(
            razorpaySuccessData.paymentId,
            razorpaySuccessData.signature,
            orderRowId,
            paymentValidationListener
        )
    }

    /**
     * True while the activity set in onCreate exists and is not destroyed. Callbacks check it
     * before touching dialogs or the banner.
     */
    val isActivityAlive: Boolean
        get() = (currentActivity != null && !currentActivity!!.isDestroyed)

    /**
     * Dispatches clicks by view id. Each binding is checked for null first, since stub layouts may
     * not be inflated yet.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (packagesBinding != null && (id == packagesBinding!!.backButton.id || id == packagesBinding!!.campaignCard.backButton.id)) {
            onBackPressed()
        } else if (campaignBinding != null && id == campaignBinding!!.backButton.id) {
            onBackPressed()
        } else if ((packagesBinding != null && id == packagesBinding!!.buyButton.id) || (campaignBinding != null && id == campaignBinding!!.buyButton.id)) {
            if (!NetworkUtils.isConnected(
                    this
                )
            ) {
                Toast.makeText(
                    this, getString(R.string.internet_connection_error), Toast.LENGTH_SHORT
                ).show()
                return
            }
            buyPackage(false)
        } else if (packagesBinding != null && id == packagesBinding!!.campaignCard.buyButton.id) {
            buyPackage(true)
        } else if (packagesBinding != null && id == packagesBinding!!.campaignCard.viewAllButton.id) {
            if (packagesBinding == null) {
                return
            }
            // The package list is made visible first so it shows as the campaign card slides left
            // by its own width over 500 ms; the card is hidden when the slide ends.
            packagesBinding!!.packagesContainer.visibility = View.VISIBLE
            val translationX =
                -packagesBinding!!.campaignCard.rootLayout.width.toFloat()
            packagesBinding!!.campaignCard.rootLayout.animate()
                .translationX(translationX).setDuration(500)
                .withEndAction {
                    packagesBinding?.campaignCard?.rootLayout?.visibility = View.GONE
                }.start()

            analytics.trackTap(
                "tap_view_all",
                "payments",
                if (selfProfile != null) MatrimonyHelper.getProfileAttributes(
                    this,
                    selfProfile!!
                ) else null
            )
        } else if (packagesBinding != null && id == packagesBinding!!.contactUsButton.id) {
            // The dialer gets an empty number when no contact number is stored.
            val preferences = PreferenceManager.getDefaultSharedPreferences(
                this
            )
            var helpNumber: String? = null
            if (preferences != null) {
                helpNumber = preferences.getString("contact_us_number", "")
            }

            ContactUtils.openDialer(
                this,
                helpNumber ?: ""
            )
        } else if (noConnectionBinding != null && id == noConnectionBinding!!.retryButton.id) {
            // On a link or push entry whose profile never loaded, retry reloads the profile;
            // otherwise it reloads packages, which needs selfProfile.
            if (isPaymentDeepLink() && selfProfile == null) {
                loadSelfProfile()
            } else {
                loadPackages()
            }
        }
    }

    /**
     * Maps a payment state to UI. The processing and gateway-opened states show the status dialog.
     * Order and payment failures close it, set the retry mode and launch the failure screen
     * through paymentResultLauncher. Success closes it and shows the banner, and a cancel shows a
     * video card or the package card. States with no branch do nothing.
     */
    fun handlePaymentState(state: Int) {
        val selectedPackage = packageViewModel!!.selectedPackage
        val paymentLauncher = paymentResultLauncher

        when (state) {
            MATRIMONY_PAYMENT_PROCESSING_STATE, MATRIMONY_PAYMENT_GATEWAY_ACTIVITY_OPENED -> {
                showPaymentStatusDialog(
                    0, true
                )
            }

            MATRIMONY_PAYMENT_ORDER_CREATE_FAILURE -> {
                showPaymentStatusDialog(-1, false)
                paymentFailureCode = MATRIMONY_PAYMENT_ORDER_CREATE_FAILED
                // The failure screen is launched only when there is a selected package; it
                // receives the package, the source and, if set, previousScreen.
                if (selectedPackage != null) {
                    val paymentFailedIntent = Intent(PAYMENT_FAILED_ACTIVITY_ACTION)
                    paymentFailedIntent.putExtra(MATRIMONY_PACKAGE_EXTRA, selectedPackage)
                    paymentFailedIntent.putExtra(MATRIMONY_SOURCE_EXTRA, source)
                    if (previousScreen != null) {
                        paymentFailedIntent.putExtra(PREVIOUS_SCREEN, previousScreen)
                    }
                    paymentLauncher.launch(paymentFailedIntent)
                }
            }

            MATRIMONY_PAYMENT_PAYMENT_SUCCESS -> {
                showPaymentStatusDialog(-1, false)
                if (isActivityAlive) {
                    showPackageBanner()
                }
            }

            MATRIMONY_PAYMENT_PAYMENT_FAILED -> {
                showPaymentStatusDialog(-1, false)
                paymentFailureCode = MATRIMONY_PAYMENT_CHECKOUT_FAILED
                if (selectedPackage != null) {
                    val paymentFailedIntent = Intent(PAYMENT_FAILED_ACTIVITY_ACTION)
                    paymentFailedIntent.putExtra(MATRIMONY_PACKAGE_EXTRA, selectedPackage)
                    paymentFailedIntent.putExtra(MATRIMONY_SOURCE_EXTRA, source)
                    if (previousScreen != null) {
                        paymentFailedIntent.putExtra(PREVIOUS_SCREEN, previousScreen)
                    }
                    paymentLauncher.launch(paymentFailedIntent)
                }
            }

            // After a cancel, a stored false for "show_payment_cancel_video_variant" goes straight
            // to the package card. When the flag is true or absent, or there is no application,
            // the video card is tried first.
            MATRIMONY_PAYMENT_USER_CANCELED_PAYMENT -> {
                showPaymentStatusDialog(-1, false)

                val shownPackage = packageViewModel!!.selectedPackage
                val application = AppContextHolder.application
                if (application != null) {
                    val prefs = PreferenceManager.getDefaultSharedPreferences(application)
                    if (prefs == null || !prefs.getBoolean("show_payment_cancel_video_variant", true)) {
                        showPackageCard(shownPackage)
                        return
                    }
                }

                // The video card needs a campaign whose videoUrl has at least one non-whitespace
                // character. For example, "  " fails this test and the package card is shown
                // instead.
                if (packageViewModel!!.groupPackageCampaign.value != null &&
                    packageViewModel!!.groupPackageCampaign.value!!.videoUrl != null &&
                    packageViewModel!!.groupPackageCampaign.value!!.videoUrl
                        .codePoints()
                        .filter { character: Int -> !Character.isWhitespace(character) }
                        .findFirst()
                        .isPresent
                ) {
                    val paymentBannerContentTitle =
                        packageViewModel!!.groupPackageCampaign.value!!.videoUrl
                    // If the package is missing any field the card needs, nothing is shown, and
                    // the return below also skips the package card.
                    if (shownPackage != null &&
                        shownPackage.displayPackageAmount != null &&
                        shownPackage.packageDetails != null &&
                        shownPackage.packageDetails.noOfUnlocks != null &&
                        shownPackage.packageDetails.planValidity != null
                    ) {
                        val paymentCouponMetaData =
                            PaymentCouponMetaData(
                                paymentBannerContentTitle,
                                shownPackage.displayPackageAmount,
                                shownPackage.packageDetails.noOfUnlocks.value,
                                shownPackage.packageDetails.planValidity.value,
                                MatrimonyHelper.parseHexColor(
                                    if (shownPackage.iconColor == null) "#FFFFFF" else shownPackage.iconColor
                                ),
                                shownPackage,
                                source,
                                previousScreen
                            )

                        val compose = ComposeView(this)
                        compose.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        (findViewById<View>(android.R.id.content) as ViewGroup).addView(
                            compose
                        )
                        val onResult = PaymentSheetDismissHandler(this, compose, shownPackage)
                        compose.setContent {
                            PaymentCancelVideoCard(paymentCouponMetaData) { onResult(it) }
                        }
                    }
                    return
                }

                showPackageCard(shownPackage)
            }

            else -> {}
        }
    }

    /**
     * Shows or closes the payment status dialog, found by its fragment tag. It does nothing when
     * no package is selected. Showing first dismisses a visible dialog so only one is added.
     * commitAllowingStateLoss lets this run from callbacks that arrive after the activity saved
     * its state.
     */
    fun showPaymentStatusDialog(iconRes: Int, show: Boolean) {
        if (packageViewModel!!.selectedPackage == null) {
            return
        }
        val fm = supportFragmentManager
        val dialog =
            fm.findFragmentByTag(MATRIMONY_PAYMENT_DIALOG)
        if (show) {
            if (dialog != null && dialog.isVisible) {
                if (dialog is MatrimonyPaymentStatusDialog) {
                    dialog.dismissAllowingStateLoss()
                }
            }
            paymentStatusDialog = MatrimonyPaymentStatusDialog.newInstance(
                iconRes, source, packageViewModel!!.selectedPackage
            )
            val paymentStatusTransaction =
                fm.beginTransaction()
            paymentStatusTransaction.add(
                paymentStatusDialog!!, MATRIMONY_PAYMENT_DIALOG
            )
            paymentStatusTransaction.commitAllowingStateLoss()
        } else {
            if (dialog != null && dialog.isVisible) {
                if (dialog is MatrimonyPaymentStatusDialog) {
                    dialog.dismissAllowingStateLoss()
                    // Keeps a reference to the closed dialog so onBackPressed can see it is no
                    // longer showing.
                    paymentStatusDialog = dialog
                }
            }
        }
    }

    /**
     * Picks the selected or the campaign-focused package, logs the tap and pays through the chosen
     * gateway. Razorpay reuses the pending order when its notes name the same package id.
     */
    fun buyPackage(shouldShowCampaignPackage: Boolean) {
        var packageToBuy = packageViewModel!!.selectedPackage

        if (shouldShowCampaignPackage) {
            packageToBuy = packageViewModel!!.campaignFocusedPackaged
        }

        if (packageToBuy == null) {
            return
        }

        val attributes = EventAttributes()
        attributes.setProfileAttributes(if (selfProfile != null) MatrimonyHelper.getProfileAttributes(
            this,
            selfProfile!!
        ) else null)
        attributes.setItemId(packageToBuy.id.toString())
        attributes.setSource(source)
        attributes.setPackageId(packageToBuy.id.toString())
        attributes.setAmount(packageToBuy.amount)
        attributes.setPackageType(packageToBuy.packageType)
        attributes.setCategory("matrimony")
        attributes.setScreenName(SCREEN_NAME)
        analytics.trackTap(
            "tap_buy_package",
            "payments",
            attributes.bundle
        )

        val gatewayType = getPaymentGatewayType()

        if (gatewayType === PaymentGateway.GOOGLE) {
            billingViewModel!!.launchPurchase(packageToBuy.googleBillingProductId)
        } else if (gatewayType === PaymentGateway.RAZORPAY) {
            // The notes key is "packge_id", spelled as it stands, and its value is compared as
            // text with the package id.
            if (pendingOrder != null && pendingOrder!!.notes != null && pendingOrder!!.notes["packge_id"] != null && (pendingOrder!!.notes["packge_id"] as String) == packageToBuy.id.toString()
            ) {
                retryPayment(packageToBuy)
            } else {
                startPayment(packageToBuy)
            }
        } else {
            MatrimonyUtils.handleUnsupportedGateway(
                this,
                analytics
            )
        }
    }

    /** Chooses the package and pays for it (a new order). */
    fun selectPackage(selectedPackage: MatrimonyPackage) {
        // The field is set before the trigger because the trigger's observer reads
        // selectedPackage, not the posted value.
        packageViewModel!!.selectedPackage = selectedPackage
        packageViewModel!!.selectedPackageTrigger.value = selectedPackage
    }

    /**
     * Retries according to paymentFailureCode. A code of 0, or a failed order create, makes a new
     * order; a failed checkout reopens pendingOrder, which openRazorpayCheckout rejects if it is
     * null.
     */
    fun retryPayment(selectedPackage: MatrimonyPackage) {
        when (paymentFailureCode) {
            MATRIMONY_PAYMENT_ORDER_CREATE_FAILED -> startPayment(selectedPackage)
            MATRIMONY_PAYMENT_CHECKOUT_FAILED -> openRazorpayCheckout(pendingOrder)
            else -> startPayment(selectedPackage)
        }
    }

    // Razorpay is used unless a gateway matching it cannot be found, in which case it is still the default
    private fun getPaymentGatewayType(): PaymentGateway {
        // Matches enum names case-insensitively.
        var gateway: PaymentGateway? = null
        for (candidate in PaymentGateway.values()) {
            if (candidate.toString().lowercase(Locale.ROOT) == "razorpay".lowercase(Locale.ROOT)) {
                gateway = candidate
                break
            }
        }
        return gateway ?: PaymentGateway.RAZORPAY
    }

    /**
     * Back first brings a hidden campaign card back into view when the view model wants the
     * campaign package shown. It is ignored while the status dialog is up. Otherwise it logs the
     * tap; link and push entries go home and close, and other entries use the default back.
     */
    final override fun onBackPressed() {
        if (packageViewModel!!.shouldShowCampaignFocusedPackage()) {
            if (packagesBinding != null && packagesBinding!!.campaignCard.rootLayout.visibility != View.VISIBLE) {
                if (packagesBinding != null) {
                    packagesBinding!!.campaignCard.rootLayout.visibility =
                        View.VISIBLE

                    // Slides the card back to its original position over 500 ms, reversing the
                    // view-all slide in onClick.
                    packagesBinding!!.campaignCard.rootLayout.animate()
                        .translationX(0f).setDuration(500).start()
                }
                return
            }
        }

        if (paymentStatusDialog != null && paymentStatusDialog!!.dialog != null && (paymentStatusDialog!!.dialog)!!.isShowing && !paymentStatusDialog!!.isRemoving) {
            return
        }

        val attributes = EventAttributes()
        attributes.setSource(source)
        Tracker.logEvent(
            "tap_back", "tap", SCREEN_NAME, "payments", attributes.bundle
        )
        if (openedFromNotificationHub) {
            super.onBackPressed()
            return
        }
        if (isPaymentDeepLink()) {
            Navigator.openHome(this)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Releases the repositories' subscriptions so callbacks stop when the screen is gone.
     */
    final override fun onDestroy() {
        super.onDestroy()
        if (profileRepository != null) {
            profileRepository!!.dispose()
        }
        if (paymentValidator != null && paymentValidator!!.disposables != null) {
            paymentValidator!!.disposables.dispose()
        }
    }

    companion object {
        const val defaultCode = 0

        private const val SCREEN_NAME = "payment_package_detail_screen"
        /**
         * Internal state codes used only by handlePaymentState; they need only be distinct from
         * each other.
         */
        private const val MATRIMONY_PAYMENT_PROCESSING_STATE = 10001
        private const val MATRIMONY_PAYMENT_ORDER_CREATE_SUCCESS = 10002
        private const val MATRIMONY_PAYMENT_ORDER_CREATE_FAILURE = 10003
        private const val MATRIMONY_PAYMENT_GATEWAY_ACTIVITY_OPENED = 10004
        private const val MATRIMONY_PAYMENT_PAYMENT_SUCCESS = 10005
        private const val MATRIMONY_PAYMENT_PAYMENT_FAILED = 10006
        private const val MATRIMONY_PAYMENT_USER_CANCELED_PAYMENT = 10007

        /**
         * Fragment tag used to find and replace the status dialog.
         */
        private const val MATRIMONY_PAYMENT_DIALOG = "debug_lokal : MatrimonyPaymentStatusDialog"

        private const val MATRIMONY_PACKAGE_EXTRA = "matrimony_package_extra"
        private const val MATRIMONY_SOURCE_EXTRA = "matrimony_source_extra"
        private const val MATRIMONY_PROFILE_EXTRA = "matrimony_profile_extra"
        private const val MATRIMONY_SELECTED_PLAN_ID = "matrimony_selected_plan_id"
        private const val PREVIOUS_SCREEN = "previous_screen"

        private const val MATRIMONY_EDIT_PACKAGE =
            "get.lokal.warangalmatrimony.MatrimonyPlanListingActivity.action.VIEW"
        private const val PUSH_PAYMENT_ACTION = "get.lokal.warangalmatrimony.PUSH_MATRIMONY_PAYMENT"
        private const val PUSH_PAYMENT_STICKY_ACTION = "get.lokal.warangalmatrimony.PUSH_MATRIMONY_PAYMENT_STICKY"
        private const val PAYMENT_FAILED_ACTIVITY_ACTION =
            "get.lokal.warangalmatrimony.PaymentFailedActivity.action.VIEW"

        /**
         * Preference keys that carry order and payment details from checkout into verifyPayment.
         */
        private const val RAZORPAY_ORDER_TABLE_ROW_ID_PREFERENCE = "razorpay_order_row_id"
        private const val RAZORPAY_MATRIMONY_PROFILE_ID_PREFERENCE = "razorpay_matrimony_profile_id"
        private const val RAZORPAY_PAYMENT_SIGNATURE_PREFERENCE = "razorpay_payment_signature"
        private const val RAZORPAY_PAYMENT_ID_PREFERENCE = "razorpay_payment_id"
        private const val RAZORPAY_PAYMENT_STATUS_PREFERENCE = "razorpay_payment_status"
        /**
         * Status values written to RAZORPAY_PAYMENT_STATUS_PREFERENCE: 3 once the gateway reports
         * success, then 2 after server verification.
         */
        private const val RAZORPAY_PAYMENT_SUCCESS_STATE = 3
        private const val SUCCESSFUL_RAZORPAY_ORDER_TABLE_ROW_ID = "razorpay_successful_order_row_id"
        private const val RAZORPAY_VERIFICATION_SUCCEEDED_STATE = 2

        // Retry modes: create a new order, or reopen the checkout for the existing one
        private const val MATRIMONY_PAYMENT_ORDER_CREATE_FAILED = 1
        private const val MATRIMONY_PAYMENT_CHECKOUT_FAILED = 2
    }
}
