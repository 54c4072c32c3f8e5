/*
 * The spacing an in-app container keeps from the screen's side and top edges, in pixels.
 */
package inappmodel

data class Spacing(val sideSpacing: Int, val verticalSpacing: Int)
