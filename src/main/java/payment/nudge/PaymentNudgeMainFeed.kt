/*
 * Builds the main-feed payment nudge. One second after the first composition it shows a package
 * sheet whose taps log analytics and start a Razorpay payment. When the view model emits order
 * options, it opens Checkout. Each composition then picks UI from the payment state: a failure
 * screen with retry, a cancellation variant, a success details card or a status message. The
 * composable, its tap handlers and the retry paths share model.selectedPackage and the remembered
 * paymentTapSource. The helper's activity and onResult must be wired before an order arrives,
 * because Checkout opening and its failure path both read them.
 */
package payment.nudge

import activityutils.ActivityUtils
import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.AppHolder
import attributes.EventAttributes
import com.razorpay.Checkout
import feedaction.MainFeedAction
import get.lokal.warangalmatrimony.R
import helpers.MatrimonyHelper.parseHexColor as parseColor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.feature.matrimony.feed.mainfeed.PaymentNudgeViewModel
import lokal.feature.matrimony.payment.razorpay.PaymentState
import lokal.feature.matrimony.payment.razorpay.RazorpayHelper
import lokal.feature.matrimony.payment.razorpay.RazorpayResult
import lokal.feature.matrimony.payment.razorpay.RazorpayViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import paymentcards.PackageDetailsCardEvent
import paymentcards.PackageDetailsCardState
import paymentcards.PackagePriceCardState
import paymentcards.PackageSummaryEvent
import paymentcards.PackageSummaryState
import paymentcardsui.PackageDetailsCard
import paymentcardsui.PackagePriceCard
import paymentcardsui.PackagePriceCardListener
import paymentcardsui.PackageSummary
import paymentsheet.PaymentNudgeSheet
import statusui.StatusMessage
import tracking.AnalyticsFacade as EventLogger

