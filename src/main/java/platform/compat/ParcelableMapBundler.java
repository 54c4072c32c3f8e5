/*
 * Copies each String-to-List entry of a saved-state registry into a Bundle as a parcelable array
 * list, keyed by the same string.
 */
package platform.compat;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ParcelableMapBundler implements J3.c_2.b_2 {
    public final h0.h_2 registry;

    public ParcelableMapBundler(h0.i_2 savedState) {
        this.registry = savedState;
    }

    @Override
    public final Bundle a() {
        Map<String, List<Object>> map = this.registry.d();
        Bundle bundle = new Bundle();
        for (Map.Entry entry : map.entrySet()) {
            String key = (String) entry.getKey();
            List list = (List) entry.getValue();
            ArrayList arrayList;
            // Lists that are already ArrayLists are put in as they are, and any other List is
            // copied into a new ArrayList. The elements must be Parcelable when the Bundle is
            // parceled.
            if (list instanceof ArrayList) {
                arrayList = (ArrayList) list;
            } else {
                arrayList = new ArrayList(list);
            }
            bundle.putParcelableArrayList(key, arrayList);
        }
        return bundle;
    }
}
