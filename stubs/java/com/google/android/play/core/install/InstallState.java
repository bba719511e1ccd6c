// Stand-in for Play In-App Update com.google.android.play.core.install.InstallState.
package com.google.android.play.core.install;

public class InstallState {
    private final int installStatus;
    private final String packageName;

    public InstallState(int installStatus, String packageName) {
        this.installStatus = installStatus;
        this.packageName = packageName;
    }

    /** An InstallStatus value. */
    public int installStatus() {
        return installStatus;
    }

    public String packageName() {
        return packageName;
    }
}
