/*
 * Base for AdvertiserFeedbackWebViewActivity that runs injection once. The constructor's context
 * listener calls inject, which casts n() to AdvertiserFeedbackInjector and passes it this
 * activity.
 */
package app.matrimony.listeners;

import base.BaseListingActivity;
import lokal.feature.matrimony.ui.activity.AdvertiserFeedbackWebViewActivity;

public abstract class AdvertiserFeedbackActivityBase extends BaseListingActivity {
    public boolean injected = false;

    public AdvertiserFeedbackActivityBase() {
        addOnContextAvailableListener(new AdvertiserFeedbackContextListener(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            AdvertiserFeedbackInjector injector = (AdvertiserFeedbackInjector) n();
            // Throws ClassCastException if any subclass other than
            // AdvertiserFeedbackWebViewActivity extends this base.
            AdvertiserFeedbackWebViewActivity activity = (AdvertiserFeedbackWebViewActivity) this;
            injector.inject(activity);
        }
    }
}
