/*
 * Builds the parameters of an analytics event, one named value each.
 */
package attributes

import android.os.Bundle

/**
 * Every setter writes one key into the same bundle, so setting a key again overwrites its earlier
 * value.
 */
class EventAttributes {

    @JvmField
    val bundle = Bundle()

    /**
     * Returns the same bundle object, so later setters change what an earlier caller holds.
     */
    val values: Bundle get() = bundle

    /**
     * Copies every entry of params, replacing any key already present.
     */
    fun addAll(params: Bundle) = bundle.putAll(params)

    fun setSource(source: String?) = bundle.putString("source", source)

    fun setNotificationId(notificationId: String) = bundle.putString("notification_id", notificationId)

    /** The profile's own attributes, as MatrimonyHelper.getProfileAttributes gives them. */
    fun setProfileAttributes(attributes: Bundle?) = attributes?.let(bundle::putAll)

    fun setScreenName(screenName: String) = bundle.putString("screen_name", screenName)

    fun setCategory(category: String) = bundle.putString("category", category)

    fun setPackageType(packageType: String?) = bundle.putString("package_type", packageType)

    /**
     * A null amount leaves the key out, while the string setters store a null value under their
     * key.
     */
    fun setAmount(amount: Int?) = amount?.let { bundle.putInt("amount", it) }

    fun setPackageId(packageId: String?) = bundle.putString("package_id", packageId)

    fun setPreviousScreen(previousScreen: String?) = bundle.putString("previous_screen", previousScreen)

    fun setItemId(itemId: String) = bundle.putString("item_id", itemId)

    fun setStatus(status: String) = bundle.putString("status", status)

    fun withScreen(screen: String) = bundle.putString("screen", screen)

    /**
     * Writes the same source key as setSource.
     */
    fun withSource(source: String) = setSource(source)

    fun put(key: String, value: String?) = bundle.putString(key, value)

    fun setGender(gender: String?) = bundle.putString("gender", gender)
}
