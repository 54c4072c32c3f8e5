/*
 * Holds a process-wide flag set, which starts empty, and a shared k0_2 instance, both built once
 * in the static initializer.
 */
package app.flags;

import G0.k0_2;

import java.util.HashSet;

public final class FeatureFlags {
    public static final FlagSet flagSet;
    public static final k0_2 syncLock;

    static {
        FlagSet newFlagSet = new FlagSet();
        newFlagSet.flags = new HashSet();
        flagSet = newFlagSet;
        syncLock = new k0_2();
    }

    public static final void clearIfEnabled() {
        // contains(1) autoboxes to Integer 1, so the set must hold Integer values for this check
        // to match.
        if (flagSet.flags.contains(1)) {
            syncLock.getClass();
        }
    }

    public static final class FlagSet {
        public HashSet flags;
    }

}
