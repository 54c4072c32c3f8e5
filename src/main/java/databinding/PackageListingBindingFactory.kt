/*
 * The views of the older package layout (layout_packages_old): its package list, its buy (action), close
 * and skip buttons, and the phone, chat and mail buttons that reach support.
 */
package databinding

import android.view.View
import androidx.core.view.ViewCompat.requireViewById
import androidx.recyclerview.widget.RecyclerView
import lokal.feature.matrimony.R

class PackageListingBindingFactory(@JvmField val root: View) {
    @JvmField val packageList: RecyclerView = requireViewById(root, R.id.package_list)
    @JvmField val actionButton: View = requireViewById(root, R.id.action_button)
    @JvmField val closeButton: View = requireViewById(root, R.id.close_button)
    @JvmField val skipButton: View = requireViewById(root, R.id.skip_button)
    @JvmField val contactLayout = ContactLayout(requireViewById(root, R.id.contact_layout))

    class ContactLayout(root: View) {
        @JvmField val phoneButton: View = requireViewById(root, R.id.phone_button)
        @JvmField val chatButton: View = requireViewById(root, R.id.chat_button)
        @JvmField val mailButton: View = requireViewById(root, R.id.mail_button)
    }

    companion object {
        @JvmStatic
        fun bind(view: View) = PackageListingBindingFactory(view)
    }
}
