/*
 * The onboarding step that offers the app's languages, the first step of sign-in (SignInActivity's navigation):
 * a tap on a language sets the app's locales to it, back leaves the step, reload reads the languages again,
 * continue goes on to the login.
 */
package get.lokal.matrimony.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.ViewCompat.requireViewById
import app.ui.clicks.MultiActionClickListener
import app.ui.clicks.RetryClickListener
import get.lokal.warangalmatrimony.R
import navigation.navControllerOf

class SubLanguageChoiceFragment : Fragment() {

    val viewModel by lazy { ViewModelProvider(this)[LanguageChoiceViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_language_choice, container, false)
        requireViewById<View>(view, R.id.back_button).setOnClickListener(MultiActionClickListener(this, 3))
        requireViewById<View>(view, R.id.reload_button).setOnClickListener(RetryClickListener(this, 3))
        requireViewById<View>(view, R.id.continue_button).setOnClickListener { navControllerOf(this).n(R.id.login, null) }
        viewModel.languages.observe(viewLifecycleOwner) { languages ->
            val group = requireViewById<RadioGroup>(view, R.id.languages)
            group.removeAllViews()
            languages.forEach { language ->
                group.addView(RadioButton(context).apply {
                    text = language
                    isChecked = AppCompatDelegate.getApplicationLocales().toLanguageTags() == language
                    setOnClickListener { AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language)) }
                })
            }
        }
        viewModel.reloadLanguageConfig()
        return view
    }
}
