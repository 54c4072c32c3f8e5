/*
 * Contract that HelpAndSupportActivityBase.inject calls once, passing the activity cast to
 * HelpAndSupportActivity.
 */
package app.matrimony.listeners;

import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity;

public interface HelpAndSupportInjector {
    void inject(HelpAndSupportActivity activity);
}
