/*
 * An activity's component, which its component manager (hb.a_2) builds: it hands each screen, through
 * the screen's injector interface, what the screen takes. The screens that load or change the user's
 * profile get a profile repository, the help screen its view model; the others take nothing. The home
 * redirection screen gets its view model from viewModelFactory, with the session store and repositories.
 */
package di

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.matrimony.listeners.AdvertiserFeedbackInjector
import app.matrimony.listeners.AskLocationInjector
import app.matrimony.listeners.FiltersCallback
import app.matrimony.listeners.FullScreenImageCallback
import app.matrimony.listeners.HelpAndSupportInjector
import app.matrimony.listeners.PhotoSelectionCallback
import app.matrimony.listeners.ProfileDetailsCallback
import app.matrimony.listeners.SelectedPackageCallback
import app.matrimony.listeners.SelfProfileDetailInjector
import app.matrimony.listeners.VerificationInjector
import lokal.feature.matrimony.feed.redirection.HomeRedirectionViewModel
import lokal.feature.matrimony.ui.activity.AdvertiserFeedbackWebViewActivity
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.feature.matrimony.ui.activity.MatrimonyFiltersActivity
import lokal.feature.matrimony.ui.activity.MatrimonyFullScreenImageActivity
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import lokal.feature.matrimony.ui.activity.MatrimonySelectedPackageActivity
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity
import lokal.feature.matrimony.viewmodel.HelpAndSupportViewModel
import matrimony.data.ApiProvider
import repository.ConfigRepository
import repository.MatrimonyProfileRepository
import sessionimpl.ScopedSessionStore

/**
 * Implements each screen's injector or callback interface in one object. The methods with empty
 * bodies leave their screens with nothing set.
 */
class ActivityComponent(activity: Activity) : AdvertiserFeedbackInjector, AskLocationInjector, HelpAndSupportInjector,
    FiltersCallback, FullScreenImageCallback, SelfProfileDetailInjector, VerificationInjector, ProfileDetailsCallback,
    PhotoSelectionCallback, SelectedPackageCallback {

    /**
     * Built on first use and then shared, so every screen this component injects gets the same
     * repository instance, made with the activity as its context.
     */
    private val profileRepository by lazy { MatrimonyProfileRepository(activity) }

    /**
     * Unlike the screens above, the redirection view model does not use the shared
     * profileRepository. Each time the provider creates the model, the initializer builds a new
     * repository with the application context, plus a new ScopedSessionStore and ConfigRepository.
     */
    val viewModelFactory = viewModelFactory {
        initializer {
            HomeRedirectionViewModel(ScopedSessionStore(), MatrimonyProfileRepository(activity.applicationContext),
                ConfigRepository(ApiProvider()))
        }
    }

    /**
     * This screen takes nothing from the component.
     */
    override fun inject(activity: AdvertiserFeedbackWebViewActivity) {}

    /**
     * ViewModelProvider(activity) keeps the model in the activity's own store, so it survives
     * configuration changes, and repeated inject calls on the same activity get the same instance.
     */
    override fun inject(activity: HelpAndSupportActivity) {
        activity.viewModel = ViewModelProvider(activity)[HelpAndSupportViewModel::class.java]
    }

    /**
     * The filters, self profile, verification and selected package screens all receive the one
     * lazily built repository, so they share its state within this component.
     */
    override fun onFiltersReady(activity: MatrimonyFiltersActivity) {
        activity.repository = profileRepository
    }

    /**
     * The full-screen image, profile details and photo selection callbacks below set nothing.
     */
    override fun onImageReady(activity: MatrimonyFullScreenImageActivity) {}

    override fun inject(activity: MatrimonySelfProfileDetailActivity) {
        activity.repository = profileRepository
    }

    override fun inject(activity: MatrimonyVerificationActivity) {
        activity.repository = profileRepository
    }

    override fun onProfileDetailsReady(activity: MatrimonyProfileDetailsActivity) {}

    override fun onPhotoSelectionReady(activity: MatrimonyProfilePhotoSelectionActivity) {}

    override fun onSelectedPackageReady(activity: MatrimonySelectedPackageActivity) {
        activity.repository = profileRepository
    }
}
