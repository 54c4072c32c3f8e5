/*
 * The locale picked in the test design screen's dialog: the app takes it, and the button shows it.
 */
package locale

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import lokal.libraries.design.TestDesignActivity

class LocaleClickListener(private val activity: TestDesignActivity, private val button: View) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val locale = activity.locales.value[which]
        (button as? TextView)?.text = locale
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(locale))
        dialog.dismiss()
    }
}
