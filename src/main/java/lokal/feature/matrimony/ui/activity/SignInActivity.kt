package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import base.BaseActivity
import lokal.feature.matrimony.R

/**
 * Signs a new user in (from the ask-location step of the home redirection): its navigation shows the language step
 * (SubLanguageChoiceFragment), then the login (LoginFragment), which goes on to the home redirection once signed in.
 */
class SignInActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
    }
}
