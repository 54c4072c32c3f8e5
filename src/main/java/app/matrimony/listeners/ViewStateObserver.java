/*
 * Routes observed values to one of several screens, with the integer type given at construction
 * deciding both how the stored target is cast and how the incoming value is read. Type 0 refreshes
 * a filter count label. Types 1 and 2 drive the loading, success and error layout of the two
 * package listing screens from a LoadState. Any other type treats the target as a
 * ConnectionViewModel. Section bindings on the listing screens can be null, for example
 * noConnectionBinding, which PackageListingStubListener assigns only when its stub inflates, so every
 * section is null-checked before its visibility changes.
 */
package app.matrimony.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import bindings.LayoutCampaignBinding;
import bindings.LayoutErrorStateBinding;
import bindings.LayoutPackagesBinding;
import connection.ConnectionViewModel;
import databinding.PackageListingBindingFactory;
import errorstate.ErrorStates;
import get.lokal.warangalmatrimony.R;
import lokal.feature.matrimony.ui.activity.MatrimonyFiltersActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;
import lokal.libraries.common.utils.ConnectionState;
import state.LoadState;

/**
 * One class serves many observers, so a wrong pairing of type and target fails with a
 * ClassCastException at the first onChanged, not at construction.
 */
public final class ViewStateObserver implements Observer {
  /**
   * Selector for the switch in onChanged: 0, 1 and 2 are handled explicitly, and every other value
   * falls to the default branch.
   */
  public final int type;
  /**
   * Held as Object and cast per type, so the constructor accepts any target without checking it.
   */
  public final Object target;

