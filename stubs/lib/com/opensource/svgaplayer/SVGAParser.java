// Stand-in for SVGAPlayer (com.opensource.svgaplayer), an animation renderer that no registry serves.
// Only the members that the app calls; it renders nothing. Written for this project.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

/**
 * Opens the named asset and answers on the main thread: onComplete with an (empty) entity if the
 * asset exists, onError if it does not. Nothing is decoded.
 */
public class SVGAParser {
    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        boolean found;
        try {
            InputStream in = context.getAssets().open(name);
            in.close();
            found = true;
        } catch (Exception e) {
            found = false;
        }
        final boolean ok = found;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (ok) {
                    callback.onComplete(new SVGAVideoEntity(name));
                } else {
                    callback.onError();
                }
            }
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
