/*
 * A view model for the post-login redirection. It holds the fetched profile and app config, both
 * null until assigned, and ties the session store to its own lifetime.
 */
package lokal.feature.matrimony.feed.redirection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.AppConfigResponse
import repository.ConfigRepository
import repository.MatrimonyProfileRepository as ProfileRepository
import session.SessionStore
import sessionimpl.ScopedSessionStore

class HomeRedirectionViewModel(
    store: ScopedSessionStore,
    val repository: ProfileRepository,
    val configRepository: ConfigRepository,
) : ViewModel() {
    var profile: MatrimonySelfProfile? = null
    var appConfig: AppConfigResponse? = null

    private val store: SessionStore = store

    init {
        // Setting the store's scope to viewModelScope makes work launched through the store stop
        // when this view model is cleared.
        store.scope = viewModelScope
    }
}
