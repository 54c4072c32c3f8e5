/*
 * The photo step of a profile; its "action" argument is the action its activity was opened with (CREATE for a
 * new profile). Its add-photo control shows the upload sheet (gallery or camera); skip leaves the step without a photo.
 */
package photo

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.core.view.ViewCompat.requireViewById
import app.ui.clicks.SwitchClickListener
import get.lokal.warangalmatrimony.R

class PhotoSelectionFragment : Fragment() {

    val bundleWithScreenName get() = Bundle().apply { putString("screen_name", "profile_creation_photo_upload") }

    val hostActivity: Activity get() = requireActivity()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_photo_selection, container, false)
        requireViewById<View>(view, R.id.add_photo_button).setOnClickListener {
            PhotoUploadBottomSheet().apply { arguments = bundleOf("source" to "profile_creation_photo_upload") }.show(childFragmentManager, null)
        }
        requireViewById<View>(view, R.id.skip_button).setOnClickListener(SwitchClickListener(this, 2))
        return view
    }
}
