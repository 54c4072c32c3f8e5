/*
 * One option of an options sheet: its icon, title, what it does, and whether it can be chosen.
 */
package lokal.libraries.common.ui.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import options.BottomSheetOptionType;

public class BottomSheetOptionItem implements Parcelable {

    public final Integer icon;
    public final String title;
    public final BottomSheetOptionType type;
    public final Boolean enabled;

    public BottomSheetOptionItem(Integer icon, String title, BottomSheetOptionType type, Boolean enabled) {
        this.icon = icon;
        this.title = title;
        this.type = type;
        this.enabled = enabled;
    }

    /**
     * Rebuilds an item in the order writeToParcel wrote it (icon, title, type, enabled); readValue
     * gives back null for a null icon or enabled flag.
     */
    protected BottomSheetOptionItem(Parcel in) {
        this((Integer) in.readValue(null), in.readString(), (BottomSheetOptionType) in.readSerializable(),
                (Boolean) in.readValue(null));
    }

    /**
     * The write order must match the Parcel constructor's read order, or each field would get
     * another's value or fail its cast.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(icon);
        dest.writeString(title);
        dest.writeSerializable(type);
        dest.writeValue(enabled);
    }

    /**
     * No file descriptors are among the contents, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract looks up this static CREATOR field to rebuild items from a
     * Parcel.
     */
    public static final Creator<BottomSheetOptionItem> CREATOR = new Creator<BottomSheetOptionItem>() {
        @Override
        public BottomSheetOptionItem createFromParcel(Parcel in) {
            return new BottomSheetOptionItem(in);
        }

        @Override
        public BottomSheetOptionItem[] newArray(int size) {
            return new BottomSheetOptionItem[size];
        }
    };
}
