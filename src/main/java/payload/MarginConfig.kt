/*
 * Margins as the payload gives them, in percent of the container's width (left, right) and height
 * (top, bottom).
 */
package payload

class MarginConfig(val left: Double, val right: Double, val top: Double, val bottom: Double)
