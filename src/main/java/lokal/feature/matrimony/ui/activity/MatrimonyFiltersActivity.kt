package lokal.feature.matrimony.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.matrimony.listeners.FilterDataCallback
import app.matrimony.listeners.MatrimonyFiltersActivityBase
import app.matrimony.listeners.ViewStateObserver
import bindings.ActivityMatrimonyFiltersBinding
import chipdata.ChipData
import chips.ChipFilterFragment
import errorstate.ErrorStates
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterGroup
import repository.MatrimonyProfileRepository

/**
 * The feed's filters: the filter groups load from the API (or, when the user applied a set before,
 * come from the kept set), and the first group with chosen options opens. The label counts the
 * options chosen in the open group. States: 2001 loading, 2000 shown, 2002 failed (with a retry).
 */
class MatrimonyFiltersActivity : MatrimonyFiltersActivityBase() {
    lateinit var repository: MatrimonyProfileRepository
    lateinit var binding: ActivityMatrimonyFiltersBinding
    @JvmField var filterData: MatrimonyFilterData? = null
    /** Chosen options per group id: as the server sent them, and as the kept set has them. */
    @JvmField var defaultSelection: Map<Int, Int>? = null
    @JvmField var savedSelection: Map<Int, Int>? = null
    var viewState = 0
        private set
    var selectedGroup = -1
    val groupAdapter by lazy { GroupAdapter(this) }
    val selectedCount = MutableLiveData<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMatrimonyFiltersBinding(layoutInflater.inflate(R.layout.activity_matrimony_filters, null))
        setContentView(binding.root)
        binding.groupList.adapter = groupAdapter
        binding.groupList.setOnItemClickListener { _, _, index, _ -> selectGroup(index, groupAdapter.getItem(index)!!, true) }
        binding.errorLayout.retryButton.setOnClickListener { loadFilters() }
        @Suppress("UNCHECKED_CAST")
        selectedCount.observe(this, ViewStateObserver(this, 0) as Observer<Int>)
        loadFilters()
    }

    fun loadFilters() {
        showState(LOADING)
        repository.loadFilters(FilterDataCallback(this))
    }

    fun showState(state: Int) {
        viewState = state
        binding.progressBar.visibility = if (state == LOADING) View.VISIBLE else View.GONE
        binding.groupList.visibility = if (state == SHOWN) View.VISIBLE else View.GONE
        binding.errorLayout.rootLayout.visibility = if (state == FAILED) View.VISIBLE else View.GONE
        if (state == FAILED) ErrorStates.show(binding.errorLayout.errorStateView, ErrorStates.Type.ERROR)
    }

    /** Opens the group, its options shown as chips; a group the user taps becomes the selected one. */
    fun selectGroup(index: Int, group: MatrimonyFilterGroup, tapped: Boolean) {
        if (tapped) {
            filterData?.groups?.forEach { it.selected = false }
            group.selected = true
        }
        selectedGroup = index
        binding.groupList.setItemChecked(index, true)
        selectedCount.value = group.selectedCount
        val chips = ChipFilterFragment().apply { arguments = bundleOf("sections" to arrayListOf(ChipData(group.id.toString(), group.options.orEmpty()))) }
        supportFragmentManager.beginTransaction().replace(R.id.chip_container, chips).commitAllowingStateLoss()
    }

    class GroupAdapter(context: Context) :
        ArrayAdapter<MatrimonyFilterGroup>(context, android.R.layout.simple_list_item_activated_1) {
        fun setGroups(groups: List<MatrimonyFilterGroup>) {
            clear()
            addAll(groups)
        }
    }

    companion object {
        private const val SHOWN = 2000
        private const val LOADING = 2001
        private const val FAILED = 2002

        @JvmStatic
        fun extractSelections(data: MatrimonyFilterData): Map<Int, Int> =
            data.groups.orEmpty().associate { it.id to it.selectedCount }
    }
}
