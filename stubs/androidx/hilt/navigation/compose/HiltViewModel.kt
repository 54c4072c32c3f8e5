/*
 * Stand-in for hilt-navigation-compose's hiltViewModel (androidx.hilt:hilt-navigation-compose). The version
 * that the registry serves (1.2.0) asks Hilt's generated components of the activity for its factory, and the
 * app is built without Hilt's annotation processing. As no view model here is built by injection, this one
 * takes the view model from the owner's store through the owner's default factory.
 */
package androidx.hilt.navigation.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
inline fun <reified VM : ViewModel> hiltViewModel(viewModelStoreOwner: ViewModelStoreOwner): VM = viewModel(viewModelStoreOwner)
