/*
 * Single-method callback that hands a MatrimonyProfileDetailsActivity to its implementer.
 */
package app.matrimony.listeners;

import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity;

public interface ProfileDetailsCallback {
    
    void onProfileDetailsReady(MatrimonyProfileDetailsActivity activity);
}
