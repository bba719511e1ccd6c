/*
 * Maps a picked image's URI to a file-system path, so the image can be opened as a file.
 */
package utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** Files behind content and file URIs. */
public class FileUtils {

    /**
     * The file-system path of a picked image: the path of a file URI (or of a bare path), or the
     * media store's data column of a content URI. Null when the URI has no readable path.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // A URI with no scheme is taken as a bare path, so "/sdcard/a.jpg" comes back unchanged;
        // any scheme other than file or content gives null.
        if (uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        if (!"content".equalsIgnoreCase(uri.getScheme())) return null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // Try-with-resources closes the cursor even on an early return and skips a null cursor.
        // Query failures such as a refused permission are caught as RuntimeException and give
        // null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 when the provider has no data column, and that case
                // gives null.
                return column < 0 ? null : cursor.getString(column);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
