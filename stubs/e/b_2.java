/*
 * Stand-in for an obfuscated AndroidX internal: the context-available listener shape that the
 * injection bases register. It is androidx's OnContextAvailableListener, handing onContextAvailable
 * to a(Context).
 */
package e;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public interface b_2 extends OnContextAvailableListener {

    void a(Context context);

    @Override
    default void onContextAvailable(Context context) {
        a(context);
    }
}
