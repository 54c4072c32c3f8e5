/*
 * Decides where to send a user right after login. onCreate shows a loading screen, builds the
 * RedirectionHelper, then reads the stored user id and runs the boot fetch in the activity's
 * scope. A failure, including a missing id, is logged to Crashlytics and the content is replaced
 * with the location prompt. A success checks the self profile in a fixed order (profile exists,
 * location and district, blocker flag, payment nudge) and either launches the next activity
 * through the helper's launcher or reports a boolean through onResult.
 */
package lokal.feature.matrimony.feed.redirection

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.preference.PreferenceManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import blocker.MultiDistrictBlockerState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.lokal.network.models.CodeMsg
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import common.ActivityResultHost
import common.AskLocationInjector
import common.ComposableContentHolder
import common.bootFetch
import di.ActivityComponent
import gallery.GalleryPicker
import helpers.CountdownFormatter
import helpers.RedirectionHelper
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.payment.razorpay.RazorpayHelper
import lokal.feature.matrimony.ui.activity.AskLocationActivity
import lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity
import lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity.Companion.Reason
import profileenums.ProfileStatus

class HomeRedirectionActivity : BaseActivity(), PaymentResultWithDataListener {
    /** The home feed's payment nudge pays through it: the checkout answers this activity, which hands the answer on. */
    val razorpayHelper = RazorpayHelper()

    private val viewModel: HomeRedirectionViewModel by viewModels { ActivityComponent(this).viewModelFactory }

    /**
     * This is set in onCreate before redirectAfterLogin runs, so both handlers can use it; reading
     * it earlier throws.
     */
    private lateinit var redirectionHelper: RedirectionHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = ComposableContentHolder.loadingContent)
        redirectionHelper =
            RedirectionHelper(
                activity = this@HomeRedirectionActivity,
                onResult = ActivityResultHost(this@HomeRedirectionActivity),
            )
        redirectAfterLogin()
    }

    override fun onPaymentSuccess(paymentId: String?, paymentData: PaymentData) = razorpayHelper.onPaymentSuccess(paymentId, paymentData)

    override fun onPaymentError(code: Int, response: String?, paymentData: PaymentData?) =
        razorpayHelper.onPaymentError(code, response, paymentData)

    private fun redirectAfterLogin() {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this@HomeRedirectionActivity)
        val lokalId = sharedPrefs?.getString("lokal_id", null)
        // A missing id and an empty id both skip the network call and go straight to the failure
        // path with code -1.
        if (lokalId.isNullOrEmpty()) {
            handleInitFailure(CodeMsg(-1, "User Id is null"))
        } else {
            // Runs in lifecycleScope, so the fetch is cancelled when this activity is destroyed (a
            // recreated activity runs its own).
            lifecycleScope.launch {
                bootFetch(
                    viewModel = viewModel,
                    userId = lokalId,
                    onSuccess = ::handleBootApiFetchSuccess,
                    onFailure = ::handleInitFailure,
                )
            }
        }
    }

    private fun handleInitFailure(response: CodeMsg) {
        Firebase.crashlytics.log("HomeRedirectionActivity: handleInitFailure: ${response.msg ?: ""}")
        setContent {
            AskLocationInjector(activity = this@HomeRedirectionActivity)
        }
    }

    private fun handleBootApiFetchSuccess(userStatus: MatrimonySelfProfile) {
        val helper = redirectionHelper
        val status = userStatus.profileStatus
        val onResult = helper.onResult
        val activity = helper.activity
        // A user with no profile goes to the gallery picker. This activity finishes and onResult
        // gets false.
        if (status == ProfileStatus.PROFILE_NOT_EXIST) {
            GalleryPicker.launch(activity, userStatus, null)
            activity.finish()
            onResult(false)
        } else {
            val location = userStatus.location
            val launcher = helper.resultLauncher
            // Both location and district must be present; if either is null, the user goes to the
            // location screen.
            if (location != null && userStatus.district != null) {
                var preferences: SharedPreferences? = null
                if (activity == null) {
                    FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                } else {
                    preferences = PreferenceManager.getDefaultSharedPreferences(activity)
                }
                // A missing key or missing preferences both give -1, which matches no ordinal.
                val blockerState = preferences?.getInt("multi_district_blocker_info_state", -1) ?: -1
                if (blockerState == MultiDistrictBlockerState.SHOW_SCREEN.ordinal) {
                    val reason =
                        if (userStatus.isFemale && userStatus.isActive == false) {
                            Reason.FEMALE_INACTIVE_BLOCKER
                        } else {
                            Reason.MULTI_DISTRICT_INFO
                        }
                    val intent = Intent(activity, PostLoginBlockerActivity::class.java)
                    intent.action = "get.lokal.warangalmatrimony.MultiDistrictInfoActivity.action.VIEW"
                    intent.putExtra("matrimony_self_profile_extra", userStatus)
                    intent.putExtra("blocker_reason", reason as Parcelable)
                    launcher.launch(intent)
                } else if (userStatus.isPaymentNudgeEligible() && CountdownFormatter.isRunning(activity) && activity != null) {
                    val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
                    if (defaultSharedPreferences != null &&
                        defaultSharedPreferences.getInt("campaign_ui_variant_new", 3) == 2
                    ) {
                        val intent = Intent()
                        intent.putExtra("matrimony_profile_extra", userStatus)
                        intent.putExtra("matrimony_source_extra", "auto_nudging_payment_screen")
                        val variantPrefs =
                            if (activity != null) PreferenceManager.getDefaultSharedPreferences(activity) else null
                        // If the value still reads 2, it is not 3, so the old package listing
                        // action is chosen; the plan listing action is chosen only when it reads 3
                        // or the preferences are missing.
                        if (variantPrefs != null && variantPrefs.getInt("campaign_ui_variant_new", 3) != 3) {
                            intent.action = "get.lokal.warangalmatrimony.MatrimonyPackageListingActivityOld.action.VIEW"
                            helper.anyResultLeadsHome = true
                        } else {
                            intent.action = "get.lokal.warangalmatrimony.MatrimonyPlanListingActivity.action.VIEW"
                        }
                        launcher.launch(intent)
                    } else {
                        onResult(true)
                    }
                } else {
                    onResult(true)
                }
            } else {
                val intent = Intent(activity, AskLocationActivity::class.java)
                intent.action = "get.lokal.warangalmatrimony.AskLocationActivity.action.VIEW"
                intent.putExtra("matrimony_self_profile_extra", userStatus)
                launcher.launch(intent)
            }
        }
    }
}
