/*
 * Base for AskLocationActivity that lazily builds one component manager per activity and returns
 * its n() result. The constructor registers the context listener that marks the activity injected.
 */
package app.matrimony.listeners;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

public abstract class AskLocationActivityBase extends BaseActivity implements kb.b_2 {

    public volatile hb.a_2 componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    public AskLocationActivityBase() {
        addOnContextAvailableListener(new AskLocationContextListener(this));
    }

    @Override
    public final Object n() {
        // Double-checked locking. The volatile field makes a finished manager visible to the
        // unlocked read, and the second check under componentLock stops two threads from each
        // creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new hb.a_2(this);
                }
            }
        }
        return componentManager.n();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass's default factory is passed to gb.a_2.a along with this activity, and its
        // result is returned.
        return gb.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
