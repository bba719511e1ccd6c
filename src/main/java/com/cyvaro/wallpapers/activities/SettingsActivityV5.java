/*
 * Runs the settings screen. It binds the layout, gives each row a handler that logs an analytics
 * event before acting, and keeps the account and Pro views in step with stored preferences. Google
 * Sign-In supplies an ID token that is exchanged for a Firebase Auth session; on success the
 * profile is written to prefs, and refreshAccountUi redraws from those prefs, while sign-out
 * blanks the same prefs. The auto-switch, notification and Wi-Fi-only controls write straight to
 * SettingsPrefs, and the auto-switch toggle and the target dialog start or stop
 * WallpaperSwitchJobService. onCreate must run first, because it assigns the view fields and the
 * sign-in client that every later handler uses.
 */
package com.cyvaro.wallpapers.activities;

import com.bumptech.glide.request.RequestOptions;

import androidx.core.view.WindowCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.transition.OOH.nTTduvyVZg;

import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.data.DatabaseObserver;
import com.cyvaro.wallpapers.data.remote.RemoteRepository;
import com.cyvaro.wallpapers.services.WallpaperSwitchJobService;
import com.cyvaro.wallpapers.services.SettingsPrefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.ump.FormError;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.concurrent.nE.EQMZ;

import utils.DialogUtils;
import utils.SnackbarUtils;

import purchase.BasePurchaseActivity;

import io.reactivex.disposables.CompositeDisposable;

import app.ui.SnackbarHelper;

import com.bumptech.glide.Glide;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import device.DeviceUtils;

import androidx.core.content.ContextCompat;

import com.cyvaro.wallpapers.services.ConsentManager;

import o2.yJ.qCtSDVYrHBg;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnTargetSelectedListener so that WallpaperTargetDialog, opened from the Pro row,
 * reports the chosen target back to onTargetSelected.
 */
public class SettingsActivityV5 extends BasePurchaseActivity implements WallpaperTargetDialog.OnTargetSelectedListener  {
  /**
   * Request code that tags the sign-in activity; onActivityResult handles only results carrying
   * this code and passes every result on to super.
   */
  private static final int RC_SIGN_IN = 9001;
  /**
   * Holds the registerUser subscription; onDestroy disposes it so a pending registration stops
   * delivering results to a destroyed activity.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  MaterialButton signInButton;
  MaterialButton signOutButton;
  ShapeableImageView profileImageView;
  ShapeableImageView defaultProfileImageView;
  MaterialSwitch autoSwitchToggle;
  MaterialCheckBox wifiOnlyCheckBox, notificationCheckBox;
  MaterialCardView proCard;

  private final String screenName = "Settings";
  ConsentManager consentManager;

  LinearLayout developerContactLayout;


  TextView developerContactTitle, developerContactSubtitle;

  /**
   * Assigned in setupRemoteConfig; updateDeveloperContact reads it, so that method is only reached
   * from the fetch callback registered after assignment.
   */
  private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

  private GoogleSignInClient googleSignInClient;
  LinearLayout privacyOptionsLayout, syncFavoritesLayout, myUploadsLayout, clearCacheLayout, consentLayout, proRowLayout;
  LinearLayout restorePurchasesLayout, closeLayout, feedbackLayout, aboutLayout, betaLayout, rateLayout;
  LinearLayout privacyPolicyLayout, termsLayout, followTwitterLayout, uploadsLayout, debugLayout;
  TextView cacheSizeLabel, proStatusPrefix, proStatusText, cacheSizeText, versionText;
  TextView accountEmailText, accountNameText;
  MaterialButton upgradeButton;
  ImageView proIconLeft, proIconRight;
  /**
   * Endless spin on the left Pro icon, started in onCreate and cancelled in onDestroy.
   */
  private ObjectAnimator rotate;
  /**
   * Starts as the first label of the wallpaper_switch_targets array (set in onCreate) and is
   * replaced by the label passed to onTargetSelected.
   */
  String currentWallpaperSetting = "";
  private boolean isRestoringPurchase = false;

