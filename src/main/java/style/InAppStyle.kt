/*
 * A widget's or container's style: its width (size) and height in percent of the container (a height
 * of WRAP_CONTENT keeps it wrapping its content) and its alignment in its parent.
 */
package style

import enums.ViewAlignment

open class InAppStyle(val height: Double, val size: Double, val alignment: ViewAlignment)
