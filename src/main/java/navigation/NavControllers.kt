/*
 * The navigation controller of a fragment's nav host, in the form the steps call it.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.e_2

fun navControllerOf(fragment: Fragment) = e_2(Navigation.findNavController(fragment.requireView()) as NavHostController)
