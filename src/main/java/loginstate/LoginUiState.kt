/*
 * The step of the login screen: the phone number is entered, or the OTP sent to it.
 */
package loginstate

enum class LoginUiState { STATE_ENTER_DETAILS, STATE_ENTER_OTP }
