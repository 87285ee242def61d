/*
 * Shows, replaces and deletes the signed-in user's WeChat QR code. On creation it fetches the
 * current code image from the server, using the stored user ID and auth code, and loads it into
 * imageView8. Tapping imageView9 creates a CaptureUtil in pick mode. The picked file path is kept
 * in wxImagePath and decoded off the main thread by QrCodeAsyncTask, whose result comes back to
 * handleQrCode. handleQrCode either rejects an image with no QR code or previews it and passes the
 * upload to CaptureUtil, while the delete button asks the server to remove the code and hides the
 * preview when the server reports success.
 */
package cc.kl.com.Activity.MyField.weixin;

import Camera.evnotec.online.CaptureUtil;
import Camera.evnotec.online.SavePhoto2Service;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class UploadWXEWM extends ActivityBase {
    LinearLayout gongkai;
    LinearLayout yincang;
    ImageView gongkaiImg;
    ImageView yincangImg;
    ImageView imageView8;
    ImageView imageView9;
    ImageView delete_button;
    /**
     * Set by the picker callback and read again in handleQrCode to preview the chosen image; it
     * stays null until the first pick.
     */
    public String wxImagePath;
    /**
     * Created only on the first image pick, so the activity-result and permission callbacks below
     * must null-check it before forwarding to it.
     */
    CaptureUtil mCaptureUtil=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavBackButton();
        addViewFillInRoot(R.layout.activity_upload_weixin);
        setNavTitleText("我的微信二维码");
        findViewById();
        initView();
        // Runs after findViewById so that imageView8 already exists when the network result
        // arrives.
        getWeCharQRData();
    }
    @Override
    protected void findViewById() {
        gongkai= (LinearLayout) findViewById(R.id.gongkai);
        yincang= (LinearLayout) findViewById(R.id.yincang);
        gongkaiImg= (ImageView) findViewById(R.id.gongkaiImg);
        yincangImg= (ImageView) findViewById(R.id.yincangImg);
        imageView8= (ImageView) findViewById(R.id.imageView8);
        imageView9= (ImageView) findViewById(R.id.imageView9);
        delete_button= (ImageView) findViewById(R.id.delete_button);
    }
    @Override
    protected void initView() {
        // The two options act as a pair: each click marks its own icon selected and clears the
        // other's. Only the icons change; no choice is stored or sent.
        gongkai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gongkaiImg.setImageResource(R.mipmap.editqunzu_sel);
                yincangImg.setImageResource(R.mipmap.editqunzu_nsel);
            }
        });
        yincang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yincangImg.setImageResource(R.mipmap.editqunzu_sel);
                gongkaiImg.setImageResource(R.mipmap.editqunzu_nsel);
            }
        });
        imageView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectImage(mTitleGroup);
            }
        });
        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delWeCharQR();
            }
        });
    }
    /**
     * Each call builds a new CaptureUtil that replaces any earlier one, so later activity and
     * permission results go to the latest picker.
     */
    private void showSelectImage(View view){
        mCaptureUtil = new CaptureUtil(UploadWXEWM.this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing);
        mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
            @Override
            public void imageOK(String filepath) {
                wxImagePath=filepath;
                parsePhoto(wxImagePath);
            }
        });
    }
    public void getWeCharQRData(){
        // The server's string reply is handed straight to Glide as the image source.
        GHttpLoad<String> gHttpLoad=new GHttpLoad<String>("/UserWX/MyWeiXin2D",UploadWXEWM.this,String.class){
            @Override
            public void postExecute(String o) {
                // Memory and disk caching are both turned off so each load fetches the image again
                // instead of showing a previously cached code.
                Glide.with(UploadWXEWM.this).load(o).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView8);
            }
        };
        gHttpLoad.addParam("UserID", UserInfor.getUserID(UploadWXEWM.this));
        gHttpLoad.addParam("AuthCode",UserInfor.getAuthCode(UploadWXEWM.this));
        gHttpLoad.parallel();
    }
    public void delWeCharQR(){
        GHttpLoad<Integer> gHttpLoad=new GHttpLoad<Integer>("/UserWX/DelMyWX2D",UploadWXEWM.this,Integer.class){
            @Override
            public void postExecute(Integer o) {
                // Only a reply of 1 hides the preview; any other value leaves it as it was.
                // INVISIBLE keeps the view's space in the layout, and handleQrCode makes it
                // visible again after a new pick.
                if (o==1){
                    imageView8.setVisibility(View.INVISIBLE);
                }
            }
        };
        gHttpLoad.addParam("UserID",UserInfor.getUserID(UploadWXEWM.this));
        gHttpLoad.addParam("AuthCode",UserInfor.getAuthCode(UploadWXEWM.this));
        gHttpLoad.parallel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results so the picker can continue once the user answers the
        // permission prompt.
        if (mCaptureUtil != null) {
            mCaptureUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void parsePhoto(String imagePath){//二维码解析
        QrCodeAsyncTask qrCodeAsyncTask = new QrCodeAsyncTask(this, imagePath);
        qrCodeAsyncTask.execute(imagePath);
    }

    //调用后台接口上传二维码
    public void handleQrCode(String qrContent) {
        // The decoder returns null when the image holds no QR code, so the upload is refused with
        // a dialog and nothing else changes.
        if (qrContent == null){
            DialogHelper.oneLineDialog(UploadWXEWM.this, "\n这张图片不是二维码，不能上传哦 ！");
            return;
        }
        // Visibility is restored first because an earlier delete may have left the preview
        // invisible.
        imageView8.setVisibility(View.VISIBLE);
        Glide.with(this).load(wxImagePath).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView8);
        Map<String,Object> param=new HashMap<>();
        // mCaptureUtil is non-null here because this path is only reached from its pick callback.
        // The success dialog appears only when the callback reports the code A00004; any other
        // code shows nothing.
        mCaptureUtil.postWeCharErweima(param,new CaptureUtil.errorListener() {
            @Override
            public void onError(String input) {
                if (input.equals("A00004")){
                    DialogHelper.oneLineDialog(UploadWXEWM.this, "\n上传成功了！");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the picker's activity result to CaptureUtil; before the first pick there is
        // nothing to forward.
        if (mCaptureUtil != null) {
            mCaptureUtil.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Decodes the QR code on a background thread. It is static and holds the activity only weakly,
     * so a pending decode does not keep a closed screen alive.
     */
    static class QrCodeAsyncTask extends AsyncTask<String, Integer, String> {
        private WeakReference<Activity> mWeakReference;
        private String path;

        public QrCodeAsyncTask(Activity activity, String path) {
            this.mWeakReference = new WeakReference<>(activity);//弱引用持有UI的引用，当UI关闭的时候，activity优先会被回收
            this.path = path;
        }

        @Override
        protected String doInBackground(String... params) {
            // Decodes the path given to the constructor. The execute arguments are not read,
            // though parsePhoto passes the same path to both.
            return QRCodeDecoder.syncDecodeQRCode(path);//解析二维码的图片，如果传入不是二维码，返回null
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // 此方法在主线程，允许操作UI。
            Activity activity = mWeakReference.get();
            // If the activity has already been collected, the result is dropped. The cast holds
            // because parsePhoto creates this task with an UploadWXEWM.
            if (activity != null) {//如果状态正常的话
                ((UploadWXEWM) activity).handleQrCode(s);
            }
        }
    }
}
