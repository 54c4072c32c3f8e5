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
import android.view.WindowManager;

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

  public ProfileStateObserver(final BaseListingActivity target, final int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onChanged(final Object value) {
    switch (this.type) {
      case 0:
        MatrimonyPackageListingActivity listingActivity = (MatrimonyPackageListingActivity) this.target;
        MatrimonyPackage matrimonyPackage = (MatrimonyPackage) value;
            // The amount is formatted into a string resource, and the text is dropped if the price
            // section (the campaign panel) has not been bound yet.
            String text = listingActivity.getString(R.string.package_price, matrimonyPackage.getAmount());
        if (listingActivity.campaignBinding != null) {
            listingActivity.campaignBinding.priceText.setText(text);
        }
        break;
      default:
        MatrimonySelfProfileDetailActivity profileActivity = (MatrimonySelfProfileDetailActivity) this.target;
        LoadState state = (LoadState) value;
        switch (state) {
          case LOADING:
            profileActivity.binding.progressOverlay.setVisibility(View.VISIBLE);
            // FLAG_NOT_TOUCHABLE is set here and cleared again only in the failure branch.
            profileActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            profileActivity.isDeleting = true;
            break;
          case SUCCESS:
          // An empty response counts as a successful deletion.
          case EMPTY_RESPONSE:
            EventAttributes params = new EventAttributes();

            // Get user ID from preferences
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(profileActivity);
            String userId = null;
            if (preferences != null) {
              // The user_id parameter is added only when this preference holds a value.
              userId = preferences.getString("lokal_id", null);
            }
            if (userId != null) {
              params.bundle.putString("user_id", userId);
            }

            // Add current profile ID
            params.bundle.putInt("id", profileActivity.selfProfile.getId());

            profileActivity.analytics.logEvent("matrimony_profile_deleted", profileActivity.analytics.screenName, params.bundle);

            profileActivity.binding.progressOverlay.setVisibility(View.GONE);
            // Success reports with code 1 and a message from TextHelper; the failure branch uses
            // code 2 and an empty string.
            profileActivity.showResult(1, TextHelper.getMessage(profileActivity));
            ProfileStore.clear(profileActivity);
            break;
          case ERROR:
          case FAILURE:
          case NO_INTERNET:
            profileActivity.binding.progressOverlay.setVisibility(View.GONE);
            profileActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // isDeleting returns to false only on failure; the success branch leaves it true.
            profileActivity.isDeleting = false;
            profileActivity.showResult(2, "");
            break;
        }
        break;
    }
  }
}
