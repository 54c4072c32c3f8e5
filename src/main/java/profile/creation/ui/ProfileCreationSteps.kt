/*
 * The profile creation steps of the profile form, after its contact step: the gender step, then the option
 * lists of the profile form layout. Each is a form step that draws its screen with Compose; both keep their
 * choices in the form's CreationViewModelV2, under each screen's key.
 */
package profile.creation.ui

import E.c_2
import Y.j
import Y.p0_2
import Y.s0_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profilecreationV2.GenderType
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivityV2
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import lokal.libraries.common.api.datamodels.matrimony.ProfileData
import matrimony.contact.BaseFormFragment
import tracking.Tracker

/** Asks the gender: tapping a row logs tap_gender and chooses it. */
class GenderStep : BaseFormFragment(3) {
    private val viewModel by activityViewModels<CreationViewModelV2>()

    override fun getTitle(): String = getString(R.string.select_gender)

    override fun getScreenId() = "gender"

    override fun transformData(data: ProfileData) = data

    override fun getFormData(): Map<String, Any> = mapOf(screenId to viewModel.screenMapData.getValue(screenId))

    override fun isFormValid() = screenId in viewModel.screenMapData

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply {
            val genders = listOf(
                ItemList(GenderType.MALE.type, getString(R.string.male), GenderType.MALE.type),
                ItemList(GenderType.FEMALE.type, getString(R.string.female), GenderType.FEMALE.type)
            )
            setContent {
                val selection = remember { mutableIntStateOf(viewModel.screenMapData[screenId] ?: -1) }
                @Suppress("UNCHECKED_CAST")
                LazyColumn(Modifier.padding(16.dp)) {
                    items(genders.size, IndexedItemCallback(genders) { _, item -> item.id } as (Int) -> Any, NullItemLookup(genders)) { index ->
                        GenderItemRenderer(genders, Modifier.padding(bottom = 12.dp), selection, ::log) { viewModel.screenMapData[screenId] = it }
                            .invoke(this, index, currentComposer, 0)
                    }
                }
            }
        }

    private fun log(event: PCEvent) =
        Tracker.logEvent(event.name, event.type.name, screenId, "matrimony_form", event.additionalData ?: Bundle())
}

/**
 * The screens of the profile form layout, one at a time: choosing an option saves it under the screen's key and
 * fetches the layout again; Next moves on to the following screen, and a screen with a search checks what is
 * typed. The step is complete once every screen has a choice; in profile creation, Next on the last screen submits
 * the profile.
 */
class OptionListStep : BaseFormFragment(4) {
    private val viewModel by activityViewModels<CreationViewModelV2>()

    override fun getTitle(): String = getString(R.string.about_you)

    override fun getScreenId() = "profile_options"

    override fun transformData(data: ProfileData) = data

    override fun getFormData(): Map<String, Any> = HashMap(viewModel.screenMapData)

    override fun isFormValid() = viewModel.templates.value.let { screens ->
        screens.isNotEmpty() && screens.all { it.screenKey in viewModel.screenMapData }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply {
            if (viewModel.templates.value.isEmpty()) viewModel.fetchTemplates()
            setContent { OptionLists(viewModel, (activity as? MatrimonyProfileCreationActivityV2)?.let { it::submitProfile }) }
        }
}

@Composable
private fun OptionLists(viewModel: CreationViewModelV2, onLastNext: (() -> Unit)?) {
    val screens by viewModel.templates.collectAsState()
    val position by viewModel.screenPosition.collectAsState()
    val screen = screens.getOrNull(position.position) ?: return
    val selection = remember(screen) { p0_2(mutableIntStateOf(viewModel.screenMapData[screen.screenKey] ?: -1)) }
    val searchValid = remember(screen) { s0_2(mutableStateOf(true)) }
    val moving = remember(position) { s0_2(mutableStateOf(false)) }
    Column(Modifier.padding(16.dp)) {
        Card(Modifier.fillMaxWidth()) { ProfileCardContent() }
        Text(screen.title.orEmpty(), Modifier.padding(vertical = 12.dp), style = headingTextStyle)
        if (screen.keyForSearch != null) {
            var query by remember(screen) { mutableStateOf("") }
            OutlinedTextField(
                query, { query = it }, Modifier.fillMaxWidth(), singleLine = true, isError = !searchValid.value,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { SearchSubmitAction(viewModel, screen, searchValid)(query) {} })
            )
        }
        // A list state per screen: each screen starts at its top
        LazyColumn(Modifier.weight(1f), remember(screen) { LazyListState() }) {
            items(screen.items.size, contentType = ItemIndexCallback(screen.items)) { index ->
                ListItemContent(screen.items, selection) { item ->
                    viewModel.viewModelScope.launch { ProfileScreenSaveCoroutine(viewModel, screen, item) }
                }.invoke(c_2(this), index, j(currentComposer), 0)
            }
        }
        // Next on the last screen is profile creation's, which submits the profile
        val last = position.position == screens.lastIndex
        if (selection.d() != -1 && (!last || onLastNext != null) && !moving.value) {
            ContinueButton(stringResource(R.string.next), if (last) onLastNext!! else ScreenPositionAction(viewModel, moving))
        }
    }
}
