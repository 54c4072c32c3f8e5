/*
 * A widget's border: corner radius and stroke width in dp, and the stroke color if it has one.
 */
package payload

class BorderPayload(val color: ColorValue?, val cornerRadius: Double, val strokeWidth: Double)
