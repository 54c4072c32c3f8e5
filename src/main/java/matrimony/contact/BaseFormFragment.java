/*
 * A step of the profile form, numbered by its constructor. The form host binds it to the form, fills it
 * from a profile, checks it and collects its data.
 */
package matrimony.contact;

import androidx.fragment.app.Fragment;

import java.util.Map;

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData;
import lokal.libraries.common.api.datamodels.matrimony.ProfileData;

public abstract class BaseFormFragment extends Fragment {
    public final int stepNumber;

    public BaseFormFragment(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    public abstract String getTitle();

    public abstract String getScreenId();

    public abstract ProfileData transformData(ProfileData data);

    public void fillWhatsappNumber(MatrimonySelfProfile profile) {
    }

    public void bindForm(MatrimonyFormData data, boolean createdProfile) {
    }

    public void showWhatsappError() {
    }

    public abstract Map<String, Object> getFormData();

    public abstract boolean isFormValid();
}
