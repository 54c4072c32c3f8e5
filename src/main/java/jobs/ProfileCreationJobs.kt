/*
 * The profile creation flow's background jobs, each a suspend block that the flow's actions launch. The last
 * constructor argument is the compiled form's continuation: a new job has none.
 */
package jobs

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

/** Moves the flow on from the screen at position to the next screen of the layout, if there is one. */
class ScreenPositionJob(
    private val viewModel: CreationViewModelV2,
    private val position: Int,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (position < viewModel.templates.value.lastIndex) {
            viewModel.screenPosition.value = CreationViewModelV2.ScreenPosition(position + 1)
        }
    }
}

/**
 * Looks the input up among the values that keyForSearch names, and tells onSearchValid, on the main thread,
 * whether any matched (not when the search fails).
 */
class SearchOptionsJob(
    private val viewModel: CreationViewModelV2,
    private val keyForSearch: String?,
    private val input: String,
    private val onSearchValid: (Boolean) -> Unit,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val found = try {
            viewModel.api.searchContentValues(mapOf(keyForSearch.orEmpty() to input), null).body()?.values
        } catch (e: java.io.IOException) {
            null
        }
        withContext(Dispatchers.Main) { onSearchValid(!found.isNullOrEmpty()) }
    }
}
