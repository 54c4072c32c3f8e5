/*
 * Base for HelpAndSupportActivity. Its constructor registers a context listener that calls inject,
 * which runs once under the injected flag, casts n() to HelpAndSupportInjector and passes it this
 * activity.
 */
package app.matrimony.listeners;

import base.BaseListingActivity;
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity;

public abstract class HelpAndSupportActivityBase extends BaseListingActivity {
    public boolean injected = false;

    public HelpAndSupportActivityBase() {
        addOnContextAvailableListener(new HelpAndSupportContextListener(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            HelpAndSupportInjector injector = (HelpAndSupportInjector) n();
            HelpAndSupportActivity activity = (HelpAndSupportActivity) this;
            injector.inject(activity);
        }
    }
}
