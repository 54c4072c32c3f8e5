/*
 * The orientation of a container laying out its widgets.
 */
package enums

enum class Orientation { VERTICAL, HORIZONTAL }
