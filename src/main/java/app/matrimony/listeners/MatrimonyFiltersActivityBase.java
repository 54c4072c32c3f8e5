/*
 * Base for MatrimonyFiltersActivity. Its constructor registers a context listener that calls
 * inject, which runs once under the injected flag, casts n() to FiltersCallback and passes this
 * activity to onFiltersReady.
 */
package app.matrimony.listeners;

import base.BaseListingActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyFiltersActivity;

public abstract class MatrimonyFiltersActivityBase extends BaseListingActivity {
    public boolean injected = false;

    public MatrimonyFiltersActivityBase() {
        addOnContextAvailableListener(new FiltersContextListener(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            FiltersCallback callback = (FiltersCallback) n();
            MatrimonyFiltersActivity activity = (MatrimonyFiltersActivity) this;
            callback.onFiltersReady(activity);
        }
    }
}
