/*
 * Gives a Uri for one fixed JPEG file in external storage, for use as a camera output target.
 * Newer API levels get a FileProvider content Uri, and older ones get a plain file Uri.
 */
package melleno.evnotec.online;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

public class ProviderUtil {
    private static Uri getOutputMediaFileUri(Context context, File file) {
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, "evnotec.online.camera", file);
    }

    private static Uri getOutputMediaFileUri23U(Context context) {
        return getOutputMediaFileUri(context, getOutputMediaFile());
    }

    /**
     * The same path is returned on every call, so each capture overwrites the previous one.
     */
    public static File getOutputMediaFile() {
        return new File(Environment.getExternalStorageDirectory(), "androidtemp.jpg");
    }

    private static Uri getOutputMediaFileUri24D() {
        return Uri.fromFile(getOutputMediaFile());
    }

    public static Uri getUri(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {// API 24 and above get a FileProvider content URI
            return getOutputMediaFileUri23U(context);
        } else {
            return getOutputMediaFileUri24D();
        }
    }
}