@Composable
fun paymentNudgeMainFeed(
	onAction: (MainFeedAction) -> Unit,
	razorpayHelper: RazorpayHelper,
	selfProfile: MatrimonySelfProfile,
	paymentNudgeSource: String
) {
	// Both view models are requested with the activity as owner, so they are scoped to the
	// activity rather than to this composable. The cast throws if the context is not an
	// AppCompatActivity.
	val razorpayViewModel: RazorpayViewModel = hiltViewModel(LocalContext.current as AppCompatActivity)
	val model: PaymentNudgeViewModel = hiltViewModel(LocalContext.current as AppCompatActivity)
	razorpayViewModel.screenName = "payment_modal"
	val showPaymentModal = remember { mutableStateOf(false) }
	// The nudge appears one second after the first composition
	LaunchedEffect(Unit) {
		delay(1000L)
		showPaymentModal.value = true
	}

	if (showPaymentModal.value) {

		// The key is Unit, so the load effect runs once when the modal first appears. Effect
		// objects built on later recompositions are ignored unless the branch leaves and re-enters
		// composition.
		LaunchedEffect(Unit, PaymentNudgeLoadEffect(model, selfProfile, paymentNudgeSource))
		// The analytics attributes come from model.selectedPackage, while the payment is started
		// for the package passed in by the sheet.
		val onBuyTapClick: (MatrimonyPackage) -> Unit = {
			val attr = EventAttributes()
			attr.setSource(paymentNudgeSource)
			model.selectedPackage?.let {
				attr.setAmount(it.getAmount())
				attr.setPackageId(it.getId()?.toString())
				attr.setPackageType(it.getPackageType())
			}
			EventLogger.logEvent("tap_buy_package", "tap", "payment_modal", "payments", attr.bundle)
			razorpayViewModel.initiatePayment(selfProfile, it, model.paymentMeta, paymentNudgeSource, "payment_modal", null)
		}
		val onViewTapClick = {
			val attr = EventAttributes()
			attr.setSource(paymentNudgeSource)
			model.selectedPackage?.let {
				attr.setAmount(it.getAmount())
				attr.setPackageId(it.getId()?.toString())
				attr.setPackageType(it.getPackageType())
			}
			EventLogger.logEvent("tap_view_package_detail", "tap", "payment_modal", "payments", attr.bundle)
			onAction(MainFeedAction.Navigation.OpenPackageDetails(paymentNudgeSource))
		}
		// The back handler only logs an event; nothing here hides the sheet.
		val onBackTapClick = {
			val attr = EventAttributes()
			attr.setSource(paymentNudgeSource)
			model.selectedPackage?.let {
				attr.setAmount(it.getAmount())
				attr.setPackageId(it.getId()?.toString())
				attr.setPackageType(it.getPackageType())
			}
			EventLogger.logEvent("tap_back", "tap", "payment_modal", "payments", attr.bundle)
		}
		// Unlike the other handlers, the attributes here come from the tapped package itself.
		val onPackageSelected = {
			it: MatrimonyPackage? ->
			val attr = EventAttributes()
			attr.setSource(paymentNudgeSource)
			it?.let {
				attr.setAmount(it.getAmount())
				attr.setPackageId(it.getId()?.toString())
				attr.setPackageType(it.getPackageType())
			}
			EventLogger.logEvent("tap_package", "tap", "payment_modal", "payments", attr.bundle)
			// Selects the campaign's package equal to the tapped one, or none
			model.selectedPackageFlow.update { _ ->
				val campaign = model.packagesCampaign.value
				// Matching uses equals. If the campaign is null or holds no equal package, both
				// the flow and model.selectedPackage become null. update may rerun this lambda
				// under contention, and the last run's value is the one kept.
				val selected = campaign?.getPackages()?.firstOrNull { m -> m == it }
				model.selectedPackage = selected
				selected
			}
		}

		PaymentNudgeSheet(model, onBuyTapClick, onViewTapClick, onBackTapClick, onPackageSelected)

		val activity = LocalContext.current as? Activity
		// The helper is wired only while its activity or onResult is missing, and only when the
		// context is an Activity. Once wired, later recompositions leave it unchanged. Results are
		// forwarded to razorpayViewModel.onPaymentResult.
		if (razorpayHelper.activity == null || razorpayHelper.onResult == null) {
			if (activity != null) {
				razorpayHelper.activity = activity
				razorpayHelper.onResult = { result -> razorpayViewModel.onPaymentResult(result)
				}
			}
		}

		val razorpayOrderJsonLC = razorpayViewModel.orderOptions
		val razorpayOrderJsonLS = razorpayOrderJsonLC.collectAsState(initial = null)
		val razorpayOrderJSON = razorpayOrderJsonLS.value
		// Keyed on the order value, so Checkout opens once per distinct non-null order and not
		// again on recomposition; the order is then cleared, so a recreated screen does not open
		// it again.
		LaunchedEffect(razorpayOrderJSON) {
			// The order is read again from the collected state inside the effect, and this shadows
			// the outer value.
			val razorpayOrderJSON = razorpayOrderJsonLS.value
			if (razorpayOrderJSON != null) {
				val orderJSON = razorpayOrderJSON
				val activity = razorpayHelper.activity
				if (activity != null) {
					// Checkout gets its key ID from the order JSON and is then opened with the
					// whole JSON as its options.
					val razorpayKeyID: String = orderJSON.getString("KEY_ID")
					val checkout = Checkout()
					checkout.setKeyID(razorpayKeyID)
					try {
						// An exception from open is turned into a Failure result through onResult.
						// It therefore reaches onPaymentResult along the same path as a payment
						// failure.
						checkout.open(activity, orderJSON)
					} catch (e: Exception) {
						e.toString()
						razorpayHelper.onResult?.let {
							it.invoke(RazorpayResult.Failure(e))
						}
					}
					razorpayViewModel.orderOptions.value = null
				}
			}
		}
		val razorpayViewModelPaymentState = razorpayViewModel.paymentState.collectAsState()
		// Both states survive recomposition. retrySourceState starts null, and paymentTapSource
		// starts as "payment_modal". paymentTapSource is later passed on as the previous screen to
		// intents, cards and retries.
		val retrySourceState = remember { mutableStateOf<String?>(null) }
		val paymentTapSource = remember { mutableStateOf<String?>("payment_modal") }
		// Only result code 246 triggers a retry. For example, data with a previous_screen extra
		// and source "x" gives initiatePayment(..., "x", "payment_modal",
		// "failed_payment_screen"). A later result without a source extra reuses the stored one.
		val activityResultLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
			if (activityResult.resultCode == 246) {
				val data = activityResult.data
				if (data != null && data.getStringExtra("previous_screen") != null) {
					paymentTapSource.value = "failed_payment_screen"
				}
				data?.getStringExtra("source")?.let {
					retrySourceState.value = it
				}
				val selectedPackageLC = model.selectedPackage
				val packageShownNudge = model.paymentMeta
				razorpayViewModel.initiatePayment(selfProfile, selectedPackageLC, packageShownNudge, retrySourceState.value, "payment_modal", paymentTapSource.value)
			}
		}
		val razorpayViewModelPaymentStateValue = razorpayViewModelPaymentState.value
		// Each composition picks exactly one branch from the current payment state. Idle shows
		// nothing extra beyond the sheet.
		if (razorpayViewModelPaymentStateValue is PaymentState.Failed) {

			val packageSelected = model.selectedPackage
			val sourceScreen = paymentTapSource.value

			// The intent is rebuilt on every composition while the state is Failed.
			// previous_screen is added only when a tap source is set.
			val paymentFailedIntent = Intent("get.lokal.warangalmatrimony.PaymentFailedActivity.action.VIEW")
			paymentFailedIntent.putExtra("matrimony_package_extra", packageSelected)
			paymentFailedIntent.putExtra("matrimony_source_extra", paymentNudgeSource)
			sourceScreen?.let {
				paymentFailedIntent.putExtra("previous_screen", sourceScreen)
			}
			// Opened once for a failure: the state goes back to Idle, so neither a recomposition nor a
			// recreated screen opens it again.
			LaunchedEffect(razorpayViewModelPaymentStateValue) {
				activityResultLauncher.launch(paymentFailedIntent)
				razorpayViewModel.paymentState.value = PaymentState.Idle
			}

		} else if (razorpayViewModelPaymentStateValue is PaymentState.Cancelled) {
			// Cancelled shows a variant only when there is a selected package and
			// model.nudgeCampaign is non-null. That campaign is separate from the packagesCampaign
			// used for selection.
			val selectedPackage = model.selectedPackage
			val packageCampaign = model.nudgeCampaign.value
			if (selectedPackage != null && packageCampaign != null) {
				showPaymentNudgeVariant(
					selectedPackage,
					packageCampaign,
					paymentTapSource.value,
					paymentNudgeSource,
					{
						// The old tap source goes out as the previous screen, and it is then
						// replaced by the screen name the variant reports. For example, a retry
						// from the summary sends "payment_modal" and stores "no_payment_screen".
						val sourceScreen = paymentTapSource.value
						razorpayViewModel.initiatePayment(selfProfile, selectedPackage, model.paymentMeta, paymentNudgeSource, it, sourceScreen)
						paymentTapSource.value = it
					}
				)
			}
		} else if (razorpayViewModelPaymentStateValue is PaymentState.Success) {
			val selectedPackage = model.selectedPackage
			if (selectedPackage != null) {
				showPackageDetailsCard(
					selectedPackage,
					{
						// If the context was not an Activity, Back on the success card does
						// nothing.
						if (activity != null) {
							ActivityUtils.prepareFinish(activity)
							activity.finish()
						}
					},
					paymentNudgeSource,
					paymentTapSource.value
				)
			}
		} else if (razorpayViewModelPaymentStateValue is PaymentState.Idle) {

		} else if (razorpayViewModelPaymentStateValue is PaymentState.InProgress) {
			// InProgress and Pending reuse one composable, which maps each to its string resource.
			showStatusIcon(
				PaymentStatusMessage.InProgress
			)
		} else if (razorpayViewModelPaymentStateValue == PaymentState.Pending) {
			showStatusIcon(
				PaymentStatusMessage.Pending
			)
		}
	}
}

