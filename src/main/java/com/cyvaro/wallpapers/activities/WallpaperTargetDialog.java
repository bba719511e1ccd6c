package com.cyvaro.wallpapers.activities;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.services.SettingsPrefs;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Lets the user choose where the automatic switch puts wallpapers (home, lock or both screens). The chosen label and
 * its id (its position in R.array.wallpaper_switch_targets) go to the listener; the stored id is preselected.
 */
public final class WallpaperTargetDialog {

    public interface OnTargetSelectedListener {
        void onTargetSelected(String label, String id);
    }

    private WallpaperTargetDialog() {
    }

    public static AlertDialog show(Activity activity, OnTargetSelectedListener listener) {
        String[] labels = activity.getResources().getStringArray(R.array.wallpaper_switch_targets);
        int checked;
        try {
            checked = Integer.parseInt(SettingsPrefs.getSwitchTargetId(activity));
        } catch (NumberFormatException e) {
            checked = 0;
        }
        if (checked < 0 || checked >= labels.length) checked = 0;
        return new MaterialAlertDialogBuilder(activity)
                .setTitle("Set wallpapers on")
                .setSingleChoiceItems(labels, checked, (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    listener.onTargetSelected(labels[which], String.valueOf(which));
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
