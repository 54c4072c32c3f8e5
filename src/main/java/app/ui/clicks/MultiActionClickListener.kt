package app.ui.clicks

import android.app.Activity
import android.view.View

import get.lokal.matrimony.ui.fragment.SubLanguageChoiceFragment

import lokal.feature.matrimony.ui.fragment.profile.creation.LocationSelectionFragment
import lokal.libraries.common.ui.fragments.LoginFragment
import lokal.libraries.design.TestDesignActivity

import tracking.AnalyticsFacade
import tracking.AnalyticsLogger
import banner.OverlayHolder
import dialogs.RetryableBottomSheet
import attributes.EventAttributes as AnalyticsParams
import get.lokal.warangalmatrimony.R
import locale.LocaleClickListener
import loginstate.LoginUiState
import navigation.navControllerOf
import photo.PhotoUploadBottomSheet
import gallery.GalleryPicker
import sheets.OptionsBottomSheet

class MultiActionClickListener(val target: Any, val kind: Int): View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val control = (target as androidx.media3.ui.c_2.a_2).`this$0$`
                if (control.D0 != null && control.D0!!.q(29)) {
                    val parameters = control.D0!!.w()
                    control.D0!!.Q(
                        parameters
                            .a()
                            .b(1)
                            .g(1)
                            .a()
                    )
                    control.g.e[1] = control.resources.getString(
                        R.string.exo_track_selection_auto
                    )
                    control.l.dismiss()
                }
            }
            1 -> {
                val control = target as com.clevertap.android.sdk.inapp.x_2
                control.z(null)
                val gifImageView = control.m
                if (gifImageView != null) {
                    gifImageView.c()
                }
                val activityRef = control.activity
                if (activityRef != null) {
                    activityRef.finish()
                }
            }
            2 -> {
                val activity = target as Activity
                val view = activity.findViewById<View?>(R.id.banner_container)
                if (view != null) {
                    val holderRef = OverlayHolder.parentRef
                    if (holderRef != null) {
                        val parent = holderRef.get()
                        if (parent != null) {
                            parent.removeView(view)
                        }
                    }
                }
            }
            3 -> {
                val fragment = target as SubLanguageChoiceFragment
                val params = AnalyticsParams().apply {
                    this.bundle.putString("page", "language_selection")
                }.bundle
                AnalyticsLogger.getInstance().currentScreen = "onboarding_screen"
                AnalyticsLogger.getInstance().logEvent("tap_back", "onboarding_screen", params)
                if (!navControllerOf(fragment).q()) fragment.requireActivity().finish()
            }
            4 -> {
                val sheet = target as PhotoUploadBottomSheet
                val params = AnalyticsParams().apply {
                    withScreen("home_tab")
                    withSource("gallery")
                }
                AnalyticsFacade.logEvent("tap_upload_photo", "unlock_blocker_bottomsheet", params.bundle)
                GalleryPicker.launch(sheet.context, 1, sheet.source)

            }
            5 -> {
                val fragment = target as RetryableBottomSheet
                if (fragment.state == 2) {
                    fragment.trackEvent("tap_try_again")
                } else {
                    fragment.trackEvent("tap_continue")
                }

                fragment.onAction?.invoke(fragment.state)
                fragment.dismiss()
            }
            6 -> {
                val fragment = target as LocationSelectionFragment
                fragment.handleLocationClick()
            }
            7 -> {
                val fragment = target as OptionsBottomSheet
                fragment.dismissAllowingStateLoss()
            }
            8 -> {
                val fragment = target as LoginFragment
                val state = fragment.viewModel.loginUIState.d()
                if (state == LoginUiState.STATE_ENTER_DETAILS) {
                    fragment.navigateBack()
                } else {
                    fragment.showDetailsStep(false)
                }
            }
            else -> {
                val testDesignActivity = target as TestDesignActivity
                val builder = androidx.appcompat.app.b_2.a_2(testDesignActivity)
                builder.setTitle("Pick a locale")
                val items = testDesignActivity.locales.value
                val listener = LocaleClickListener(testDesignActivity, v)
                // Fill the dialog's item list and its click listener directly.
                val params = builder.a
                params.k = items
                params.m = listener
                builder.create().show()
            }
        }
    }
}
