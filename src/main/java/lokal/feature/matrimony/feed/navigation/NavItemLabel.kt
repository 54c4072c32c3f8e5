/*
 * A composable lambda that renders a bottom-navigation item's label text from the holder, with
 * isActive choosing between two text-style values.
 */
package lokal.feature.matrimony.feed.navigation

import A.A_2
import V.H1_2
import W0.z_2
import androidx.compose.runtime.Composer
import bottomnav.ItemHolder
import c1.h_2

class NavItemLabel(
    private val content: ItemHolder,
    private val isActive: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // When the changed flags report unchanged inputs and the composer is skipping, the label
        // is not recomposed; skipToGroupEnd keeps the output it already drew.
        if ((changed and 0xB) != 2 || !composer.skipping) {
            // Label text with a heavier weight for the active item
            H1_2.a(
                content.label,
                null,
                0L,
                0L,
                null,
                if (isActive) z_2.h else z_2.f,
                null,
                0L,
                null,
                h_2(3),
                A_2.v(16),
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                6,
                129502,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
