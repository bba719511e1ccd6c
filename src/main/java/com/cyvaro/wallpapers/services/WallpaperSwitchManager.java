package com.cyvaro.wallpapers.services;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The settings screen's side of the ad consent (User Messaging Platform): whether the user must be offered the
 * privacy options, and the form that changes them. ConsentManager gathers the consent on the home screen; both read
 * the same UMP consent information.
 */
public class WallpaperSwitchManager {

    private static WallpaperSwitchManager instance;
    private final ConsentInformation consentInformation;

    private WallpaperSwitchManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static WallpaperSwitchManager getInstance(Context context) {
        if (instance == null) instance = new WallpaperSwitchManager(context.getApplicationContext());
        return instance;
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener);
    }
}
