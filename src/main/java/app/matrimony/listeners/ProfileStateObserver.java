/*
 * Observes two kinds of values, chosen by the type given at construction. Type 0 writes a
 * package's amount into the listing screen's price text. Any other type follows a profile
 * deletion's LoadState on the self profile screen: it blocks the screen with an overlay and a
 * window flag while loading, then either logs the deletion, reports success and clears the stored
 * profile, or restores the screen and reports failure.
 */
package app.matrimony.listeners;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.lifecycle.Observer;

import base.BaseListingActivity;
import attributes.EventAttributes;
import get.lokal.warangalmatrimony.R;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity;
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage;
import messages.TextHelper;
import profile.ProfileStore;
import state.LoadState;

public final class ProfileStateObserver implements Observer {
  public final int type;
  public final BaseListingActivity target;

  public ProfileStateObserver(final BaseListingActivity obj, final int i) {
    this.type = i;
    this.target = obj;
  }

  @Override
  public final void onChanged(final Object obj) {
    switch (this.type) {
      case 0:
        MatrimonyPackageListingActivity activity = (MatrimonyPackageListingActivity) this.target;
        MatrimonyPackage matrimonypackage = (MatrimonyPackage) obj;
            // The amount is formatted into a string resource, and the text is dropped if the price
            // section (the campaign panel) has not been bound yet.
            String text = activity.getString(R.string.package_price, matrimonypackage.getAmount());
        if (activity.campaignBinding != null) {
            activity.campaignBinding.priceText.setText(text);
        }
        break;
      default:
        MatrimonySelfProfileDetailActivity activity2 = (MatrimonySelfProfileDetailActivity) this.target;
        LoadState loadstate = (LoadState) obj;
        switch (loadstate) {
          case LOADING:
            activity2.binding.progressOverlay.setVisibility(View.VISIBLE);
            // Window flag 16 is set here and cleared again only in the failure branch.
            activity2.getWindow().setFlags(16, 16);
            activity2.isDeleting = true;
            break;
          case SUCCESS:
          // An empty response counts as a successful deletion.
          case EMPTY_RESPONSE:
            EventAttributes params = new EventAttributes();

            // Get user ID from preferences
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity2);
            String userId = null;
            if (preferences != null) {
              // The user_id parameter is added only when this preference holds a value.
              userId = preferences.getString("lokal_id", null);
            }
            if (userId != null) {
              params.bundle.putString("user_id", userId);
            }

            // Add current profile ID
            params.bundle.putInt("id", activity2.selfProfile.getId());

            activity2.analytics.logEvent("matrimony_profile_deleted", activity2.analytics.screenName, params.bundle);

            activity2.binding.progressOverlay.setVisibility(View.GONE);
            // Success reports with code 1 and a message from TextHelper; the failure branch uses
            // code 2 and an empty string.
            activity2.showResult(1, TextHelper.getMessage(activity2));
            ProfileStore.clear(activity2);
            break;
          case ERROR:
          case FAILURE:
          case NO_INTERNET:
            activity2.binding.progressOverlay.setVisibility(View.GONE);
            activity2.getWindow().clearFlags(16);
            // isDeleting returns to false only on failure; the success branch leaves it true.
            activity2.isDeleting = false;
            activity2.showResult(2, "");
            break;
        }
        break;
    }
  }
}
