/*
 * Turns an index into itemCallback's result for that index and its list item.
 */
package profile.creation.ui

class IndexedItemCallback<T>(
  private val items: List<T>,
  private val itemCallback: (Int, T) -> Any?
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return itemCallback(index, items[index])
  }
}