@Composable
fun showStatusIcon(status: PaymentStatusMessage) {
	// Only InProgress and Pending produce a message; any other value composes nothing.
	if (status == PaymentStatusMessage.InProgress) {
		StatusMessage(stringResource(R.string.payment_in_progress))
	} else if (status == PaymentStatusMessage.Pending) {
		StatusMessage(stringResource(R.string.payment_pending))
	}
}

@Composable
fun showPaymentNudgeVariant(
	packageSelected: MatrimonyPackage,
	packageCampaign: PackageCampaign,
	sourceScreen: String?,
	paymentNudgeSource: String,
	onAction: (String) -> Unit
) {
	val app = AppHolder.application
	// When AppHolder.application is null, the preference is not read and the summary stays
	// allowed. The preference itself defaults to true.
	var canShowSummary = true
	if (app != null) {
		val pref = PreferenceManager.getDefaultSharedPreferences(app)
		canShowSummary = pref?.getBoolean("show_payment_cancel_video_variant", true) ?: false
	}

	if (canShowSummary) {
		val cancelVideoUrl = packageCampaign.getCancelVideoUrl()
		// For example, with the flag true and a cancel video URL present, the summary is shown
		// with the URL passed as its title parameter. With no URL, or with the flag false, the
		// price card is shown.
		if (cancelVideoUrl != null) {
			showPackageSummary(
				packageSelected,
				cancelVideoUrl,
				sourceScreen,
				paymentNudgeSource,
				onAction
			)
		} else {
			showPackagePriceCard(
				packageSelected,
				sourceScreen,
				paymentNudgeSource,
				onAction
			)
		}
	} else {
		showPackagePriceCard(
			packageSelected,
			sourceScreen,
			paymentNudgeSource,
			onAction
		)
	}
}

