/*
 * Where on the screen a nudge is shown.
 */
package position

enum class InAppPosition { TOP, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }
