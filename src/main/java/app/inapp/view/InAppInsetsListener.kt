/*
 * Window-insets listener that re-margins the in-app container each time system-bar insets are
 * applied. It reads the engine's spacing and puts the side spacing on whichever side reports a
 * system-bar inset, checking right before left. The vertical spacing always goes on top. It runs
 * only once attached to a view through ViewCompat.
 */
package app.inapp.view

import model.SdkInstance
import payload.MarginValue
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

class InAppInsetsListener(
    private val viewEngine: InAppViewEngine,
    private val containerLayout: RelativeLayout,
    private val sdkInstance: SdkInstance,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val res = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val inAppContainerMargin = viewEngine.spacing.let { spacing ->
            when {
                // A right inset, such as a navigation bar on the right edge in landscape, takes
                // precedence: when both sides report insets, only the right side gets spacing.
                res.right > 0 -> MarginValue(
                    left = 0,
                    right = spacing.sideSpacing,
                    top = spacing.verticalSpacing,
                    bottom = 0,
                )

                res.left > 0 -> MarginValue(
                    left = spacing.sideSpacing,
                    right = 0,
                    top = spacing.verticalSpacing,
                    bottom = 0,
                )

                else -> MarginValue(
                    left = 0,
                    right = 0,
                    top = spacing.verticalSpacing,
                    bottom = 0,
                )
            }
        }
        val lp = containerLayout.layoutParams
        // Margins are set only when the container's layout params support margins; otherwise no
        // spacing is applied.
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.setMargins(
                inAppContainerMargin.left,
                inAppContainerMargin.top,
                inAppContainerMargin.right,
                inAppContainerMargin.bottom,
            )
        }
        sdkInstance.logger.log { "InAppViewEngine InsetsMarginLog(): InApp Spacing: $viewEngine, calculated margin: $inAppContainerMargin" }
        // The insets are not consumed here; the view's default insets handling runs and its result
        // is returned.
        return ViewCompat.onApplyWindowInsets(v, insets)
    }
}
