/*
 * Stand-in for the sign-in service that texts a one-time password to a phone number and signs in whoever enters
 * it (a sign-in service is not rebuilt here): it keeps the numbers it was asked to text, in order, and the code
 * it last texted each (also logged under the tag OtpSender). The right code answers a user id, the same for the
 * same number, and a new token; a wrong one is refused.
 */
package signin

import android.util.Log
import java.util.UUID
import kotlin.random.Random

object OtpSender {

    val sentTo = mutableListOf<String>()

    val codes = mutableMapOf<String, String>()

    class SignedIn(val userId: String, val token: String)

    fun send(phoneNumber: String) {
        sentTo += phoneNumber
        codes[phoneNumber] = "%04d".format(Random.nextInt(10_000))
        Log.i("OtpSender", "OTP for $phoneNumber: ${codes[phoneNumber]}")
    }

    /** The user that the number signs in, or null when the code is not the one texted to it. */
    fun verify(phoneNumber: String, otp: String): SignedIn? {
        if (codes[phoneNumber] != otp) return null
        return SignedIn((100_000 + Math.floorMod(phoneNumber.hashCode(), 900_000)).toString(), UUID.randomUUID().toString())
    }
}
