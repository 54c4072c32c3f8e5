/*
 * The views of the package listing screen (layout activity_matrimony_package_listing): the stubs of
 * its error, package list and campaign layouts, and its progress bar. flags is kept as given.
 */
package bindings

import android.view.ViewStub
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout

class ActivityPackageListingBinding(
    val rootLayout: ConstraintLayout,
    val errorStub: ViewStub,
    val packagesStub: ViewStub,
    val campaignStub: ViewStub,
    val progressBar: ProgressBar,
    val flags: Int
)
