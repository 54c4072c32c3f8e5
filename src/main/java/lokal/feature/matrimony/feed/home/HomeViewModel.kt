/*
 * The home feed's state: the signed-in user's own profile, as the post-login boot fetch found it.
 */
package lokal.feature.matrimony.feed.home

import androidx.lifecycle.ViewModel
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile

class HomeViewModel : ViewModel() {
    var selfProfile: MatrimonySelfProfile? = null
}
