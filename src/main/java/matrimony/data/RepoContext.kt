/*
 * Groups the application, API provider and executor into one value that resources receive.
 */
package matrimony.data

import android.app.Application
import network.AppExecutor

data class RepoContext(val application: Application,
                       val apiProvider: ApiProvider,
                       val executor: AppExecutor)
