/*
 * Completes the filter screen's data load. On success it stores the response on the activity,
 * records its default selections, swaps in a cached filter set when one exists, and opens the
 * first group that already has selections. Errors and failures both report the same state code to
 * the activity.
 */
package app.matrimony.listeners;

import java.util.List;
import java.util.Objects;

import api.ApiCallback;
import filtercache.FilterCacheHolder;
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData;
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterGroup;
import lokal.feature.matrimony.ui.activity.MatrimonyFiltersActivity;

/**
 * Callback implementation for filter data loading
 */
public final class FilterDataCallback implements ApiCallback {
    public final MatrimonyFiltersActivity activity;

    /**
     * Creates a filter data callback
     *
     * @param activity the filters activity
     */
    public FilterDataCallback(MatrimonyFiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be a MatrimonyFilterData; any other type throws here.
        final MatrimonyFilterData data = (MatrimonyFilterData) response;
        Objects.toString(data);

        activity.showState(2000);

        activity.filterData = data;

        // Taken from the fresh response before the cache check, so defaultSelection always
        // reflects the server data even when the cache replaces filterData.
        activity.defaultSelection = MatrimonyFiltersActivity.extractSelections(data);

        final MatrimonyFilterData cache = FilterCacheHolder.FilterCache.INSTANCE.filterData;
        // A cached filter set overrides the response and also supplies savedSelection; with no
        // cache, savedSelection is not touched.
        if (cache != null) {
            activity.filterData = cache;
            activity.savedSelection = MatrimonyFiltersActivity.extractSelections(cache);
        }

        // Index of the first group with selections, 0 if none, -1 if there are no groups
        int firstNonEmptyFilter = 0;
        final List<MatrimonyFilterGroup> filters = activity.filterData.getGroups();
        if (filters == null || filters.isEmpty()) {
            firstNonEmptyFilter = -1;
        } else {
            // Example: selected counts of 0, 2 and 5 give index 1, while all zeros keep index 0,
            // so the first group is opened.
            for (int i = 0; i < filters.size(); i++) {
                if (filters.get(i).selectedCount > 0) {
                    firstNonEmptyFilter = i;
                    break;
                }
            }
        }

        // The -1 case skips selection, leaving the group adapter untouched when there are no
        // groups.
        if (firstNonEmptyFilter >= 0 && firstNonEmptyFilter < activity.filterData.getGroups().size()) {
            activity.filterData.getGroups().get(firstNonEmptyFilter).selected = true;
            activity.getGroupAdapter().setGroups(activity.filterData.getGroups());
            activity.selectGroup(firstNonEmptyFilter, activity.filterData.getGroups().get(firstNonEmptyFilter), false);
        }
    }

    /**
     * Handles error responses from filter data API
     *
     * @param error the error message
     */
    @Override
    public void onError(String error) {
        activity.showState(2002);
    }

    @Override
    public void onFailure(String failureMessage) {
        activity.showState(2002);
    }
}
