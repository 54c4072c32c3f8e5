/*
 * Payment flags of the running app.
 */
package paymentflags

object PaymentFlags {
    /** Whether a package screen (the main feed's payment nudge) has been shown since the app started. */
    @JvmStatic
    var packageScreenShown = false
}
