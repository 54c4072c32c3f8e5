/*
 * Checks that VersionCompat.BuildVersion.sdkInt reports the SDK level that the Robolectric runner
 * runs this test at.
 */
package compat

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VersionCompatTest {

    @Test
    fun sdkIntReadsTheRunningSdk() {
        assertEquals(35, VersionCompat.BuildVersion.sdkInt)
    }
}
