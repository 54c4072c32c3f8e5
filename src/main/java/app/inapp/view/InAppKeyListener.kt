/*
 * Closes an in-app view when the back key is pressed. On key-down of back it may play the
 * container's exit animation, then detaches the view from its parent, resets campaign state with
 * data built from the payload, and consumes the event. Every other key, and any failure along the
 * way, ends in a log line and a return of false.
 */
package app.inapp.view

import campaigndata.CampaignData
import campaigndata.NonIntrusiveCampaignData
import inappcore.InAppNudgeHandler
import payload.InAppPayload
import inappstyle.ContainerStyle
import model.SdkInstance

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

class InAppKeyListener(
    val sdkInstance: SdkInstance,
    val payload: InAppPayload,
    val context: Context,
    val inAppView: View,
) : View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        try {
            val logger = sdkInstance.logger
            logger.print(message = KeyEventLog(keyCode, event))
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                logger.print(message = ActionLog)
                val primaryContainer = payload.primaryContainer
                if (primaryContainer != null) {
                    // The cast requires the primary container's style to be a ContainerStyle;
                    // otherwise the exception is caught below and the key is not consumed.
                    val style = primaryContainer.style as ContainerStyle
                    val animation = style.animation
                    if (animation != null) {
                        val exitAnimation = animation.exitAnimationRes
                        // An exit animation resource of -1 is skipped, so the view is removed
                        // without an animation.
                        if (exitAnimation != -1) {
                            logger.print(message = AnimationLog)
                            val loadAnimation = AnimationUtils.loadAnimation(context, exitAnimation)
                            // setFillAfter keeps the last animated frame applied after the
                            // animation ends.
                            loadAnimation.setFillAfter(true)
                            inAppView.setAnimation(loadAnimation)
                        }
                    }
                }
                logger.print(message = RemoveViewLog)
                (inAppView.getParent() as ViewGroup).removeView(inAppView)
                // Only the exact template type NON_INTRUSIVE gets NonIntrusiveCampaignData, which
                // also carries the payload's position; every other type gets plain CampaignData.
                val isNonIntrusive = payload.templateType == "NON_INTRUSIVE"
                val instanceMeta = sdkInstance.instanceMeta
                resetInAppState(
                    sdkInstance,
                    if (isNonIntrusive) NonIntrusiveCampaignData(
                        instanceMeta.instanceId,
                        payload.campaignId,
                        InAppNudgeHandler.campaignContext(payload),
                        payload.campaignName,
                        payload.position,
                        payload.customPayload,
                        payload.templateType,
                        payload.inAppType,
                        payload.supportedOrientations,
                        payload.primaryContainer
                    ) else CampaignData(
                        instanceMeta.instanceId,
                        payload.campaignId,
                        InAppNudgeHandler.campaignContext(payload),
                        payload.campaignName,
                        payload.customPayload,
                        payload.templateType,
                        payload.inAppType,
                        payload.supportedOrientations,
                        payload.primaryContainer
                    ),
                    context
                )
                // Returning true consumes the back press, so it is not handled any further.
                return true
            }
        } catch (throwable: Throwable) {
            // Any throwable is logged with its error and then falls through to return false, which
            // leaves the event unconsumed.
            sdkInstance.logger.print(1, throwable, message = KeyListenerErrorLog)
        }
        sdkInstance.logger.print(message = KeyListenerFallbackLog)
        return false
    }

}
