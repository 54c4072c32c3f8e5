package lokal.feature.matrimony.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import app.matrimony.listeners.AskLocationActivityBase
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.AskLocationViewModel
import profile.creation.ui.AskLocationScreen

/**
 * Asks a user whose profile lacks a location for one (action
 * get.lokal.warangalmatrimony.AskLocationActivity.action.VIEW, extra matrimony_self_profile_extra): the
 * ask-location screen picks a state and a district, and continue saves them to the profile and answers OK. Opened
 * without a profile (by profile creation), it answers OK with them instead (extra location).
 */
class AskLocationActivity : AskLocationActivityBase() {

    private val viewModel by viewModels<AskLocationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AskLocationScreen(viewModel, viewModel::viewStates, viewModel::viewDistricts,
                viewModel::selectState, viewModel::selectDistrict) {
                val profile =
                    IntentCompat.getParcelableExtra(intent, "matrimony_self_profile_extra", MatrimonySelfProfile::class.java)
                if (profile == null) {
                    setResult(Activity.RESULT_OK, Intent().putExtra("location", viewModel.chosenLocation()))
                    finish()
                } else viewModel.saveLocation(profile.id) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }
}
