/*
 * A state or a district; an id of null or -1 means none is chosen.
 */
package lokal.libraries.common.api.datamodels.locations

data class LokalLocation(val id: Int? = null, val title: String? = null)
