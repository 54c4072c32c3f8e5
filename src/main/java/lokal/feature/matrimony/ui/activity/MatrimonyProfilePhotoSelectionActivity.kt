package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import base.BaseListingActivity
import photo.PhotoSelectionFragment

/**
 * The profile's photos; with the action
 * get.lokal.warangalmatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE it starts a new
 * profile.
 */
class MatrimonyProfilePhotoSelectionActivity : BaseListingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val step = PhotoSelectionFragment().apply { arguments = bundleOf("action" to intent.action) }
            supportFragmentManager.beginTransaction().add(android.R.id.content, step).commit()
        }
    }
}
