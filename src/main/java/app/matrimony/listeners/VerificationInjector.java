/*
 * Single-method contract that injects into a MatrimonyVerificationActivity instance.
 */
package app.matrimony.listeners;

import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity;

public interface VerificationInjector {
    void inject(MatrimonyVerificationActivity activity);
}
