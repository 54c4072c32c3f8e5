/*
 * Stand-in for the obfuscated library class Bc.X_2, which is not served under this name.
 * J is an entry-point accessor: it hands back the application as the entry point asked for when the
 * application implements it (as a dependency-injection component does), else null. E finds a view by id
 * below a root view, as the view-binding library's findChildViewById does.
 */
package Bc;

import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class X_2 {

    public static <T> T J(Context context, Class<T> entryPoint) {
        Object application = context.getApplicationContext();
        return entryPoint.isInstance(application) ? entryPoint.cast(application) : null;
    }

    public static <T extends View> T E(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
