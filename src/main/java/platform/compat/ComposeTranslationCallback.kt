/*
 * Translation callback of a Compose view: it passes show, hide and clear on to the view's content
 * capture manager, which swaps translated text in and out. It keeps no state, so one INSTANCE
 * serves every view. Those members are internal to compose-ui.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package platform.compat

import android.view.View
import android.view.translation.ViewTranslationCallback
import androidx.compose.ui.platform.AndroidComposeView

object ComposeTranslationCallback : ViewTranslationCallback {

    private fun manager(view: View) = (view as AndroidComposeView).contentCaptureManager

    override fun onShowTranslation(view: View) = true.also { manager(view).onShowTranslation() }

    override fun onHideTranslation(view: View) = true.also { manager(view).onHideTranslation() }

    override fun onClearTranslation(view: View) = true.also { manager(view).onClearTranslation() }
}
