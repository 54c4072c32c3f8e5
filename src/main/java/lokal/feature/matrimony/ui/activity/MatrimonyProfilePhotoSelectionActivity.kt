package lokal.feature.matrimony.ui.activity

import android.Manifest
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import app.matrimony.listeners.PhotoSelectionCallback
import base.BaseListingActivity
import photo.PhotoSelectionFragment

/**
 * The profile's photos; with the action
 * get.lokal.warangalmatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE it starts a new
 * profile. The upload sheet opens it with the extra picker_mode: 1 opens the gallery, 2 the camera
 * (once the camera may be used).
 */
class MatrimonyProfilePhotoSelectionActivity : BaseListingActivity() {

    private val camera = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) {}
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) camera.launch(null)
    }
    private val gallery = registerForActivityResult(ActivityResultContracts.GetContent()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (n() as PhotoSelectionCallback).onPhotoSelectionReady(this)
        if (savedInstanceState == null) {
            val step = PhotoSelectionFragment().apply { arguments = bundleOf("action" to intent.action) }
            supportFragmentManager.beginTransaction().add(android.R.id.content, step).commit()
            when (intent.getIntExtra("picker_mode", 0)) {
                1 -> gallery.launch("image/*")
                2 -> cameraPermission.launch(Manifest.permission.CAMERA)
            }
        }
    }
}
