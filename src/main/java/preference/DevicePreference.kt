/*
 * A named on/off preference of the device.
 */
package preference

data class DevicePreference(val key: String, val isEnabled: Boolean)
