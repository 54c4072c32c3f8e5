/*
 * Handles two callback results, chosen by type. Type 0 logs the purchases returned to the package
 * listing screen and passes a non-empty list to its purchase handler. Any other type takes a
 * Boolean on the verification screen and, when it is true, offers camera capture or gallery
 * upload. Always returns null.
 */
package app.matrimony.listeners;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import base.BaseListingActivity;
import callbacks.IntCallback;
import get.lokal.warangalmatrimony.R;
import logging.Logger;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity;
import lokal.libraries.common.ui.adapter.BottomSheetOptionItem;
import options.BottomSheetOptionType;
import sheets.OptionsBottomSheet;

public final class ResultHandler implements IntCallback {
  public final int type;
  public final BaseListingActivity target;

  public ResultHandler(final BaseListingActivity target, final int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final Object invoke(final Object obj) {
    switch (this.type) {
      case 0:
        MatrimonyPackageListingActivity activity = (MatrimonyPackageListingActivity) this.target;
        List list3 = (List<?>) obj;
        Logger.log("purchases : %s", list3 != null ? list3.size() : "null");
        // Null and empty lists are only logged.
        if (list3 != null && !list3.isEmpty()) {
            activity.billingViewModel.handlePurchases(list3);
        }
        break;
      default:
        MatrimonyVerificationActivity verificationActivity = (MatrimonyVerificationActivity) this.target;
        Boolean granted = (Boolean) obj;
        if (granted) {
          // A device that reports no camera feature goes to handleNoCamera instead of the picker.
          if (!verificationActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            verificationActivity.handleNoCamera();
          } else {
            ArrayList options = new ArrayList();
            // Both options share the same Boolean.TRUE flag.
            options.add(new BottomSheetOptionItem(Integer.valueOf(R.drawable.ic_camera), verificationActivity.getString(R.string.take_photo), BottomSheetOptionType.OPEN_CAMERA, Boolean.TRUE));
            options.add(new BottomSheetOptionItem(Integer.valueOf(R.drawable.ic_gallery), verificationActivity.getString(R.string.choose_from_gallery), BottomSheetOptionType.UPLOAD_FROM_GALLERY, Boolean.TRUE));
            // The tag lookup keeps a second sheet from being shown when the callback fires while
            // one is already attached.
            if (verificationActivity.getSupportFragmentManager().findFragmentByTag(OptionsBottomSheet.TAG) == null) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("options_list", options);
                bundle.putString("title", verificationActivity.getString(R.string.upload_document_title));
                OptionsBottomSheet sheet = new OptionsBottomSheet();
                sheet.setArguments(bundle);
                sheet.show(verificationActivity.getSupportFragmentManager(), OptionsBottomSheet.TAG);
            }
          }
        } else {
          // A false result shows a toast from a string resource and opens nothing.
          Toast.makeText(verificationActivity, verificationActivity.getString(R.string.camera_permission_denied), Toast.LENGTH_SHORT).show();
        }
        break;
    }
    return null;
  }
}
