/*
 * Lets the user pick an image, checks it, and uploads it to a remote wallpaper service in two
 * requests. The choose button passes storage-permission and daily-quota checks, then opens a
 * picker, and the picked file's path, pixel size and size flag are stored in fields. The submit
 * button checks those fields, shows the progress dialog and runs uploadFile on a new thread, which
 * POSTs the file as multipart form data. On HTTP 200, submitUpload runs on the UI thread and sends
 * the file's metadata as a GET request through WallpaperUploadTask, which returns to MainActivity
 * when the response body is non-empty. Permission results swap the buttons' listeners between the
 * normal actions and a permission re-request.
 */
package com.cyvaro.wallpapers.activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;

import app.links.AppLinks;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaro.wallpapers.R;
import com.cyvaro.wallpapers.ThemeApp;
import com.cyvaro.wallpapers.data.remote.RemoteRepository;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Random;

import theme.ThemedActivity;

import app.ui.SnackbarHelper;

import utils.DialogUtils;
import utils.FileUtils;
import utils.HttpUtils;
import utils.NetworkUtils;
import utils.SnackbarUtils;
import utils.StorageUtils;

public class UploadActivity extends ThemedActivity {

    final private String screenName = "UPLOAD_ACTIVITY";
    private Tracker tracker;