@Composable
fun showPackageDetailsCard(selectedPackage: MatrimonyPackage, onBack: () -> Unit, source: String, previousScreen: String?) {
	// Gradient from Color.White to the package background, with Color.White passed as the fallback colour.
	val gradientColors = listOf(Color.White, parseColor(selectedPackage.getBackgroundColor(), Color.White))
	val title = selectedPackage.getTitle() ?: ""
	val titleColor = parseColor(selectedPackage.getIconColor(), Color.White)
	// Missing package details, unlock values or validity values become empty strings rather than
	// null.
	val noOfUnlocks = selectedPackage.getPackageDetails()?.getNoOfUnlocks()?.getValue() ?: ""
	val validity = selectedPackage.getPackageDetails()?.getPlanValidity()?.getValue() ?: ""

	val state = PackageDetailsCardState(gradientColors, title, titleColor, selectedPackage, previousScreen, source, noOfUnlocks, validity)
	// Only the Back event is handled; any other card event is ignored.
	val onEvent = { it: PackageDetailsCardEvent -> if (it == PackageDetailsCardEvent.Back) {
		onBack()
	} }
	PackageDetailsCard(state, onEvent)
}

@Composable
fun showPackagePriceCard(selectedPackage: MatrimonyPackage, previousScreen: String?, source: String, onAction: (String) -> Unit) {
	val title = selectedPackage.getTitle() ?: ""
	// Here the colour string is replaced with "" before parsing, while the details card passes the
	// getter's value straight through. Both fall back to Color.White.
	val backgroundColor = parseColor(selectedPackage.getIconColor() ?: "", Color.White)
	val amount = selectedPackage.getPackageDetails()?.getPackagePrice()?.getValue() ?: ""
	val noOfUnlocks = selectedPackage.getPackageDetails()?.getNoOfUnlocks()?.getValue() ?: ""
	val validity = selectedPackage.getPackageDetails()?.getPlanValidity()?.getValue() ?: ""
	val iconColors = listOf(Color.White, parseColor(selectedPackage.getBackgroundColor() ?: "", Color.White))

	val state = PackagePriceCardState(title, backgroundColor, amount, noOfUnlocks, validity, iconColors, selectedPackage, source, previousScreen)
	// The card reports the screen name to retry from, and it is forwarded unchanged to become the
	// new tap source.
	val listener = PackagePriceCardListener { retryFromScreen -> onAction(retryFromScreen) }
	PackagePriceCard(state, listener)
}

@Composable
fun showPackageSummary(selectedPackage: MatrimonyPackage, title: String, previousScreen: String?, source: String, onAction: (String) -> Unit) {
	val amount = selectedPackage.getPackageDetails()?.getPackagePrice()?.getValue() ?: ""
	val unlocks = selectedPackage.getPackageDetails()?.getNoOfUnlocks()?.getValue() ?: ""
	val validity = selectedPackage.getPackageDetails()?.getPlanValidity()?.getValue() ?: ""
	val backgroundColor = parseColor(selectedPackage.getIconColor(), Color.White)
	val state = PackageSummaryState(title, amount, unlocks, validity, backgroundColor, selectedPackage, source, previousScreen)
	// Only NoPayment events are forwarded, always with "no_payment_screen" as the retry screen.
	val onEvent = { it: PackageSummaryEvent -> if (it is PackageSummaryEvent.NoPayment) {
		onAction("no_payment_screen")
	} }
	PackageSummary(state, onEvent)
}