  /**
   * Sends an event hit with the fixed category "Action" through the tracker inherited from the
   * base activity.
   */
  private void trackEvent(String action) {
    tracker.send(new HitBuilders.EventBuilder()
      .setCategory("Action")
      .setAction(action)
      .build());
  }

  private void startGoogleSignIn(View view) {
    launchSignInIntent();
  }

  /**
   * The url is the value Remote Config held when the row was bound; any exception from
   * startActivity, such as no app able to view it, becomes a snackbar instead of a crash.
   */
  private void openDeveloperContact(String url, View v) {
    trackEvent("Developer Contact Clicked");
    try {
      Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      startActivity(browserIntent);
    } catch (Exception e) {
      SnackbarHelper.showSnackbarText(this, "Could not open link.");
    }
  }

  private void signOut(View view) {
    performSignOut();
  }

  private void syncFavorites(View view) {
    trackEvent("Sync Favorites");
    onSyncFavsClicked(view);
  }

  /**
   * Stores the show-uploads flag as true and then closes this screen.
   */
  private void openMyUploads(View view) {
    trackEvent("My Uploads");
    getPrefs().setShowMyUploads(Boolean.TRUE);
    finish();
  }

  private void clearCache(View view) {
    trackEvent("Clear Cache");
    onCacheClicked(view);
  }

  private void restorePurchases(View view) {
    trackEvent("Restore Purchases");
    onRestorePurchaseClicked(view);
  }

  private void showDebugInfo(View view) {
    DialogUtils.showDialog(this);
  }

  /**
   * Sends the same "Action" event that trackEvent would build, then offers the upgrade dialog only
   * to non-Pro users; Pro users get a snackbar instead.
   */
  private void openUpgrade(View view) {
    tracker.send(new HitBuilders.EventBuilder()
      .setCategory("Action")
      .setAction("Upgrade to Pro")
      .build());

    if (!DatabaseObserver.isPro()) {
      showUpgradeDialog();
    } else {
      SnackbarHelper.showSnackbarText(this, "You're already using Pro!");
    }
  }

  private void showWallpaperTargetDialog(View view) {
    WallpaperTargetDialog.show(this, this);
  }

  private void openPrivacyOptions(View view) {
    trackEvent("Privacy Options");
    showPrivacyOptionsForm(view);
  }

  private void followOnTwitter(View view) {
    trackEvent("Follow on Twitter");
    onTwitterClicked(view);
  }

  private void closeScreen(View view) {
    finish();
  }

  private void openPrivacyPolicy(View view) {
    trackEvent("Privacy Policy");
    onPrivacyPolicyClicked(view);
  }

  private void openTermsOfUse(View view) {
    trackEvent("Terms of Use");
    onTermsOfUseClicked(view);
  }

  private void sendFeedback(View view) {
    trackEvent(EQMZ.lbqsh);
    onFeedbackClicked(view);
  }

  private void openAbout(View view) {
    trackEvent("About Us");
    onAboutClicked(view);
  }

  private void joinBeta(View view) {
    trackEvent("Join Beta");
    onBetaClicked(view);
  }

  private void rateApp(View view) {
    trackEvent("Rate Backdrops");
    openPlayStoreListing();
  }

