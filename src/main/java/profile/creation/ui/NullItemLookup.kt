/*
 * Returns null for every index, yet still throws when index is out of range.
 */
package profile.creation.ui

class NullItemLookup(private val items: List<*>) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    items[index] // checks range
    return null
  }
}
