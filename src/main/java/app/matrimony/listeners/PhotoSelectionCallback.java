/*
 * Single-method callback that hands a MatrimonyProfilePhotoSelectionActivity to its implementer.
 */
package app.matrimony.listeners;

import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity;

public interface PhotoSelectionCallback {
    void onPhotoSelectionReady(MatrimonyProfilePhotoSelectionActivity activity);
}
