/*
 * Reads Build.VERSION.SDK_INT by reflection, yielding null if the lookup fails or the value is not
 * positive.
 */
package compat

import base.CompatBase

class VersionCompat : CompatBase() {
    // Check SDK Version
    object BuildVersion {
        @JvmField
        val sdkInt: Int? = try {
            (Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int)
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
