/*
 * The signed-in user's own matrimony profile, as the API returns it.
 */
package lokal.feature.matrimony.datamodels.profile.selfprofile;

import android.os.Parcel;
import android.os.Parcelable;

public class MatrimonySelfProfile implements Parcelable {

    private int id;

    protected MatrimonySelfProfile(Parcel in) {
        id = in.readInt();
    }

    public int getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatrimonySelfProfile> CREATOR = new Creator<MatrimonySelfProfile>() {
        @Override
        public MatrimonySelfProfile createFromParcel(Parcel in) {
            return new MatrimonySelfProfile(in);
        }

        @Override
        public MatrimonySelfProfile[] newArray(int size) {
            return new MatrimonySelfProfile[size];
        }
    };
}
