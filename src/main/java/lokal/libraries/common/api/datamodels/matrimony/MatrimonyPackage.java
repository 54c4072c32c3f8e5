/*
 * A package of profile unlocks that a user can buy, as the campaign packages API lists it.
 */
package lokal.libraries.common.api.datamodels.matrimony;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * The parcel constructor and writeToParcel must handle the same fields in the same order; if one
 * changes alone, every later field is read from the wrong bytes.
 */
public class MatrimonyPackage implements Parcelable {

    private Integer id;
    private String title;
    private Integer amount;
    private double amountInDecimal;
    private String displayPackageAmount;
    private PackageDetails packageDetails;
    private String iconColor;
    private String backgroundColor;
    /**
     * A primitive, so it is false whenever no value is set.
     */
    private boolean shouldFocus;
    private String packageType;
    private List<Integer> offerIds;
    private String googleBillingProductId;

    /** What the package gives, each as the text shown for it. */
    public static class PackageDetails implements Serializable {
        private DetailItem noOfUnlocks;
        private DetailItem planValidity;
        private DetailItem packagePrice;

        public DetailItem getNoOfUnlocks() {
            return noOfUnlocks;
        }

        public DetailItem getPlanValidity() {
            return planValidity;
        }

        public DetailItem getPackagePrice() {
            return packagePrice;
        }
    }

    /**
     * Serializable because PackageDetails goes into the parcel through writeSerializable, which
     * also serializes the DetailItem objects it holds.
     */
    public static class DetailItem implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }
    }

    /**
     * Covers the unchecked cast of offerIds, which the parcel gives back as an untyped value.
     */
    @SuppressWarnings("unchecked")
    protected MatrimonyPackage(Parcel in) {
        // readValue reads a type tag before the value, so a null id comes back as null, which
        // readInt could not give.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        amount = (Integer) in.readValue(Integer.class.getClassLoader());
        amountInDecimal = in.readDouble();
        displayPackageAmount = in.readString();
        packageDetails = (PackageDetails) in.readSerializable();
        iconColor = in.readString();
        backgroundColor = in.readString();
        // The flag travels as an int: 1 reads back as true and any other number as false.
        shouldFocus = in.readInt() == 1;
        packageType = in.readString();
        // The list's element type is not checked here, so a list holding anything other than
        // Integers would fail only where its elements are used.
        offerIds = (List<Integer>) in.readValue(Integer.class.getClassLoader());
        googleBillingProductId = in.readString();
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

    public double getAmountInDecimal() {
        return amountInDecimal;
    }

    public String getDisplayPackageAmount() {
        return displayPackageAmount;
    }

    public PackageDetails getPackageDetails() {
        return packageDetails;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isShouldFocus() {
        return shouldFocus;
    }

    public String getPackageType() {
        return packageType;
    }

    public List<Integer> getOfferIds() {
        return offerIds;
    }

    public String getGoogleBillingProductId() {
        return googleBillingProductId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write matches the read at the same position in the parcel constructor; a field
        // added here must be added at the same place there.
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeValue(amount);
        dest.writeDouble(amountInDecimal);
        dest.writeString(displayPackageAmount);
        dest.writeSerializable(packageDetails);
        dest.writeString(iconColor);
        dest.writeString(backgroundColor);
        dest.writeInt(shouldFocus ? 1 : 0);
        dest.writeString(packageType);
        dest.writeValue(offerIds);
        dest.writeString(googleBillingProductId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild a package from a parcel, as when
     * PaymentFailedActivity reads its package extra through IntentCompat.getParcelableExtra.
     */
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
