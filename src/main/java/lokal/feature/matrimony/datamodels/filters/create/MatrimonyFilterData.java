/*
 * The feed's filters as the API sends them: one group per thing the feed can be filtered by.
 */
package lokal.feature.matrimony.datamodels.filters.create;

import java.util.List;

public class MatrimonyFilterData {

    private List<MatrimonyFilterGroup> groups;

    public List<MatrimonyFilterGroup> getGroups() {
        return groups;
    }
}
