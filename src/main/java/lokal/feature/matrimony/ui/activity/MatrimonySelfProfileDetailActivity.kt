package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.matrimony.listeners.ProfileStateObserver
import app.matrimony.listeners.SelfProfileDetailCallback
import app.matrimony.listeners.SelfProfileDetailInjector
import base.BaseMatrimonyActivity
import bindings.ActivityMatrimonySelfProfileDetailBinding
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import repository.MatrimonyProfileRepository
import state.LoadState
import toasts.Toasts

/**
 * The user's own profile, loaded from the API, with a button that deletes it. While the deletion
 * runs an overlay blocks the screen; once the profile is deleted, what the app keeps for it is
 * cleared and the screen closes.
 */
class MatrimonySelfProfileDetailActivity : BaseMatrimonyActivity() {
    lateinit var repository: MatrimonyProfileRepository
    lateinit var binding: ActivityMatrimonySelfProfileDetailBinding
    @JvmField var selfProfile: MatrimonySelfProfile? = null
    @JvmField var isDeleting = false
    var viewState = 0
        private set

    override fun getScreenName() = "self_profile_screen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (n() as SelfProfileDetailInjector).inject(this)
        binding = ActivityMatrimonySelfProfileDetailBinding(layoutInflater.inflate(R.layout.activity_matrimony_self_profile_detail, null))
        setContentView(binding.root)
        binding.errorLayout.retryButton.setOnClickListener { loadSelfProfile() }
        loadSelfProfile()
    }

    fun loadSelfProfile() {
        binding.errorLayout.rootLayout.visibility = View.GONE
        repository.loadSelfProfile(SelfProfileDetailCallback(this))
    }

    /** 2000: the profile shows; 2002: it could not be loaded. */
    fun setViewState(state: Int) {
        viewState = state
        binding.content.visibility = if (state == 2000) View.VISIBLE else View.GONE
    }

    fun showErrorView() {
        binding.errorLayout.rootLayout.visibility = View.VISIBLE
    }

    fun bindProfile() {
        binding.profileName.text = selfProfile!!.details["name"]
    }

    fun initViews() {
        binding.deleteButton.setOnClickListener { deleteProfile() }
    }

    fun deleteProfile() {
        @Suppress("UNCHECKED_CAST")
        repository.deleteProfile(selfProfile!!.id).observe(this, ProfileStateObserver(this, 1) as Observer<LoadState>)
    }

    /** How the deletion went: 1, deleted (the screen closes), or 2, failed. */
    fun showResult(result: Int, message: String) {
        if (result == 1) {
            Toasts.show(this, message)
            finish()
        } else {
            Toasts.show(this, getString(R.string.error_generic))
        }
    }
}
