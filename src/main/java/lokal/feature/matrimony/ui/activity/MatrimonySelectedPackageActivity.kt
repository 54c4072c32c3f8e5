package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.core.content.IntentCompat
import app.matrimony.listeners.PrivacyUpdateCallback
import app.matrimony.listeners.SelectedPackageCallback
import base.BaseListingActivity
import bindings.ActivityMatrimonySelectedPackageBinding
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import repository.MatrimonyProfileRepository

/**
 * Where the user picks who sees the profile (its privacy level), for the profile in the extra
 * matrimony_profile_extra. Each pick is saved on the server at once; the save button, shown while the
 * level differs from the one the screen opened with, closes the screen with the level as its result.
 */
class MatrimonySelectedPackageActivity : BaseListingActivity() {
    lateinit var repository: MatrimonyProfileRepository
    lateinit var binding: ActivityMatrimonySelectedPackageBinding
    @JvmField var privacyLevel = 0
    @JvmField var initialPrivacyLevel = 0
    private var profileId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (n() as SelectedPackageCallback).onSelectedPackageReady(this)
        val profile = IntentCompat.getParcelableExtra(intent, "matrimony_profile_extra", MatrimonySelfProfile::class.java)!!
        profileId = profile.id
        initialPrivacyLevel = profile.privacyLevel
        privacyLevel = initialPrivacyLevel
        binding = ActivityMatrimonySelectedPackageBinding(layoutInflater.inflate(R.layout.activity_matrimony_selected_package, null))
        setContentView(binding.root)
        binding.privacyLevels.findViewWithTag<RadioButton>(privacyLevel.toString())?.isChecked = true
        binding.privacyLevels.setOnCheckedChangeListener { group, id ->
            updatePrivacyLevel(group.findViewById<View>(id)!!.tag.toString().toInt())
        }
        binding.saveButton.setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra(PRIVACY_LEVEL_EXTRA, privacyLevel))
            finish()
        }
    }

    fun updatePrivacyLevel(level: Int) {
        binding.progressBar.visibility = View.VISIBLE
        repository.updatePrivacyLevel(profileId, level, PrivacyUpdateCallback(this, level))
    }

    companion object {
        const val PRIVACY_LEVEL_EXTRA = "privacy_level"
    }
}
