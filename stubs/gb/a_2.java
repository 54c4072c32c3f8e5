/*
 * Stand-in for an obfuscated dependency-injection internal: the activity's view-model factory (Hilt's
 * DefaultViewModelFactories.getActivityFactory). No view model here is built by injection, so the
 * activity's own default factory serves.
 */
package gb;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

public final class a_2 {

    private a_2() {
    }

    public static ViewModelProvider.Factory a(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return delegate;
    }
}
