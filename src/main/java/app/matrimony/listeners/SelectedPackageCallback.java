package app.matrimony.listeners;

import lokal.feature.matrimony.ui.activity.MatrimonySelectedPackageActivity;

public interface SelectedPackageCallback {
    void onSelectedPackageReady(MatrimonySelectedPackageActivity activity);
}
