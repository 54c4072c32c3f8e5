/*
 * A cached user attribute: its name, value and the time it was last tracked.
 */
package entity

data class AttributeEntity(val name: String, val value: String, val lastTrackedTime: Long)
