/*
 * Hands out image-display settings as lazily built static objects: each getter builds its
 * DisplayImageOptions on the first call and returns that same instance afterwards. The variants
 * differ in placeholder image, memory and disk caching, bitmap format, scaling and displayer.
 * showImage passes one of them to the shared Universal Image Loader instance, optionally with a
 * target size. Two more helpers build fresh Glide RequestOptions on each call, for rounded-corner
 * or circular images.
 */
package cc.kl.com.Main;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cc.kl.com.Tools.CircleTransformation;
import cc.kl.com.kl.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ImageOptions {
    /**
     * Fetched when the class loads; getImageLoader and showImage fetch it again only if it is
     * null. Universal Image Loader must have been configured through ImageLoader.init before any
     * display call.
     */
    private static ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One cached instance per getter, each null until its getter first runs.
     */
    private static DisplayImageOptions MyOption,MyOptionAdapt,MyOptionAdapt_Cache,bannerOption,MyOptionAdapt_double_Cache,MyOptionAdapt_Cache2,
                                        星座,属相;

    private static void init() {
        imageLoader = ImageLoader.getInstance();
    }

    public static ImageLoader getImageLoader() {
        if(imageLoader == null) init();
        return imageLoader;
    }

    /**
     * Uses the lucency colour for the loading, empty-URI and failed states. A
     * RoundedBitmapDisplayer radius of 0 leaves corners square, and with neither cacheInMemory nor
     * cacheOnDisk called, no cache is used.
     */
    public static DisplayImageOptions getMyOption() {
        if(MyOption == null) { // 选项配置
            MyOption = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.color.lucency) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.color.lucency) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.color.lucency) // 设置图片加载或解码过程中发生错误显示的图片
                    .bitmapConfig(Bitmap.Config.ARGB_8888) //返回的图像格式。需要最省内存的图像质量时，使用Bitmap.Config.RGB_565
                    .displayer(new RoundedBitmapDisplayer(0)) // 设置成圆角图片
                    .build(); // 构建完成
        }
        return MyOption;
    }

    /**
     * Same as getMyOption except that it shows the xingzuo_default mipmap while loading, for an
     * empty URI and on failure.
     */
    public static DisplayImageOptions get星座Option() {
        if(星座 == null) { // 选项配置
            星座 = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.xingzuo_default) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.xingzuo_default) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.xingzuo_default) // 设置图片加载或解码过程中发生错误显示的图片
                    .bitmapConfig(Bitmap.Config.ARGB_8888) //返回的图像格式。需要最省内存的图像质量时，使用Bitmap.Config.RGB_565
                    .displayer(new RoundedBitmapDisplayer(0)) // 设置成圆角图片
                    .build(); // 构建完成
        }
        return 星座;
    }

    /**
     * Same as getMyOption except that it shows the shuxiang_default mipmap while loading, for an
     * empty URI and on failure.
     */
    public static DisplayImageOptions get属相Option() {
        if(属相 == null) { // 选项配置
            属相 = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.shuxiang_default) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.shuxiang_default) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.shuxiang_default) // 设置图片加载或解码过程中发生错误显示的图片
                    .bitmapConfig(Bitmap.Config.ARGB_8888) //返回的图像格式。需要最省内存的图像质量时，使用Bitmap.Config.RGB_565
                    .displayer(new RoundedBitmapDisplayer(0)) // 设置成圆角图片
                    .build(); // 构建完成
        }
        return 属相;
    }

    /**
     * IN_SAMPLE_POWER_OF_2 halves the decode size while it stays at least the target. For example,
     * a 2000 px image for a 400 px view decodes at 500 px, because one more halving would drop to
     * 250. No cache is used and the default displayer applies.
     */
    public static DisplayImageOptions getMyOptionAdapt() {
        if(MyOptionAdapt == null) { // 选项配置
            MyOptionAdapt = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.color.lucency) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.color.lucency) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.color.lucency) // 设置图片加载或解码过程中发生错误显示的图片
                    .bitmapConfig(Bitmap.Config.ARGB_8888) //返回的图像格式。需要最省内存的图像质量时，使用Bitmap.Config.RGB_565
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .build(); // 构建完成
        }
        return MyOptionAdapt;
    }

    /**
     * Shows the qiuhun mipmap for the loading, empty-URI and failed states, caches in memory, and
     * lets SimpleBitmapDisplayer show the bitmap unchanged.
     */
    public static DisplayImageOptions getBannerOption() {
        if(bannerOption == null) { // 选项配置
            bannerOption = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.qiuhun) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.qiuhun) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.qiuhun) // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true) //缓存到内存中
                    .bitmapConfig(Bitmap.Config.ARGB_8888) //返回的图像格式。需要最省内存的图像质量时，使用Bitmap.Config.RGB_565
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .displayer(new SimpleBitmapDisplayer())
                    .build(); // 构建完成
        }
        return bannerOption;
    }

    /**
     * Same settings as getBannerOption but with the lucency placeholder.
     */
    public static DisplayImageOptions getMyOptionAdapt_Cache() {
        if(MyOptionAdapt_Cache == null) { // 选项配置
            MyOptionAdapt_Cache = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.color.lucency) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.color.lucency) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.color.lucency) // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true) //缓存到内存中
                    .bitmapConfig(Bitmap.Config.ARGB_8888) //返回的图像格式。需要最省内存的图像质量时，使用Bitmap.Config.RGB_565
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .displayer(new SimpleBitmapDisplayer())
                    .build(); // 构建完成
        }
        return MyOptionAdapt_Cache;
    }

    /**
     * Adds disk caching to the getMyOptionAdapt_Cache settings, so an image can be reloaded from
     * disk after leaving the memory cache.
     */
    public static DisplayImageOptions getAdapt_double_Cache() {
        if(MyOptionAdapt_double_Cache == null) { // 选项配置
            MyOptionAdapt_double_Cache = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.color.lucency) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.color.lucency) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.color.lucency) // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true) //缓存到内存中
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888) //返回的图像格式。需要最省内存的图像质量时，使用Bitmap.Config.RGB_565
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .displayer(new SimpleBitmapDisplayer())
                    .build(); // 构建完成
        }
        return MyOptionAdapt_double_Cache;
    }

    /**
     * Like getAdapt_double_Cache but decodes as RGB_565 at two bytes per pixel with no alpha,
     * against four for ARGB_8888. For example, a 500×500 bitmap takes about 500 KB instead of 1
     * MB.
     */
    public static DisplayImageOptions getMyOptionAdapt_Cache2() {
        if(MyOptionAdapt_Cache2 == null) { // 选项配置
            MyOptionAdapt_Cache2 = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.color.lucency) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.color.lucency) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.color.lucency) // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true) //缓存到内存中
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565) //返回的图像格式。需要最省内存的图像质量时，使用Bitmap.Config.RGB_565
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) //图片的缩放类型
                    .displayer(new SimpleBitmapDisplayer())  // SimpleBitmapDisplayer:直接显示出来
                    .delayBeforeLoading(0) //加载前的延迟时间
                    .build(); // 构建完成
        }
        return MyOptionAdapt_Cache2;
    }

    /**
     * Fetches the loader again if it is null, then lets the library size the decode from
     * imageView.
     */
    public static void showImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        if(imageLoader == null) init();
        imageLoader.displayImage(uri, imageView, options, listener);
    }

    /**
     * Wraps the view in ImageViewAware and passes pic as the target size, so decoding aims at pic
     * rather than the view's measured size; no progress listener is given.
     */
    public static void showImage(String uri, ImageView imageView, ImageSize pic, DisplayImageOptions options, ImageLoadingListener listener) {
        if(imageLoader == null) init();
        imageLoader.displayImage(uri, new ImageViewAware(imageView), options, pic, listener, (ImageLoadingProgressListener) null);
    }


    //圆角显示
    public static RequestOptions getRoundedRequestOptions(int radius){
        // Builds new options on each call. It center-crops first and then rounds the corners of
        // the cropped image, with radius in pixels.
        return new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(radius))
                .error(R.color.lucency)
                .placeholder(R.color.lucency);
    };

    //圆形显示
    public static RequestOptions getRoundedRequestOption(Context context){
        // CircleTransformation, built with the given context, does the circular crop; lucency
        // shows while loading and on error.
        return new RequestOptions().transform(new CircleTransformation(context))
                .error(R.color.lucency)
                .placeholder(R.color.lucency);
    };

}
