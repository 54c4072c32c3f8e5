/*
 * A bottom sheet with one choice among the options (argument "options") of a form field (argument
 * "field_key"). Confirm hands the choice to the profile creation's view model under the field's key; close
 * leaves it unchanged.
 */
package selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat.requireViewById
import app.ui.clicks.ChoiceClickListener
import app.ui.clicks.RetryClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import get.lokal.warangalmatrimony.R
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivityV2
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class RadioSelectionSheet : BottomSheetDialogFragment() {

    /** The id of the option checked, if one is. */
    var selectedOption: Int? = null
    val viewModel get() = (activity as? MatrimonyProfileCreationActivityV2)?.viewModel
    val fieldKey: String get() = requireArguments().getString("field_key").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_radio_selection, container, false)
        val group = requireViewById<RadioGroup>(view, R.id.options)
        BundleCompat.getSerializable(requireArguments(), "options", ArrayList::class.java)?.forEach {
            val option = it as SelectionOption
            group.addView(RadioButton(context).apply { id = option.id; text = option.title })
        }
        group.setOnCheckedChangeListener { _, id -> selectedOption = id }
        requireViewById<View>(view, R.id.confirm_button).setOnClickListener(ChoiceClickListener(this, 7))
        requireViewById<View>(view, R.id.close_button).setOnClickListener(RetryClickListener(this, 8))
        return view
    }
}
