/*
 * The sheet listing the courses to choose from: the options of the selection field in its
 * "form_field" argument.
 */
package qualification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField

class CourseSelectionSheet : DialogFragment() {

    var analyticsCallback: AnalyticsCallback? = null

    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val field = requireArguments().getSerializable("form_field") as SelectionFormField
        return ListView(requireContext()).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, field.options)
        }
    }
}
