package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.clicks.RetryClickListener
import base.BaseActivity
import bindings.LayoutErrorStateBinding
import gallery.GalleryPicker
import get.lokal.warangalmatrimony.R
import kotlinx.coroutines.launch
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import lokal.feature.matrimony.ui.fragment.profile.creation.ProfileRelationViewModel
import toasts.Toasts

/**
 * Profile creation: its steps (nav_profile_creation) from the relation step on. It loads the profile form's
 * layout, and while it has no screens shows the error with a retry. The last step submits the new profile.
 */
class MatrimonyProfileCreationActivityV2 : BaseActivity() {

    val viewModelDelegate = viewModels<CreationViewModelV2>()
    val viewModel get() = viewModelDelegate.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_creation)
        val error = LayoutErrorStateBinding.bind(findViewById<View>(R.id.error_layout)!!)
        error.retryButton.setOnClickListener(RetryClickListener(this, 5))
        lifecycleScope.launch {
            viewModel.templates.collect { error.rootLayout.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE }
        }
        viewModel.fetchTemplates()
    }

    /** Submits the new profile for the signed-in user; then the photo step opens. A refused submit stays on the step. */
    fun submitProfile() {
        val userId = PreferenceManager.getDefaultSharedPreferences(this).getString("lokal_id", null).orEmpty()
        val relation = ViewModelProvider(this)[ProfileRelationViewModel::class.java].selectedRelationData
        viewModel.submitProfile(userId, relation, {
            GalleryPicker.openProfileSetup(this)
            finish()
        }) { Toasts.show(this, getString(R.string.error_generic)) }
    }
}
