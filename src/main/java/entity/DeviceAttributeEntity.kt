/*
 * A device attribute: its name and value.
 */
package entity

data class DeviceAttributeEntity(val name: String, val value: String)
