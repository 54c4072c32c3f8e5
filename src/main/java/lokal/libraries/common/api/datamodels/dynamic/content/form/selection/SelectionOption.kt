/*
 * One option of a selection form field, and whether the user has picked it.
 */
package lokal.libraries.common.api.datamodels.dynamic.content.form.selection

import java.io.Serializable

class SelectionOption(val id: Int, val title: String, var isSelected: Boolean = false) : Serializable
