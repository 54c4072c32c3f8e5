/*
 * The installed app's version code, read once from the package manager (-1 while no app runs).
 */
package appinfo

import app.AppHolder

object AppVersion {
    val versionCode: Lazy<Int> = lazy {
        AppHolder.application?.let { it.packageManager.getPackageInfo(it.packageName, 0).longVersionCode.toInt() } ?: -1
    }
}
