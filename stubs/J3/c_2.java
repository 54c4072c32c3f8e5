/*
 * Stand-in for the obfuscated library class J3.c_2, a saved-state registry: its provider type b_2
 * is the real SavedStateProvider, whose saveState() is a().
 */
package J3;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

public final class c_2 {

    public interface b_2 extends SavedStateRegistry.SavedStateProvider {
        Bundle a();

        @Override
        default Bundle saveState() {
            return a();
        }
    }
}
