/*
 * Where the post-login redirection ends: with true the activity shows the home feed for the profile that
 * the boot fetch kept; with false it closes.
 */
package common

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import lokal.feature.matrimony.feed.home.HomeViewModel
import lokal.feature.matrimony.feed.navigation.HomeFeed
import lokal.feature.matrimony.feed.redirection.HomeRedirectionViewModel

class ActivityResultHost(private val activity: ComponentActivity) : (Boolean) -> Unit {

    override fun invoke(toHome: Boolean) {
        if (!toHome) return activity.finish()
        val models = ViewModelProvider(activity)
        val home = models[HomeViewModel::class.java]
        home.selfProfile = models[HomeRedirectionViewModel::class.java].profile
        activity.setContent { HomeFeed(home) }
    }
}
