/*
 * A bottom sheet the user can cancel or close; either runs cancelCallback before the sheet goes.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat.requireViewById
import app.ui.clicks.CloseClickListener
import app.ui.clicks.SwitchClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import get.lokal.warangalmatrimony.R
import tracking.ScreenTracker

class CancelableBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set by the host after creating the sheet. It is not stored in the arguments, so a sheet
     * recreated by the system starts with it null again.
     */
    var cancelCallback: (() -> Unit)? = null
    private val tracker = ScreenTracker("cancelable_bottomsheet")

    /**
     * Public, so code outside the sheet can log through this sheet's tracker; the first argument
     * is always passed as null.
     */
    fun trackEvent(name: String) = tracker.trackEvent(null, name)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false, because the dialog attaches the view itself.
        val view = inflater.inflate(R.layout.sheet_cancelable, container, false)
        // Each button gets its own listener class, bound to this sheet and given a distinct
        // number.
        requireViewById<View>(view, R.id.close_button).setOnClickListener(CloseClickListener(this, 2))
        requireViewById<View>(view, R.id.cancel_button).setOnClickListener(SwitchClickListener(this, 3))
        return view
    }
}
