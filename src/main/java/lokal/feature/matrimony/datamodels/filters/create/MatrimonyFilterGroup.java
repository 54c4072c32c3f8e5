/*
 * A filter group (such as age or education): its title, its options, how many of them the user has
 * chosen, and whether the filters screen has it open.
 */
package lokal.feature.matrimony.datamodels.filters.create;

import java.util.List;

import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption;

public class MatrimonyFilterGroup {

    public int id;
    public String title;
    public List<SelectionOption> options;
    public int selectedCount;
    public boolean selected;

    @Override
    public String toString() {
        return title;
    }
}
