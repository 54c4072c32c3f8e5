/*
 * Stand-in for the obfuscated library class h0.i_2: wraps Compose's real SaveableStateRegistry,
 * and d() is its performSave().
 */
package h0;

import androidx.compose.runtime.saveable.SaveableStateRegistry;

import java.util.List;
import java.util.Map;

public final class i_2 implements h_2 {
    private final SaveableStateRegistry registry;

    public i_2(SaveableStateRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Map<String, List<Object>> d() {
        return registry.performSave();
    }
}
