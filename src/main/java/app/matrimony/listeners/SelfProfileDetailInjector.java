/*
 * Single-method contract that injects into a MatrimonySelfProfileDetailActivity instance.
 */
package app.matrimony.listeners;

import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity;

public interface SelfProfileDetailInjector {
    void inject(MatrimonySelfProfileDetailActivity activity);
}
