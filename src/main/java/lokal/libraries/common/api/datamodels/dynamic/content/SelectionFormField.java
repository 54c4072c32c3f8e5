/*
 * A form field the user fills by choosing one of its options, as the API sends it.
 */
package lokal.libraries.common.api.datamodels.dynamic.content;

import java.io.Serializable;
import java.util.List;

public class SelectionFormField implements Serializable {

    private List<String> options;

    public SelectionFormField(List<String> options) {
        this.options = options;
    }

    public List<String> getOptions() {
        return options;
    }
}
