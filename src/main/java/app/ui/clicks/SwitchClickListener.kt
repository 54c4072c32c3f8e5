/*
 * Dispatches a click to one of several screen actions chosen by the integer kind given at
 * construction. Each branch casts the untyped target to the type that kind expects, so a
 * mismatched pair fails with ClassCastException only when the view is tapped, and the two values
 * must be chosen together. Kind 1 retries a failed load, kind 2 skips the photo step and leaves
 * the activity, and kind 3 cancels a bottom sheet. Any other value is treated as the continue
 * button on the relation step. Nothing is stored between clicks except the two constructor values.
 */
package app.ui.clicks

import android.content.Intent
import android.view.View

import tracking.AnalyticsFacade
import tracking.AnalyticsLogger
import dialogs.CancelableBottomSheet
import errorsheet.LoadErrorBottomSheet
import attributes.EventAttributes as AnalyticsParams
import features.FeatureFlags
import get.lokal.warangalmatrimony.R
import navigation.navControllerOf
import photo.PhotoSelectionFragment
import relation.RelationCategory

import lokal.feature.matrimony.ui.fragment.profile.creation.ProfileRelationFragment

class SwitchClickListener(val target: Any, val kind: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> androidx.media3.ui.c_2.a(target as androidx.media3.ui.c_2)
            1 -> {
                val fragment = target as LoadErrorBottomSheet
                // The tracker is nullable, so the retry event is skipped when none is attached,
                // but the refetch below still runs.
                fragment.tracker?.trackEvent("tap_retry", fragment.eventParams)
                // Passes the view model's stored lastRequest back into fetch, so the retry repeats
                // the call that was last made rather than building a new one.
                fragment.viewModel.fetch(fragment.viewModel.lastRequest)
            }
            2 -> {
                val fragment = target as PhotoSelectionFragment
                AnalyticsLogger().logEvent("tap_skip", "profile_creation_photo_upload", fragment.bundleWithScreenName)
                // The skip event is logged even for a detached fragment, but the redirect and
                // finish run only while the fragment is added to an activity.
                if (fragment.isAdded) {
                    val args = fragment.arguments
                    // The "action" argument picks the exit. The CREATE action goes to the home
                    // redirection screen, and any other value goes to the profile preview update,
                    // including null when there are no arguments.
                    if (args?.getString("action") == "get.lokal.warangalmatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE") {
                        val intent = Intent().apply {
                            action = "get.lokal.warangalmatrimony.HomeRedirectionActivity.action.VIEW"
                            // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in
                            // the task, the activities above it are cleared instead of a new copy
                            // being stacked on top.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                        fragment.hostActivity.startActivity(intent)
                    } else {
                        val intent = Intent().apply {
                            action = "get.lokal.warangalmatrimony.MatrimonyProfilePreviewActivity.action.UPDATE"
                        }
                        fragment.hostActivity.startActivity(intent)
                    }
                    // Runs after either startActivity call, so the host activity is finished in
                    // both flows.
                    fragment.hostActivity.finish()
                }
            }

            3 -> {
                val fragment = target as CancelableBottomSheet
                // The order is fixed: the cancel event is logged first, then the optional callback
                // runs, and then the sheet is dismissed, allowing state loss so the dismiss does
                // not throw once state is saved.
                fragment.trackEvent("tap_cancel")
                fragment.cancelCallback?.invoke()
                fragment.dismissAllowingStateLoss()
            }

            else -> {
                val fragment = target as ProfileRelationFragment
                // Both analytics values are read from the view model's selected relation option.
                val params = AnalyticsParams().apply {
                    put("relation_type_id", fragment.viewModel.selectedRelationOption.d()?.id.toString())
                    put("relation_type", fragment.viewModel.selectedRelationOption.d()?.titleEng)
                }
                AnalyticsFacade.logEvent("tap_continue_button", "profile_relation_screen", params.bundle)
                val navController = navControllerOf(fragment)
                // Navigation runs only when the value read from the nav controller equals
                // R.id.profileRelationFragment. Otherwise the tap only logs the event.
                if (navController.h()?.i == R.id.profileRelationFragment) {
                    val profileRelations = fragment.viewModel.selectedRelationData
                    val selectedCategory = profileRelations?.category

                    // A null or NEUTRAL category always leads to basic details; any other category
                    // leads to interests when the feature flag is on, and to preferences
                    // otherwise. For example, NEUTRAL with the flag on still goes to basic
                    // details, because the first branch wins.
                    val actionID = when {
                        selectedCategory == null ||
                                selectedCategory == RelationCategory.NEUTRAL -> R.id.action_profileRelationFragment_to_profileBasicDetailFragment

                        FeatureFlags.isInterestsStepEnabled() -> R.id.action_profileRelationFragment_to_profileInterestsFragment
                        else -> R.id.action_profileRelationFragment_to_profilePreferencesFragment
                    }
                    navControllerOf(fragment).n(actionID, null)
                }
            }
        }
    }

}
