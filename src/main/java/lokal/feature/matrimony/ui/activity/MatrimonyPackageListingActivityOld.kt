/*
 * Builds the screen from three ViewStubs whose inflate listeners fill the nullable sub-bindings,
 * so errorBinding, packageListingBinding and footerBinding stay null until their stub inflates.
 * Data moves from loadSelfProfile through its callback into selfProfile, then fetchPackages feeds
 * the view model, whose LiveData inflate and fill the list and the footer. Payment runs from buy
 * through createOrder, startPayment, Razorpay's result callbacks and verifyPayment. razorpayOrder
 * carries the order from checkout to validation, and paymentState records the phase.
 */
package lokal.feature.matrimony.ui.activity

import adapters.MatrimonyPackageAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat.requireViewById
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.matrimony.listeners.OrderCreateCallback
import app.matrimony.listeners.PackageListingCountdownTimer
import app.matrimony.listeners.PackageListingErrorHandler
import app.matrimony.listeners.PackageListingProfileCallback
import app.matrimony.listeners.PackageListingViewStubListener
import app.matrimony.listeners.PaymentValidationCallback
import app.matrimony.listeners.ProfileLoaderAnimatorListener
import app.matrimony.listeners.ViewStateObserver
import base.BaseMatrimonyActivity
import bindings.ActivityPackageListingBinding
import bindings.LayoutCampaignBinding
import bindings.LayoutErrorStateBinding
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieListener
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import contact.ContactUtils
import databinding.PackageListingBindingFactory
import helpers.CountdownFormatter
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import lokal.libraries.common.utils.PreferenceUtils
import network.NetworkUtils
import org.json.JSONObject
import profileenums.Gender
import repository.MatrimonyPaymentRepository
import repository.MatrimonyProfileRepository
import state.LoadState
import toasts.Toasts

/**
 * The older package listing screen, opened by the action
 * get.lokal.warangalmatrimony.MatrimonyPackageListingActivityOld.action.VIEW (the home screen's
 * payment nudge). It loads the user's profile, then lists the packages (a tap selects one) over the offer
 * footer with the selected package's price and the countdown. Its buy button creates a Razorpay order for the
 * selected package and opens the checkout for it; the server then
 * validates the payment, and the screen finishes with the outcome.
 */
class MatrimonyPackageListingActivityOld : BaseMatrimonyActivity(), View.OnClickListener, PaymentResultWithDataListener {
    /**
     * Set in onCreate. initViews and setPaymentState dereference it with !!, so they must run
     * after onCreate.
     */
    @JvmField var binding: ActivityPackageListingBinding? = null
    @JvmField var errorBinding: LayoutErrorStateBinding? = null
    @JvmField var packageListingBinding: PackageListingBindingFactory? = null
    @JvmField var footerBinding: LayoutCampaignBinding? = null
    @JvmField var selfProfile: MatrimonySelfProfile? = null
    @JvmField var razorpayOrder: RazorpayOrder? = null
    /**
     * Holds one of the companion's payment codes. It is 0 before any purchase starts.
     */
    var paymentState = 0
        private set
    lateinit var packageViewModel: MatrimonyPackageViewModel
    /**
     * Both repositories are built with the activity at construction time, before onCreate, and are
     * disposed in onDestroy.
     */
    private val profileRepository = MatrimonyProfileRepository(this)
    private val paymentRepository = MatrimonyPaymentRepository(this, null)
    /**
     * Non-null only once initViews has started a timer. It is cancelled in onDestroy.
     */
    private var countdown: CountDownTimer? = null

    override fun getScreenName() = "buy_packages_screen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_matrimony_package_listing, null) as ConstraintLayout
        val binding = ActivityPackageListingBinding(
            root, requireViewById(root, R.id.error_stub), requireViewById(root, R.id.package_list_stub),
            requireViewById(root, R.id.package_offer_stub), requireViewById(root, R.id.progress_bar), 0
        )
        this.binding = binding
        setContentView(root)
        // The retry button goes to onClick, which picks what to reload from whether selfProfile is
        // set.
        binding.errorStub.setOnInflateListener { _, view ->
            errorBinding = LayoutErrorStateBinding.bind(view).also { it.retryButton.setOnClickListener(this) }
        }
        // The layout must be set before the stub inflates. It is set here, before any observer can
        // inflate it.
        binding.packagesStub.layoutResource = R.layout.layout_packages_old
        binding.packagesStub.setOnInflateListener(PackageListingViewStubListener(this))
        binding.campaignStub.setOnInflateListener { _, view ->
            footerBinding = LayoutCampaignBinding.bind(view).also {
                it.backButton.setOnClickListener(this)
                it.buyButton.setOnClickListener(this)
            }
        }

