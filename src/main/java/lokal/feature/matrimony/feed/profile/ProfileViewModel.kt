/*
 * A view model for the profile screen, holding a nullable profile state that starts as null and
 * exposing profile events as a read-only shared flow.
 */
package lokal.feature.matrimony.feed.profile

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class ProfileViewModel : ViewModel() {
    private val mutableState = mutableStateOf<ProfileState?>(null)

    /**
     * With no replay, events reach only collectors that are active; the one extra buffer slot lets
     * a single emission go through without suspending.
     */
    private val mutableEvents = MutableSharedFlow<ProfileEvent?>(extraBufferCapacity = 1)

    val events: SharedFlow<ProfileEvent?> = mutableEvents
}
