/*
 * Loads a screen's content again, as the screen gives the loading.
 */
package refresh

class ScreenRefresher(private val load: () -> Unit) {

    fun refresh() = load()
}