        packageViewModel = ViewModelProvider(this)[MatrimonyPackageViewModel::class.java]
        @Suppress("UNCHECKED_CAST")
        packageViewModel.loadState.observe(this, ViewStateObserver(this, 2) as Observer<LoadState>)
        packageViewModel.groupMatrimonyPackageStatus.observe(this) { packages ->
            if (packages.isNotEmpty() && binding.packagesStub.parent != null) binding.packagesStub.inflate()
            packageListingBinding?.packageList?.adapter = MatrimonyPackageAdapter(packages, packageViewModel, 0)
            // Does nothing until initViews has inflated the campaign stub.
            footerBinding?.rootLayout?.visibility = View.VISIBLE
        }
        packageViewModel.selectedPackageStatus.observe(this) {
            // Like the footer above, the price only updates once the footer exists.
            footerBinding?.priceText?.text = getString(R.string.package_price, it.amount)
        }
        loadSelfProfile()
    }

    fun loadSelfProfile() {
        // When offline it sets NO_INTERNET and sends no request. Retry comes back here while
        // selfProfile is still null.
        if (!NetworkUtils.isConnected(this)) {
            packageViewModel.loadState.value = LoadState.NO_INTERNET
            return
        }
        profileRepository.loadSelfProfile(PackageListingProfileCallback(this))
    }

    /** The offer footer, counting down while the offer runs. */
    fun initViews() {
        val binding = binding!!
        // Uses the same parent check as the packages stub, so a stub that is already inflated is
        // reused.
        if (binding.campaignStub.parent != null) binding.campaignStub.inflate()
        val countdownText = footerBinding!!.countdownText
        val timeLeft = CountdownFormatter.timeLeft(this)
        // A positive time left starts the timer. Zero or less hides the text; INVISIBLE keeps its
        // space in the footer.
        if (timeLeft > 0) {
            countdown = PackageListingCountdownTimer(this, timeLeft, countdownText).start()
        } else {
            countdownText.visibility = View.INVISIBLE
        }
    }

    /** The packages of the stored campaign (1 when none is stored) for the profile. */
    fun fetchPackages() {
        // Throws if the profile is not loaded yet. The retry path only calls this once selfProfile
        // is set.
        val profile = selfProfile!!
        packageViewModel.setMatrimonySelfProfile(profile)
        // A profile without a gender is sent as NEUTRAL. CAMPAIGN_UI_VARIANT (2) is passed with
        // every request.
        packageViewModel.loadMatrimonyPackagesByCampaign(
            PreferenceUtils.getInt(this, 1, "campaign_id"), (profile.gender ?: Gender.NEUTRAL).genderType, CAMPAIGN_UI_VARIANT
        )
    }

    /** Plays the offer animation; if it cannot be loaded, the image at imageUrl takes its place. */
    fun loadAnimation(animationUrl: String?, animation: LottieAnimationView, imageUrl: String?, image: AppCompatImageView) {
        animation.addAnimatorListener(ProfileLoaderAnimatorListener(animation, image))
        @Suppress("UNCHECKED_CAST")
        animation.setFailureListener(PackageListingErrorHandler(this, animation, imageUrl, image) as LottieListener<Throwable>)
        animation.setAnimationFromUrl(animationUrl)
        animation.playAnimation()
    }

    /** Creates the order for the chosen package; OrderCreateCallback opens the checkout for it. */
    fun buy() {
        // With no selected package or no profile, it returns without a state change or progress.
        val selectedPackage = packageViewModel.selectedPackage ?: return
        val profile = selfProfile ?: return
        setPaymentState(PROCESSING)
        // Razorpay amounts are in the smallest currency unit, paise for the INR set in
        // startPayment, so 499 rupees becomes 49900.
        paymentRepository.createOrder(
            selectedPackage.id, selectedPackage.amountInDecimal * 100, profile.id, OrderCreateCallback(this),
            selectedPackage.offerIds, packageViewModel.packagesMetaData
        )
    }

    /** Shows progress while an order or validation runs, and tells the user when one failed. */
    fun setPaymentState(state: Int) {
        paymentState = state
        // Progress shows only for PROCESSING and VALIDATING. USER_CANCELED hides it with no toast.
        binding!!.progressBar.visibility = if (state == PROCESSING || state == VALIDATING) View.VISIBLE else View.GONE
        if (state == ORDER_CREATE_FAILURE || state == PAYMENT_FAILED) Toasts.show(this, getString(R.string.error_generic))
    }

    fun startPayment(order: RazorpayOrder) {
        // Kept so onPaymentSuccess can pass the order's orderRowId to validation.
        razorpayOrder = order
        val checkout = Checkout()
        // The checkout key comes from the server's order, not from the app.
        checkout.setKeyID(order.razorpayKeyId)
        checkout.open(
            this, JSONObject().put("name", getString(R.string.lokal_matrimony_title)).put("order_id", order.id)
                .put("currency", "INR").put("amount", order.amount)
        )
    }

    /**
     * The paymentId parameter is unused; validation takes the id and signature from paymentData.
     */
    override fun onPaymentSuccess(paymentId: String?, paymentData: PaymentData?) {
        val order = razorpayOrder
        // Missing data or no stored order returns without validating.
        if (paymentData == null || order == null) return
        setPaymentState(VALIDATING)
        paymentRepository.verifyPayment(
            paymentData.paymentId, paymentData.signature, order.orderRowId, PaymentValidationCallback(this, paymentData)
        )
    }

    /**
     * Checkout.PAYMENT_CANCELED maps to USER_CANCELED, which hides progress silently. Every other
     * code becomes PAYMENT_FAILED, which shows the generic error toast.
     */
    override fun onPaymentError(code: Int, message: String?, paymentData: PaymentData?) =
        setPaymentState(if (code == Checkout.PAYMENT_CANCELED) USER_CANCELED else PAYMENT_FAILED)

    /**
     * False once the activity is finishing or destroyed.
     */
    fun canFinish() = !isFinishing && !isDestroyed

    fun finishWithResult(resultCode: Int, paid: Boolean) {
        // Callers read the outcome from the is_payment_successful extra.
        setResult(resultCode, Intent().putExtra(PAYMENT_SUCCESS_EXTRA, paid))
        finish()
    }

    override fun onClick(v: View) {
        // Read on every click. It is empty when unset, and the phone and chat actions then get an
        // empty number.
        val number = PreferenceUtils.getString(this, "contact_us_number").orEmpty()
        when (v.id) {
            // This one listener serves the buttons of the error, list and footer layouts, so
            // several ids can share an action.
            R.id.action_button, R.id.buy_button -> buy()
            R.id.close_button, R.id.skip_button, R.id.back_button -> finish()
            R.id.phone_button -> ContactUtils.openDialer(this, number)
            R.id.chat_button -> startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number")))
            R.id.mail_button -> startActivity(
                Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + PreferenceUtils.getString(this, "contact_us_email").orEmpty()))
            )
            // Reloads the profile if it never arrived; otherwise it only refetches the packages.
            R.id.retry_button -> if (selfProfile == null) loadSelfProfile() else fetchPackages()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown and disposes both repositories' work.
        countdown?.cancel()
        profileRepository.dispose()
        paymentRepository.disposables.dispose()
    }

    companion object {
        /**
         * Public so callers can read the result intent.
         */
        const val PAYMENT_SUCCESS_EXTRA = "is_payment_successful"
        private const val CAMPAIGN_UI_VARIANT = 2

        private const val PROCESSING = 10001
        private const val ORDER_CREATE_FAILURE = 10003
        private const val VALIDATING = 10004
        private const val PAYMENT_FAILED = 10006
        private const val USER_CANCELED = 10007
    }
}
