/*
 * The home feed that the post-login redirection ends on: a bottom bar of the four destinations over the
 * nav host that shows the selected one. A tap on an item other than the selected one logs its event and
 * opens its destination (BottomNavTrackingAction, whose flag is whether the item is selected already); the
 * alerts item carries a badge until alerts is opened.
 */
package lokal.feature.matrimony.feed.navigation

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.e_2
import bottomnav.ItemHolder
import feedaction.MainFeedAction
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.home.HomeViewModel
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity
import payment.nudge.paymentNudgeMainFeed

@Composable
fun HomeFeed(model: HomeViewModel) {
    val navHostController = rememberNavController()
    val navController = remember(navHostController) { e_2(navHostController) }
    val route = navHostController.currentBackStackEntryAsState().value?.destination?.route ?: HomeDestinations.MainFeed.route
    val showBadge = remember { mutableStateOf(true) }
    val showPaymentNudge = remember { mutableStateOf(true) }
    val items = HomeDestinations.all.map { it to ItemHolder(stringResource(it.label), it.route, navController) }
    Scaffold(bottomBar = {
        NavigationBar {
            items.forEach { (destination, item) ->
                val active = HomeDestinations.isRouteMatched(route, destination)
                NavigationBarItem(
                    selected = active,
                    onClick = BottomNavTrackingAction(active, destination, route, navController, item, showBadge),
                    icon = {
                        BadgedBox({ if (destination is HomeDestinations.Alerts && showBadge.value) Badge() }) {
                            Box(Modifier.size(24.dp).background(LocalContentColor.current, CircleShape))
                        }
                    },
                    label = { NavItemLabel(item, active)(currentComposer, 0) },
                )
            }
        }
    }) { padding ->
        Box(Modifier.padding(padding)) {
            val eligible = model.selfProfile?.isPaymentNudgeEligible() == true
            FeedNavHostContent(items.first().second, eligible, model, showPaymentNudge)(currentComposer, 0)
        }
    }
}

/**
 * The nav host of the home feed, in compiled form (FeedNavHostContent calls it with its composer): each
 * destination shows its title, through the controller that navigator holds, starting at the main feed. Below
 * the main feed's title, the payment nudge shows for selfProfile when isPaymentNudgeEligible and showPaymentNudge;
 * it pays through the activity's RazorpayHelper.
 */
fun FeedNavHost(
    navigator: ItemHolder,
    isPaymentNudgeEligible: Boolean,
    showPaymentNudge: Boolean,
    selfProfile: MatrimonySelfProfile?,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    val content: @Composable () -> Unit = {
        NavHost(navigator.navController.controller, HomeDestinations.MainFeed.route) {
            HomeDestinations.all.forEach { destination ->
                composable(destination.route) {
                    Column {
                        Text(stringResource(destination.title))
                        if (destination == HomeDestinations.MainFeed && isPaymentNudgeEligible && showPaymentNudge && selfProfile != null) {
                            val activity = LocalContext.current as HomeRedirectionActivity
                            paymentNudgeMainFeed(PackageDetailsOpener(activity, selfProfile), activity.razorpayHelper, selfProfile, "home_screen")
                        }
                    }
                }
            }
        }
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, changed)
}

/** The main feed's answer to its payment nudge: the package details open on the package listing screen. */
class PackageDetailsOpener(private val activity: Activity, private val profile: MatrimonySelfProfile) : (MainFeedAction) -> Unit {
    override fun invoke(action: MainFeedAction) {
        if (action is MainFeedAction.Navigation.OpenPackageDetails) {
            activity.startActivity(Intent("get.lokal.warangalmatrimony.MatrimonyPlanListingActivity.action.VIEW")
                .setPackage(activity.packageName).putExtra("matrimony_profile_extra", profile)
                .putExtra("matrimony_source_extra", action.source))
        }
    }
}
