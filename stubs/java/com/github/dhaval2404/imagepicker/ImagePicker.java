// Stand-in for the ImagePicker library (com.github.dhaval2404:imagepicker, a JitPack library not served). The real
// library opens its own activity; here the gallery-only picker is the system's image chooser, whose result Intent
// carries the picked image's Uri in getData(), as the library's does.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {
    public static final int RESULT_ERROR = 64;
    public static final String EXTRA_ERROR = "extra.error";
    public static final Companion Companion = new Companion();

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static final class Companion {
        private Companion() {
        }

        public String getError(Intent data) {
            String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
            return error != null ? error : "Unknown Error!";
        }
    }

    public static final class Builder {
        private boolean galleryOnly;

        Builder(Activity activity) {
        }

        public Builder galleryOnly() {
            galleryOnly = true;
            return this;
        }

        public Intent createIntent() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/png", "image/jpg", "image/jpeg"});
            // Without galleryOnly the library offers the camera as well; here it is only a system
            // chooser over the same gallery request.
            return galleryOnly ? intent : Intent.createChooser(intent, null);
        }
    }
}
