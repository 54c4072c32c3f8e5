/*
 * The login screen's state: its step (phone number or OTP) and the number the OTP goes to. sendOtpToUser asks
 * the sign-in service for an OTP to that number, verifyOtp hands it the code entered (the signed-in user, or null).
 */
package lokal.libraries.common.ui.fragments

import androidx.lifecycle.ViewModel
import loginstate.LoginUiState
import signin.OtpSender
import state.StateLiveData

class LoginViewModel : ViewModel() {

    val loginUIState = StateLiveData<LoginUiState>().apply { i(LoginUiState.STATE_ENTER_DETAILS) }

    var phoneNumber = ""

    fun sendOtpToUser() = OtpSender.send(phoneNumber)

    fun verifyOtp(otp: String) = OtpSender.verify(phoneNumber, otp)
}
