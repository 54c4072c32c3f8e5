/*
 * The profile creation screens' models: a row of an option list, its kind, an event of the screens, and a screen
 * as the profile form layout sends it.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import android.os.Bundle
import lokal.libraries.common.analytics.EventType

/** The gender of a gender row (its type), as the API numbers it. */
typealias GenderType = profileenums.Gender

enum class ListItemType { HEADER, OPTION }

/** One row of an option list: a section header or an option to choose. */
data class ItemList(
    val id: Int = 0,
    val title: String? = null,
    val type: Int? = null,
    val itemType: ListItemType = ListItemType.OPTION
)

/** An analytics event of the profile creation screens. */
data class PCEvent(val name: String, val type: EventType, val additionalData: Bundle? = null)

/** A screen of options: its choice is saved under screenKey; keyForSearch, if any, names what its search looks up. */
data class ProfileScreen(
    val screenKey: String = "",
    val keyForSearch: String? = null,
    val title: String? = null,
    val items: List<ItemList> = emptyList()
)
