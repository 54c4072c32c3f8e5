/*
 * Stand-in for an obfuscated navigation internal, the navigation controller of a nav host (navigation's
 * NavHostController): it hands on to the real controller that navigation-compose remembers.
 */
package androidx.navigation

class e_2(val controller: NavHostController)
