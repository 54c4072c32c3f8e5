/*
 * Filters shown as chips, one group per section (argument "sections"); a chip toggles its option, and the
 * fragment keeps the options picked in each section, those that come picked included.
 */
package chips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import app.ui.clicks.ChipClickListener
import chipdata.ChipData
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import tracking.ScreenTracker

class ChipFilterFragment : Fragment() {

    val tracker = ScreenTracker("chip_filter")
    /** The ids of the options picked, by section key. */
    val selected = HashMap<String, MutableSet<Int>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val sections = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        BundleCompat.getSerializable(requireArguments(), "sections", ArrayList::class.java)?.forEach {
            val section = it as ChipData
            val group = ChipGroup(context)
            selected[section.key] = section.options.filter { it.isSelected }.mapTo(HashSet()) { it.id }
            section.options.forEach { option ->
                val chip = Chip(context).apply { text = option.title; isCheckable = true; isChecked = option.isSelected }
                chip.setOnClickListener(ChipClickListener(this, option, chip, section, 1))
                group.addView(chip)
            }
            sections.addView(group)
        }
        return sections
    }

    fun onChipToggled(section: ChipData, option: SelectionOption, checked: Boolean) {
        val picked = selected.getOrPut(section.key) { HashSet() }
        if (checked) picked += option.id else picked -= option.id
        tracker.trackEvent("tap_filter_chip", Bundle().apply { putString(section.key, option.title) })
    }
}
