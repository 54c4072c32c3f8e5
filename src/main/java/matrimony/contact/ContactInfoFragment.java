/*
 * Runs the contact-details step of the matrimony profile form. It shows a read-only mobile number
 * taken from default shared preferences and an editable 10-digit WhatsApp number, checks that
 * WhatsApp number, and returns only it as form data. onCreateView inflates the layout and checks
 * that its required children are present. bindForm must then run while the view exists, because it
 * creates both fields, and fillWhatsappNumber, showWhatsappError, isFormValid and getFormData all
 * read them. bindForm also logs a screen-view event whose source depends on whether a profile was
 * just created.
 */
package matrimony.contact;

import Bc.X_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import attributes.EventAttributes;

import bindings.InputFieldBinding;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import formfields.FormInputField;

import host.HostActivity;

import java.util.HashMap;
import java.util.Map;

import listeners.FieldChangeListener;

import lokal.feature.matrimony.R;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData;
import lokal.libraries.common.api.datamodels.matrimony.ProfileData;

import events.ProfileIntents;

import tracking.AnalyticsLogger;

import toasts.Toasts;

public class ContactInfoFragment extends BaseFormFragment implements View.OnClickListener {
    public FormInputField whatsappField;
    public FormInputField phoneField;

    public AnalyticsLogger analytics;

    /**
     * Set by bindForm and used only to choose the analytics source value there.
     */
    public boolean createdProfile = false;
    public boolean initialized = false;

    public ContactInfoFragment() {
        super(2);
    }

    @Override public final ProfileData transformData(ProfileData data) { return data; }

    @Override public final String getTitle() { return getString(R.string.edit_contact_details); }

