/*
 * A color as the payload gives it: red, green and blue 0..255 and alpha a 0..1 fraction.
 */
package payload

data class ColorValue(val red: Int, val green: Int, val blue: Int, val alpha: Float)
