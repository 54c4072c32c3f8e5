/*
 * Base for MatrimonyFullScreenImageActivity. Its constructor registers a context listener that
 * calls inject, which runs once under the injected flag, casts n() to FullScreenImageCallback and
 * passes this activity to onImageReady.
 */
package app.matrimony.listeners;

import base.BaseListingActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyFullScreenImageActivity;

public abstract class MatrimonyFullScreenImageActivityBase extends BaseListingActivity {
    public boolean injected = false;

    public MatrimonyFullScreenImageActivityBase() {
        addOnContextAvailableListener(new FullScreenImageContextListener(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            FullScreenImageCallback callback = (FullScreenImageCallback) n();
            // Throws ClassCastException if any other subclass extends this base.
            MatrimonyFullScreenImageActivity activity = (MatrimonyFullScreenImageActivity) this;
            callback.onImageReady(activity);
        }
    }
}
