/*
 * Loads an image from a path into an ImageView through Glide, with memory caching on and Glide's
 * AUTOMATIC disk strategy deciding what is stored on disk.
 */
package cc.kl.com.Tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GGlide {
    public static void showImg(Context context, String path, ImageView imageView){
        RequestOptions options = new RequestOptions().skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
