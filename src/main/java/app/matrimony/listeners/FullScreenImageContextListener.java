/*
 * Passed to addOnContextAvailableListener by MatrimonyFullScreenImageActivityBase's constructor.
 * Each call forwards to the owner's inject, which acts only once.
 */
package app.matrimony.listeners;

import android.content.Context;

public final class FullScreenImageContextListener implements e.b_2 {

    public final MatrimonyFullScreenImageActivityBase owner;

    public FullScreenImageContextListener(MatrimonyFullScreenImageActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void a(Context ctx) {
        owner.inject();
    }
}
