/*
 * Passed to addOnContextAvailableListener by HelpAndSupportActivityBase's constructor. Each call
 * forwards to the owner's inject, which acts only once.
 */
package app.matrimony.listeners;

import android.content.Context;

public final class HelpAndSupportContextListener implements e.b_2 {

    public final HelpAndSupportActivityBase owner;

    public HelpAndSupportContextListener(HelpAndSupportActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void a(Context ctx) {
        owner.inject();
    }
}
