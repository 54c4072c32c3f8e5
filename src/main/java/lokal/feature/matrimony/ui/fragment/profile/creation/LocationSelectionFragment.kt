/*
 * The profile creation step of the user's location: its location field opens the ask-location screen.
 */
package lokal.feature.matrimony.ui.fragment.profile.creation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.core.view.ViewCompat.requireViewById
import app.ui.clicks.ChoiceClickListener
import get.lokal.warangalmatrimony.R

class LocationSelectionFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_location_selection, container, false)
        requireViewById<View>(view, R.id.location_field).setOnClickListener(ChoiceClickListener(this, 6))
        return view
    }

    fun handleLocationClick() =
        startActivity(Intent("get.lokal.warangalmatrimony.AskLocationActivity.action.VIEW").setPackage(requireContext().packageName))
}
