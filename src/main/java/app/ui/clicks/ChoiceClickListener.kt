/*
 * Routes a click to one of several unrelated screens, picked by the kind passed at construction.
 * Each branch casts the untyped target to the type it expects. Some branches hand work to the
 * target object itself, while others read and update the target's view model. Kinds that have no
 * branch of their own reach the final login branch.
 */
package app.ui.clicks

import android.view.View
import android.widget.Toast

import com.moengage.sdk.debugger.MoEDebuggerActivity

import lokal.feature.matrimony.ui.fragment.profile.creation.LocationSelectionFragment
import lokal.libraries.common.ui.fragments.LoginFragment

import get.lokal.warangalmatrimony.R
import loginstate.LoginUiState
import media.MediaPlayerHolder
import messages.MessageType
import refresh.ScreenRefresher
import selection.RadioSelectionSheet

class ChoiceClickListener(val target: Any, val kind: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val listener = target as androidx.media3.ui.c_2.f_2
                val which = listener.d()
                val control = listener.`this$0`
                val selectedListView = control.A
                // Any value of which other than 0 or 1, including negative values, takes the last
                // branch.
                if (which == 0) {
                    control.f(control.h, selectedListView)
                } else if (which == 1) {
                    control.f(control.j, selectedListView)
                } else {
                    control.l.dismiss()
                }
            }

            1 -> {
                val toggler = target as ViewToggler
                // ViewToggler.toggle is a static call that receives both the toggler and the
                // clicked view.
                ViewToggler.toggle(toggler, v)
            }

            3 -> {
                val refresher = target as ScreenRefresher
                refresher.refresh()
            }

            4 -> {
                val holder = target as MediaPlayerHolder
                // Starts playback on the held player; DebugClickListener kind 1 pauses the same
                // MediaPlayerHolder player.
                holder.player.start()
            }

            5 -> {
                val activity = target as MoEDebuggerActivity
                val viewModel = activity.s
                // The task is handed to the SDK task handler, and the toast below is shown as soon
                // as execute returns, without reading any result from the task.
                viewModel.sdkInstance.taskHandler.execute(
                    com.google.firebase.firestore.local.p_2(activity.q, 1, viewModel)
                )
                activity.Q(activity.resources.getString(R.string.moe_show_inapp_success),
                    MessageType.TOAST
                )
            }

            6 -> {
                val fragment = target as LocationSelectionFragment
                fragment.handleLocationClick()
            }

            7 -> {
                val sheet = target as RadioSelectionSheet
                // If no option is selected, the block is skipped and the sheet stays open. If one
                // is, it is stored under fieldKey, and the sheet is dismissed even when the view
                // model is null and only the toast appears.
                sheet.selectedOption?.let { selectedItem ->
                    val viewModel = sheet.viewModel
                    if (viewModel != null) {
                        viewModel.setSelectedItem(selectedItem, sheet.fieldKey)
                    } else {
                        Toast.makeText(sheet.context, "ViewModel not initialized", Toast.LENGTH_SHORT).show()
                    }
                    sheet.dismissAllowingStateLoss()
                }
            }

            else -> {
                val fragment = target as LoginFragment
                // Hands STATE_ENTER_DETAILS to the login state, and then makes the input field
                // focusable; that step is skipped when binding or the field is null.
                fragment.viewModel.loginUIState.i(LoginUiState.STATE_ENTER_DETAILS)
                fragment.binding?.inputField?.setFocusable(true)
                fragment.tracker.trackEvent(null, "tap_change")
            }
        }
    }

}
