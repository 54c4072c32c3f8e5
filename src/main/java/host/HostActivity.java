/*
 * The profile form's host. FormHost, the form's activity, shows its steps one after another under each
 * step's title: the contact step, which it fills from the profile it is given (extra matrimony_profile_extra),
 * then the profile creation steps (gender, then the option lists). On continue it checks the step shown: a
 * valid step hands in its data and the next step shows, and after the last the form hands back the data of all
 * (extra form_data) and closes; otherwise the step shows its error. FormHost is nested here because its fields
 * take the host under that name.
 */
package host;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import lokal.feature.matrimony.R;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData;

import matrimony.contact.BaseFormFragment;
import matrimony.contact.ContactInfoCallback;
import matrimony.contact.ContactInfoFragment;

import profile.creation.ui.GenderStep;
import profile.creation.ui.OptionListStep;

import tracking.AnalyticsLogger;

public final class HostActivity {

    private HostActivity() {
    }

    public static class FormHost extends AppCompatActivity implements ContactInfoCallback {
        public ContactInfoFragment step;
        /** The step on screen, and the data that the steps before it handed in. */
        public BaseFormFragment shown;
        private final HashMap<String, Object> formData = new HashMap<>();
        private boolean bound = false;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_form_host);
            if (savedInstanceState == null) {
                shown = step = new ContactInfoFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.form_container, step).commitNow();
            } else {
                shown = (BaseFormFragment) getSupportFragmentManager().findFragmentById(R.id.form_container);
                step = shown instanceof ContactInfoFragment ? (ContactInfoFragment) shown : null;
            }
            findViewById(R.id.continue_button).setOnClickListener(v -> submit());
        }

        @Override
        protected void onStart() {
            super.onStart();
            // The step's view exists once the activity has started.
            if (bound) {
                return;
            }
            bound = true;
            setTitle(shown.getTitle());
            if (step == null) {
                return;
            }
            step.bindForm(new MatrimonyFormData(), false);
            MatrimonySelfProfile profile = getIntent().getParcelableExtra("matrimony_profile_extra");
            if (profile != null) {
                step.fillWhatsappNumber(profile);
            }
        }

        @Override
        public void bindFragment(ContactInfoFragment fragment) {
            fragment.analytics = new AnalyticsLogger();
        }

        private void submit() {
            if (!shown.isFormValid()) {
                shown.showWhatsappError();
                return;
            }
            formData.putAll(shown.getFormData());
            BaseFormFragment next = shown == step ? new GenderStep() : shown instanceof GenderStep ? new OptionListStep() : null;
            if (next != null) {
                shown = next;
                getSupportFragmentManager().beginTransaction().replace(R.id.form_container, next).commitNow();
                setTitle(next.getTitle());
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("form_data", formData));
            finish();
        }
    }
}
