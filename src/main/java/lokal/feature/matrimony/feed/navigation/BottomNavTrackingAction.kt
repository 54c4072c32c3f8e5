/*
 * Handles a tap on one bottom-navigation item. It turns the item's destination and the current
 * route into analytics names, logs a tap event, navigates to the holder's route, and hides the
 * alerts badge when the alerts item was tapped. All of this happens inside invoke, and only when
 * the item is not already selected.
 */
package lokal.feature.matrimony.feed.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.e_2
import bottomnav.ItemHolder
import lokal.libraries.common.analytics.EventType
import tracking.AnalyticsFacade

class BottomNavTrackingAction(
    private val isAlreadySelected: Boolean,
    private val destination: HomeDestinations,
    private val route: String,
    private val navController: e_2,
    private val destinationHolder: ItemHolder,
    private val showBadge: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        if (!isAlreadySelected) {
            // The when covers all four destinations with no else branch, so a destination added to
            // HomeDestinations must get its own event name here.
            val eventName =
                when (destination) {
                    HomeDestinations.MainFeed -> "tap_home_icon"
                    HomeDestinations.Unlocks -> "tap_unlocks_icon"
                    HomeDestinations.Alerts -> "tap_alerts_icon"
                    HomeDestinations.Profile -> "tap_my_profile_icon"
                }
            // Names the screen the user is leaving, based on the route; a route that matches none
            // of the four gives an empty screen name.
            val screenName =
                when {
                    HomeDestinations.isRouteMatched(route, HomeDestinations.MainFeed) -> "home_screen"
                    HomeDestinations.isRouteMatched(route, HomeDestinations.Unlocks) -> "unlocks_screen"
                    HomeDestinations.isRouteMatched(route, HomeDestinations.Alerts) -> "alerts_screen"
                    HomeDestinations.isRouteMatched(route, HomeDestinations.Profile) -> "profile_screen"
                    else -> ""
                }
            // The type is fixed at Tap, so of the three branches below only the logEvent call with
            // "tap" ever runs.
            val type: EventType = EventType.Tap
            if (type == EventType.ScreenView) {
                AnalyticsFacade.logScreenView(eventName, screenName, null, "bottom_nav")
            } else {
                if (type == EventType.Tap) {
                    AnalyticsFacade.logEvent(eventName, "tap", screenName, "bottom_nav", null)
                } else {
                    if (type == EventType.Impression) {
                        AnalyticsFacade.logEvent(eventName, "impression", screenName, "bottom_nav", null)
                    }
                }
            }
            navigate(
                navController,
                destinationHolder.route,
            )
            // The badge is cleared only for Alerts, and only after the navigate call.
            if (destination is HomeDestinations.Alerts) {
                showBadge.value = false
            }
        }
    }
}
