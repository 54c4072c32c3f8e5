/*
 * The profile creation step that asks whom the profile is for: a tap picks one of the relations, and continue
 * moves on to the step that the relation's category calls for. The choice is kept by the activity, for the submit.
 */
package lokal.feature.matrimony.ui.fragment.profile.creation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.ViewCompat.requireViewById
import app.ui.clicks.SwitchClickListener
import get.lokal.warangalmatrimony.R
import relation.RelationCategory
import relation.RelationOption

class ProfileRelationFragment : Fragment() {

    val viewModel by lazy { ViewModelProvider(requireActivity())[ProfileRelationViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_profile_relation, container, false)
        val categories = resources.getStringArray(R.array.relation_categories)
        resources.getStringArray(R.array.relations).forEachIndexed { index, title ->
            val option = RelationOption(index + 1, title, RelationCategory.valueOf(categories[index]))
            requireViewById<RadioGroup>(view, R.id.relation_options).addView(RadioButton(context).apply {
                text = title
                isChecked = viewModel.selectedRelationData?.id == option.id
                setOnClickListener { viewModel.selectedRelationOption.i(option) }
            })
        }
        requireViewById<View>(view, R.id.continue_button).setOnClickListener(SwitchClickListener(this, 4))
        return view
    }
}
