/*
 * Wraps the User Messaging Platform's consent information in a process-wide singleton.
 * gatherConsent updates the consent state and shows the consent form if one is needed. The other
 * methods read the resulting state or open the privacy options form, so they reflect this
 * session's update only after gatherConsent has reported back.
 */
package com.cyvaro.wallpapers.services;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers the user's ad consent with the User Messaging Platform, once per process, and offers the privacy
 * options form that changes it (settings screen).
 */
public class ConsentManager {

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static ConsentManager instance;
    private final ConsentInformation consentInformation;

    private ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static ConsentManager getInstance(Context context) {
        // The application context is passed on, so the singleton does not hold on to an Activity.
        if (instance == null) instance = new ConsentManager(context.getApplicationContext());
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener);
    }

    /**
     * Updates the consent information, shows the form when one is required, and reports the
     * error of either step (null when all went well).
     */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        // Default parameters: no debug geography and no test devices are set.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // When the update succeeds it goes on to loadAndShowConsentFormIfRequired, which reports
        // null or the form's error. When the update fails the form is skipped and its FormError
        // goes to the same listener, so the caller handles both steps in one callback.
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                        listener::consentGatheringComplete),
                listener::consentGatheringComplete);
    }
}
