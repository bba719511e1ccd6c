/*
 * Carries one artwork's data and converts it to and from a Bundle and a JSON object under the same
 * five keys. The component name and image URI travel as strings, flattened or parsed at each end.
 * Title, byline and token pass through unchanged. Any field may be null and comes back null after
 * a round trip.
 */
package pribevan;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One piece of art a source publishes: its image, title, byline, the source's own token for it,
 * and the source that published it.
 */
public class ArtworkInfo {
    /**
     * Both the Bundle and the JSON form use these keys, so renaming one changes both stored
     * formats, and data stored earlier would no longer be read under it.
     */
    private static final String KEY_COMPONENT_NAME = "componentName";
    private static final String KEY_IMAGE_URI = "imageUri";
    private static final String KEY_TITLE = "title";
    private static final String KEY_BYLINE = "byline";
    private static final String KEY_TOKEN = "token";

    private ComponentName componentName;
    private Uri imageUri;
    private String title;
    private String byline;
    private String token;

    public ArtworkInfo() {
    }

    /**
     * Leaves the component name null; callers set it separately through setComponentName.
     */
    public ArtworkInfo(Uri imageUri, String title, String byline, String token) {
        this.imageUri = imageUri;
        this.title = title;
        this.byline = byline;
        this.token = token;
    }

    public ComponentName getComponentName() {
        return componentName;
    }

    public void setComponentName(ComponentName componentName) {
        this.componentName = componentName;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public String getTitle() {
        return title;
    }

    public String getByline() {
        return byline;
    }

    public String getToken() {
        return token;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The short flattened form is what unflattenFromString reads back in fromBundle and
        // fromJson.
        bundle.putString(KEY_COMPONENT_NAME, componentName != null ? componentName.flattenToShortString() : null);
        bundle.putString(KEY_IMAGE_URI, imageUri != null ? imageUri.toString() : null);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_BYLINE, byline);
        bundle.putString(KEY_TOKEN, token);
        return bundle;
    }

    public static ArtworkInfo fromBundle(Bundle bundle) {
        ArtworkInfo artwork = new ArtworkInfo();
        String component = bundle.getString(KEY_COMPONENT_NAME);
        // A stored string that unflattenFromString cannot parse yields a null component.
        artwork.componentName = component != null ? ComponentName.unflattenFromString(component) : null;
        String uri = bundle.getString(KEY_IMAGE_URI);
        artwork.imageUri = uri != null ? Uri.parse(uri) : null;
        artwork.title = bundle.getString(KEY_TITLE);
        artwork.byline = bundle.getString(KEY_BYLINE);
        artwork.token = bundle.getString(KEY_TOKEN);
        return artwork;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // putOpt skips null values, so an absent field becomes a missing key rather than a JSON
        // null.
        json.putOpt(KEY_COMPONENT_NAME, componentName != null ? componentName.flattenToShortString() : null);
        json.putOpt(KEY_IMAGE_URI, imageUri != null ? imageUri.toString() : null);
        json.putOpt(KEY_TITLE, title);
        json.putOpt(KEY_BYLINE, byline);
        json.putOpt(KEY_TOKEN, token);
        return json;
    }

    public static ArtworkInfo fromJson(JSONObject json) {
        ArtworkInfo artwork = new ArtworkInfo();
        // The null fallback reads a missing key back as null rather than an empty string. This
        // matches putOpt, which left the key out.
        String component = json.optString(KEY_COMPONENT_NAME, null);
        artwork.componentName = component != null ? ComponentName.unflattenFromString(component) : null;
        String uri = json.optString(KEY_IMAGE_URI, null);
        // Uri.parse does not validate, so any stored string becomes a Uri.
        artwork.imageUri = uri != null ? Uri.parse(uri) : null;
        artwork.title = json.optString(KEY_TITLE, null);
        artwork.byline = json.optString(KEY_BYLINE, null);
        artwork.token = json.optString(KEY_TOKEN, null);
        return artwork;
    }
}
