/*
 * The home feed's destinations, one for each item of its bottom bar: the route, the bar's label and the
 * title that the destination shows.
 */
package lokal.feature.matrimony.feed.navigation

import androidx.navigation.e_2
import lokal.feature.matrimony.R

sealed class HomeDestinations(val route: String, val label: Int, val title: Int) {
    object MainFeed : HomeDestinations("main_feed", R.string.nav_home, R.string.main_feed_title)
    object Unlocks : HomeDestinations("unlocks", R.string.nav_unlocks, R.string.unlocks_title)
    object Alerts : HomeDestinations("alerts", R.string.nav_alerts, R.string.alerts_title)
    object Profile : HomeDestinations("profile", R.string.nav_profile, R.string.profile_title)

    companion object {
        val all: List<HomeDestinations>
            get() = listOf(MainFeed, Unlocks, Alerts, Profile)

        fun isRouteMatched(route: String, destination: HomeDestinations) = route == destination.route
    }
}

/** Opens the route's destination over the main feed, one copy at a time. */
fun navigate(navController: e_2, route: String) {
    navController.controller.navigate(route) {
        popUpTo(HomeDestinations.MainFeed.route)
        launchSingleTop = true
    }
}
