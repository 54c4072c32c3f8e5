/*
 * The state of the device's connection as a screen follows it.
 */
package lokal.libraries.common.utils

enum class ConnectionState { IDEAL, CONNECTED, DISCONNECTED }
