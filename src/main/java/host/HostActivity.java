/*
 * The profile form's host. FormHost, the form's activity, shows its contact step under the step's title,
 * fills it from the profile it is given (extra matrimony_profile_extra), and on continue checks the step.
 * A valid step hands back its data (extra form_data) and closes the form; otherwise the step shows its
 * error. FormHost is nested here because its fields take the host under that name.
 */
package host;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import lokal.feature.matrimony.R;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData;

import matrimony.contact.ContactInfoCallback;
import matrimony.contact.ContactInfoFragment;

import tracking.AnalyticsLogger;

public final class HostActivity {

    private HostActivity() {
    }

    public static class FormHost extends AppCompatActivity implements ContactInfoCallback {
        public ContactInfoFragment step;
        private boolean bound = false;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_form_host);
            if (savedInstanceState == null) {
                step = new ContactInfoFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.form_container, step).commitNow();
            } else {
                step = (ContactInfoFragment) getSupportFragmentManager().findFragmentById(R.id.form_container);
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
            setTitle(step.getTitle());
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
            if (!step.isFormValid()) {
                step.showWhatsappError();
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("form_data", new HashMap<>(step.getFormData())));
            finish();
        }
    }
}
