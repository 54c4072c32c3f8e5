/*
 * Holds scale, context, SDK instance, payload and optional spacing, all fixed at construction.
 */
package app.inapp.view

import model.SdkInstance
import payload.InAppPayload
import inappmodel.Spacing

import android.content.Context

class WidgetCreator(
    val scale: Float,
    val context: Context,
    val sdkInstance: SdkInstance,
    val payload: InAppPayload,
    val spacing: Spacing?,
)
