/*
 * One item of the home feed's bottom bar: the label it shows, the route of the destination it opens,
 * and the controller that the bar and its nav host navigate with.
 */
package bottomnav

import androidx.navigation.e_2

class ItemHolder(val label: String, val route: String, val navController: e_2)