  /**
   * The target comes first and the selector second, the reverse of the field declarations.
   */
  public ViewStateObserver(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  /**
   * Dispatches on type and then, for the listing screens, on the LoadState value; LoadState values
   * not named in a case change nothing on screen.
   */
  @Override
  public final void onChanged(Object value) {
    String label;
    switch (this.type) {
      case 0:
        // Type 0 targets the filters screen, whose count label text comes from a string resource.
        MatrimonyFiltersActivity filtersActivity = (MatrimonyFiltersActivity) this.target;
        // The count must be non-null because it is unboxed in the comparison below.
        Integer count = (Integer) value;
        label = filtersActivity.getResources().getString(R.string.selected_filters);
        // Positive counts are appended in parentheses, so a count of 3 renders as the label text
        // followed by "(3)"; zero or negative counts show the bare label.
        if (count.intValue() > 0) {
          filtersActivity.binding.countLabel.setText(label + "(" + count + ")");
        }
        else filtersActivity.binding.countLabel.setText(label);
        break;
      case 1:
        // Type 1 targets the current package listing screen, whose sections are the error view,
        // the package options and the price panel.
        MatrimonyPackageListingActivity listingActivity = (MatrimonyPackageListingActivity) this.target;
        LoadState listingState = (LoadState) value;

        switch (listingState) {
          // Loading hides every content section, including any error view left from an earlier
          // failure, so only the progress bar is visible.
          case LOADING:
            LayoutErrorStateBinding errorBinding = listingActivity.noConnectionBinding;
            if (errorBinding != null)
              errorBinding.rootLayout.setVisibility(View.GONE);
            LayoutPackagesBinding packagesBinding = listingActivity.packagesBinding;
            if (packagesBinding != null)
              packagesBinding.rootLayout.setVisibility(View.GONE);
            LayoutCampaignBinding campaignBinding = listingActivity.campaignBinding;
            if (campaignBinding != null)
              campaignBinding.rootLayout.setVisibility(View.GONE);
            listingActivity.layoutBinding.progressBar.setVisibility(View.VISIBLE);
            break;
          // Success only clears the error view and the progress bar; this branch never makes the
          // package or price sections visible.
          case SUCCESS:
            LayoutErrorStateBinding errorBinding1 = listingActivity.noConnectionBinding;
            if (errorBinding1 != null) 
              errorBinding1.rootLayout.setVisibility(View.GONE);
            listingActivity.layoutBinding.progressBar.setVisibility(View.GONE);
            break;
          case ERROR:
            // A ViewStub removes itself from its parent when inflated, so a non-null parent means
            // the error layout has not been inflated yet; inflating the same stub a second time
            // would throw.
            if (listingActivity.layoutBinding.errorStub.getParent() != null) {
                listingActivity.layoutBinding.errorStub.inflate();
            }

            // Read only after inflate() because the inflate listener assigns noConnectionBinding during
            // that call; the null check still guards the case where it was never assigned.
            final LayoutErrorStateBinding inflatedErrorBinding = listingActivity.noConnectionBinding;
            if (inflatedErrorBinding != null) {
                inflatedErrorBinding.rootLayout.setVisibility(View.VISIBLE);
                // ERROR maps to the generic error type; FAILURE and NO_INTERNET below use the same
                // layout with SLOW_CONNECTION and NO_CONNECTION instead.
                ErrorStates.show(inflatedErrorBinding.errorStateView, ErrorStates.Type.ERROR);
            }
            // Content sections are hidden so that the error view is the only visible panel once
            // the progress bar goes too.
            LayoutPackagesBinding packagesBinding2 = listingActivity.packagesBinding;
            if (packagesBinding2 != null) {
              packagesBinding2.rootLayout.setVisibility(View.GONE);
            }
            LayoutCampaignBinding campaignBinding2 = listingActivity.campaignBinding;
            if (campaignBinding2 != null) {
              campaignBinding2.rootLayout.setVisibility(View.GONE);
            }
            listingActivity.layoutBinding.progressBar.setVisibility(View.GONE);
            break;
          case FAILURE:
            // Same inflate-once guard as in the ERROR branch; whichever error state arrives first
            // inflates the shared stub, and later ones reuse it.
            if (listingActivity.layoutBinding.errorStub.getParent() != null) {
                listingActivity.layoutBinding.errorStub.inflate();
            }

            final LayoutErrorStateBinding inflatedErrorBinding3 = listingActivity.noConnectionBinding;
            if (inflatedErrorBinding3 != null) {
                inflatedErrorBinding3.rootLayout.setVisibility(View.VISIBLE);
                // A failed request is shown as a slow connection rather than as a generic error.
                ErrorStates.show(inflatedErrorBinding3.errorStateView, ErrorStates.Type.SLOW_CONNECTION);
            }
            LayoutPackagesBinding packagesBinding3 = listingActivity.packagesBinding;
            if (packagesBinding3 != null) {
              packagesBinding3.rootLayout.setVisibility(View.GONE);
            }
            LayoutCampaignBinding campaignBinding3 = listingActivity.campaignBinding;
            if (campaignBinding3 != null) {
              campaignBinding3.rootLayout.setVisibility(View.GONE);
            }
            listingActivity.layoutBinding.progressBar.setVisibility(View.GONE);
            break;
          case NO_INTERNET:
            // Third path into the shared error stub, which ERROR or FAILURE may already have
            // inflated by this point.
            if (listingActivity.layoutBinding.errorStub.getParent() != null) {
                listingActivity.layoutBinding.errorStub.inflate();
            }

            final LayoutErrorStateBinding inflatedErrorBinding2 = listingActivity.noConnectionBinding;
            if (inflatedErrorBinding2 != null) {
                inflatedErrorBinding2.rootLayout.setVisibility(View.VISIBLE);
                // No internet gets the connection error type on the same error view.
                ErrorStates.show(inflatedErrorBinding2.errorStateView, ErrorStates.Type.NO_CONNECTION);
            }
            LayoutPackagesBinding packagesBinding1 = listingActivity.packagesBinding;
            if (packagesBinding1 != null) {
              packagesBinding1.rootLayout.setVisibility(View.GONE);
            }
            LayoutCampaignBinding campaignBinding1 = listingActivity.campaignBinding;
            if (campaignBinding1 != null) {
              campaignBinding1.rootLayout.setVisibility(View.GONE);
            }
            listingActivity.layoutBinding.progressBar.setVisibility(View.GONE);
            break;
        }
        break;
      case 2:
        // Type 2 targets the older package listing screen, handled like type 1 except that a
        // footer section takes the place of the price panel.
        MatrimonyPackageListingActivityOld oldListingActivity = (MatrimonyPackageListingActivityOld) this.target;
        LoadState oldListingState = (LoadState) value;
        switch (oldListingState) {
          // Loading hides the error, package and footer sections and shows only the progress bar.
          case LOADING:
            LayoutErrorStateBinding errorBinding2 = oldListingActivity.errorBinding;
            if (errorBinding2 != null)
              errorBinding2.rootLayout.setVisibility(View.GONE);
            PackageListingBindingFactory packagesBinding4 = oldListingActivity.packageListingBinding;
            if (packagesBinding4 != null)  {
              packagesBinding4.root.setVisibility(View.GONE);
            }
            // The footer is null-checked like the other sections before it is hidden.
            LayoutCampaignBinding footer = oldListingActivity.footerBinding;
            if (footer != null) {
              footer.rootLayout.setVisibility(View.GONE);
            }
            oldListingActivity.binding.progressBar.setVisibility(View.VISIBLE);
            break;
          // As in type 1, success leaves the package and footer sections untouched.
          case SUCCESS:
            LayoutErrorStateBinding errorBinding4 = oldListingActivity.errorBinding;
            if (errorBinding4 != null)
              errorBinding4.rootLayout.setVisibility(View.GONE);
            oldListingActivity.binding.progressBar.setVisibility(View.GONE);
            break;
          case ERROR:
            // Inflate-once guard on the old screen's error stub, using the same parent check as
            // type 1.
            if (oldListingActivity.binding.errorStub.getParent() != null) {
                oldListingActivity.binding.errorStub.inflate();
            }

            final LayoutErrorStateBinding errorBinding9 = oldListingActivity.errorBinding;
            if (errorBinding9 != null) {
              errorBinding9.rootLayout.setVisibility(View.VISIBLE);
              // The generic error type is used for ERROR; the next two branches differ only in the
              // type passed here.
              ErrorStates.show(errorBinding9.errorStateView, ErrorStates.Type.ERROR);
            }
            PackageListingBindingFactory packagesBinding5 = oldListingActivity.packageListingBinding;
            if (packagesBinding5 != null) {
              packagesBinding5.root.setVisibility(View.GONE);
            }
            LayoutCampaignBinding footerBinding2 = oldListingActivity.footerBinding;
            if (footerBinding2 != null) {
              footerBinding2.rootLayout.setVisibility(View.GONE);
            }
            oldListingActivity.binding.progressBar.setVisibility(View.GONE);
            break;
          case FAILURE:
            // FAILURE inflates the stub if needed, shows it as a slow connection, and hides the
            // packages, footer and progress bar.
            if (oldListingActivity.binding.errorStub.getParent() != null) {
                oldListingActivity.binding.errorStub.inflate();
            }

            final LayoutErrorStateBinding inflatedErrorBinding7 = oldListingActivity.errorBinding;
            if (inflatedErrorBinding7 != null) {
              inflatedErrorBinding7.rootLayout.setVisibility(View.VISIBLE);
              ErrorStates.show(inflatedErrorBinding7.errorStateView, ErrorStates.Type.SLOW_CONNECTION);
            }
            PackageListingBindingFactory packagesBinding6 = oldListingActivity.packageListingBinding;
            if (packagesBinding6 != null) {
              packagesBinding6.root.setVisibility(View.GONE);
            }
            LayoutCampaignBinding footerBinding3 = oldListingActivity.footerBinding;
            if (footerBinding3 != null) {
              footerBinding3.rootLayout.setVisibility(View.GONE);
            }
            oldListingActivity.binding.progressBar.setVisibility(View.GONE);
            break;
          case NO_INTERNET:
            // NO_INTERNET repeats that sequence with the no-connection error type.
            if (oldListingActivity.binding.errorStub.getParent() != null) {
                oldListingActivity.binding.errorStub.inflate();
            }

            final LayoutErrorStateBinding inflatedErrorBinding6 = oldListingActivity.errorBinding;
            if (inflatedErrorBinding6 != null) {
              inflatedErrorBinding6.rootLayout.setVisibility(View.VISIBLE);
              ErrorStates.show(inflatedErrorBinding6.errorStateView, ErrorStates.Type.NO_CONNECTION);
            }
            PackageListingBindingFactory packagesBinding7 = oldListingActivity.packageListingBinding;
            if (packagesBinding7 != null) {
              packagesBinding7.root.setVisibility(View.GONE);
            }
            LayoutCampaignBinding footerBinding1 = oldListingActivity.footerBinding;
            if (footerBinding1 != null) {
              footerBinding1.rootLayout.setVisibility(View.GONE);
            }
            oldListingActivity.binding.progressBar.setVisibility(View.GONE);
            break;
          // Any other LoadState leaves the old screen as it is.
          default: break;
        }
        break;
      default:
        ConnectionViewModel connectionViewModel = (ConnectionViewModel) this.target;
        ConnectionState connectionState = (ConnectionState) value;
        if (connectionState != null && !connectionState.equals(ConnectionState.IDEAL)) {
          connectionState.equals(ConnectionState.CONNECTED);
        }
        break;
    }
  }
}
