/*
 * A bottom sheet whose action goes on (state 1) or tries again after a failure (state 2, argument "state");
 * onAction gets the state. Close leaves it.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat.requireViewById
import app.ui.clicks.MultiActionClickListener
import app.ui.clicks.RetryClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import get.lokal.warangalmatrimony.R
import tracking.ScreenTracker

class RetryableBottomSheet : BottomSheetDialogFragment() {

    /**
     * Read from the arguments on every access. With no arguments or no "state" key it is 1, and
     * any value other than 2 (for example 3) shows the continue label.
     */
    val state get() = arguments?.getInt("state", 1) ?: 1
    /**
     * Like any property kept outside the arguments, this is lost when the system recreates the
     * sheet and must be set again by the host.
     */
    var onAction: ((Int) -> Unit)? = null
    private val tracker = ScreenTracker("retryable_bottomsheet")

    fun trackEvent(name: String) = tracker.trackEvent(null, name)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_retryable, container, false)
        // The label is chosen from state once, when the view is created. Changing the arguments
        // afterwards does not relabel the button.
        requireViewById<TextView>(view, R.id.action_button).setText(if (state == 2) R.string.try_again else R.string.continue_label)
        // Looks up the same action_button again, this time to attach its listener, which is bound
        // to this sheet.
        requireViewById<View>(view, R.id.action_button).setOnClickListener(MultiActionClickListener(this, 5))
        // The close button gets a different listener class from the action button.
        requireViewById<View>(view, R.id.close_button).setOnClickListener(RetryClickListener(this, 7))
        return view
    }
}
