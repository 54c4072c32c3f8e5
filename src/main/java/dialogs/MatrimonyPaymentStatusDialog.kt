/*
 * The dialog shown while a payment is under way: a progress indicator when the icon is 0, else the
 * icon. It cannot be cancelled by the user; the screen dismisses it when the step ends.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

class MatrimonyPaymentStatusDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val icon = requireArguments().getInt(ICON)
        return if (icon == 0) ProgressBar(requireContext()) else ImageView(requireContext()).apply { setImageResource(icon) }
    }

    companion object {
        private const val ICON = "icon"

        @JvmStatic
        fun newInstance(icon: Int, source: String, selectedPackage: MatrimonyPackage?): MatrimonyPaymentStatusDialog {
            val dialog = MatrimonyPaymentStatusDialog()
            dialog.arguments = Bundle().apply {
                putInt(ICON, icon)
                putString("source", source)
                putParcelable("package", selectedPackage)
            }
            dialog.isCancelable = false
            return dialog
        }
    }
}
