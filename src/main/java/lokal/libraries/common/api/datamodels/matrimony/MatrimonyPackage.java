/*
 * A package of profile unlocks that a user can buy, as the campaign packages API lists it.
 */
package lokal.libraries.common.api.datamodels.matrimony;

import android.os.Parcel;
import android.os.Parcelable;

public class MatrimonyPackage implements Parcelable {

    private Integer id;
    private String title;
    private Integer amount;

    protected MatrimonyPackage(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        amount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getAmount() {
        return amount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeValue(amount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatrimonyPackage> CREATOR = new Creator<MatrimonyPackage>() {
        @Override
        public MatrimonyPackage createFromParcel(Parcel in) {
            return new MatrimonyPackage(in);
        }

        @Override
        public MatrimonyPackage[] newArray(int size) {
            return new MatrimonyPackage[size];
        }
    };
}
