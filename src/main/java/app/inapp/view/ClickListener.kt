/*
 * Handles clicks for two unrelated screens, chosen by type. Type 0 treats target as an InAppViewEngine
 * and data as a list of actions, and runs each action in order against the current activity. Any
 * other type treats target as a QualificationFormFragment and data as ChipData, tracks a tap
 * event, and shows a course selection sheet. The target and data casts are fixed by type, so
 * pairing a type with the wrong target or data throws ClassCastException on click.
 */
package app.inapp.view

import actionlogs.ActionLogMessage
import actions.Action
import inapp.ActionHandler
import inappcore.ActivityTracker
import statuslogs.StatusLogMessage
import formfields.ChipData
import qualification.CourseSelectionSheet
import qualification.QualificationFormFragment

import android.app.Activity
import android.view.View

import androidx.core.os.bundleOf

import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField

class ClickListener(
    val type: Int,
    val target: Any,
    val data: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            // Runs the in-app actions on the current activity
            0 -> {
                val engine = target as InAppViewEngine

                val list = data as List<*>

                // With no tracked activity no action runs, and only a status message is logged.
                val activity: Activity? = ActivityTracker.currentActivity()

                val sdkInstance = engine.sdkInstance

                if (activity == null) {
                    sdkInstance.logger.print(message = StatusLogMessage(2))
                } else {
                    val actionHandler = ActionHandler(activity, sdkInstance)

                    // Each action is logged just before it is handled, in list order, and every
                    // action gets the same view and payload.
                    for (action in list as List<Action>) {
                        sdkInstance.logger.print(message = ActionLogMessage(
                            action,
                            2
                        ))
                        actionHandler.handleAction(engine.inAppView, engine.payload, action)
                    }
                }
            }
            // Opens the course selection sheet unless it is already shown
            else -> {
                val fragment = target as QualificationFormFragment
                val chipData = data as ChipData

                val analyticsCallback = fragment.analyticsCallback

                if (analyticsCallback != null) {
                    analyticsCallback.trackEvent("tap_course_search", fragment.analyticsProperties())
                }

                val field: SelectionFormField = chipData.selectionFormField()

                val childFragmentManager = fragment.childFragmentManager

                // The tag "o" is the same one passed to show() below, so this lookup finds a sheet
                // this listener opened earlier. A second click while that sheet is visible opens
                // nothing, but a sheet that is present and hidden does not block a new one.
                val shownSheet = childFragmentManager.findFragmentByTag("o")

                if (shownSheet == null || !shownSheet.isVisible) {
                    val qualificationId = fragment.qualificationId

                    val callback = fragment.analyticsCallback

                    val sheet = CourseSelectionSheet()

                    sheet.analyticsCallback = callback

                    sheet.setArguments(bundleOf(
                        "form_field" to field,
                        "qualification_id" to qualificationId
                    ))

                    sheet.show(fragment.childFragmentManager, "o")
                }
            }
        }
    }
}
