/*
 * Shows an image from a URL full-screen in a KlDialog holding a zoomable TouchImageView; a tap on
 * the image or on the dialog's content area dismisses it. The image is loaded through
 * ImageOptions.showImage with the same cache options in all three variants. showBigImage (black
 * background) and showBigImage2 (white background, view rotated 90 degrees) keep the loaded bitmap
 * so a long press can hand it to SaveBitmap2File. showBigImage1 uses a translucent background and
 * a 0.8 zoom, and keeps nothing to save.
 */
package cc.kl.com.Activity;

import View.laogen.online.TouchImageView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Main.ImageOptions;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import valdaTor.SaveBitmap2File;

public class ImageShowHelper {
	public static void showBigImage(final Activity activity, String url) {
		// A one-element array, because the anonymous listeners may only capture effectively final
		// locals, yet the load callback must store the bitmap later for the long-press handler.
		final Bitmap[] bitmap = {null};
		KlDialog dialog = new KlDialog(activity);
		TouchImageView contentView = new TouchImageView(activity);
		contentView.setZoom(1);

		// Opaque black behind the image.
		dialog.setBackGround(new ColorDrawable(Color.parseColor("#000000")));
		dialog.setContextView_MATCH_PARENT();
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		dialog.setMiddleContentView(contentView);
		// The dialog is shown before loading starts, so it appears at once with an empty view that
		// fills in when the image arrives.
		dialog.show();

		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		};
		// One listener is shared by the image and the surrounding content area, so a tap on either
		// closes the dialog.
		contentView.setOnClickListener(onClick);
		dialog.getMiddleContentView().setOnClickListener(onClick);
		// The bitmap belongs to the loader's memory cache, so only the reference is dropped here.
		// After dismissal it must not be drawn or saved.
		dialog.setOnDismissListener(v -> {
			if (bitmap[0] != null)
				bitmap[0] = null;
		});
		// Only onLoadingComplete stores the bitmap; after a failure or cancellation, or before the
		// load finishes, the reference stays null.
		ImageOptions.showImage(url, contentView, ImageOptions.getMyOptionAdapt_Cache(), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {
			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap1) {
				bitmap[0] = bitmap1;
			}

			@Override
			public void onLoadingCancelled(String s, View view) {
			}
		});
		contentView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Receives whatever the array holds at that moment, which is null if the load has
				// not completed.
				new SaveBitmap2File().verifyStoragePermissions(activity, bitmap[0]);
				// Returning true consumes the long press, so no click follows on release.
				return true;
			}
		});
	}



	public static void showBigImage2(final Activity activity, String url) {
		final Bitmap[] bitmap = {null};
		KlDialog dialog = new KlDialog(activity);
		TouchImageView contentView = new TouchImageView(activity);
		contentView.setZoom(1);
		// A positive rotation turns the view clockwise, so the image appears turned a quarter
		// turn.
		contentView.setRotation(90);

		// White background instead of the black one in showBigImage.
		dialog.setBackGround(new ColorDrawable(Color.parseColor("#FFFFFF")));
		dialog.setContextView_MATCH_PARENT();
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		dialog.setMiddleContentView(contentView);
		dialog.show();

		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		};
		contentView.setOnClickListener(onClick);
		dialog.getMiddleContentView().setOnClickListener(onClick);
		// Drops the reference on dismissal, as in showBigImage.
		dialog.setOnDismissListener(v -> {
			if (bitmap[0] != null)
				bitmap[0] = null;
		});
		ImageOptions.showImage(url, contentView, ImageOptions.getMyOptionAdapt_Cache(), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {
			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap1) {
				bitmap[0] = bitmap1;
			}

			@Override
			public void onLoadingCancelled(String s, View view) {
			}
		});
		contentView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				new SaveBitmap2File().verifyStoragePermissions(activity, bitmap[0]);
				// Consumes the long press, so no click, and hence no dismissal, follows on
				// release.
				return true;
			}
		});
	}

	public static void showBigImage1(final Activity activity, String url) {
		KlDialog dialog = new KlDialog(activity);
		TouchImageView contentView = new TouchImageView(activity);
		// Starts at a zoom of 0.8 rather than the 1 used by the other two variants.
		contentView.setZoom(0.8f);

		// ARGB colour with alpha 0x66 (102 of 255, about 40% opaque) black, so the screen behind
		// stays visible.
		dialog.setBackGround(new ColorDrawable(Color.parseColor("#66000000")));
		dialog.setContextView_MATCH_PARENT();
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		dialog.setMiddleContentView(contentView);
		dialog.show();

		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		};
		contentView.setOnClickListener(onClick);
		dialog.getMiddleContentView().setOnClickListener(onClick);
		// Every callback is ignored here, so no bitmap is kept and there is no long-press save.
		ImageOptions.showImage(url, contentView, ImageOptions.getMyOptionAdapt_Cache(), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {
			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap1) {

			}

			@Override
			public void onLoadingCancelled(String s, View view) {
			}
		});
	}


}
