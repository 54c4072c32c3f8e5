/*
 * The ask-location step, shown when the app could not find out where to send the user: the same screen as
 * AskLocationActivity, its view model kept by the activity; continue goes on to sign-in (SignInActivity).
 */
package common

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import lokal.feature.matrimony.ui.activity.SignInActivity
import lokal.feature.matrimony.viewmodel.AskLocationViewModel
import profile.creation.ui.AskLocationScreen

@Composable
fun AskLocationInjector(activity: ComponentActivity) {
    val viewModel = viewModel<AskLocationViewModel>(viewModelStoreOwner = activity)
    AskLocationScreen(viewModel, viewModel::viewStates, viewModel::viewDistricts,
        viewModel::selectState, viewModel::selectDistrict) {
        activity.startActivity(Intent(activity, SignInActivity::class.java))
    }
}
