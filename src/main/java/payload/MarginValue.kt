/*
 * Margins in pixels.
 */
package payload

data class MarginValue(val left: Int, val right: Int, val top: Int, val bottom: Int)
