/*
 * Passed to addOnContextAvailableListener by MatrimonyFiltersActivityBase's constructor. Each call
 * forwards to the owner's inject, which acts only once.
 */
package app.matrimony.listeners;

import android.content.Context;

public final class FiltersContextListener implements e.b_2 {

    public final MatrimonyFiltersActivityBase owner;

    public FiltersContextListener(MatrimonyFiltersActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void a(Context ctx) {
        owner.inject();
    }
}
