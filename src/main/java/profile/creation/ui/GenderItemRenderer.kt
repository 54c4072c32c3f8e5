/*
 * Draws one gender option per lazy-list row. Invoking it with a row index picks that item, chooses
 * an icon from its type and renders a single-select icon. All rows share one MutableIntState, so a
 * tap logs a tap_gender event, stores the item id there and then calls onSelect.
 */
package profile.creation.ui

import analytics.AnalyticsBundleBuilder
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profilecreationV2.GenderType
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.libraries.common.analytics.EventType

class GenderItemRenderer(
    private val items: List<ItemList>,
    private val modifier: Modifier,
    private val selectionState: MutableIntState,
    private val onEvent: (PCEvent) -> Unit,
    private val onSelect: (Int) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var changed = changed
        // A zero in these two bits means the caller sent no information about the scope, so the
        // composer is asked; 4 marks it changed and 2 unchanged.
        if (changed and 0b110 == 0)
            changed = changed or if (composer.changed(scope)) 4 else 2
        if (changed and 0b110000 == 0)
            changed = changed or if (composer.changed(index)) 32 else 16

        // Skip when neither the scope nor the index changed
        if (changed and 0b10010011 == 0b10010010 && composer.skipping) {
            // With changed = 0 and both unchanged, changed becomes 18, and 18 and 0b10010011 is
            // 18, not 146, so the row still redraws unless the caller also set 128.
            composer.skipToGroupEnd()
            return
        }

        val item = items[index]
        // Any type other than the female one gets the male icon.
        val icon = if (item.type == GenderType.FEMALE.type) R.drawable.ic_female else R.drawable.ic_male
        PCSingleSelectIcon(
            item = item,
            iconId = icon,
            modifier = modifier.wrapContentHeight()
                .testTag("option_item_${index}"),
            selectedId = selectionState.intValue,
            onSelected = {
                onEvent(PCEvent("tap_gender", EventType.Tap, additionalData = AnalyticsBundleBuilder().apply { setGender(item.title) }.bundle))
                selectionState.intValue = item.id
                onSelect(item.id)
            },
            composer = composer,
            changed = 0,
        )
    }
}
