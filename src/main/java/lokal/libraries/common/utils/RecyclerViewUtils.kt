/*
 * RecyclerView helpers.
 */
package lokal.libraries.common.utils

import androidx.recyclerview.widget.RecyclerView

object RecyclerViewUtils {

    /** Makes the decoration the list's only one, so that setting up a list again does not add spacing twice. */
    @JvmStatic
    fun setItemDecoration(recyclerView: RecyclerView, decoration: RecyclerView.ItemDecoration) {
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
        recyclerView.addItemDecoration(decoration)
    }
}
