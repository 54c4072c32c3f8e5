/*
 * Stateless helpers for building and tearing down in-app views. They turn percentage sizes and
 * margins from payloads into pixels relative to a container dimension. They also build drawables,
 * gravity and color state lists from style payloads, and attach key and focus handling. A teardown
 * group works only on TV devices: it detaches registered views, clears cache and registry entries,
 * dismisses campaigns and finishes the in-app activity. Every helper logs through the SdkInstance
 * logger with a shared tag, and view changes that may start off the main thread are posted through
 * runOnMainThread.
 */
package app.inapp.view

import inappcore.ActivityTracker
import inappcore.InAppCacheManager
import inappcore.InAppModuleFactory
import inappcore.InAppNudgeHandler
import enums.DismissReason
import enums.Orientation
import enums.ViewAlignment
import coremodel.CampaignDimensions
import model.SdkInstance
import payload.BasePayload
import payload.BorderPayload
import payload.ColorValue
import payload.InAppPayload
import payload.MarginConfig
import payload.MarginValue
import payload.WidgetModel
import actions.ContentAction
import meta.InAppConfigMeta
import style.InAppStyle
import style.TextStyle
import registry.InAppRegistry
import gallery.GalleryPicker
import position.InAppPosition
import utils.isTvDevice
import utils.runOnMainThread
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import java.util.Arrays

/**
 * Only ContentAction entries receive the content; other action types in the list are skipped, and
 * an empty list changes nothing.
 */
fun setActionsContent(content: String, actions: List<*>) {
    actions.filterIsInstance<ContentAction>()
        .forEach { it.content = content }
}

fun applyBackground(
    view: View,
    drawable: Drawable?,
    templateType: String,
) {
    view.background = drawable
    // The outline follows the background drawable, so with clipping turned on next, children are
    // clipped to the drawable's rounded corners.
    view.outlineProvider = ViewOutlineProvider.BACKGROUND
    view.clipToOutline = true
}

/**
 * Acts only when both the configuration and the device report TV; otherwise it returns without
 * doing anything.
 */
fun finishInAppActivity(context: Context, sdkInstance: SdkInstance) {
    if (sdkInstance.configuration.platformConfig.isTv && context.isTvDevice()) {
        val currentActivity = ActivityTracker.currentActivity()
        if (currentActivity == null) {
            sdkInstance.logger.log { "$TAG finishInAppActivity() : Current activity is null" }
            return
        }

        // The check matches the fully qualified class name string, not the type, so any other
        // current activity is left running.
        if (currentActivity::class.java.name == "com.moengage.inapp.internal.activity.MoEInAppActivity") {
            sdkInstance.logger.log { "$TAG finishInAppActivity() : InApp activity found. Finishing it and removing from backstack" }
            runOnMainThread { currentActivity.finishAndRemoveTask() }

            // Off the main thread, spins, re-reading the tracker, until the in-app activity is no
            // longer current (paused, with no activity or another one current). The caller therefore
            // returns only after the finish posted above shows up in the tracker. On the main thread
            // the finish has already run and its pause can only follow this call, so it does not wait.
            while (Looper.myLooper() != Looper.getMainLooper()) {
                // check if the new activity is not InApp Activity
                val currentActivityName = ActivityTracker.currentActivityName()
                val currentActivity = ActivityTracker.currentActivity()
                if (
                    currentActivity == null ||
                    currentActivityName != "com.moengage.inapp.internal.activity.MoEInAppActivity"
                ) {
                    break
                }
            }
        }
    }
}

/**
 * Radius and stroke width are in dp and are multiplied by density: radius 8.0 at density 2.75
 * becomes 22 px. A zero radius leaves the drawable's radius as it was, and a stroke is set only
 * when a color is present and the width is non-zero.
 */
fun applyBorder(border: BorderPayload, drawable: GradientDrawable, density: Float) {
    val radius = border.cornerRadius
    if (radius != 0.0) {
        drawable.cornerRadius = radius.toFloat() * density
    }

    val borderColor = border.color
    val strokeWidth = border.strokeWidth

    if (borderColor != null && strokeWidth != 0.0) {
        // Stroke width is truncated: width 1.5 at density 1.5 gives 2.25, which becomes 2 px.
        drawable.setStroke((strokeWidth * density).toInt(), borderColor.toArgb())
    }
}

