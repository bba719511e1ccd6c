// Stand-in for Play In-App Update com.google.android.play.core.appupdate.AppUpdateInfo.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    private final String packageName;
    private final int availableVersionCode;
    private final int updateAvailability;
    private final int installStatus;

    AppUpdateInfo(String packageName, int availableVersionCode, int updateAvailability, int installStatus) {
        this.packageName = packageName;
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public String packageName() {
        return packageName;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }

    /** An UpdateAvailability value. */
    public int updateAvailability() {
        return updateAvailability;
    }

    /** An InstallStatus value. */
    public int installStatus() {
        return installStatus;
    }

    /** Both update types are allowed only when an update is available. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        // The type is ignored here; the Play library allows or refuses immediate and flexible
        // updates separately.
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE;
    }
}
