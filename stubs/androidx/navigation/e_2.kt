/*
 * Stand-in for an obfuscated navigation internal, the navigation controller of a nav host (navigation's
 * NavHostController): it hands on to the real controller that navigation-compose remembers or a fragment's
 * nav host holds. q() goes back, h() is the current destination (its id is i), n() follows an action.
 */
package androidx.navigation

import android.os.Bundle

class e_2(val controller: NavHostController) {

    class Destination(@JvmField val i: Int)

    fun q() = controller.popBackStack()

    fun h() = controller.currentDestination?.let { Destination(it.id) }

    fun n(actionId: Int, args: Bundle?) = controller.navigate(actionId, args)
}