    /**
     * Fallback picker, launched with the ImagePicker library's gallery intent when the system
     * photo picker is not available. Both launchers are registered in field initializers because
     * registerForActivityResult must be called before the activity is started.
     */
    ActivityResultLauncher<Intent> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handlePickResult);

    /**
     * System photo picker for images only; it hands a single Uri, or null on cancel, to
     * handlePhotoResult.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickPhotoLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::handlePhotoResult);

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mToolbarTitle)
    TextView mToolbarTitle;
    @BindView(R.id.btnimgchoose)
    Button btnimgchoose;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.imgshow)
    ImageView imgshow;
    @BindView(R.id.imgshowOverlay)
    ImageView imgshowOverlay;
    @BindView(R.id.edtTitle)
    AppCompatEditText edtTitle;
    @BindView(R.id.mCheckbox)
    MaterialCheckBox mCheckbox;
    @BindView(R.id.info_dialog)
    MaterialButton infoDialog;
    @BindView(R.id.uploadTitleText)
    TextView mUploadTitleText;

    @BindView(R.id.comply_text)
    TextView mComplyText;

    /**
     * Built once in onCreate. The submit listener shows progressDialog and uploadFile dismisses it
     * on each of its exit paths.
     */
    MaterialAlertDialogBuilder uploadDialogBuilder;
    AlertDialog progressDialog;

    /**
     * Held as a field so the finally block in uploadFile can disconnect it whether the upload
     * succeeds or throws.
     */
    HttpURLConnection connection;
    boolean uploading;
    /**
     * Set by loadSelectedImage and read by the submit listener, which refuses to upload while it
     * is true.
     */
    boolean imageTooLarge;

    byte[] imageBytes = null;

    /**
     * Absolute file path resolved from the picked Uri. The submit listener refuses to upload while
     * it is null or empty.
     */
    private String imagePath;
    /**
     * Pixel dimensions read from the image header in loadSelectedImage and sent as the width and
     * height query parameters.
     */
    int imageWidth;
    int imageHeight;

    private int responseCode = 0;
    /**
     * uploadFile sets these three before it POSTs the file, and submitUpload reads them afterwards
     * to build the metadata request.
     */
    String wallpaperFileName;
    String thumbFileName;
    String fileSizeText;

    /**
     * Put on both buttons after a permission denial, so any tap re-requests storage permission
     * instead of picking or uploading.
     */
    View.OnClickListener settingsClickListener;

    View.OnClickListener chooseWallListener;
    View.OnClickListener submitListener;

    /**
     * The listeners are created here, not in onCreate, so that onRequestPermissionsResult can put
     * the same instances back after a later grant.
     */
    public UploadActivity() {

        uploading = false;
        imageTooLarge = false;

        settingsClickListener = this::requestWritePermission;

        chooseWallListener = new ChooseWallClickListener(this);
        submitListener = new SubmitClickListener(this);
    }

    /**
     * Result of the fallback picker. With RESULT_OK and an Intent, the Uri is loaded into the
     * preview. On the library's error code the library's own error text is shown in red. A cancel
     * shows nothing.
     */
    private void handlePickResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            if (result.getData() != null) {
                Uri pickImageUri = result.getData().getData();
                loadSelectedImage(pickImageUri);
                pickImageUri.toString();
            }
        } else if (result.getResultCode() == ImagePicker.RESULT_ERROR) {
            SnackbarHelper.showSnackbarColor(this, ImagePicker.Companion.getError(result.getData()), getColor(R.color.red));
        }
    }

    private void handlePhotoResult(Uri uri) {
        // The photo picker delivers null when the user backs out without choosing.
        if (uri != null) {
            loadSelectedImage(uri);
        } else {
            SnackbarHelper.showSnackbarText(this, "No media selected");
        }
    }

    /**
     * Every permission request here uses request code 2, which is the only code
     * onRequestPermissionsResult handles.
     */
    private void requestWritePermission(View btn) {
        // Request the permission.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                2);
    }

    /**
     * Submit is usable only while the terms checkbox is ticked, and its background colour mirrors
     * that state. onCreate starts it disabled and grey.
     */
    private void onComplyChanged(CompoundButton buttonView, boolean isChecked) {
        btn_submit.setEnabled(isChecked);
        if (isChecked) {
            btn_submit.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else {
            btn_submit.setBackgroundColor(getResources().getColor(R.color.greyed_out));
        }
    }

    private void openTermsUrl(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://gallery-app.example/terms/"));
        startActivity(intent);
    }

    /**
     * The dialog is not cancelable, so it closes only through Close or through the button that
     * opens the terms page in a browser.
     */
    private void showProhibitedDialog(String prohibitedMessage, View v) {
        DialogUtils.createDialog(this, "Prohibited Content", prohibitedMessage)
                .setPositiveButton("Close", (dialog, which) -> dialog.dismiss())
                .setNegativeButton("Terms of Use", this::openTermsUrl)
                .setCancelable(false).show();
    }

    private void requestAllPermissions(View view) {
        // Request the permission. The result will be received in onRequestPermissionsResult().
        ActivityCompat.requestPermissions(this,
                PERMISSIONS,
                2);
    }

    private void openAppSettings(View view) {
        openAppDetailsSettings(UploadActivity.this);
    }

    private void retryAllPermissions(View view) {
        ActivityCompat.requestPermissions(this,
                PERMISSIONS,
                2);
    }

    private void openAppSettingsFromSubmit(View view) {
        openAppDetailsSettings(UploadActivity.this);
    }

    /**
     * Runs on the UI thread after the multipart POST returned HTTP 200, using the file names and
     * size text that uploadFile set.
     */
    private void submitUpload() {

        Toast.makeText(UploadActivity.this, R.string.text_upload_success,
                Toast.LENGTH_SHORT).show();

        String wallpaperOwner;
        String wallpaperTitle;
        String wallpaperPath;
        String thumbPath;
        try {
            // UTF-8 is always supported by Java, so the fallback below is not expected to be
            // reached.
            wallpaperOwner = URLEncoder.encode(getSettings().getUserId(), "UTF-8");
            // URLEncoder uses form encoding, so a title such as "My Wall" is sent as "My+Wall" and
            // reserved characters become percent escapes.
            wallpaperTitle = URLEncoder.encode(edtTitle.getText().toString(), "UTF-8");
            wallpaperPath = URLEncoder.encode(wallpaperFileName, "UTF-8");
            thumbPath = URLEncoder.encode(thumbFileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            wallpaperOwner = "unknown";
            wallpaperTitle = "unknown";
            wallpaperPath = wallpaperFileName;
            thumbPath = thumbFileName;
        }

        // Without a network, nothing is sent and the user sees the same message
        // WallpaperUploadTask shows on an empty response.
        if (NetworkUtils.isNetworkAvailable(UploadActivity.this)) {
            // This second request registers the uploaded file's metadata as GET query parameters.
            // Owner, file names and title are URL-encoded. In the size text only spaces are escaped,
            // so "2.35 MB" becomes "2.35%20MB".
            new UploadActivity.WallpaperUploadTask().execute(
                    RemoteRepository.resolve("https://www.gallery-app.example/walls/add_wallpaper_api.php")
                            + "?user_id=" + wallpaperOwner
                            + "&image_path=" + wallpaperPath
                            + "&thumb_path=" + thumbPath
                            + "&title=" + wallpaperTitle
                            + "&width=" + Integer.toString(imageWidth)
                            + "&height=" + Integer.toString(imageHeight)
                            + "&size=" + fileSizeText.replace(" ", "%20")
                            + "&cid=8");
        } else {
            showToast(getString(R.string.text_internet_not_available_wall));
        }
    }

    /**
     * These helpers are posted to the main thread from uploadFile, which runs on a worker thread.
     */
    private void showMalformedUrlError() {
        Toast.makeText(UploadActivity.this, "MalformedURLException", Toast.LENGTH_SHORT).show();
    }

    private void showDefaultOverlay() {
        imgshowOverlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.photoim));
    }

    private void showUploadException(Exception ex) {
        Toast.makeText(UploadActivity.this, "Exception : "
                + ex.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends one GET request built by submitUpload. It shows its own non-cancelable loading dialog,
     * separate from the activity's progressDialog field, and dismisses it when the request
     * finishes.
     */
    private class WallpaperUploadTask extends AsyncTask<String, Void, String> {

        AlertDialog progressDialog;
        MaterialAlertDialogBuilder dialogBuilder;

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the full metadata URL with its query string already encoded.
            return HttpUtils.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Any non-empty body counts as success. FLAG_ACTIVITY_CLEAR_TOP brings an existing
            // MainActivity to the top and finishes the activities above it in the task, including
            // this one.
            if (s != null && s.length() != 0) {
                Toast.makeText(getApplicationContext(), R.string.text_wall_uploaded, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                UploadActivity.this.startActivity(intent);
            } else {
                showToast(getString(R.string.text_internet_not_available_wall));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialogBuilder = new MaterialAlertDialogBuilder(UploadActivity.this);
            View view = getLayoutInflater().inflate(R.layout.loading, null);
            dialogBuilder
                    .setView(view)
                    .setMessage("Loading...").setCancelable(false);
            progressDialog = dialogBuilder.create();
            progressDialog.show();

        }
    }

    /**
     * Resolves the Uri to a file path and checks the file's size. On success it shows the preview
     * and reads the image's pixel size. A file that is too large keeps the earlier preview, and
     * imageTooLarge blocks submit.
     */
    private void loadSelectedImage(Uri pickImageUri) {
        imagePath = FileUtils.getPath(this, pickImageUri);
        if (imagePath == null) {
            SnackbarHelper.showSnackbarText(this, getString(R.string.text_upload_no_path_text));
            return;
        }
        File loadedImageFile = new File(imagePath);

        if (imagePath != null) {

            // Size is counted in whole kilobytes, so a 900-byte file gives 900 / 1024 = 0 and is
            // rejected like a missing file, and imagePath is cleared.
            if (!loadedImageFile.exists() || loadedImageFile.length() / 1024 == 0) {
                imagePath = null;
                SnackbarHelper.showSnackbarRes(UploadActivity.this, R.string.text_upload_no_path_text);
                return;
            }

            // Integer division truncates: 8,200,000 bytes gives 8007 KB and 7 MB, so the KB test
            // marks it as too large.
            long sizekb = loadedImageFile.length() / 1024;
            long sizemb = sizekb / 1024;

            if (sizekb > 8000 || sizemb > 8) {
                imageTooLarge = true;
                SnackbarHelper.showSnackbarRes(this, R.string.upload_too_large);

            } else {

                imageTooLarge = false;
                imgshowOverlay.setVisibility(View.GONE);
                imgshow.setVisibility(View.VISIBLE);
                imgshow.setImageURI(pickImageUri);

                // With inJustDecodeBounds set, decodeFile reads only the header and fills outWidth
                // and outHeight without allocating pixels. The platform sets them to -1 when the
                // file cannot be decoded.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                imageHeight = options.outHeight;
                imageWidth = options.outWidth;
            }

        } else {
            SnackbarHelper.showSnackbarText(this, getString(R.string.text_upload_no_path_text));
        }
    }

    /**
     * An indefinite snackbar stays until its action is tapped or it is dismissed, while
     * LENGTH_LONG hides by itself. The inset margin is applied only at the bottom edge so the bar
     * stays clear of the system navigation area.
     */
    private void showPermissionSnackbar(int messageRes, int actionRes, View.OnClickListener clickListener, boolean indefiniteLength) {
        final int length = indefiniteLength ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG;
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), getString(messageRes), length)
                .setActionTextColor(getThemeColor(R.color.snackbar_action_text_color))
                .setAction(getString(actionRes), clickListener);

        View snackbarView = snackbar.getView();
        int colorPrimary = ContextCompat.getColor(this, R.color.bulk_item_bg_colour_dark);
        snackbarView.setBackgroundColor(colorPrimary);
        snackbar.setBackgroundTint(colorPrimary);

        snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE);
        SnackbarUtils.applyInsetMargins(snackbarView, EnumSet.noneOf(SnackbarUtils.Edge.class), EnumSet.of(SnackbarUtils.Edge.BOTTOM));
        snackbar.show();
    }

    /**
     * Opens this app's page in system settings, where the user can grant a permission that can no
     * longer be requested. It returns without doing anything when activity is null.
     */
    public static void openAppDetailsSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    /**
     * Picks the largest unit whose value is strictly above 1, with two decimals. For example,
     * 2,464,153 bytes is 2406.40 KB and 2.35 MB, so it gives "2.35 MB", while exactly 1024 bytes
     * gives kilo = 1.0, not above 1, and so "1024.00 Bytes". DecimalFormat follows the default
     * locale, so the decimal separator may be a comma.
     */
    public String formatFileSize(long size) {

        double kilo = (double) size / 1024.0;
        double mega = kilo / 1024.0;
        double giga = mega / 1024.0;
        double tera = giga / 1024.0;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        if (tera > 1) {
            return decimalFormat.format(tera).concat(" TB");
        }
        if (giga > 1) {
            return decimalFormat.format(giga).concat(" GB");
        }
        if (mega > 1) {
            return decimalFormat.format(mega).concat(" MB");
        }
        if (kilo > 1) {
            return decimalFormat.format(kilo).concat(" KB");
        }
        return decimalFormat.format((double) size).concat(" Bytes");
    }

    /**
     * Returns a number from 10000 to 29999. For example, nextInt(2) = 1 and nextInt(10000) = 345
     * give 2 * 10000 + 345 = 20345.
     */
    public int randomFileId() {
        Random random = new Random(System.currentTimeMillis());
        return (random.nextInt(2) + 1) * 10000 + random.nextInt(10000);
    }

    /**
     * Prefers the system photo picker and falls back to the ImagePicker gallery intent on devices
     * that lack it. Both results end in loadSelectedImage.
     */
    public void launchPicker() {
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(this)) {
            pickPhotoLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } else {
            pickImageLauncher.launch(ImagePicker.with(this)
                    .galleryOnly()
                    .createIntent());
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs on the worker thread started by the submit listener, because network I/O on the main
     * thread throws NetworkOnMainThreadException. It streams the file as a single multipart part,
     * reads the whole response, and on HTTP 200 hands off to submitUpload on the UI thread.
     */
    public void uploadFile(String pathToOurFile) {

        File sourceFile = new File(pathToOurFile);
        fileSizeText = formatFileSize(sourceFile.length());
        // Spaces become underscores and a random id is prepended, so "my photo.jpg" with id 20345
        // becomes "20345_my_photo.jpg" and its thumbnail name becomes "thumb_20345_my_photo.jpg".
        wallpaperFileName = randomFileId() + "_" + sourceFile.getName().replace(" ", "_");
        thumbFileName = "thumb_" + wallpaperFileName;

        if (!sourceFile.exists()) {
            progressDialog.dismiss();
            return;
        }

        try (FileInputStream fileInputStream = new FileInputStream(sourceFile)) {

            URL url = new URL(RemoteRepository.resolve("https://www.gallery-app.example/walls/add_wallpaper_api.php"));

            // Wrapping the connection with Firebase Performance records this request's network
            // timing. The wrapper is cast back to HttpURLConnection.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");

            final String boundary = "*****";
            final String linefeed = "\r\n";
            final String dash = "--";

            //Connection Headers
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("ENCTYPE", "multipart/form-data");
            // The boundary given here must match the "--*****" separators written into the body
            // below, or the server cannot split the parts.
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            connection.setRequestProperty("uploaded_file", wallpaperFileName);

            // The body is an opening boundary line, a part header naming the form field and file
            // name, a blank line, the raw file bytes, CRLF, and a closing boundary ending with
            // "--".
            DataOutputStream requestStream = new DataOutputStream(connection.getOutputStream());
            requestStream.writeBytes(dash + boundary + linefeed);

            requestStream.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\";filename=\""
                    + wallpaperFileName + "\"" + linefeed);

            requestStream.writeBytes(linefeed);

            // available() reports the bytes left in the file, and each read is capped at 1 MiB
            // (1,048,576 bytes). For example, a 2.5 MiB file is sent as chunks of 1 MiB, 1 MiB and
            // 0.5 MiB. When nothing is left, the requested length becomes 0, read returns 0 and
            // the loop ends.
            int bytesAvailable = fileInputStream.available();
            int bufferSize = Math.min(bytesAvailable, 1024 * 1024);
            byte[] buffer = new byte[bufferSize];

            //Read from the InputStream
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

            //While there are still bytes to read
            while (bytesRead > 0) {
                requestStream.write(buffer, 0, bytesRead);
                //Init bytesAvailable before reset
                bytesAvailable = fileInputStream.available();
                //Reset the buffer size to the smaller of the start buffer
                bufferSize = Math.min(bytesAvailable, 1024 * 1024);
                //Continue to read the rest of the data
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }

            requestStream.writeBytes(linefeed);
            requestStream.writeBytes(dash + boundary + dash + linefeed);
            // getInputStream completes the request and waits for the server's reply. The reply's
            // lines are joined without separators.
            InputStream responseStream = connection.getInputStream();
            BufferedReader responseStreamReader =
                    new BufferedReader(new InputStreamReader(responseStream));

            String line = "";
            StringBuilder stringBuilder = new StringBuilder();

            while ((line = responseStreamReader.readLine()) != null) {
                stringBuilder.append(line);
            }

            //Get response String result
            String response = stringBuilder.toString();
            // The server's rate-limit reply is detected by its text, not by a status code, and in
            // that case no metadata request is sent.
            if (response.contains("Post limit exceeded. Please wait at least 60 seconds")) {
                progressDialog.dismiss();
                SnackbarHelper.showSnackbarText(UploadActivity.this, "Post limit exceeded. Please wait at least 60 seconds");
                return;
            }
            // Only status 200 continues to the metadata request. Any other status ends here
            // without a message to the user.
            responseCode = connection.getResponseCode();

            if (responseCode == 200) {
                UploadActivity.this.runOnUiThread(() -> submitUpload());
            }

            fileInputStream.close();
            requestStream.flush();
            requestStream.close();

            // account uploads per day
            getSettings().setUploadCount(getSettings().getUploadCount() + 1);

        } catch (MalformedURLException e) {
            progressDialog.dismiss();
            imgshowOverlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.photoim));
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(
                    this::showMalformedUrlError
            );

        } catch (Exception e) {
            progressDialog.dismiss();
            UploadActivity.this.runOnUiThread(() -> showDefaultOverlay());
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(() -> showUploadException(e)
            );
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Also reached after the catch blocks, so the dialog is dismissed whether or not the
        // upload succeeded.
        progressDialog.dismiss();
    }

    /**
     * Applies the current theme's background, navigation and switch colours to views that the base
     * class does not style.
     */
    @Override
    public void applyThemeToViews() {
        super.applyThemeToViews();
        findViewById(R.id.mHolder).setBackgroundColor(getBackgroundColor());
        mToolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        edtTitle.setTextColor(getNavColor());
        edtTitle.setHintTextColor(getSwitchColor());
    }

    /**
     * Both storage permissions are requested together with request code 2.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Binds the views, styles the window and toolbar, prepares the progress dialog, and makes the
     * terms text and checkbox control whether submit is enabled. ButterKnife.bind must come before
     * any use of the bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        ButterKnife.bind(this);

        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        SnackbarUtils.applyInsetPadding(
                findViewById(R.id.coordinator_layout_upload),
                EnumSet.of(SnackbarUtils.Edge.TOP),
                false
        );
        tracker = ThemeApp.getInstance().getDefaultTracker();

        DialogUtils.applyFontSize(this, mUploadTitleText, 20.0F);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbarTitle.setText("Community Upload");
        btnimgchoose.setOnClickListener(chooseWallListener);

        uploadDialogBuilder = new MaterialAlertDialogBuilder(UploadActivity.this);
        uploadDialogBuilder.setTitle(R.string.progress_title).setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.loading, null);

        uploadDialogBuilder
                .setView(view)
                .setMessage("Please wait while your image uploads");
        // Created but not shown here. The submit listener shows it just before the upload thread
        // starts.
        progressDialog = uploadDialogBuilder.create();

        btn_submit.setOnClickListener(submitListener);

        btn_submit.setEnabled(false);
        btn_submit.setBackgroundColor(getResources().getColor(R.color.greyed_out));

        // LinkMovementMethod is needed for the ClickableSpan below to receive taps.
        mComplyText.setMovementMethod(LinkMovementMethod.getInstance());
        mComplyText.setText("I agree to the Terms of Use and understand this does not guarantee approval for the Community.", TextView.BufferType.SPANNABLE);
        Spannable spans = (Spannable) mComplyText.getText();
        ClickableSpan complyClickTerms = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AppLinks.COMPLY_TEXT_LINK));
                startActivity(intent);
            }
        };
        // Characters 15 to 26 of the sentence are "Terms of Use" (the end index 27 is exclusive),
        // so only those words open the terms link.
        spans.setSpan(complyClickTerms, 15, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mCheckbox.setOnCheckedChangeListener(this::onComplyChanged);

        infoDialog.setOnClickListener(v -> {
            String prohibitedWall = "• Low quality images\n• Copyrighted content\n• Explicit content\n• Violence\n• Stock images\n• Doxing / personal data\n• Plagiary\n• Insults / abuse\n\nSee full Terms of Use for more details.";
            showProhibitedDialog(prohibitedWall, v);
        });

        // Only on API levels up to Q (29), and only when StorageUtils reports that storage
        // permission is needed, the missing write permission is asked for on entry. If the user
        // denied it before, a rationale snackbar appears first.
        if (StorageUtils.requiresStoragePermission()) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPermissionSnackbar(R.string.permission_needed_message,
                                R.string.permission_continue_button, this::requestAllPermissions, true);
                    } else {
                        ActivityCompat.requestPermissions(this, PERMISSIONS, 2);
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow behaves like the system back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                UploadActivity.this.getOnBackPressedDispatcher().onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Handles request code 2 from every request in this activity. A grant restores the normal
     * button listeners, and a denial routes both buttons to a re-request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 2) {
            // The first request asks for both permissions, the re-request after a denial only for
            // WRITE_EXTERNAL_STORAGE. The first result decides the outcome.
            if (grantResults.length > 0 && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                SnackbarHelper.showSnackbarRes(this, R.string.radioactive_thanks_text);
                btnimgchoose.setOnClickListener(chooseWallListener);
                btn_submit.setOnClickListener(submitListener);
            } else {
                if (StorageUtils.requiresStoragePermission()) {
                    // After a denial, a false rationale flag means the system will no longer show
                    // the prompt, so the snackbar offers the settings page. Otherwise it offers to
                    // ask again.
                    if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                        showPermissionSnackbar(R.string.permission_name, R.string.permission_title, this::openAppSettings, false);
                    } else {
                        showPermissionSnackbar(R.string.permission_needed_message, R.string.permission_continue_button, this::retryAllPermissions, true);
                    }
                } else {
                    showPermissionSnackbar(R.string.permission_name, R.string.permission_title, this::openAppSettingsFromSubmit, false);
                }
                // While permission is denied, both buttons only re-request it. A later grant
                // restores the normal listeners above.
                btnimgchoose.setOnClickListener(settingsClickListener);
                btn_submit.setOnClickListener(settingsClickListener);
            }
        }
    }

    /**
     * Sends a screen view each time the activity becomes visible, so returning from a picker or
     * settings counts again.
     */
    @Override
    public void onStart() {
        super.onStart();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Click handler for the choose button. It checks storage permission on older API levels, then
     * a limit of three uploads per 24-hour window, and only then opens the picker.
     */
    static class ChooseWallClickListener implements View.OnClickListener {

        final UploadActivity activity;

        ChooseWallClickListener(UploadActivity activity) {
            this.activity = activity;
        }

        private void requestStoragePermission(View view) {
            ActivityCompat.requestPermissions(activity,
                    PERMISSIONS,
                    2);
        }


        @Override
        public void onClick(View v) {

            // Check if we have write permission
            if (StorageUtils.requiresStoragePermission()) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    int writePermission = ContextCompat
                            .checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (writePermission != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            activity.showPermissionSnackbar(R.string.permission_needed_message,
                                    R.string.permission_continue_button, this::requestStoragePermission, true);
                        } else {
                            ActivityCompat.requestPermissions(activity, PERMISSIONS, 2);
                        }
                        // Returns after asking, so the picker opens only on a later tap once
                        // permission is granted.
                        return;
                    }
                }
            }

            // The first use stamps the start of the first 24-hour window.
            if (activity.getSettings().isFirstUpload()) {
                activity.getSettings().setLastUploadTime(System.currentTimeMillis());
                activity.getSettings().setFirstUpload(false);
            }

            int numUploads = activity.getSettings().getUploadCount();
            long timeOfLastUpload = activity.getSettings().getLastUploadTime();

            // 86,400,000 ms is 24 hours. With a count of 3 and the window started 10 hours ago the
            // pick is refused. With a count of 3 and a start 25 hours ago, the count resets to 0,
            // a new window starts now, and the picker opens.
            if (numUploads >= 3) {
                if ((System.currentTimeMillis() - timeOfLastUpload) <= 86400000) {
                    SnackbarHelper.showSnackbarRes(activity, R.string.upload_too_many);
                    return;
                }
                activity.getSettings().setUploadCount(0);
                activity.getSettings().setLastUploadTime(System.currentTimeMillis());
            }
            activity.tracker
                    .send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Choose Wall").build());
            activity.launchPicker();
        }
    }

    /**
     * Click handler for the submit button. It checks that a file is selected, that it exists, that
     * a title is given and that the file is not too large, in that order, and only then starts the
     * upload on a new thread.
     */
    static class SubmitClickListener implements View.OnClickListener {

        final UploadActivity uploadActivity;

        SubmitClickListener(UploadActivity activity) {
            this.uploadActivity = activity;
        }

        private void uploadSelectedFile() {
            uploadActivity.uploadFile(uploadActivity.imagePath);
        }


        @Override
        public void onClick(View v) {

            if (uploadActivity.imagePath == null || uploadActivity.imagePath.isEmpty()) {
                DialogUtils.createDialog(uploadActivity, uploadActivity.getString(R.string.empty_field), uploadActivity.getString(R.string.empty_desc))
                        .setPositiveButton(
                                "Okay", (dialog, which) -> dialog.dismiss()).show();

                return;
            }

            Editable text = uploadActivity.edtTitle.getText();
            // requireNonNull throws NullPointerException if the EditText returns no Editable.
            Objects.requireNonNull(text);
            String wallpaperTitle = text.toString();

            // The file is checked again because it may have been removed since it was picked.
            File loadedImageFile = new File(uploadActivity.imagePath);

            if (!loadedImageFile.exists()) {
                SnackbarHelper.showSnackbarRes(uploadActivity, R.string.text_upload_no_path_text);
                return;
            }

            // matches("") is true only for an empty string, so a title of spaces passes this
            // check.
            if (wallpaperTitle.matches("")) {
                SnackbarHelper.showSnackbarRes(uploadActivity, R.string.title_cant_empty);
                return;
            }

            if (uploadActivity.imageTooLarge) {
                SnackbarHelper.showSnackbarRes(uploadActivity, R.string.upload_too_large);
                return;
            }

            // The dialog is shown here on the UI thread, while the network work runs on a separate
            // thread.
            uploadActivity.progressDialog.show();
            uploadActivity.uploading = true;
            final Thread thread = new Thread(this::uploadSelectedFile);
            thread.start();
        }
    }
}
