/*
 * Single-method callback that hands a MatrimonyFiltersActivity to its implementer.
 */
package app.matrimony.listeners;

import lokal.feature.matrimony.ui.activity.MatrimonyFiltersActivity;

public interface FiltersCallback {
    void onFiltersReady(MatrimonyFiltersActivity activity);
}
