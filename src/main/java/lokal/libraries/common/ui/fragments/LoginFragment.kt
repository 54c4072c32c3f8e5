/*
 * The login screen: the user enters the phone number, then the OTP sent to it; the step shown follows loginUIState.
 * Change goes back to the number, back leaves the OTP step (or the screen, from the number step), resend asks for
 * another OTP, and the privacy notice opens the verification provider's page. The right OTP signs the user in (kept
 * under lokal_id, lokal_token, is_auth and phonenumber) and goes on to the home redirection; a wrong one says so.
 */
package lokal.libraries.common.ui.fragments

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.ViewCompat.requireViewById
import app.ui.clicks.ChoiceClickListener
import app.ui.clicks.DebugClickListener
import app.ui.clicks.MultiActionClickListener
import app.ui.clicks.RetryClickListener
import get.lokal.warangalmatrimony.R
import loginstate.LoginUiState
import navigation.Navigator
import tracking.ScreenTracker

class LoginFragment : Fragment() {

    class Binding(val root: View) {
        val inputField: EditText? = root.findViewById(R.id.input_field)
    }

    val viewModel by lazy { ViewModelProvider(this)[LoginViewModel::class.java] }
    var binding: Binding? = null
    val tracker = ScreenTracker("login_screen")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        binding = Binding(view)
        requireViewById<View>(view, R.id.change_number).setOnClickListener(ChoiceClickListener(this, 2))
        requireViewById<View>(view, R.id.back_button).setOnClickListener(MultiActionClickListener(this, 8))
        requireViewById<View>(view, R.id.resend_otp).setOnClickListener(RetryClickListener(this, 9))
        requireViewById<View>(view, R.id.privacy_notice).setOnClickListener(DebugClickListener(this, 4))
        binding?.inputField?.doAfterTextChanged { viewModel.phoneNumber = it.toString() }
        requireViewById<View>(view, R.id.send_otp).setOnClickListener {
            viewModel.loginUIState.i(LoginUiState.STATE_ENTER_OTP)
            viewModel.sendOtpToUser()
        }
        requireViewById<View>(view, R.id.verify_otp).setOnClickListener {
            signIn(requireViewById<EditText>(view, R.id.otp_field).text.toString())
        }
        viewModel.loginUIState.observe(viewLifecycleOwner) {
            requireViewById<View>(view, R.id.details_step).isVisible = it == LoginUiState.STATE_ENTER_DETAILS
            requireViewById<View>(view, R.id.otp_step).isVisible = it == LoginUiState.STATE_ENTER_OTP
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun signIn(otp: String) {
        val user = viewModel.verifyOtp(otp)
        requireViewById<View>(requireView(), R.id.otp_error).isVisible = user == null
        if (user == null) return
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
            .putString("lokal_id", user.userId).putString("lokal_token", user.token).putBoolean("is_auth", true)
            .putString("phonenumber", viewModel.phoneNumber).apply()
        Navigator.openHome(requireActivity())
        requireActivity().finish()
    }

    fun navigateBack() = requireActivity().onBackPressedDispatcher.onBackPressed()

    /** Back to the number step; the number typed stays when keepNumber is true. */
    fun showDetailsStep(keepNumber: Boolean) {
        if (!keepNumber) binding?.inputField?.text = null
        viewModel.loginUIState.i(LoginUiState.STATE_ENTER_DETAILS)
    }
}
