/*
 * How a widget is aligned in its parent; NONE leaves it to the parent.
 */
package enums

enum class ViewAlignment { LEFT, RIGHT, CENTER, TOP, BOTTOM, NONE }
