package lokal.feature.matrimony.ui.activity

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.matrimony.listeners.ResultHandler
import app.matrimony.listeners.UploadOptionObserver
import app.matrimony.listeners.VerificationInjector
import app.matrimony.listeners.VerificationSelfProfileCallback
import app.matrimony.listeners.VerificationSubmitCallback
import app.tasks.ViewRunnable
import base.BaseMatrimonyActivity
import bindings.ActivityMatrimonyVerificationBinding
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.submission.Submission
import repository.MatrimonyProfileRepository
import sheets.OptionsBottomSheet
import java.io.ByteArrayOutputStream

/**
 * Verification of the user's profile with a document photo. Upload asks for the camera, then offers
 * the camera or the gallery (only the gallery on a device without a camera); submit uploads the photo,
 * and a submission carrying the upload goes to the server, after which the screen loads its state again.
 */
class MatrimonyVerificationActivity : BaseMatrimonyActivity() {
    lateinit var repository: MatrimonyProfileRepository
    lateinit var binding: ActivityMatrimonyVerificationBinding
    @JvmField var selfProfile: MatrimonySelfProfile? = null
    @JvmField var submission: Submission? = null
    @JvmField var submitted = false
    var viewState = 0
        private set
    /** The photo to submit, as JPEG bytes. */
    var document: ByteArray? = null

    private val cameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> ResultHandler(this, 1).invoke(granted) }
    private val camera = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { photo ->
        if (photo != null) keepDocument(ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray())
    }
    private val gallery = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { contentResolver.openInputStream(it)?.use { input -> keepDocument(input.readBytes()) } }
    }

    override fun getScreenName() = "matrimony_verification_screen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (n() as VerificationInjector).inject(this)
        binding = ActivityMatrimonyVerificationBinding(layoutInflater.inflate(R.layout.activity_matrimony_verification, null))
        setContentView(binding.root)
        binding.uploadButton.setOnClickListener { cameraPermission.launch(Manifest.permission.CAMERA) }
        binding.submitButton.setOnClickListener { submit() }
        binding.errorLayout.retryButton.setOnClickListener { refreshVerificationState() }
        ViewModelProvider(this)[OptionsBottomSheet.Selection::class.java].option.observe(this, UploadOptionObserver(this))
        refreshVerificationState()
    }

    /** Loads the profile again, as its verification now stands. */
    fun refreshVerificationState() = repository.loadSelfProfile(VerificationSelfProfileCallback(this))

    /** Once the server has had time to take the submission, loads the profile again, unless the screen is gone by then. */
    fun refreshAfterSubmission() = Handler(Looper.getMainLooper()).postDelayed(ViewRunnable(this, 13), 2000)

    /** 2000: the upload shows; 2002: the profile could not be loaded. */
    fun setViewState(state: Int) {
        viewState = state
        binding.content.visibility = if (state == 2000) View.VISIBLE else View.GONE
        binding.errorLayout.rootLayout.visibility = if (state == 2002) View.VISIBLE else View.GONE
    }

    fun handleNoCamera() = openGallery()

    fun openCamera() = camera.launch(null)

    fun openGallery() = gallery.launch("image/*")

    private fun keepDocument(photo: ByteArray) {
        document = photo
        binding.submitButton.isEnabled = true
    }

    fun submit() {
        val photo = document ?: return
        binding.submitButton.isEnabled = false
        repository.uploadVerificationDocument(photo, VerificationSubmitCallback(this))
    }
}
