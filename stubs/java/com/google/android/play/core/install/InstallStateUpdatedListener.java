// Stand-in for Play In-App Update com.google.android.play.core.install.InstallStateUpdatedListener.
package com.google.android.play.core.install;

import com.google.android.play.core.listener.StateUpdatedListener;

public interface InstallStateUpdatedListener extends StateUpdatedListener<InstallState> {
}
