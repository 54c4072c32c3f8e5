/*
 * The kind of an analytics event.
 */
package lokal.libraries.common.analytics

enum class EventType { Tap, ScreenView, Impression }
