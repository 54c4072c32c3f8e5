/*
 * Handles clicks that need three captured values besides the target, which is why first, second
 * and third are untyped and cast according to kind. In the chip branch they are the selection
 * option, the chip that was tapped and the filter section data. After updating the option, that
 * branch forwards the change to the fragment.
 */
package app.ui.clicks

import android.view.View

import com.google.android.material.chip.Chip

import chipdata.ChipData
import chips.ChipFilterFragment

import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class ChipClickListener(
    val target: Any,
    val first: Any, val second: Any, val third: Any,
    val kind: Int
): View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val listener = target as androidx.media3.ui.c_2.k_2
                val player = first as androidx.media3.common.n_2
                val tracks = second as androidx.media3.common.s_2
                val track = third as androidx.media3.ui.c_2.j
                if (player.q(29)) {
                    player.Q(
                        player
                            .w()
                            .a()
                            .f(androidx.media3.common.t_2(tracks, com.google.common.collect.e_2.u(track.b)))
                            .g(track.a.c.d)
                            .a(),
                    )
                    // These two calls run only when the q(29) check on the player passes;
                    // otherwise the click does nothing.
                    listener.v(track.c)
                    listener.`this$0`.l.dismiss()
                }
            }
            else -> {
                val fragment = target as ChipFilterFragment
                val option = first as SelectionOption
                val chip = second as Chip
                val filterSections = third as ChipData
                val tracker = fragment.tracker
                // The first chip tap clears isFirstLoad. Comparing with true also leaves a null
                // value alone.
                if (tracker.isFirstLoad == true) {
                    tracker.isFirstLoad = false
                }
                // The option is updated to the chip's checked state before the fragment is
                // notified, so onChipToggled sees the option already changed.
                option.isSelected = chip.isChecked
                fragment.onChipToggled(filterSections, option, chip.isChecked)
            }
        }
    }

}
