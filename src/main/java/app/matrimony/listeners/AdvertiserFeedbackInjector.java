/*
 * Contract that AdvertiserFeedbackActivityBase.inject calls once, passing the activity cast to
 * AdvertiserFeedbackWebViewActivity.
 */
package app.matrimony.listeners;

import lokal.feature.matrimony.ui.activity.AdvertiserFeedbackWebViewActivity;

public interface AdvertiserFeedbackInjector {
    void inject(AdvertiserFeedbackWebViewActivity activity);
}
