/*
 * Closes the target chosen by kind. Kind 1 dismisses the load error sheet without tracking, while
 * any other value above 1 logs a close event, runs the optional cancel callback and then
 * dismisses.
 */
package app.ui.clicks

import android.view.View

import dialogs.CancelableBottomSheet
import errorsheet.LoadErrorBottomSheet

class CloseClickListener(val target: Any, val kind: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> androidx.media3.ui.c_2.a(target as androidx.media3.ui.c_2)
            1 -> {
                val fragment = target as LoadErrorBottomSheet
                fragment.dismissAllowingStateLoss()
            }
            else -> {
                val fragment = target as CancelableBottomSheet
                fragment.trackEvent("tap_close")
                fragment.cancelCallback?.invoke()
                fragment.dismissAllowingStateLoss()
            }
        }
    }

}