/**
 * Alpha is a 0..1 fraction scaled to 0..255 and rounded by adding 0.5 before truncating, so 0.5
 * gives 128. Red, green and blue are passed through as they are.
 */
fun ColorValue.toArgb(): Int =
    Color.argb((alpha * 255.0f + 0.5f).toInt(), red, green, blue)

@Suppress("DEPRECATION")
internal fun getFontColorStateList(
    sdkInstance: SdkInstance,
    buttonStyle: TextStyle,
): ColorStateList {
    sdkInstance.logger.log { "$TAG getFontColorStateList() : " }
    // Colors are appended in the same order as the state slots are filled, focused first and then
    // default, so the two arrays pair up by index.
    val colors = mutableListOf<Int>()
    // -1 marks a state slot that has not been filled
    var states = Array(2) { intArrayOf(-1) }

    // If focus style text color is available, add it state to focus
    buttonStyle.focusStyle?.textStyle?.let {
        sdkInstance.logger.log { "$TAG getFontColorStateList() : adding color" }
        colors.add(it.color.toArgb())
        states[0] = intArrayOf(android.R.attr.state_focused)
    }

    buttonStyle.textStyle.color?.let {
        // Default state
        states[1] = intArrayOf()
        colors.add(it.toArgb())
    }

    // With no focus color, the unfilled focused slot is dropped, leaving a single default state
    // that pairs with the single color.
    if (states[0][0] == -1) {
        states = arrayOf(states[1])
    }
    // With no default color, the unfilled default slot is dropped too, so no state lacks a color.
    if (states.last().firstOrNull() == -1) states = states.dropLast(1).toTypedArray()

    return ColorStateList(
        states,
        colors.toIntArray(),
    ).also {
        sdkInstance.logger.log { "$TAG getFontColorStateList() : states: ${Arrays.toString(states)}" }
    }
}

/**
 * Scales to exactly the given width and height with filtering on; the aspect ratio is not kept.
 */
internal fun scaleBitmap(imageBitmap: Bitmap, dimension: CampaignDimensions): Bitmap = Bitmap.createScaledBitmap(
    imageBitmap,
    dimension.width,
    dimension.height,
    true,
)

/**
 * Width is style.size percent of the container width. Height stays WRAP_CONTENT when the style
 * asks for it; otherwise it is style.height percent of the container height. Example: size 80 on a
 * 1000 px container gives 800 px.
 */
fun resolveViewDimension(
    viewDimension: CampaignDimensions,
    style: InAppStyle,
    ): CampaignDimensions {
    val width = percentOf(style.size, viewDimension.width)
    val height = if (style.height == ViewGroup.LayoutParams.WRAP_CONTENT.toDouble()) {
        ViewGroup.LayoutParams.WRAP_CONTENT
    } else {
        percentOf(style.height, viewDimension.height)
    }
    return CampaignDimensions(width, height)
}

fun setupNudgeFocus(
    context: Context,
    focusView: View,
    inAppView: View,
    sdkInstance: SdkInstance,
    payload: InAppPayload,
) {
    sdkInstance.logger.log { "$TAG setupNudgeFocus(): $inAppView, $focusView" }
    // Non-intrusive nudges get no key listener.
    if (payload.displayType == "NON_INTRUSIVE") { return }
    runOnMainThread {
        focusView.setOnKeyListener(InAppKeyListener(sdkInstance, payload, context, inAppView))
    }
}

/**
 * Shows the nudge for the current screen and then clears it for the same campaign and screen, both
 * through the module's view manager.
 */
fun resetInAppState(sdkInstance: SdkInstance, meta: InAppConfigMeta, context: Context) {
    val inAppModuleInstance = InAppModuleFactory.getInAppInstance(sdkInstance)
    val viewManager = inAppModuleInstance.viewManager
    viewManager.showNudge(context, meta, ActivityTracker.screenName())
    viewManager.clearNudge(ActivityTracker.screenName(), meta.campaignId)
}

fun hideSoftKeyBoard(sdkInstance: SdkInstance, focusedView: View?) {
    // Any failure, including the service cast, is caught and only logged, so callers never see an
    // exception.
    try {
        sdkInstance.logger.log { "$TAG hideSoftKeyBoard() : " }

        if (focusedView == null) {
            sdkInstance.logger.log { "$TAG hideSoftKeyBoard() : None of the view is in the focus" }
            return
        }

        // The keyboard is hidden only on TV devices; on other devices the method returns early.
        if (!focusedView.context.isTvDevice()) {
            sdkInstance.logger.log { "$TAG hideSoftKeyBoard() : Not a TV platform, keyboard hiding not required" }
            return
        }

        val imm = focusedView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
    } catch (e: Throwable) {
        sdkInstance.logger.log { "$TAG hideSoftKeyBoard() : " }
    }
}

