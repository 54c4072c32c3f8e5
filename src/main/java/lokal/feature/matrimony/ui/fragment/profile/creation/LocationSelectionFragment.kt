/*
 * The profile creation step of the user's basic details: its location field opens the ask-location screen, whose
 * answer (the chosen state and district) is kept for the new profile, each screen of the profile form layout, as
 * it loads, is a field whose options a sheet offers, and continue submits the profile.
 */
package lokal.feature.matrimony.ui.fragment.profile.creation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.core.view.ViewCompat.requireViewById
import app.ui.clicks.ChoiceClickListener
import get.lokal.warangalmatrimony.R
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.profilecreationV2.ListItemType
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivityV2
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import selection.RadioSelectionSheet

class LocationSelectionFragment : Fragment() {

    /**
     * Scoped to the host activity, so the location kept here outlives this fragment, and every
     * fragment of that activity gets the same instance.
     */
    private val viewModel by activityViewModels<CreationViewModelV2>()

    /**
     * The ask-location screen answers with a map under "location". Its entries are merged into the
     * view model's location, replacing keys already there; a result without the map changes
     * nothing.
     */
    private val askLocation = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        @Suppress("UNCHECKED_CAST")
        (result.data?.getSerializableExtra("location") as? Map<String, Any>)?.let(viewModel.location::putAll)
        // The field is refreshed only while the view exists; if it is gone, the merged location
        // still shows when onCreateView runs again.
        view?.findViewById<Button>(R.id.location_field)?.let(::showLocation)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_location_selection, container, false)
        requireViewById<View>(view, R.id.location_field).setOnClickListener(ChoiceClickListener(this, 6))
        requireViewById<View>(view, R.id.continue_button).setOnClickListener {
            (requireActivity() as MatrimonyProfileCreationActivityV2).submitProfile()
        }
        // Shows a location already chosen, for example when the view is created again on returning
        // to this step.
        showLocation(requireViewById(view, R.id.location_field))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fields = requireViewById<ViewGroup>(view, R.id.fields)
        viewLifecycleOwner.lifecycleScope.launch {
            // Each new list of screens rebuilds the fields from scratch, so a later load of the
            // form replaces the earlier buttons instead of adding to them. Collection stops with
            // the view's lifecycle.
            viewModel.templates.collect { screens ->
                fields.removeAllViews()
                screens.forEach { screen ->
                    val options = screen.items.filter { it.itemType == ListItemType.OPTION }.mapTo(ArrayList()) { SelectionOption(it.id, it.title.orEmpty()) }
                    fields.addView(Button(context).apply {
                        text = screen.title
                        setOnClickListener {
                            // A new sheet is built on each tap, with the screen's key and its
                            // options as arguments.
                            RadioSelectionSheet().apply { arguments = bundleOf("field_key" to screen.screenKey, "options" to options) }
                                .show(childFragmentManager, null)
                        }
                    })
                }
            }
        }
    }

    /**
     * With district A and location B the field reads "A, B". With no district, the field keeps its
     * text; with no location, the text reads "A, null".
     */
    private fun showLocation(field: Button) = viewModel.location["district"]?.let { field.text = "$it, ${viewModel.location["location"]}" }

    /**
     * The intent carries the ask-location action and is limited to this app's package, so only an
     * activity of this app can answer it.
     */
    fun handleLocationClick() =
        askLocation.launch(Intent("get.lokal.warangalmatrimony.AskLocationActivity.action.VIEW").setPackage(requireContext().packageName))
}
