/*
 * Stand-in for the sign-in service that texts a one-time password to a phone number (a sign-in service is
 * not rebuilt here): it keeps the numbers it was asked to text, in order.
 */
package signin

object OtpSender {

    val sentTo = mutableListOf<String>()

    fun send(phoneNumber: String) {
        sentTo += phoneNumber
    }
}
