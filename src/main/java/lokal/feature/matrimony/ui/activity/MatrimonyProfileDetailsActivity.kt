/*
 * After the base setup in super.onCreate, the activity passes itself to
 * ProfileDetailsCallback.onProfileDetailsReady; a different object type throws ClassCastException.
 */
package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import app.matrimony.listeners.ProfileDetailsCallback
import base.BaseListingActivity

/** Another user's profile in full. */
class MatrimonyProfileDetailsActivity : BaseListingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (n() as ProfileDetailsCallback).onProfileDetailsReady(this)
    }
}