  /**
   * Callback from the consent form; a null error means the form closed normally, so a toast
   * appears only when an error is reported.
   */
  private void onPrivacyOptionsFormDismissed(FormError e) {
    if (e != null) {
      Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Runs once the Google client has signed out; the task result is not inspected. It ends the
   * Firebase session and blanks name, photo and email, so refreshAccountUi takes its signed-out
   * branch and the empty photo check shows the default avatar.
   */
  private void onSignOutComplete(Task<Void> task) {
    FirebaseAuth.getInstance().signOut();
    getPrefs().setSignedIn(false);
    getPrefs().setUserName("");
    getPrefs().setUserPhoto("");
    getPrefs().setUserEmail("");
    onAccountChanged();
    refreshAccountUi();
    Toast.makeText(this, "Signed Out", Toast.LENGTH_SHORT).show();
  }

  /**
   * Posted 100 ms after a successful Firebase sign-in; it redraws from the prefs that were just
   * written, then marks the account as updated and notifies the base class.
   */
  private void onSignedIn() {
    refreshAccountUi();
    getPrefs().setAccountUpdated(Boolean.TRUE);
    onAccountChanged();
  }

  private void onRemoteConfigFetched(Task<?> task) {
    // Update UI with fetched values (either new or cached)
    updateDeveloperContact();

  }

  /**
   * Completion of the Firebase credential sign-in. On success it copies the Google profile into
   * prefs, relying on getCurrentUser being set after a successful sign-in. On failure it shows the
   * exception message, or "Unknown error" when the task carries none.
   */
  private void onFirebaseSignInComplete(GoogleSignInAccount account, FirebaseAuth mAuth, Task<AuthResult> task) {
    if (task.isSuccessful()) {
      Toast.makeText(this, "Signed In", Toast.LENGTH_SHORT).show();
      getPrefs().setSignedIn(Boolean.TRUE);
      String displayName = account.getDisplayName();
      String email = account.getEmail();
      Uri nullableImageUri = account.getPhotoUrl();
      String userId = mAuth.getCurrentUser().getUid();

      getPrefs().setUserName(displayName);
      getPrefs().setUserEmail(email);
      getPrefs().setUserId(userId);
      // A missing photo URI is stored as an empty string, which refreshAccountUi treats as "no
      // photo" and answers by showing the default image.
      getPrefs().setUserPhoto(nullableImageUri != null ? nullableImageUri.toString() : "");
      // The redraw is queued on this thread's looper and runs 100 ms later, after this listener
      // returns; the registration and favorites sync below start before it.
      new Handler().postDelayed(this::onSignedIn, 100);
      registerUser(displayName, email);
      // Sync favorites on sign-in
      DatabaseObserver.syncFavorites();
    } else {
      Toast.makeText(this,
        "Error Signing In: " + (task.getException() != null ? task.getException().getMessage() : "Unknown error"),
        Toast.LENGTH_LONG).show();
    }
  }


  /**
   * Reads versionName from this package's own PackageInfo; if the lookup throws, the trace is
   * printed and the version label keeps its layout text. The cache size is then formatted with
   * decimal (1000) units.
   */
  private void showVersionAndCacheSize() {
    PackageManager manager = getPackageManager();
    if (manager != null) {
      try {
        String appVersion = manager.getPackageInfo(getPackageName(), 0).versionName;
        versionText.setText(appVersion);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }

    long cacheSize = ThemeApp.getCacheSize();
    cacheSizeText.setText(formatFileSize(cacheSize, true));
  }


  /**
   * A minimum fetch interval of 3600 s means that a fetchAndActivate within an hour of the last
   * successful fetch serves cached values instead of contacting the server.
   */
  private void setupRemoteConfig() {
    remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();

    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
      .setMinimumFetchIntervalInSeconds(3600L)
      .build();

    // The settings and defaults calls are asynchronous and are not awaited before fetchAndActivate
    // is called.
    remoteConfig.setConfigSettingsAsync(configSettings);

    // Default parameters (fallback values if remote fetch fails)
    Map<String, Object> defaults = new HashMap<>();
    // With this default the contact row stays hidden unless a fetched value turns it on.
    defaults.put("show_developer_contact", false);
    defaults.put("developer_contact_url", "https://contact.example/hire_me");
    defaults.put("developer_contact_title_text", getString(R.text.developer_contact_title));
    defaults.put("developer_contact_subtitle_text", getString(R.text.developer_contact_subtitle));
    remoteConfig.setDefaultsAsync(defaults);

    // Fetch new values from Firebase
    remoteConfig.fetchAndActivate().addOnCompleteListener(this, this::onRemoteConfigFetched);
  }

  /**
   * Reads the active Remote Config values, which are the fetched ones or else the defaults above.
   * It shows and binds the contact row only when the flag is true, and captures the URL as it
   * stands at that moment.
   */
  private void updateDeveloperContact() {
    boolean show = remoteConfig.getBoolean("show_developer_contact");

    if (show) {
      developerContactLayout.setVisibility(View.VISIBLE);

      String title = remoteConfig.getString("developer_contact_title_text");
      String subtitle = remoteConfig.getString("developer_contact_subtitle_text");
      String url = remoteConfig.getString("developer_contact_url");

      developerContactTitle.setText(title);
      developerContactSubtitle.setText(subtitle);

      developerContactLayout.setOnClickListener(v -> openDeveloperContact(url, v));
    } else {
      developerContactLayout.setVisibility(View.GONE);
    }
  }

  private void onWifiOnlyChanged(CompoundButton compoundButton, boolean isChecked) {
    SettingsPrefs.setWifiOnly(this, isChecked);
  }

  /**
   * Has two independent halves: the account block is drawn from prefs, and the Pro block from
   * DatabaseObserver.isPro(). It is called from onCreate, after sign-in and sign-out, and on
   * onProStatusChanged.
   */
  private void refreshAccountUi() {
    if (getPrefs().isSignedIn()) {
      accountNameText.setText(getPrefs().getUserName());
      accountEmailText.setText(getPrefs().getUserEmail());
      signOutButton.setVisibility(View.VISIBLE);
      signInButton.setVisibility(View.GONE);

      if (!getPrefs().getUserPhoto().isEmpty()) {
        defaultProfileImageView.setVisibility(View.GONE);
        profileImageView.setVisibility(View.VISIBLE);

        // Glide refuses to start a load for a destroyed activity, so the photo load is skipped
        // once the screen is finishing or gone.
        if (!isDestroyed() && !isFinishing()) {
          Glide.with(this)
            .load(getPrefs().getUserPhoto())
            .apply(RequestOptions.circleCropTransform())
            .into(profileImageView);
        }
      } else {
        profileImageView.setVisibility(View.GONE);
        defaultProfileImageView.setVisibility(View.VISIBLE);
      }
    } else {
      profileImageView.setVisibility(View.GONE);
      defaultProfileImageView.setVisibility(View.VISIBLE);
      signInButton.setVisibility(View.VISIBLE);
      signOutButton.setVisibility(View.GONE);
      accountNameText.setText(R.text.signed_out_name);
      accountEmailText.setText(R.text.signed_out_email);
    }



    // Pro enables the target row and the auto-switch toggle and uses the "on" colours; otherwise
    // both controls are disabled and the "off" colours are applied.
    if (DatabaseObserver.isPro()) {
      proRowLayout.setEnabled(true);
      autoSwitchToggle.setEnabled(true);
      proCard.setCardBackgroundColor(getResources().getColor(R.color.pro_card_on));
      proStatusPrefix.setText("You're Using ");
      proStatusText.setText(R.text.pro_status_pro);
      proIconLeft.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.pro_accent_on)));
      proIconRight.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.pro_icon_on)));
    } else {
      proRowLayout.setEnabled(false);
      autoSwitchToggle.setEnabled(false);
      // The listener is attached before this runs, so unchecking a checked toggle fires
      // onAutoSwitchToggled. For example, a user who had auto-switch on and is no longer Pro has
      // the setting saved as off and the job service stopped.
      autoSwitchToggle.setChecked(false);
      proCard.setCardBackgroundColor(getResources().getColor(R.color.pro_card_off));
      proStatusPrefix.setText("Upgrade to ");
      proStatusText.setText(R.text.pro_status_free);
      proIconLeft.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.pro_accent_off)));
      proIconRight.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.pro_icon_off)));
    }
  }

  // Formats a byte count with decimal (1000) or binary (1024) units.
  public static String formatFileSize(long size, boolean useSi) {
    // Picks the unit base: 1000 when useSi is true, which is what every caller here passes, and
    // 1024 otherwise.
    int unit = useSi ? 1000 : 1024;
    // Values below one unit, including zero and any negative value, return raw bytes; for example,
    // 999 with useSi gives "999 B".
    if (size < unit) return size + " B";

    // exp is floor(log_unit(size)). For example, 1536 in binary gives log(1536)/log(1024) ≈ 1.06,
    // so exp is 1. For any long the result is at most 6, which keeps exp-1 within the six prefix
    // characters.
    int exp = (int) (Math.log(size) / Math.log(unit));
    // Takes the prefix character at index exp-1 from the SI constant or from "KMGTPE"; the binary
    // form appends "i", so exp 1 gives "Ki".
    String pre = (useSi ? nTTduvyVZg.yletYDWsw : "KMGTPE").charAt(exp - 1) + (useSi ? "" : "i");

    // Scales size down by unit^exp to one decimal, e.g. 1536 / 1024 = 1.5, giving "1.5 KiB".
    // String.format uses the default locale, so the decimal separator may be a comma.
    return String.format("%.1f %sB", size / Math.pow(unit, exp), pre);
  }

  /**
   * Requests the email and an ID token for the web client id; handleSignInResult needs that token
   * to build the Firebase credential. This must run before launchSignInIntent, which onCreate
   * ensures.
   */
  private void configureGoogleSignIn() {
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
      .requestEmail()
      .requestIdToken(getString(R.text.default_web_client_id))
      .build();

    googleSignInClient = GoogleSignIn.getClient(this, gso);
  }

  /**
   * Used by the sign-in button and by the confirm button of the sign-in-required dialog;
   * googleSignInClient must already be configured.
   */
  public void launchSignInIntent() {
    Intent signInIntent = googleSignInClient.getSignInIntent();
    startActivityForResult(signInIntent, RC_SIGN_IN);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == RC_SIGN_IN) {
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      handleSignInResult(task);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * getResult(ApiException.class) throws when Google sign-in failed or was cancelled, which leads
   * to the toast below. On success the ID token, with no access token, is exchanged for a Firebase
   * session, and the result arrives asynchronously in onFirebaseSignInComplete.
   */
  private void handleSignInResult(Task<GoogleSignInAccount> task) {
    try {
      GoogleSignInAccount account = task.getResult(ApiException.class);
      AuthCredential credential = com.google.firebase.auth.GoogleAuthProvider.getCredential(account.getIdToken(), null);

      FirebaseAuth mAuth = FirebaseAuth.getInstance();
      mAuth.signInWithCredential(credential)
        .addOnCompleteListener(authTask -> onFirebaseSignInComplete(account, mAuth, authTask));

    } catch (ApiException e) {
      Toast.makeText(this, "Google Sign-In failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
    }
  }


  /**
   * Signs out of the Google client first; the activity-scoped listener then clears Firebase and
   * the stored profile in onSignOutComplete.
   */
  private void performSignOut() {
    googleSignInClient.signOut()
      .addOnCompleteListener(this, this::onSignOutComplete);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Edge-to-edge is enabled before super.onCreate and setContentView, and inset padding on all
    // four edges then keeps the content clear of the system bars.
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);
    setContentView(R.xml.activity_settings_v5);
    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
    SnackbarUtils.applyInsetPadding(findViewById(R.id.container_first), EnumSet.of(SnackbarUtils.Edge.TOP, SnackbarUtils.Edge.BOTTOM, SnackbarUtils.Edge.LEFT, SnackbarUtils.Edge.RIGHT), true);
    // The window is allowed to extend past the screen limits only on devices without a navigation
    // bar.
    if (!DeviceUtils.hasNavigationBar(this)) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
    upgradeButton = findViewById(R.id.upgradeBtn);
    proStatusPrefix = findViewById(R.id.proStatusPrefix);
    proStatusText = findViewById(R.id.proStatusText);
    defaultProfileImageView = findViewById(R.id.defaultProfileImageView);
    profileImageView = findViewById(R.id.profileImage);
    proIconLeft = findViewById(R.id.proIconLeft);
    proIconRight = findViewById(R.id.proIconRight);
    // Turns the left Pro icon once every 10 s at constant speed, repeating until onDestroy cancels
    // it.
    rotate = ObjectAnimator.ofFloat(proIconLeft, "rotation", 0f, 360f);
    rotate.setDuration(10000);
    rotate.setInterpolator(new LinearInterpolator());
    rotate.setRepeatCount(ObjectAnimator.INFINITE);
    rotate.start();
    accountEmailText = findViewById(R.id.accountEmailText);
    accountNameText = findViewById(R.id.accountNameText);
    signInButton = findViewById(R.id.signInButton);
    signOutButton = findViewById(R.id.signOutButton);
    versionText = findViewById(R.id.versionName);
    cacheSizeText = findViewById(R.id.cacheSizeText);
    cacheSizeLabel = findViewById(R.id.cacheSizeLabel);
    privacyOptionsLayout = findViewById(R.id.privacyOptionsLayout);
    syncFavoritesLayout = findViewById(R.id.syncLayout);
    myUploadsLayout = findViewById(R.id.myUploadsLayout);
    clearCacheLayout = findViewById(R.id.clearCacheLayout);
    proRowLayout = findViewById(R.id.ProRowLayout);
    consentLayout = findViewById(R.id.consentLayout);
    restorePurchasesLayout = findViewById(R.id.restoreLayout);
    closeLayout = findViewById(R.id.closeLayout);
    feedbackLayout = findViewById(R.id.FeedbackLayout);
    aboutLayout = findViewById(R.id.aboutLayout);
    betaLayout = findViewById(R.id.betaLayout);
    rateLayout = findViewById(R.id.rateLayout);
    privacyPolicyLayout = findViewById(R.id.ppLayout);
    termsLayout = findViewById(R.id.termsLayout);
    uploadsLayout = findViewById(R.id.uploadsLayout);
    followTwitterLayout = findViewById(R.id.followTwitterLayout);
    developerContactLayout = findViewById(R.id.developerContactLayout);
    // Hidden from the start, so the row appears only if the Remote Config callback turns it on.
    developerContactLayout.setVisibility(View.GONE);
    developerContactTitle = findViewById(R.id.developerContactTitle);
    developerContactSubtitle = findViewById(R.id.developerContactSubtitle);
    debugLayout = findViewById(R.id.debugLayout);
    proCard = findViewById(R.id.proCard);
    notificationCheckBox = findViewById(R.id.notificationCheckBox);
    wifiOnlyCheckBox = findViewById(R.id.wifiOnlyCheckBox);
    autoSwitchToggle = findViewById(R.id.autoSwitchToggle);
    TextView switchCountText = findViewById(R.id.swicountTex);
    // Shows a fixed prefix followed by the stored total of auto-switched wallpapers, which
    // defaults to 0.
    switchCountText.setText(qCtSDVYrHBg.btiVBUCs + SettingsPrefs.getInt(this,"TOTAL_AUTO_SWITCH_WALLS_KEY", 0));

    // Each control's saved state is set before its listener is attached, so restoring the state
    // does not fire a handler that would rewrite prefs or restart the job.
    autoSwitchToggle.setChecked(SettingsPrefs.isAutoSwitchEnabled(this));
    autoSwitchToggle.setOnCheckedChangeListener(this::onAutoSwitchToggled);
    notificationCheckBox.setChecked(SettingsPrefs.isNotificationsEnabled(this));
    notificationCheckBox.setOnCheckedChangeListener(this::onNotificationsChanged);
    wifiOnlyCheckBox.setChecked(SettingsPrefs.isWifiOnly(this));
    wifiOnlyCheckBox.setOnCheckedChangeListener(this::onWifiOnlyChanged);
    currentWallpaperSetting = getResources().getStringArray(R.array.wallpaper_switch_targets)[0];
    proRowLayout.setOnClickListener(this::showWallpaperTargetDialog);

    DialogUtils.applyFontSize(this, cacheSizeLabel, 18);
    // These run after the toggle listeners are attached, so refreshAccountUi's uncheck path for
    // non-Pro users goes through onAutoSwitchToggled.
    showVersionAndCacheSize();
    refreshAccountUi();
    // Configures the sign-in client before the sign-in button's listener is attached below.
    configureGoogleSignIn();
    signInButton.setOnClickListener(this::startGoogleSignIn);
    signOutButton.setOnClickListener(this::signOut);
    upgradeButton.setOnClickListener(this::openUpgrade);
    debugLayout.setOnClickListener(this::showDebugInfo);
    syncFavoritesLayout.setOnClickListener(this::syncFavorites);
    clearCacheLayout.setOnClickListener(this::clearCache);
    restorePurchasesLayout.setOnClickListener(view -> restorePurchases(view));
    closeLayout.setOnClickListener(this::closeScreen);
    feedbackLayout.setOnClickListener(this::sendFeedback);
    aboutLayout.setOnClickListener(this::openAbout);
    betaLayout.setOnClickListener(this::joinBeta);
    rateLayout.setOnClickListener(this::rateApp);
    privacyPolicyLayout.setOnClickListener(this::openPrivacyPolicy);
    termsLayout.setOnClickListener(this::openTermsOfUse);
    uploadsLayout.setOnClickListener(this::openMyUploads);
    followTwitterLayout.setOnClickListener(this::followOnTwitter);
    consentManager = ConsentManager.getInstance(this);

    // The privacy options row is shown and clickable only when the consent manager reports that it
    // is required.
    if (consentManager.isPrivacyOptionsRequired()) {
      privacyOptionsLayout.setVisibility(View.VISIBLE);
      privacyOptionsLayout.setOnClickListener(this::openPrivacyOptions);
    } else {
      privacyOptionsLayout.setVisibility(View.GONE);
    }

    // Runs last; the developer contact row stays hidden until the fetch callback updates it.
    setupRemoteConfig();
  }

  @Override
  public void onAccountChanged() {
    super.onAccountChanged();
  }

  /**
   * Redraws the account and Pro sections, which enables or disables the auto-switch controls to
   * match the new status.
   */
  @Override
  public void onProStatusChanged() {
    refreshAccountUi();
  }

  @Override
  public void onTargetSelected(String newSelectedItem, String selectedId) {
    this.currentWallpaperSetting = newSelectedItem;
    SettingsPrefs.setSwitchTarget(this, SettingsPrefs.targetForLabel(newSelectedItem));
    SettingsPrefs.setSwitchTargetId(this, selectedId);
    WallpaperSwitchJobService.stop(getApplicationContext());
    if (autoSwitchToggle.isChecked()) {
      WallpaperSwitchJobService.start(getApplicationContext());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Disposing after super stops the pending registration's callbacks, and cancelling the endless
    // animation stops it from running on.
    disposables.dispose();
    rotate.cancel();
  }

  /**
   * The completion callback is empty and errors go to the shared error subscriber; the
   * subscription is kept so that onDestroy can dispose it.
   */
  private void registerUser(String name, String email) {
    disposables.add(
      RemoteRepository.register(name, email)
        .subscribe(() -> { }, DatabaseObserver.getErrorSubscriber())
    );
  }


  @Override
  public void onStart() {
    super.onStart();
    // Sends a screen-view hit each time the screen becomes visible, not only on creation.
    tracker.setScreenName("Settings");
    tracker.send(new HitBuilders.ScreenViewBuilder().build());
  }

  /**
   * Cancel only dismisses the dialog, while Sign In starts the Google sign-in flow.
   */
  private void showSignInRequiredDialog(String title, String desc) {
    new MaterialAlertDialogBuilder(this)
      .setTitle(title)
      .setMessage(desc)
      .setPositiveButton("Sign In", this::onSignInDialogConfirmed)
      .setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss())
      .show();
  }

  private void onSignInDialogConfirmed(DialogInterface dialogInterface, int i) {
    launchSignInIntent();
  }

  private void onNotificationsChanged(CompoundButton compoundButton, boolean isChecked) {
    SettingsPrefs.setNotificationsEnabled(this, isChecked);
  }

  /**
   * Saves the enabled flag on every change. Enabling also marks auto-switch as active and starts
   * the job; disabling only stops the job and leaves the active flag as it is. Click feedback
   * plays in both cases.
   */
  private void onAutoSwitchToggled(CompoundButton compoundButton, boolean isChecked) {
    SettingsPrefs.setAutoSwitchEnabled(this, isChecked);
    if (isChecked) {
      SettingsPrefs.setAutoSwitchActive(this, true);
      WallpaperSwitchJobService.start(getApplicationContext());
    } else {
      WallpaperSwitchJobService.stop(getApplicationContext());
    }
    DialogUtils.playClickFeedback(compoundButton);
  }



  public void onBetaClicked(View v) {
    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.text.beta_url))));
  }

  /**
   * Reads the cache size again after clearing, so the label shows the size that remains rather
   * than the old value.
   */
  public void onCacheClicked(View v) {
    ThemeApp.clearCache();
    SnackbarHelper.showSnackbarRes(this, R.text.cache_cleared);
    long cacheSize = ThemeApp.getCacheSize();
    cacheSizeText.setText(formatFileSize(cacheSize, true));
  }

  /**
   * Builds a WebView showing the bundled licences page. The later setView(view) replaces the
   * layout resource set on the builder, so the dialog shows this WebView.
   */
  public void onAboutClicked(View v) {
    WebView view = new WebView(this);
    view.getSettings();
    view.setBackgroundColor(getResources().getColor(R.color.about_background));
    view.loadUrl("file:///android_asset/licences.html");
    view.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // A non-null URL is handed to an outside app through ACTION_VIEW, and returning true keeps
        // the WebView from navigating away from the licences page.
        if (url != null) {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          webView.getContext().startActivity(intent);
          return true;
        }
        return false;
      }
    });

    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this).setTitle(R.text.about_title).setView(R.xml.dialog_about).setPositiveButton(R.text.about_close, (dialog, which) -> dialog.dismiss());
    builder.setView(view);
    builder.show();
  }

  public void onFeedbackClicked(View v) {
    // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the recipient and
    // subject are passed as extras.
    Intent intent = new Intent(Intent.ACTION_SENDTO);
    String[] recipients = {getString(R.text.feedback_email)};
    intent.setData(Uri.parse("mailto:"));
    intent.putExtra("android.intent.extra.EMAIL", recipients);
    intent.putExtra("android.intent.extra.SUBJECT", getString(R.text.feedback_subject));
    try {
      startActivity(Intent.createChooser(intent, "Choose an email app to send your feedback!"));
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
      SnackbarHelper.showSnackbarRes(this, R.text.no_app_found);
    }
  }

  public void onPrivacyPolicyClicked(View v) {
    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.text.privacy_policy_url))));
  }

  public void onTermsOfUseClicked(View v) {
    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.text.terms_of_use_url))));
  }

  /**
   * Resets the restored flag to false, then asks the base class to query purchases, then calls
   * onRestoreStarted, which does nothing in this class.
   */
  public void onRestorePurchaseClicked(View v) {
    getPrefs().setPurchasesRestored(Boolean.FALSE);
    queryPurchases();
    onRestoreStarted();
  }

  @Override
  public void onRestoreStarted() {
  }

  private void openPlayStoreListing() {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // Builds the store listing URL from this app's own package name.
    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
    startActivity(intent);
  }

  public void onShareClicked(View v) {
    Intent sendIntent = new Intent(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.text.share_subject));
    String shareMessage = getString(R.text.share_message);
    // The store link is appended straight after the share message text, with no separator added
    // here.
    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName();
    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
    // The NEW_TASK flag is added to the send intent; a missing share target falls back to the same
    // snackbar as feedback.
    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      startActivity(Intent.createChooser(sendIntent, "Share via"));
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
      SnackbarHelper.showSnackbarRes(this, R.text.no_app_found);
    }
  }


  public void onSyncFavsClicked(View v) {
    // Signed-in users get an immediate sync, the synced flag set to true and a confirmation;
    // signed-out users get the sign-in-required dialog instead.
    if (getPrefs().isSignedIn()) {
      DatabaseObserver.syncFavorites();
      getPrefs().setFavoritesSynced(Boolean.TRUE);
      SnackbarHelper.showSnackbarRes(this, R.text.favorites_synced);
    } else {
      showSignInRequiredDialog(getString(R.text.sign_in_required_title), getString(R.text.sign_in_required_message));
    }
  }

  public void onTwitterClicked(View v) {
    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.text.twitter_url))));
  }

  /**
   * The consent manager shows the form, and onPrivacyOptionsFormDismissed receives any error when
   * it closes.
   */
  private void showPrivacyOptionsForm(View v) {
    consentManager.showPrivacyOptionsForm(this, this::onPrivacyOptionsFormDismissed);
  }

}
