/*
 * The device's time zone id and its current offset from UTC in milliseconds.
 */
package timezone

data class TimeZoneInfo(val id: String, val offsetMillis: Int)
