/*
 * A container's style, with the animations it plays; an exit animation resource of -1 means none.
 */
package inappstyle

import enums.ViewAlignment
import style.InAppStyle

class ContainerStyle(
    height: Double,
    size: Double,
    alignment: ViewAlignment,
    val animation: Animation?,
) : InAppStyle(height, size, alignment)

class Animation(val exitAnimationRes: Int)
