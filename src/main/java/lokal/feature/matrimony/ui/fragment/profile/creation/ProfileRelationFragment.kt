/*
 * The profile creation step that asks whom the profile is for; continue moves on to the step that the
 * relation's category calls for.
 */
package lokal.feature.matrimony.ui.fragment.profile.creation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.ViewCompat.requireViewById
import app.ui.clicks.SwitchClickListener
import get.lokal.warangalmatrimony.R

class ProfileRelationFragment : Fragment() {

    val viewModel by lazy { ViewModelProvider(this)[ProfileRelationViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_profile_relation, container, false)
        requireViewById<View>(view, R.id.continue_button).setOnClickListener(SwitchClickListener(this, 4))
        return view
    }
}
