/*
 * Tells the user that a load failed: retry repeats the opening screen's last load (its LoadViewModel), close
 * leaves it.
 */
package errorsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.ViewCompat.requireViewById
import app.ui.clicks.CloseClickListener
import app.ui.clicks.SwitchClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import get.lokal.warangalmatrimony.R
import tracking.ScreenTracker

/**
 * Inflates the load-error sheet and hands this sheet to the click listeners of its close and retry
 * buttons. Its viewModel is the activity's LoadViewModel, so its lastRequest is whatever the
 * opening screen last fetched.
 */
class LoadErrorBottomSheet : BottomSheetDialogFragment() {

    var tracker: ScreenTracker? = null
    /**
     * Read from arguments on each access, so it is null when the sheet was shown without any.
     */
    val eventParams get() = arguments
    /**
     * Scoped to the activity, so it is shared with the opening screen. The first read must come
     * after the sheet is attached, or requireActivity throws.
     */
    val viewModel by lazy { ViewModelProvider(requireActivity())[LoadViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_load_error, container, false)
        // requireViewById throws if the layout lacks this id.
        requireViewById<View>(view, R.id.close_button).setOnClickListener(CloseClickListener(this, 1))
        requireViewById<View>(view, R.id.retry_button).setOnClickListener(SwitchClickListener(this, 1))
        return view
    }
}
