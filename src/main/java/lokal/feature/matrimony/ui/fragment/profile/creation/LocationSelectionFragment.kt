/*
 * The profile creation step of the user's basic details: its location field opens the ask-location screen, and
 * each screen of the profile form layout is a field whose options a sheet offers.
 */
package lokal.feature.matrimony.ui.fragment.profile.creation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.core.view.ViewCompat.requireViewById
import app.ui.clicks.ChoiceClickListener
import get.lokal.warangalmatrimony.R
import lokal.feature.matrimony.datamodels.profilecreationV2.ListItemType
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import selection.RadioSelectionSheet

class LocationSelectionFragment : Fragment() {

    private val viewModel by activityViewModels<CreationViewModelV2>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_location_selection, container, false) as ViewGroup
        requireViewById<View>(view, R.id.location_field).setOnClickListener(ChoiceClickListener(this, 6))
        viewModel.templates.value.forEach { screen ->
            val options = screen.items.filter { it.itemType == ListItemType.OPTION }.mapTo(ArrayList()) { SelectionOption(it.id, it.title.orEmpty()) }
            view.addView(Button(context).apply {
                text = screen.title
                setOnClickListener {
                    RadioSelectionSheet().apply { arguments = bundleOf("field_key" to screen.screenKey, "options" to options) }
                        .show(childFragmentManager, null)
                }
            })
        }
        return view
    }

    fun handleLocationClick() =
        startActivity(Intent("get.lokal.warangalmatrimony.AskLocationActivity.action.VIEW").setPackage(requireContext().packageName))
}
