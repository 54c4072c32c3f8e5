/*
 * A widget of an in-app campaign, and its style: a text widget's style holds a style.TextStyle.
 */
package payload

import style.InAppStyle

data class WidgetModel(val style: WidgetStyle)

data class WidgetStyle(val textStyle: InAppStyle)
