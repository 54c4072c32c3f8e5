/*
 * What every in-app payload answers: how it is displayed (NON_INTRUSIVE for a nudge), read as a
 * property or a call.
 */
package payload

open class BasePayload(val displayType: String) {

    fun displayType(): String = displayType
}
