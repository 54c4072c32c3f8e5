/*
 * What the profile creation screens draw with: their text styles, the continue button and the option rows.
 * OptionItem and PCSingleSelectIcon are plain functions in the compiled form that the hand-compiled row
 * renderers call (their composer and $changed given); they draw through that composer.
 */
package profile.creation.ui

import Y.j
import Y.p0_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList

val sectionHeaderStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
val headingExtraSmall = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold)
val bodySmall = TextStyle(fontSize = 12.sp)
val headingTextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold)
val subHeadingTextStyle = TextStyle(fontSize = 14.sp)

@Composable
fun ContinueButton(text: String, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(text) }
}

/** Chooses the item: it becomes the holder's value, then onItemSelected hears of it. */
class OptionSelectAction(
    private val item: ItemList,
    private val onItemSelected: (ItemList) -> Unit,
    private val selection: p0_2
) : () -> Unit {
    override fun invoke() {
        selection.intValue = item.id
        onItemSelected(item)
    }
}

/** An option row; the one whose id is selectedId shows as chosen. */
fun OptionItem(item: ItemList, modifier: Modifier, selectedId: Int, onSelect: () -> Unit, composer: j, changed: Int) =
    composer.composer.draw { ChoiceRow(item, null, modifier, item.id == selectedId, onSelect) }

/** A row with its icon before its title; the one whose id is selectedId shows as chosen. */
fun PCSingleSelectIcon(
    item: ItemList, iconId: Int, modifier: Modifier, selectedId: Int, onSelected: () -> Unit, composer: Composer, changed: Int
) = composer.draw { ChoiceRow(item, iconId, modifier, item.id == selectedId, onSelected) }

@Composable
private fun ChoiceRow(item: ItemList, iconId: Int?, modifier: Modifier, selected: Boolean, onClick: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    Row(
        modifier.fillMaxWidth()
            .border(if (selected) 2.dp else 1.dp, if (selected) colors.primary else colors.outline, RoundedCornerShape(8.dp))
            .selectable(selected, onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (iconId != null) Image(painterResource(iconId), null, Modifier.padding(end = 12.dp).size(32.dp))
        Text(item.title.orEmpty(), fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
    }
}

/** Draws content in the composition that this composer runs: how the plain functions here reach composables. */
@Suppress("UNCHECKED_CAST")
private fun Composer.draw(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(this, 0)
