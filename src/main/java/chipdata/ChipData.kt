/*
 * A filter section shown as chips: its key and its options.
 */
package chipdata

import java.io.Serializable
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class ChipData(val key: String, val options: List<SelectionOption>) : Serializable
