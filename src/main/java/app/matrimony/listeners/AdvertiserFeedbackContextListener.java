/*
 * Passed to addOnContextAvailableListener by AdvertiserFeedbackActivityBase's constructor. Each
 * call forwards to the owner's inject, which acts only once.
 */
package app.matrimony.listeners;

import android.content.Context;

public final class AdvertiserFeedbackContextListener implements e.b_2 {

    public final AdvertiserFeedbackActivityBase owner;

    public AdvertiserFeedbackContextListener(AdvertiserFeedbackActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void a(Context ctx) {
        owner.inject();
    }
}
