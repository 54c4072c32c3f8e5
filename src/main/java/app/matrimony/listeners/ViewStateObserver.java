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
import android.view.ViewStub;
import android.widget.ProgressBar;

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
  public ViewStateObserver(Object obj, int i) {
    this.type = i;
    this.target = obj;
  }

  /**
   * Dispatches on type and then, for the listing screens, on the LoadState value; LoadState values
   * not named in a case change nothing on screen.
   */
  @Override
  public final void onChanged(Object obj) {
    String str;
    switch (this.type) {
      case 0:
        // Type 0 targets the filters screen, whose count label text comes from a string resource.
        MatrimonyFiltersActivity matrimonyfiltersactivity = (MatrimonyFiltersActivity) this.target;
        // The count must be non-null because it is unboxed in the comparison below.
        Integer integer = (Integer) obj;
        str = matrimonyfiltersactivity.getResources().getString(R.string.selected_filters);
        // Positive counts are appended in parentheses, so a count of 3 renders as the label text
        // followed by "(3)"; zero or negative counts show the bare label.
        if (integer.intValue() > 0) {
          StringBuilder sb = new StringBuilder();
          sb.append(str);
          sb.append("(");
          sb.append(integer);
          sb.append(")");
          matrimonyfiltersactivity.binding.countLabel.setText(sb.toString());
        }
        else matrimonyfiltersactivity.binding.countLabel.setText(str);
        break;
      case 1:
        // Type 1 targets the current package listing screen, whose sections are the error view,
        // the package options and the price panel.
        MatrimonyPackageListingActivity matrimonypackagelistingactivity = (MatrimonyPackageListingActivity) this.target;
        LoadState loadstate = (LoadState) obj;

        switch (loadstate) {
          // Loading hides every content section, including any error view left from an earlier
          // failure, so only the progress bar is visible.
          case LOADING:
            LayoutErrorStateBinding packagelistingbinding = matrimonypackagelistingactivity.noConnectionBinding;
            if (packagelistingbinding != null)
              packagelistingbinding.rootLayout.setVisibility(View.GONE);
            LayoutPackagesBinding packagelistingbindingfactory = matrimonypackagelistingactivity.packagesBinding;
            if (packagelistingbindingfactory != null)
              packagelistingbindingfactory.rootLayout.setVisibility(View.GONE);
            LayoutCampaignBinding packagelistingpricebinding = matrimonypackagelistingactivity.campaignBinding;
            if (packagelistingpricebinding != null)
              packagelistingpricebinding.rootLayout.setVisibility(View.GONE);
            ((ProgressBar) matrimonypackagelistingactivity.layoutBinding.progressBar).setVisibility(View.VISIBLE);
            break;
          // Success only clears the error view and the progress bar; this branch never makes the
          // package or price sections visible.
          case SUCCESS:
            LayoutErrorStateBinding packagelistingbinding1 = matrimonypackagelistingactivity.noConnectionBinding;
            if (packagelistingbinding1 != null) 
              packagelistingbinding1.rootLayout.setVisibility(View.GONE);
            ((ProgressBar) matrimonypackagelistingactivity.layoutBinding.progressBar).setVisibility(View.GONE);
            break;
          case ERROR:
            // A ViewStub removes itself from its parent when inflated, so a non-null parent means
            // the error layout has not been inflated yet; inflating the same stub a second time
            // would throw.
            if (matrimonypackagelistingactivity.layoutBinding.errorStub.getParent() != null) {
                ViewStub viewstub = (ViewStub) matrimonypackagelistingactivity.layoutBinding.errorStub;
                viewstub.inflate();
            }

            // Read only after inflate() because the inflate listener assigns noConnectionBinding during
            // that call; the null check still guards the case where it was never assigned.
            final LayoutErrorStateBinding packagebinding = matrimonypackagelistingactivity.noConnectionBinding;
            if (packagebinding != null) {
                packagebinding.rootLayout.setVisibility(View.VISIBLE);
                // ERROR maps to the generic error type; FAILURE and NO_INTERNET below use the same
                // layout with SLOW_CONNECTION and NO_CONNECTION instead.
                ErrorStates.show(packagebinding.errorStateView, ErrorStates.Type.ERROR);
            }
            // Content sections are hidden so that the error view is the only visible panel once
            // the progress bar goes too.
            LayoutPackagesBinding packagelistingbindingfactory2 = matrimonypackagelistingactivity.packagesBinding;
            if (packagelistingbindingfactory2 != null) {
              packagelistingbindingfactory2.rootLayout.setVisibility(View.GONE);
            }
            LayoutCampaignBinding packagelistingpricebinding2 = matrimonypackagelistingactivity.campaignBinding;
            if (packagelistingpricebinding2 != null) {
              packagelistingpricebinding2.rootLayout.setVisibility(View.GONE);
            }
            ProgressBar progressbar = (ProgressBar) matrimonypackagelistingactivity.layoutBinding.progressBar;
            progressbar.setVisibility(View.GONE);
            break;
          case FAILURE:
            // Same inflate-once guard as in the ERROR branch; whichever error state arrives first
            // inflates the shared stub, and later ones reuse it.
            if (matrimonypackagelistingactivity.layoutBinding.errorStub.getParent() != null) {
                ViewStub viewstub = (ViewStub) matrimonypackagelistingactivity.layoutBinding.errorStub;
                viewstub.inflate();
            }

            final LayoutErrorStateBinding packagebinding3 = matrimonypackagelistingactivity.noConnectionBinding;
            if (packagebinding3 != null) {
                packagebinding3.rootLayout.setVisibility(View.VISIBLE);
                // A failed request is shown as a slow connection rather than as a generic error.
                ErrorStates.show(packagebinding3.errorStateView, ErrorStates.Type.SLOW_CONNECTION);
            }
            LayoutPackagesBinding packagelistingbindingfactory3 = matrimonypackagelistingactivity.packagesBinding;
            if (packagelistingbindingfactory3 != null) {
              packagelistingbindingfactory3.rootLayout.setVisibility(View.GONE);
            }
            LayoutCampaignBinding packagelistingpricebinding3 = matrimonypackagelistingactivity.campaignBinding;
            if (packagelistingpricebinding3 != null) {
              packagelistingpricebinding3.rootLayout.setVisibility(View.GONE);
            }
            ProgressBar progressbar1 = (ProgressBar) matrimonypackagelistingactivity.layoutBinding.progressBar;
            progressbar1.setVisibility(View.GONE);
            break;
          case NO_INTERNET:
            // Third path into the shared error stub, which ERROR or FAILURE may already have
            // inflated by this point.
            if (matrimonypackagelistingactivity.layoutBinding.errorStub.getParent() != null) {
                ViewStub viewstub2 = (ViewStub) matrimonypackagelistingactivity.layoutBinding.errorStub;
                viewstub2.inflate();
            }

            final LayoutErrorStateBinding packagebinding2 = matrimonypackagelistingactivity.noConnectionBinding;
            if (packagebinding2 != null) {
                packagebinding2.rootLayout.setVisibility(View.VISIBLE);
                // No internet gets the connection error type on the same error view.
                ErrorStates.show(packagebinding2.errorStateView, ErrorStates.Type.NO_CONNECTION);
            }
            LayoutPackagesBinding packagelistingbindingfactory1 = matrimonypackagelistingactivity.packagesBinding;
            if (packagelistingbindingfactory1 != null) {
              packagelistingbindingfactory1.rootLayout.setVisibility(View.GONE);
            }
            LayoutCampaignBinding packagelistingpricebinding1 = matrimonypackagelistingactivity.campaignBinding;
            if (packagelistingpricebinding1 != null) {
              packagelistingpricebinding1.rootLayout.setVisibility(View.GONE);
            }
            ProgressBar progressbar2 = (ProgressBar) matrimonypackagelistingactivity.layoutBinding.progressBar;
            progressbar2.setVisibility(View.GONE);
            break;
        }
        break;
      case 2:
        // Type 2 targets the older package listing screen, handled like type 1 except that a
        // footer section takes the place of the price panel.
        MatrimonyPackageListingActivityOld matrimonypackagelistingactivityold = (MatrimonyPackageListingActivityOld) this.target;
        LoadState loadstate1 = (LoadState) obj;
        switch (loadstate1) {
          // Loading hides the error, package and footer sections and shows only the progress bar.
          case LOADING:
            LayoutErrorStateBinding packagelistingbinding2 = matrimonypackagelistingactivityold.errorBinding;
            if (packagelistingbinding2 != null)
              packagelistingbinding2.rootLayout.setVisibility(View.GONE);
            PackageListingBindingFactory packagelistingbindingfactory4 = matrimonypackagelistingactivityold.packageListingBinding;
            if (packagelistingbindingfactory4 != null)  {
              packagelistingbindingfactory4.root.setVisibility(View.GONE);
            }
            // The footer is null-checked like the other sections before it is hidden.
            LayoutCampaignBinding footer = matrimonypackagelistingactivityold.footerBinding;
            if (footer != null) {
              footer.rootLayout.setVisibility(View.GONE);
            }
            ProgressBar progressbar3 = (ProgressBar) matrimonypackagelistingactivityold.binding.progressBar;
            progressbar3.setVisibility(View.VISIBLE);
            break;
          // As in type 1, success leaves the package and footer sections untouched.
          case SUCCESS:
            LayoutErrorStateBinding packagelistingbinding4 = matrimonypackagelistingactivityold.errorBinding;
            if (packagelistingbinding4 != null)
              packagelistingbinding4.rootLayout.setVisibility(View.GONE);
            ProgressBar progressbar4 = (ProgressBar)matrimonypackagelistingactivityold.binding.progressBar;
            progressbar4.setVisibility(View.GONE);
            break;
          case ERROR:
            // Inflate-once guard on the old screen's error stub, using the same parent check as
            // type 1.
            if (matrimonypackagelistingactivityold.binding.errorStub.getParent() != null) {
                final ViewStub viewstub3 = (ViewStub) matrimonypackagelistingactivityold.binding.errorStub;
                viewstub3.inflate();
            }

            final LayoutErrorStateBinding packagelistingbinding9 = matrimonypackagelistingactivityold.errorBinding;
            if (packagelistingbinding9 != null) {
              packagelistingbinding9.rootLayout.setVisibility(View.VISIBLE);
              // The generic error type is used for ERROR; the next two branches differ only in the
              // type passed here.
              ErrorStates.show(packagelistingbinding9.errorStateView, ErrorStates.Type.ERROR);
            }
            PackageListingBindingFactory packagelistingbindingfactory5 = matrimonypackagelistingactivityold.packageListingBinding;
            if (packagelistingbindingfactory5 != null) {
              packagelistingbindingfactory5.root.setVisibility(View.GONE);
            }
            LayoutCampaignBinding packagelistingfooterbinding2 = matrimonypackagelistingactivityold.footerBinding;
            if (packagelistingfooterbinding2 != null) {
              packagelistingfooterbinding2.rootLayout.setVisibility(View.GONE);
            }
            ProgressBar progressbar5 = (ProgressBar) matrimonypackagelistingactivityold.binding.progressBar;
            progressbar5.setVisibility(View.GONE);
            break;
          case FAILURE:
            // FAILURE inflates the stub if needed, shows it as a slow connection, and hides the
            // packages, footer and progress bar.
            if (matrimonypackagelistingactivityold.binding.errorStub.getParent() != null) {
                ViewStub viewstub4 = (ViewStub) matrimonypackagelistingactivityold.binding.errorStub;
                viewstub4.inflate();
            }

            final LayoutErrorStateBinding packagebinding7 = matrimonypackagelistingactivityold.errorBinding;
            if (packagebinding7 != null) {
              packagebinding7.rootLayout.setVisibility(View.VISIBLE);
              ErrorStates.show(packagebinding7.errorStateView, ErrorStates.Type.SLOW_CONNECTION);
            }
            PackageListingBindingFactory packagelistingbindingfactory6 = matrimonypackagelistingactivityold.packageListingBinding;
            if (packagelistingbindingfactory6 != null) {
              packagelistingbindingfactory6.root.setVisibility(View.GONE);
            }
            LayoutCampaignBinding packagelistingfooterbinding3 = matrimonypackagelistingactivityold.footerBinding;
            if (packagelistingfooterbinding3 != null) {
              packagelistingfooterbinding3.rootLayout.setVisibility(View.GONE);
            }
            ProgressBar progressbar6 = (ProgressBar) matrimonypackagelistingactivityold.binding.progressBar;
            progressbar6.setVisibility(View.GONE);
            break;
          case NO_INTERNET:
            // NO_INTERNET repeats that sequence with the no-connection error type.
            if (matrimonypackagelistingactivityold.binding.errorStub.getParent() != null) {
                ViewStub viewstub5 = (ViewStub) matrimonypackagelistingactivityold.binding.errorStub;
                viewstub5.inflate();
            }

            final LayoutErrorStateBinding packagebinding6 = matrimonypackagelistingactivityold.errorBinding;
            if (packagebinding6 != null) {
              packagebinding6.rootLayout.setVisibility(View.VISIBLE);
              ErrorStates.show(packagebinding6.errorStateView, ErrorStates.Type.NO_CONNECTION);
            }
            PackageListingBindingFactory packagelistingbindingfactory7 = matrimonypackagelistingactivityold.packageListingBinding;
            if (packagelistingbindingfactory7 != null) {
              packagelistingbindingfactory7.root.setVisibility(View.GONE);
            }
            LayoutCampaignBinding packagelistingfooterbinding1 = matrimonypackagelistingactivityold.footerBinding;
            if (packagelistingfooterbinding1 != null) {
              packagelistingfooterbinding1.rootLayout.setVisibility(View.GONE);
            }
            ProgressBar progressbar7 = (ProgressBar) matrimonypackagelistingactivityold.binding.progressBar;
            progressbar7.setVisibility(View.GONE);
            break;
          // Any other LoadState leaves the old screen as it is.
          default: break;
        }
        break;
      default:
        ConnectionViewModel connectionviewmodel = (ConnectionViewModel) this.target;
        ConnectionState connectionstate = (ConnectionState) obj;
        if (connectionstate != null && !connectionstate.equals(ConnectionState.IDEAL)) {
          connectionstate.equals(ConnectionState.CONNECTED);
        }
        break;
    }
  }
}