    @Override public final String getScreenId() { return "contact_info"; }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // runs before onCreate, which reads what the host sets
        ((ContactInfoCallback) context).bindFragment(this);
    }

    @Override
    public final void fillWhatsappNumber(MatrimonySelfProfile profile) {
        // With no view there is nothing to fill, so the user gets a generic error toast instead.
        if (getView() == null) {
            Toasts.show(getContext(), getString(R.string.something_went_wrong_label));
            return;
        }

        // A null or empty number leaves whatever text the field already holds.
        if (profile.getWhatsappNumber() != null) {
            if (!profile.getWhatsappNumber().isEmpty())
                whatsappField.setText(profile.getWhatsappNumber());
        }
    }

    @Override
    public final void bindForm(MatrimonyFormData data, boolean createdProfile) {
        // The super call runs before the view check, so it happens even when this method then
        // stops with a toast and leaves both fields unassigned.
        super.bindForm(data, createdProfile);
        if (getView() == null) {
            Toasts.show(getContext(), getString(R.string.something_went_wrong_label));
            return;
        }

        this.createdProfile = createdProfile;

        EventAttributes params = new EventAttributes();
        params.addAll(ProfileIntents.getScreenParams(getContext(), getScreenId()));
        // The source is "created_profile" when the caller passes true and "form" otherwise.
        params.setSource(createdProfile ? "created_profile" : "form");

        analytics.logEvent(params.bundle, "viewed_form_screen");

        Context context = getContext();
        View root = getView();
        String title = getString(R.string.mobile_number);
        String hint = getString(R.string.eg);
        // The mobile field is built over its included layout with a max length of 255. It is
        // disabled further down, so it only displays the stored number.
        phoneField = new FormInputField((HostActivity.FormHost) context, root.findViewById(R.id.layout_mobile_no_input), title, 255, hint, false);

        context = getContext();
        root = getView();
        title = getString(R.string.whatsapp_number);
        hint = "";
        // The max length of 10 is also what isFormValid and showWhatsappError compare the text
        // length against, so changing it changes validation.
        whatsappField = new FormInputField((HostActivity.FormHost) context, root.findViewById(R.id.layout_whatsapp_no_input), title, 10, hint, false);
        whatsappField.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        whatsappField.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // the WhatsApp field shows no icon
        ImageView icon = whatsappField.iconView;
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
        if (icon != null) {
            whatsappField.iconFrame.setVisibility(View.GONE);
        }
        // Edits to the WhatsApp field are reported back to this fragment through this listener.
        whatsappField.listener = new FieldChangeListener(this, 8);

        // A detached fragment has a null context. In that case the fact is logged to Crashlytics
        // and the phone field gets null text.
        Context prefsContext = getContext();
        SharedPreferences preferences;
        if (prefsContext == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
            preferences = null;
        } else {
            preferences = PreferenceManager.getDefaultSharedPreferences(prefsContext);
        }
        phoneField.setText(preferences != null ? preferences.getString("phonenumber", null) : null);
        // Disabling only stops edits. phoneField.isValid still takes part in isFormValid.
        phoneField.editText.setEnabled(false);
    }

    @Override
    public final void showWhatsappError() {
        // Sets an error unless the text starts with 6 to 9, has no digit repeated six or more
        // times in a row after its first character, and is exactly maxLength (10) long. Example:
        // 9876543210 passes, 9000000123 fails on its six zeros, and 987654321 fails on length.
        // This method sets the error but never clears it.
        if (!whatsappField.getText().matches("^[6-9]{1}(?!.*(\\d)\\1{5,}).*") || whatsappField.getText().length() != whatsappField.maxLength) {
            whatsappField.inputLayout.setError(getString(R.string.invalid_mobilenumber_error));
        }
    }

    @Override
    public final Map<String, Object> getFormData() {
        // The map stays empty when the WhatsApp text is empty or only whitespace.
        Map<String, Object> map = new HashMap<>();
        String whatsappNumber = whatsappField.getText();
        if (!whatsappNumber.isEmpty()) {
            // the number is only sent when it has a non-whitespace character
            int length = whatsappNumber.length();
            int codePoint;
            for (int i = 0; i < length; i += Character.charCount(codePoint)) {
                codePoint = whatsappNumber.codePointAt(i);
                if (!Character.isWhitespace(codePoint)) {
                    // The value stored is the full text, including any whitespace around the
                    // digits.
                    map.put("whatsapp_number", whatsappField.getText());
                    return map;
                }
            }
        }
        return map;
    }

    @Override
    public final boolean isFormValid() {
        // Applies the same rule that showWhatsappError uses, read the opposite way, and then also
        // requires the phone field to be valid.
        boolean valid = whatsappField.getText().matches("^[6-9]{1}(?!.*(\\d)\\1{5,}).*") && whatsappField.getText().length() == whatsappField.maxLength;
        return valid && phoneField.isValid();
    }

    @Override
    public final void onClick(View v) {
        // No view ids are handled, so clicks routed here have no effect.
        switch (v.getId()) {
        }
    }

    // OVERRIDDEN METHODS FOR ANDROID LIFECYCLE
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // analytics must be assigned before onCreate runs, because this line writes its category.
        analytics.category = "matrimony_form";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is returned only after all of its required children have been found.
        View view = inflater.inflate(R.layout.fragment_contact_info, container, false);
        // each required child is looked up in turn; missingId names the one being checked
        int missingId = R.id.layout_mobile_no_input;
        // Each include that is found is bound with InputFieldBinding.bind, and the returned
        // binding is not kept.
        View mobileInput = X_2.E(view, R.id.layout_mobile_no_input);
        if (mobileInput != null) {
            InputFieldBinding.bind(mobileInput);
            missingId = R.id.end_guideline;
            if ((Guideline) X_2.E(view, R.id.end_guideline) != null) {
                missingId = R.id.start_guideline;
                if ((Guideline) X_2.E(view, R.id.start_guideline) != null) {
                    missingId = R.id.layout_whatsapp_no_input;
                    View whatsappInput = X_2.E(view, R.id.layout_whatsapp_no_input);
                    if (whatsappInput != null) {
                        InputFieldBinding.bind(whatsappInput);
                        // The layout root must be a NestedScrollView. Any other root type would
                        // throw ClassCastException here.
                        return (NestedScrollView) view;
                    }
                }
            }
        }
        // Reached when any lookup returns null. The message gives the resource name for missingId,
        // which is the first child not found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
