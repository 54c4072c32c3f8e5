/*
 * An app-wide event of one type, posted on the AppEventBus.
 */
package appevents

class AppEvent {
    enum class Type { REMOTE_CONFIG_SUCCESS }

    var type: Type? = null
}
