/*
 * The views that the filters, selected package, self profile and verification screens bind, one
 * class each (layouts activity_matrimony_filters, activity_matrimony_selected_package,
 * activity_matrimony_self_profile_detail and activity_matrimony_verification). The screens that load
 * show layout_error_state as error_layout.
 */
package bindings

import android.view.View
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.ViewCompat.requireViewById
import lokal.feature.matrimony.R

/**
 * Each class looks up its views in its field initializers, so it binds at construction.
 * requireViewById throws when an id is absent under root, which means a layout without, say,
 * count_label fails as soon as the binding is created, not on first use.
 */
class ActivityMatrimonyFiltersBinding(@JvmField val root: View) {
    @JvmField val groupList: ListView = requireViewById(root, R.id.group_list)
    @JvmField val countLabel: TextView = requireViewById(root, R.id.count_label)
    @JvmField val progressBar: View = requireViewById(root, R.id.progress_bar)
    /**
     * Only the error_layout view is handed to LayoutErrorStateBinding.bind, so its message and
     * retry button are searched for inside that included layout, not across the whole screen.
     */
    @JvmField val errorLayout = LayoutErrorStateBinding.bind(requireViewById(root, R.id.error_layout))
}

/**
 * Of the four classes, only this one binds no error layout, and it has a save button in place of
 * one.
 */
class ActivityMatrimonySelectedPackageBinding(@JvmField val root: View) {
    @JvmField val privacyLevels: RadioGroup = requireViewById(root, R.id.privacy_levels)
    @JvmField val progressBar: View = requireViewById(root, R.id.progress_bar)
    @JvmField val saveButton: View = requireViewById(root, R.id.save_button)
}

class ActivityMatrimonySelfProfileDetailBinding(@JvmField val root: View) {
    @JvmField val content: View = requireViewById(root, R.id.content)
    @JvmField val profileName: TextView = requireViewById(root, R.id.profile_name)
    @JvmField val deleteButton: View = requireViewById(root, R.id.delete_button)
    /**
     * This screen has a progress overlay where the filters and selected package screens have a
     * progress bar. The verification binding has neither.
     */
    @JvmField val progressOverlay: View = requireViewById(root, R.id.progress_overlay)
    @JvmField val errorLayout = LayoutErrorStateBinding.bind(requireViewById(root, R.id.error_layout))
}

class ActivityMatrimonyVerificationBinding(@JvmField val root: View) {
    @JvmField val content: View = requireViewById(root, R.id.content)
    @JvmField val uploadButton: View = requireViewById(root, R.id.upload_button)
    @JvmField val submitButton: View = requireViewById(root, R.id.submit_button)
    @JvmField val errorLayout = LayoutErrorStateBinding.bind(requireViewById(root, R.id.error_layout))
}
