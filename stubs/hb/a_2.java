/*
 * Stand-in for an obfuscated dependency-injection internal: an activity's component manager (Hilt's
 * ActivityComponentManager). n() builds the activity's component, the app's own di.ActivityComponent,
 * once and hands it back after that.
 */
package hb;

import android.app.Activity;

import di.ActivityComponent;

public class a_2 implements kb.b_2 {

    private final Activity activity;
    private ActivityComponent component;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized Object n() {
        if (component == null) {
            component = new ActivityComponent(activity);
        }
        return component;
    }
}
