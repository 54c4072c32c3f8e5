/*
 * The filter set that the user last applied, kept for the filters screen to open with instead of the
 * server's.
 */
package filtercache

import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData

object FilterCacheHolder {
    object FilterCache {
        @JvmField
        var filterData: MatrimonyFilterData? = null
    }
}
