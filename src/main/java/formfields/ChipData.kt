/*
 * A chip of a form that opens a selection: the selection field it stands for.
 */
package formfields

import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField

class ChipData(private val field: SelectionFormField) {

    fun selectionFormField(): SelectionFormField = field
}
