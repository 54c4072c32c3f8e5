/*
 * Another kind-dispatched listener, covering mostly retry, reload and resend actions across
 * several screens. Each branch casts the untyped target and either calls a reload method on it or
 * on its view model, or starts an activity. Kinds 6 and 9+ also log analytics before acting. As in
 * the sibling listeners, a kind paired with the wrong target type throws when clicked.
 */
package app.ui.clicks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View

import get.lokal.matrimony.ui.fragment.SubLanguageChoiceFragment

import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivityV2
import lokal.libraries.common.ui.fragments.LoginFragment

import tracking.AnalyticsFacade
import dialogs.RetryableBottomSheet
import attributes.EventAttributes as AnalyticsParams
import get.lokal.warangalmatrimony.R
import loginstate.LoginUiState
import photo.PhotoUploadBottomSheet
import gallery.GalleryPicker
import selection.RadioSelectionSheet

class RetryClickListener(val target: Any, val kind: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val toggler = target as ViewToggler
                ViewToggler.toggle(toggler, v)
            }
            1 -> {
                val retryClick = target as com.clevertap.android.sdk.inapp.x_2
                if (!retryClick.j) {
                    retryClick.O()
                } else {
                    retryClick.N()
                }
            }
            2 -> {
                val activity = target as Activity
                // Opens the banner_link string resource with ACTION_VIEW. If no installed app can
                // handle the URI, startActivity throws ActivityNotFoundException.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.banner_link))))
            }
            3 -> {
                val fragment = target as SubLanguageChoiceFragment
                fragment.viewModel.reloadLanguageConfig()
            }

            4 -> {
                val activity = target as HelpAndSupportActivity
                activity.viewModel.fetchFAQData()
            }

            5 -> {
                val activity = target as MatrimonyProfileCreationActivityV2
                val viewModel = activity.viewModelDelegate.value
                viewModel.retryFormFetch()

            }

            6 -> {
                val sheet = target as PhotoUploadBottomSheet
                // This branch matches MultiActionClickListener kind 4 except for the source
                // "camera" and the value 2 passed to GalleryPicker.launch instead of 1.
                val params = AnalyticsParams().apply {
                    withScreen("home_tab")
                    withSource("camera")
                }
                AnalyticsFacade.logEvent("tap_upload_photo", "unlock_blocker_bottomsheet", params.bundle)

                GalleryPicker.launch(sheet.context, 2, sheet.source)
            }

            7 -> {
                val sheet = target as RetryableBottomSheet
                // The close event is logged before the sheet is dismissed; unlike kind 8, this
                // uses plain dismiss rather than dismissAllowingStateLoss.
                sheet.trackEvent("tap_close")
                sheet.dismiss()
            }
            8 -> {
                val sheet = target as RadioSelectionSheet
                sheet.dismissAllowingStateLoss()

            }
            else -> {
                val fragment = target as LoginFragment
                // STATE_ENTER_OTP is handed to the login state before sendOtpToUser is called. The
                // order is: state first, then the request, then the resend event.
                fragment.viewModel.loginUIState.i(LoginUiState.STATE_ENTER_OTP)
                fragment.viewModel.sendOtpToUser()
                fragment
                    .tracker
                    .trackEvent(null, "tap_otp_resend")
            }
        }
    }

}
