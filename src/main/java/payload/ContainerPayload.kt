/*
 * A container of an in-app campaign's widgets; the primary one holds the whole view.
 */
package payload

import style.InAppStyle

class ContainerPayload(val style: InAppStyle)
