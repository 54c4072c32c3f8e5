/*
 * The views of the package listing screen (layout activity_matrimony_package_listing): the stubs of
 * its error, package list and campaign layouts, and its progress bar. flags is kept as given.
 */
package bindings

import android.view.ViewStub
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout

class ActivityPackageListingBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val errorStub: ViewStub,
    @JvmField val packagesStub: ViewStub,
    @JvmField val campaignStub: ViewStub,
    @JvmField val progressBar: ProgressBar,
    val flags: Int
)
