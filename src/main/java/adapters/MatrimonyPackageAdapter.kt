/*
 * The package list: each row shows a package's title and price, and tapping it makes that package
 * the one to buy. packageListType is the kind of list the screen shows the packages in.
 */
package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

class MatrimonyPackageAdapter(
    private val packages: List<MatrimonyPackage>,
    private val viewModel: MatrimonyPackageViewModel,
    val packageListType: Int
) : RecyclerView.Adapter<MatrimonyPackageAdapter.PackageHolder>() {

    class PackageHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageHolder {
        val title = TextView(parent.context)
        title.setPadding(32, 32, 32, 32)
        return PackageHolder(title)
    }

    override fun onBindViewHolder(holder: PackageHolder, position: Int) {
        val matrimonyPackage = packages[position]
        holder.title.text = "${matrimonyPackage.title} ${matrimonyPackage.displayPackageAmount}"
        holder.title.setOnClickListener { viewModel.selectedPackage = matrimonyPackage }
    }

    override fun getItemCount() = packages.size
}
