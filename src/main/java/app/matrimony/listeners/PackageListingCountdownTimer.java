/*
 * Counts down from millisInFuture, ticking every second. Each tick writes the remaining time,
 * formatted by CountdownFormatter with the activity, into countdownView. When the countdown
 * finishes, the view is hidden as INVISIBLE, so its layout space is kept.
 */
package app.matrimony.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import helpers.CountdownFormatter;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;

public final class PackageListingCountdownTimer extends CountDownTimer {

    public final MatrimonyPackageListingActivityOld activity;
    public final TextView countdownView;

    public PackageListingCountdownTimer(MatrimonyPackageListingActivityOld activity, long millisInFuture, AppCompatTextView countdownView) {
        // Nothing ticks until the caller calls start(). The interval is fixed at 1000 ms.
        super(millisInFuture, 1000L);
        this.activity = activity;
        this.countdownView = countdownView;
    }

    @Override
    public void onFinish() {
        countdownView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String formattedTime = CountdownFormatter.format(activity, millisUntilFinished);
        countdownView.setText(formattedTime);
    }
}
