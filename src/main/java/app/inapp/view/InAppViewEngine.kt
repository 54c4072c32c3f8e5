/*
 * The view engine of one shown in-app campaign as its listeners see it: the SDK instance, the payload,
 * the in-app view built from it, and the spacing its container keeps from the screen's edges.
 */
package app.inapp.view

import android.view.View
import inappmodel.Spacing
import model.SdkInstance
import payload.InAppPayload

data class InAppViewEngine(
    val sdkInstance: SdkInstance,
    val payload: InAppPayload,
    val inAppView: View,
    val spacing: Spacing,
)