fun removeNonIntrusiveNudgeFromCache(
    sdkInstance: SdkInstance,
    payload: BasePayload,
) {
    sdkInstance.logger.log { "$TAG removeNonIntrusiveNudgeFromCache() : " }
    if (payload.displayType() != "NON_INTRUSIVE") {
        return
    }
    // This cast is reached only for NON_INTRUSIVE payloads, because every other display type
    // returned above.
    payload as InAppPayload
    InAppNudgeHandler.removeNudge(sdkInstance, payload.nudgeConfig, payload.campaignId())
}

internal fun removeViewOnAppBackgroundIfRequired(
    context: Context,
    sdkInstance: SdkInstance,
) {
    sdkInstance.logger.log { "$TAG removeViewOnAppBackgroundIfRequired() : " }
    if (!context.isTvDevice()) {
        sdkInstance.logger.log { "$TAG removeViewOnAppBackgroundIfRequired() : platform type is not tv" }
        return
    }

    // Walks every registered campaign; entries with no registered view are skipped.
    val campaignEntries = InAppRegistry.getCampaigns(sdkInstance).entries.iterator()
    while (campaignEntries.hasNext()) {
        val entry = campaignEntries.next()
        val campaignId = entry.key
        val meta = entry.value
        sdkInstance.logger.log { "$TAG removeViewOnAppBackgroundIfRequired() : removing $campaignId" }
        val removedView = InAppRegistry.inAppViews[campaignId]
        if (removedView != null) {
            removedView.apply {
                // Detaching is posted to the main thread, so the state cleanup below can run
                // before the view has actually left its parent.
                runOnMainThread {
                    (removedView.parent as ViewGroup).removeView(removedView)
                }
                try {
                    sdkInstance.logger.log { "$TAG removeViewOnAppBackgroundIfRequired() : removing InAppView  " }
                    val viewManager = InAppModuleFactory.getInAppInstance(sdkInstance).viewManager
                    sdkInstance.logger.log { "$TAG removeViewOnAppBackgroundIfRequired() : removing inapp view state" }

                    ActivityTracker.isInAppVisible = false
                    // Lazy creation with a second check inside the lock, so two threads cannot
                    // each create and publish a cache manager.
                    val cacheManager = InAppCacheManager.instance ?: synchronized(InAppCacheManager::class.java) {
                        (InAppCacheManager.instance ?: InAppCacheManager()).also { InAppCacheManager.instance = it }
                    }
                    cacheManager.clearCache()
                    InAppRegistry.inAppViews.remove(meta.campaignId)

                    InAppModuleFactory.getInAppInstance(sdkInstance).dismiss(meta, DismissReason.DISMISS)

                    sdkInstance.logger.log { "$TAG removeViewOnAppBackgroundIfRequired() : removing all the inapp state completed" }
                    // The view manager is reset last, after the campaign has been dismissed.
                    viewManager.reset()
                } catch (e: Throwable) {
                    sdkInstance.logger.log { "$TAG removeViewOnAppBackgroundIfRequired() : " }
                }
                // Cleanup failures above are caught and logged, so the gallery dismissal and the
                // activity finish still run.
                GalleryPicker.dismissOnBackground(
                    context = context,
                    instance = sdkInstance,
                    meta = meta,
                    dismissType = "app_background",
                )

                sdkInstance.logger.log { "$TAG removeViewOnAppBackgroundIfRequired() : view removed for $campaignId" }
                // Called once for each removed view; it does nothing unless both the configuration
                // and the device report TV.
                finishInAppActivity(context, sdkInstance)
            }
        }
    }
}

