/*
 * Waits 100 ms, stores the chosen item's id as an Int under the screen's key in the view model's
 * screenMapData, then asks the view model to fetch templates.
 */
package profile.creation.ui

import kotlinx.coroutines.delay
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreen
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

internal suspend fun ProfileScreenSaveCoroutine(
    viewModel: CreationViewModelV2,
    screen: ProfileScreen,
    item: ItemList
) {
    delay(100)
    viewModel.screenMapData[screen.screenKey] = item.id
    viewModel.fetchTemplates()
}
