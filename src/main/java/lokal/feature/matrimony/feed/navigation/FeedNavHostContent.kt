/*
 * A composable lambda that draws the feed navigation host. It passes the navigator, the selection
 * flag, the current value of selectedState and the view model's self profile to FeedNavHost.
 */
package lokal.feature.matrimony.feed.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import bottomnav.ItemHolder
import lokal.feature.matrimony.feed.home.HomeViewModel

class FeedNavHostContent(
    private val navigator: ItemHolder,
    private val isSelected: Boolean,
    private val model: HomeViewModel,
    private val selectedState: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Reading selectedState.value here ties this content to that state. When the changed flags
        // report unchanged inputs and the composer is skipping, the body is skipped.
        if ((changed and 0xB) != 2 || !composer.skipping) {
            FeedNavHost(
                navigator,
                isSelected,
                selectedState.value,
                model.selfProfile,
                composer,
                4096,
                0,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
