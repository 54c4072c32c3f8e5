/*
 * A page of states or districts, as the matrimony API sends it: its locations, and the address of the next page
 * (null on the last).
 */
package lokal.libraries.common.api.datamodels.locations;

import java.util.List;

public class LocationData {
    private List<LokalLocation> results;
    private String next;

    public List<LokalLocation> getResults() {
        return results;
    }

    public String getNext() {
        return next;
    }
}
