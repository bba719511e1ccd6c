// Stand-in for Play In-App Update (com.google.android.play:app-update) AppUpdateManagerFactory. There is no Play
// Store here: the installed version is the newest, so no update is available, no flow starts and there is nothing
// to complete.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        Context app = context.getApplicationContext();
        return new AppUpdateManager() {
            private final List<InstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();

            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                int version = 0;
                try {
                    version = (int) app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                return Tasks.forResult(new AppUpdateInfo(app.getPackageName(), version,
                        UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN));
            }

            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
                // The flow starts only for an allowed update type, and no update is ever available here.
                return false;
            }

            @Override
            public Task<Void> completeUpdate() {
                return Tasks.forException(new IllegalStateException("No update has been downloaded."));
            }

            @Override
            public void registerListener(InstallStateUpdatedListener listener) {
                // Kept but never called, since no install runs here.
                listeners.add(listener);
            }

            @Override
            public void unregisterListener(InstallStateUpdatedListener listener) {
                listeners.remove(listener);
            }
        };
    }
}
