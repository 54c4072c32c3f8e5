/*
 * A bottom sheet of options (argument "options_list") under a title (argument "title"). The option
 * the user taps goes to the opening screen's Selection view model, and the sheet closes; close closes it
 * without a choice.
 */
package sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import app.ui.clicks.MultiActionClickListener
import get.lokal.warangalmatrimony.R
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lokal.libraries.common.ui.adapter.BottomSheetOptionItem
import options.BottomSheetOptionType

/**
 * The sheet reads its "title" and "options_list" arguments through requireArguments, so showing it
 * without an arguments bundle throws IllegalStateException when the view is created.
 */
class OptionsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Taken from the activity's ViewModelProvider, so every fragment of that activity that asks
     * for Selection gets the same instance and can observe the option tapped here.
     */
    class Selection : ViewModel() {
        val option = MutableLiveData<BottomSheetOptionType>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val selection = ViewModelProvider(requireActivity())[Selection::class.java]
        val sheet = LinearLayout(context)
        sheet.orientation = LinearLayout.VERTICAL
        sheet.addView(TextView(context).apply { text = requireArguments().getString("title") })
        // If "options_list" is missing, this yields null and the sheet shows only the title and
        // the close row.
        BundleCompat.getParcelableArrayList(requireArguments(), "options_list", BottomSheetOptionItem::class.java)?.forEach { item ->
            sheet.addView(TextView(context).apply {
                text = item.title
                // A null icon becomes resource id 0, which leaves the row without a start
                // drawable.
                setCompoundDrawablesWithIntrinsicBounds(item.icon ?: 0, 0, 0, 0)
                // Only an explicit false disables a row; null counts as enabled. A disabled row
                // does not perform its click.
                isEnabled = item.enabled != false
                setOnClickListener {
                    // The value is set before the dismiss. setValue is allowed here because click
                    // callbacks run on the main thread.
                    selection.option.value = item.type
                    dismiss()
                }
            })
        }
        sheet.addView(TextView(context).apply {
            setText(R.string.close)
            // Close goes through MultiActionClickListener and never writes to Selection.
            setOnClickListener(MultiActionClickListener(this@OptionsBottomSheet, 7))
        })
        return sheet
    }

    companion object {
        const val TAG = "OptionsBottomSheet"
    }
}
