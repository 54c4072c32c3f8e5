/*
 * The views of the input-field layout (layout_input_field): the input layout and its text, and the icon
 * beside them in its frame.
 */
package bindings

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.view.ViewCompat.requireViewById
import com.google.android.material.textfield.TextInputLayout
import lokal.feature.matrimony.R

class InputFieldBinding(
    val rootLayout: View,
    val inputLayout: TextInputLayout,
    val editText: EditText,
    val iconFrame: View,
    val iconView: ImageView
) {

    companion object {
        @JvmStatic
        fun bind(view: View) = InputFieldBinding(
            view,
            requireViewById(view, R.id.input_layout),
            requireViewById(view, R.id.edit_text),
            requireViewById(view, R.id.icon_frame),
            requireViewById(view, R.id.icon)
        )
    }
}
