/*
 * A screen for trying the design in each of the app's locales: its button picks the locale.
 */
package lokal.libraries.design

import android.os.Bundle
import android.widget.Button
import base.BaseActivity
import app.ui.clicks.MultiActionClickListener
import get.lokal.warangalmatrimony.R

class TestDesignActivity : BaseActivity() {

    val locales = lazy { resources.getStringArray(R.array.app_locales) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Button(this).apply {
            setText(R.string.pick_locale)
            setOnClickListener(MultiActionClickListener(this@TestDesignActivity, 9))
        })
    }
}
