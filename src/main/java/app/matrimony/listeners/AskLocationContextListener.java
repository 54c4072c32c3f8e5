/*
 * Passed to addOnContextAvailableListener by AskLocationActivityBase's constructor. It sets the
 * owner's injected flag on the first call, so later calls do nothing.
 */
package app.matrimony.listeners;

import android.content.Context;

import lokal.feature.matrimony.ui.activity.AskLocationActivity;

public final class AskLocationContextListener implements e.b_2 {

    public final AskLocationActivityBase owner;

    public AskLocationContextListener(AskLocationActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void a(Context ctx) {
        if (!owner.injected) {
            owner.injected = true;
            // Nothing is injected into this activity; the casts only check the component and activity types.
            AskLocationInjector injector = (AskLocationInjector) owner.n();
            AskLocationActivity activity = (AskLocationActivity) owner;
        }
    }
}
