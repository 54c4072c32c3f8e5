/*
 * Single-method callback that hands a MatrimonyFullScreenImageActivity to its implementer.
 */
package app.matrimony.listeners;

import lokal.feature.matrimony.ui.activity.MatrimonyFullScreenImageActivity;

public interface FullScreenImageCallback {
    void onImageReady(MatrimonyFullScreenImageActivity activity);
}
