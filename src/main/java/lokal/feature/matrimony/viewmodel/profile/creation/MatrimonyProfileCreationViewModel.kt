/*
 * The profile creation flow's view model, under the name the creation screen gives it.
 */
package lokal.feature.matrimony.viewmodel.profile.creation

typealias MatrimonyProfileCreationViewModel = lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
