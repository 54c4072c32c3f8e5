/*
 * Runs the in-app actions of a campaign's widgets on an activity: a navigation action starts a view
 * of its link, a content action puts its content on the clipboard, labelled with the campaign's name.
 */
package inapp

import actions.Action
import actions.ContentAction
import actions.NavigationAction
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import model.SdkInstance
import payload.InAppPayload

class ActionHandler(
    private val activity: Activity,
    private val sdkInstance: SdkInstance,
) {

    fun handleAction(view: View, payload: InAppPayload, action: Action) {
        sdkInstance.logger.log { "InApp_8.5.0_ActionHandler handleAction() : ${payload.campaignId}: $action" }
        when (action) {
            is NavigationAction -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
            is ContentAction -> (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText(payload.campaignName, action.content))
        }
    }
}
