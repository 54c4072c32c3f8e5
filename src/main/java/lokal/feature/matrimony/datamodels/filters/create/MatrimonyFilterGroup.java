/*
 * A filter group (such as age or education): its title, how many of its options the user has
 * chosen, and whether the filters screen has it open.
 */
package lokal.feature.matrimony.datamodels.filters.create;

public class MatrimonyFilterGroup {

    public int id;
    public String title;
    public int selectedCount;
    public boolean selected;

    @Override
    public String toString() {
        return title;
    }
}
