/*
 * What the main feed is asked to do by the parts it shows: open the package details, from the named source.
 */
package feedaction

sealed class MainFeedAction {
    sealed class Navigation : MainFeedAction() {
        data class OpenPackageDetails(val source: String) : Navigation()
    }
}
