package profile.creation.ui

import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList

// Looks up the item at the index and assigns it no content type.
class ItemIndexCallback(private val items: List<ItemList>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Still throws IndexOutOfBoundsException when index is outside the list.
        items[index]
        return null
    }
}
