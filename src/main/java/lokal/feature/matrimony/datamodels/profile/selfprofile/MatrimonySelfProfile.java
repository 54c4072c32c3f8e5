/*
 * The signed-in user's own matrimony profile, as the API returns it. A user without one is given an
 * empty profile whose status is PROFILE_NOT_EXIST.
 */
package lokal.feature.matrimony.datamodels.profile.selfprofile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import profileenums.Gender;
import profileenums.ProfileStatus;

public class MatrimonySelfProfile implements Parcelable {

    private int id;
    private Gender gender;
    private ProfileStatus profileStatus;
    private int stateId;
    private int locationId;
    private String whatsappNumber;
    private int privacyLevel;
    private Map<String, String> details;
    private String location;
    private String district;
    private Boolean isActive;
    private boolean isPaymentNudgeEligible;

    public MatrimonySelfProfile() {
    }

    protected MatrimonySelfProfile(Parcel in) {
        id = in.readInt();
        gender = (Gender) in.readSerializable();
        profileStatus = (ProfileStatus) in.readSerializable();
        stateId = in.readInt();
        locationId = in.readInt();
        whatsappNumber = in.readString();
        privacyLevel = in.readInt();
        details = in.readHashMap(null);
        location = in.readString();
        district = in.readString();
        isActive = (Boolean) in.readValue(null);
        isPaymentNudgeEligible = in.readInt() == 1;
    }

    public int getId() {
        return id;
    }

    public Gender getGender() {
        return gender;
    }

    public ProfileStatus getProfileStatus() {
        return profileStatus;
    }

    public void setProfileStatus(ProfileStatus profileStatus) {
        this.profileStatus = profileStatus;
    }

    public int getStateId() {
        return stateId;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getWhatsappNumber() {
        return whatsappNumber;
    }

    public int getPrivacyLevel() {
        return privacyLevel;
    }

    /** The profile's details (such as name), or null when it has none yet. */
    public Map<String, String> getDetails() {
        return details;
    }

    /** The user's location and its district, or null while the user has not given them. */
    public String getLocation() {
        return location;
    }

    public String getDistrict() {
        return district;
    }

    public boolean isFemale() {
        return gender == Gender.FEMALE;
    }

    /** Whether the profile is shown to others, or null when the server does not say. */
    public Boolean isActive() {
        return isActive;
    }

    /** Whether the server offers this user the payment nudge after login. */
    public boolean isPaymentNudgeEligible() {
        return isPaymentNudgeEligible;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeSerializable(gender);
        dest.writeSerializable(profileStatus);
        dest.writeInt(stateId);
        dest.writeInt(locationId);
        dest.writeString(whatsappNumber);
        dest.writeInt(privacyLevel);
        dest.writeMap(details);
        dest.writeString(location);
        dest.writeString(district);
        dest.writeValue(isActive);
        dest.writeInt(isPaymentNudgeEligible ? 1 : 0);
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
