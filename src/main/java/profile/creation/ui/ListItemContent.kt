/*
 * Draws one list row from items[index]. Header items become a padded section title, and every
 * other item becomes an OptionItem. Each OptionItem gets the holder's current value and an
 * OptionSelectAction, which ties it to onItemSelected and the shared stateHolder.
 */
package profile.creation.ui

import E.c_2
import V.H1_2
import Y.j
import Y.p0_2
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.datamodels.profilecreationV2.ListItemType

class ListItemContent(
  private val items: List<ItemList>,
  private val stateHolder: p0_2,
  private val onItemSelected: (ItemList) -> Unit
) : (c_2, Int, j, Int) -> Unit {

  override fun invoke(itemScope: c_2, index: Int, composer: j, changed: Int) {
    // Change flags for the item scope and the index, used to skip unchanged items
    var dirty = changed
    // If a bit group in changed is still clear, it is filled from the composer's answer for that
    // argument. For example, itemScope gives 4 or 2, and index gives 0x20 or 0x10.
    if ((changed and 6) == 0) {
      dirty = (if (composer.L(itemScope)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
      dirty = dirty or (if (composer.e(index)) 0x20 else 0x10)
    }

    // The test matches when bits 0x02, 0x10 and 0x80 are set and 0x01 is clear. For example,
    // changed = 0x80 with both composer checks false gives dirty = 0x92, so drawing is skipped
    // only if composer.j() is also true.
    if ((dirty and 0x93) == 0x92 && composer.j()) {
      composer.E()
    } else {
      val item = items[index]

      if (item.itemType == ListItemType.HEADER) {
        composer.M(-1241206886)

        H1_2.a(
          item.title.orEmpty(),
          Modifier.padding(top = 16.dp, bottom = 8.dp),
          0L,
          0L,
          null,
          null,
          null,
          0L,
          null,
          null,
          0L,
          0,
          false,
          0,
          0,
          null,
          sectionHeaderStyle,
          composer,
          48,
          1572864,
          65532
        )
        composer.G()
      } else {
        composer.M(-1241206696)

        // The tag carries the row index, so row 3 is tagged "option_item_3".
        val modifier = Modifier.padding(bottom = 12.dp).testTag("option_item_" + index)
        OptionItem(
          item,
          modifier,
          stateHolder.d(),
          OptionSelectAction(item, onItemSelected, stateHolder),
          composer,
          8
        )

        composer.G()
      }
    }
  }
}
