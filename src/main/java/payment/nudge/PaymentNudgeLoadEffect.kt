/*
 * Runs as a suspend effect when the payment nudge opens. If the self profile has details, it asks
 * the view model's use-case runner to fetch packages for them; otherwise it records an exception
 * to Crashlytics. In both cases it then logs a screen view, sets the flag for the package screen
 * being shown and increments a stored show count.
 */
package payment.nudge

import app.AppHolder
import attributes.EventAttributes
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.mainfeed.PaymentNudgeViewModel
import lokal.libraries.common.utils.PreferenceUtils
import packagesusecase.GetPackagesUseCase
import paymentflags.PaymentFlags
import tracking.AnalyticsFacade as EventLogger

class PaymentNudgeLoadEffect(private val model: PaymentNudgeViewModel, private val profile: MatrimonySelfProfile,
                             private val source: String) :
	suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val profileDetails = profile.getDetails()

		if (profileDetails != null) {
			val request = GetPackagesUseCase.Params(profileDetails)

			model.useCaseRunner.execute(model.getPackagesUseCase, request, OnPackagesStart, OnPackagesResult(model), OnPackagesError)

		} else {
			Firebase.crashlytics.recordException(Throwable("PaymentNudgeViewModel getPackages: SelfProfile is null!"))
		}

		// These steps run whether or not the fetch was started. The event carries whatever
		// model.selectedPackage holds at this moment; when that is null, only the source is set.
		val attr = EventAttributes()
		attr.setSource(source)
		model.selectedPackage?.let {
			attr.setAmount(it.getAmount())
			attr.setPackageId(it.getId()?.toString())
			attr.setPackageType(it.getPackageType())
		}

		EventLogger.logScreenView("viewed_payments_screen", "payment_modal", attr.bundle, "payments")

		PaymentFlags.packageScreenShown = true

		PreferenceUtils.incrementCount(AppHolder.application, "package_screen_auto_shown_count")
	}

}
