package valdaTor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 保存bitmap到sd 文件
 */
public class SaveBitmap2File {
    private Bitmap bitmap;
    //存储权限被授予后的回调函数
    public permissionSuccess permissionSuccess = new permissionSuccess() {
        @Override
        public void success(Activity activity, Bitmap bitmap) {
            addJpgSignatureToGallery(activity, bitmap);
        }
    };

    public interface permissionSuccess {
        void success(Activity activity, Bitmap bitmap);
    }

    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Checks if the app has permission to write to device storage If the app
     * does not has permission then the user will be prompted to grant
     * permissions
     *
     * @param activity
     */
    public void verifyStoragePermissions(Activity activity, Bitmap bitmap) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        } else {
            if (permissionSuccess != null)
                permissionSuccess.success(activity, bitmap);
        }
    }

    /**
     * Asks the media scanner to add the file to the picture library
     *
     * @param context  上下文
     * @param filename 目标文件
     */
    private static void scanMediaFile(Context context, File filename) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(filename);
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }

    /**
     * write a copy of the bitmap to the file as PNG
     *
     * @param bitmap    要保存的bitmap
     * @param file_jpeg 目标文件
     */

    private static void saveBitmapToJPG(Bitmap bitmap, File file_jpeg) throws IOException {
        if (bitmap == null)
            return;
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(bitmap, 0, 0, null);
        OutputStream outStream = new FileOutputStream(file_jpeg);
        boolean compressed = newBitmap.compress(Bitmap.CompressFormat.PNG, 80, outStream);
        outStream.close();
        if (!compressed)
            throw new IOException("Bitmap compress failed");



    }

    /**
     * get the public dir of the picture file
     * @param albumName the dir you want to put
     * @return
     */
    private static File getAlbumStorageDir(String albumName) {
        // 获取存放图片的公共路径
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Log.e("Lzg", "Directory not created");
        }
        return file;
    }

    /**
     * 保存bitmap
     *
     * @param activity
     * @param bitmap
     */
    private static void addJpgSignatureToGallery(Activity activity, Bitmap bitmap) {

        File photo;
        try {
            photo = new File(getAlbumStorageDir("klphoto"), String.format(
                    Locale.getDefault(), "klphoto%d.png",
                    System.currentTimeMillis()));

            saveBitmapToJPG(bitmap, photo);
            scanMediaFile(activity, photo);
            Toast.makeText(activity, "已经下载图片到本地相册", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "保存图片失败", Toast.LENGTH_SHORT).show();
        }
    }

}
