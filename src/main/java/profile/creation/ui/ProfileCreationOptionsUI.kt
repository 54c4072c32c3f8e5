/*
 * Builds a two-step location picker: a state field, then a district field that fades in once a
 * state with a real id exists, and a continue button once both are set. Both fields open one
 * shared modal bottom sheet whose paged list comes from the view model's sheetContent. The view
 * model's isViewingState flag decides which id the sheet highlights and which select callback a
 * tap goes to. Throughout, an id of null or -1 counts as unset.
 * A list that fails to load shows the load-error sheet, whose retry loads it again.
 */
package profile.creation.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import components.LabeledOutlinedTextField
import errorsheet.LoadErrorBottomSheet
import errorsheet.LoadViewModel
import kotlinx.coroutines.flow.Flow
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.AskLocationViewModel
import lokal.libraries.common.api.datamodels.locations.LokalLocation

/**
 * Adds nothing but the back handler; every callback passes unchanged to LocationPickerContent.
 */
@Composable
fun AskLocationScreen(
    viewModel: AskLocationViewModel,
    onViewState: () -> Unit,
    onViewDistrict: (Int) -> Unit,
    onSelectState: (LokalLocation) -> Unit,
    onSelectDistrict: (LokalLocation) -> Unit,
    onContinue: () -> Unit
) {
    // Swallows back presses on this screen
    BackHandler(onBack = NoOpAction)

    LocationPickerContent(
        viewModel = viewModel,
        onViewState = onViewState,
        onViewDistrict = onViewDistrict,
        onSelectState = onSelectState,
        onSelectDistrict = onSelectDistrict,
        onContinue = onContinue
    )
}

/**
 * Reads the selections from the view model's flows, derives the field labels from them, and owns
 * the local flag that mounts the bottom sheet.
 */
@Composable
fun LocationPickerContent(
    viewModel: AskLocationViewModel,
    onViewState: () -> Unit,
    onViewDistrict: (Int) -> Unit,
    onSelectState: (LokalLocation) -> Unit,
    onSelectDistrict: (LokalLocation) -> Unit,
    onContinue: () -> Unit
) {
    // collect VM-state here
    val selectedState    = viewModel.selectedState.collectAsState()
    // selectedState above is kept as a State object rather than a delegated value so that
    // OpenDistrictPickerAction can read its latest value at click time.
    val selectedDistrict by viewModel.selectedDistrict.collectAsState()
    // Chooses both the id the sheet highlights and whether a tap in the sheet calls onSelectState
    // or onSelectDistrict.
    val isViewingState   by viewModel.isViewingState.collectAsState()

    // UI-only state
    val stateName    = remember(selectedState.value.id ?: -1) { mutableStateOf(selectedState.value.title ?: "Select State") }
    // Each label is rebuilt only when its key changes, and a null id is keyed as -1. When the
    // title is null the placeholder is shown, so a state with id 5 and no title reads "Select
    // State".
    val districtName = remember(selectedDistrict.id ?: -1)    { mutableStateOf(selectedDistrict.title ?: "Select District") }
    // The only switch for the sheet: either field's click sets it, and both dismissal and a
    // selection clear it.
    val showBottomSheet = remember { mutableStateOf(false) }

    Column(modifier = Modifier.padding(16.dp)) {
        Spacer(Modifier.padding(12.dp))
        Text(text = stringResource(R.string.ask_location_heading), style = headingTextStyle)
        Spacer(Modifier.padding(8.dp))
        Text(text = stringResource(R.string.ask_location_subheading), style = subHeadingTextStyle)
        Spacer(Modifier.padding(16.dp))

        /* ---------- STATE FIELD ---------- */
        LabeledOutlinedTextField(
            Modifier.fillMaxWidth(),
            stateName.value,
            false,
            onClickWithRoute = {
                showBottomSheet.value = true
                onViewState()
            },
            onValueChange = NoOpStringAction
        )
        Spacer(Modifier.padding(16.dp))

        /* ---------- DISTRICT FIELD ---------- */
        AnimatedVisibility(
            visible = selectedState.value.id != null && selectedState.value.id != -1,
            enter   = fadeIn(tween(500)),
            exit    = fadeOut(tween(500))
        ) {
            // Composed only while the state id is neither null nor -1, so the district picker
            // cannot open before a state is chosen.
            LabeledOutlinedTextField(
                Modifier.fillMaxWidth(),
                districtName.value,
                false,
                onClickWithRoute = remember(onViewDistrict, selectedState) {
                    // Keyed on the stable State object, so the same action instance survives
                    // recompositions. It still sees a newly chosen state because it reads
                    // selectedState.value on each click.
                    OpenDistrictPickerAction(showBottomSheet, selectedState, onViewDistrict)
                },
                onValueChange = NoOpStringAction
            )
        }

        /* ---------- BOTTOM SHEET ---------- */
        if (showBottomSheet.value) {
            // The sheet calls selectedId once, when it is first composed; it returns an id, not
            // a list position. For example, a state with id 12 makes the row whose id is 12 bold.
            LocationBottomSheet(
                sheetContent = viewModel.sheetContent,
                selectedId = {
                    if (isViewingState) {
                        // state sheet
                        selectedState.value.id ?: -1
                    } else {
                        // district sheet
                        selectedDistrict.id ?: -1
                    }
                },
                onDismiss = { showBottomSheet.value = false },
                onLocationSelected = { loc ->
                    if (isViewingState) {
                        // Closing the sheet right after either callback means every selection
                        // needs a fresh field click to reopen it.
                        onSelectState(loc)
                    } else {
                        onSelectDistrict(loc)
                    }
                    showBottomSheet.value = false
                }
            )
        }

        Spacer(Modifier.weight(0.1f))

        // continue button, shown once both state and district are chosen
        AnimatedVisibility(
            visible = selectedState.value.id != null && selectedState.value.id != -1 &&
                    selectedDistrict.id != null && selectedDistrict.id != -1,
            enter   = fadeIn(tween(500)),
            exit    = fadeOut(tween(500))
        ) {
            // Needs both ids to be non-null and not -1; clearing either one fades the button out
            // again.
            ContinueButton(
                text = stringResource(R.string.let_s_find_your_life_partner),
                onClick = onContinue
            )
        }
    }
}

/**
 * Renders the paged locations as a tappable list and bolds the entry that matches a locally held
 * id.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocationBottomSheet(
    sheetContent: Flow<PagingData<LokalLocation>>,
    selectedId: () -> Int,
    onDismiss: () -> Unit,
    onLocationSelected: (LokalLocation) -> Unit
) {
    val states = sheetContent.collectAsLazyPagingItems()
    val activity = LocalContext.current
    val refresh = states.loadState.refresh
    if (refresh is LoadState.Error) {
        LaunchedEffect(refresh) {
            val host = activity as FragmentActivity
            ViewModelProvider(host)[LoadViewModel::class.java].lastRequest = states::retry
            LoadErrorBottomSheet().show(host.supportFragmentManager, null)
        }
    }

    // id of the currently chosen location, -1 when none
    val highlightedId = remember { mutableIntStateOf(selectedId()) }

    ModalBottomSheet(onDismissRequest = onDismiss) {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            items(states.itemCount) { index ->
                val location = states[index] ?: return@items
                Text(
                    text = location.title.orEmpty(),
                    fontWeight = if (location.id == highlightedId.intValue) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The highlight is updated before the callback runs, so the bold row
                            // moves even though the sheet closes right after. A null id is stored
                            // as -1.
                            highlightedId.intValue = location.id ?: -1
                            onLocationSelected(location)
                        }
                        .padding(16.dp)
                )
            }
        }
    }
}
