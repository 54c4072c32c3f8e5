/*
 * The app's button: a Material button, inflated from layouts.
 */
package lokal.libraries.design.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class LokalMaterialButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs)
