/*
 * The values offered on a profile creation screen, as the matrimony API sends it.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2;

import java.util.List;

public class ProfileScreenContent {
    private List<ItemList> values;

    public List<ItemList> getValues() {
        return values;
    }
}
