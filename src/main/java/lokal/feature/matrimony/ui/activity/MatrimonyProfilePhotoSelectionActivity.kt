package lokal.feature.matrimony.ui.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.matrimony.listeners.PhotoSelectionCallback
import base.BaseListingActivity
import gallery.GalleryPicker
import get.lokal.warangalmatrimony.R
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.launch
import lokal.libraries.common.utils.PreferenceUtils
import matrimony.data.ApiProvider
import matrimonyutils.MatrimonyUtils
import navigation.Navigator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import photo.PhotoSelectionFragment
import requests.requestBodyOf
import retrofit2.HttpException
import toasts.Toasts

/**
 * The profile's photos; with the action
 * get.lokal.warangalmatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE it starts a new
 * profile. The upload sheet opens it with the extra picker_mode: 1 opens the gallery, 2 the camera
 * (once the camera may be used). The picked picture is uploaded to the signed-in user's profile.
 */
class MatrimonyProfilePhotoSelectionActivity : BaseListingActivity() {

    private val camera = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { picture ->
        picture?.let { upload(ByteArrayOutputStream().also { out -> it.compress(Bitmap.CompressFormat.JPEG, 90, out) }.toByteArray()) }
    }
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) camera.launch(null)
    }
    private val gallery = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { contentResolver.openInputStream(it)?.use { picture -> upload(picture.readBytes()) } }
    }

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

    /** Uploads the picture, then goes on as the step's skip does for its action; a failed upload shows the error. */
    private fun upload(picture: ByteArray) = lifecycleScope.launch {
        val api = ApiProvider().matrimonyApi()
        val uploaded = try {
            val userId = PreferenceUtils.getString(this@MatrimonyProfilePhotoSelectionActivity, "lokal_id").orEmpty()
            val profile = MatrimonyUtils.getSelfProfile(api.getProfileByUser(userId).body())
            // The profile photo comes first among the profile's pictures
            api.uploadProfileImage(requestBodyOf(profile.id), requestBodyOf(1), picture.toRequestBody("image/jpeg".toMediaType()))
            true
        } catch (e: IOException) {
            false
        } catch (e: HttpException) {
            false
        }
        if (!uploaded) return@launch Toasts.show(this@MatrimonyProfilePhotoSelectionActivity, getString(R.string.error_generic))
        startActivity(if (intent.action == GalleryPicker.CREATE_PROFILE_ACTION) {
            Intent(Navigator.HOME_ACTION).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        } else Intent("get.lokal.warangalmatrimony.MatrimonyProfilePreviewActivity.action.UPDATE"))
        finish()
    }
}