internal fun setLayoutGravity(
    sdkInstance: SdkInstance,
    layoutParams: FrameLayout.LayoutParams,
    position: InAppPosition,
) {
    sdkInstance.logger.log { "$TAG setLayoutGravity(): $position" }
    // Only these four positions are supported. Any other position throws
    // CouldNotCreateViewException, so view creation fails instead of falling back to a default
    // gravity.
    val gravity = when (position) {
        InAppPosition.BOTTOM -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        InAppPosition.TOP -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
        InAppPosition.BOTTOM_LEFT -> Gravity.BOTTOM or Gravity.START
        InAppPosition.BOTTOM_RIGHT -> Gravity.BOTTOM or Gravity.END
        else -> throw CouldNotCreateViewException("Unsupported InApp position: $position")
    }

    sdkInstance.logger.log { "$TAG setLayoutGravity(): Layout gravity: $gravity" }
    layoutParams.gravity = gravity
}

@Suppress("RestrictedApi")
internal fun applyChildGravity(
    params: LinearLayout.LayoutParams,
    parentOrientation: Orientation,
    style: InAppStyle,
) {
    // An explicit alignment wins. With NONE, a child of a vertical parent is centered
    // horizontally, and a child of a horizontal parent keeps its current gravity.
    val viewAlignmentGravity = style.alignment.toGravity()
    if (viewAlignmentGravity != null) {
        params.gravity = viewAlignmentGravity
    } else if (parentOrientation == Orientation.VERTICAL) {
        params.gravity = Gravity.CENTER_HORIZONTAL
    }
}

/**
 * Attaches the same listener as setupNudgeFocus, but at once on the calling thread and without
 * skipping non-intrusive payloads.
 */
internal fun setKeyListener(
    context: Context,
    focusView: View,
    inAppView: View,
    sdkInstance: SdkInstance,
    payload: InAppPayload,
) {
    focusView.setOnKeyListener(
        InAppKeyListener(sdkInstance, payload, context, inAppView),
    )
}

/**
 * Left and right are percentages of the container width, and top and bottom of its height,
 * truncated to whole pixels: left 5 on a 1080 px width gives 54. A zero percentage gives 0.
 */
fun transformMargin(
    sdkInstance: SdkInstance,
    viewDimension: CampaignDimensions,
    margin: MarginConfig,
): MarginValue {
    val left = margin.left
    val right = margin.right
    val top = margin.top
    val bottom = margin.bottom

    return MarginValue(
        if (left != 0.0) (left * viewDimension.width / 100).toInt() else 0,
        if (right != 0.0) (right * viewDimension.width / 100).toInt() else 0,
        if (top != 0.0) (top * viewDimension.height / 100).toInt() else 0,
        if (bottom != 0.0) (bottom * viewDimension.height / 100).toInt() else 0,
    ).also {
        sdkInstance.logger.log { "$TAG transformMargin() : Margin: $it" }
    }
}

/**
 * Truncates toward zero: 33.3 percent of 100 gives 33.
 */
fun percentOf(
    percent: Double,
    total: Int,
): Int =
    ((percent * total) / 100).toInt()

fun updateTextSizeOnFocusChange(
    sdkInstance: SdkInstance,
    view: View,
    widget: WidgetModel,
    hasFocus: Boolean,
) {
    sdkInstance.logger.log { "$TAG updateTextSizeOnFocusChange() : hasFocus:$hasFocus" }

    // Only Button views change size; any other view is left as it is.
    if (view is Button) {
        // The cast throws if the widget's style does not hold a TextStyle.
        val buttonStyle = widget.style.textStyle as TextStyle

        val size = when (hasFocus) {
            // When focused, the focus style's size is used if present; otherwise the normal size
            // is used.
            true -> buttonStyle.focusStyle?.textStyle?.size ?: buttonStyle.textStyle.size
            false -> buttonStyle.textStyle.size
        }
        sdkInstance.logger.log { "$TAG updateTextSizeOnFocusChange() : size $size" }
        // This setter reads the value as scaled pixels.
        view.textSize = size.toFloat()
    }
}

// Maps a view alignment to a layout gravity, null when no alignment is set
fun ViewAlignment.toGravity(): Int? = when (this) {
    ViewAlignment.LEFT -> Gravity.START
    ViewAlignment.RIGHT -> Gravity.END
    ViewAlignment.CENTER -> Gravity.CENTER
    ViewAlignment.TOP -> Gravity.TOP
    ViewAlignment.BOTTOM -> Gravity.BOTTOM
    ViewAlignment.NONE -> null
}

/**
 * Prefix for every log line written by these helpers.
 */
private const val TAG: String = "InApp_8.5.0_ViewEngineUtils"
