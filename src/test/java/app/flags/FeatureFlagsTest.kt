/*
 * Checks that FeatureFlags.clearIfEnabled leaves flagSet.flags as it is, whether empty or holding
 * 1, then empties the shared set for later tests.
 */
package app.flags

import org.junit.Assert.assertEquals
import org.junit.Test

class FeatureFlagsTest {

    @Test
    fun clearIfEnabledLeavesTheFlagSetAsItIs() {
        FeatureFlags.clearIfEnabled()
        assertEquals(0, FeatureFlags.flagSet.flags.size)
        @Suppress("UNCHECKED_CAST")
        (FeatureFlags.flagSet.flags as HashSet<Any>).add(1)
        FeatureFlags.clearIfEnabled()
        assertEquals(setOf(1), FeatureFlags.flagSet.flags)
        FeatureFlags.flagSet.flags.clear()
    }
}
