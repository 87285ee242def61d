/*
 * Lets a Fragment or Activity take a photo, take a front-camera selfie, or pick an image, then
 * hands the result to SavePhoto2Service. The mode constructors build the matching intent at once,
 * ask for camera and storage permissions through PermissionHelp, and launch it when those are
 * granted. The host must pass its onRequestPermissionsResult and onActivityResult calls on to this
 * object. When WHERE equals SavePhoto2Service.WHERE_HeadPhoto, the image first goes through a crop
 * step that writes head.png; other images are decoded and scaled down. All saving and every post
 * method go through the same SavePhoto2Service instance.
 */
package Camera.evnotec.online;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import valdaTor.Evnotec;
import evnotec.online.checkV.HttpGetFile;
import valdaTor.SdcardUtils;

import melleno.evnotec.online.BitmapController;
import melleno.evnotec.online.ProviderUtil;

import java.util.Map;

import peimission.evnotec.online.PermissionHelp;

/**
 * 调拍照获取本地图片工具
 */
public class CaptureUtil {
    /**
     * When built from a Fragment, this is set from fragment.getActivity(), so the fragment must
     * already be attached.
     */
    private  FragmentActivity activity;

    private  int request;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int IMAGE_REQUEST_CODE = 3;
    private static final int RESULT_YULAN_CODE = 4;
    /**
     * Mode values for the constructors; the switch in setMode has no default, so any other value
     * launches nothing.
     */
    public static final int MODE_PICK = 18;
    public static final int MODE_CAPTURE = 19;
    public static final int MODE_SELFIE = 20;
    /**
     * Destination code: it is compared with SavePhoto2Service.WHERE_HeadPhoto to decide whether to
     * crop, and it is passed on to the service.
     */
    public int WHERE;
    /**
     * Set only in capture and selfie modes, and read back when CAMERA_REQUEST_CODE returns,
     * because the image is taken from here rather than from the result intent.
     */
    private Uri outputFileUri;
    /**
     * Where the crop step writes its output; read when RESULT_REQUEST_CODE returns.
     */
    private Uri uritempFile;
    private SavePhoto2Service sps =new SavePhoto2Service();
    private Intent intent;
    /**
     * Null when built from an Activity; when set, it is used to request permissions, start
     * activities and supply the Context.
     */
    private Fragment mFragment;
    private localImageOK localImageOK;
    public interface localImageOK{
        void imageOK(String local);
    }
    private onPostExecute onPostExecute;
    public interface onPostExecute{
        void  onExecute();
    }
    public interface errorListener{
        void  onError(String error);
    }
    /**
     * The extra maps from the constructor, forwarded unchanged to getImageToView when an image is
     * saved.
     */
    private Map<String,Object>[] map;
    @SafeVarargs
    public CaptureUtil(Fragment fragment,int mode, int where, Map<String, Object> ... objects ){
        activity=fragment.getActivity();
        mFragment =fragment;
        WHERE=where;
        map=objects;
        setMode(mode);
    }
    @SafeVarargs
    public CaptureUtil(FragmentActivity activity,  int mode, int where, Map<String, Object> ... objects ){
        this.activity = activity;
        WHERE=where;
        map=objects;
        setMode(mode);
    }
    @SafeVarargs
    public CaptureUtil(FragmentActivity activity, int where, Map<String, Object> ... objects ){
        this.activity = activity;
        WHERE=where;
        map=objects;
    }

    private void setMode(int mode){
        switch (mode){
            case MODE_PICK:
                Intent pickIntent = new Intent();
                pickIntent.setType("image/*");
                pickIntent.setAction(Intent.ACTION_PICK);
                onCallPermission(pickIntent, IMAGE_REQUEST_CODE);
                break;
            case MODE_CAPTURE:
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the camera writes the full image to this URI, and
                // onActivityResult reads the image from outputFileUri instead of from the returned
                // intent.
                outputFileUri = ProviderUtil.getUri(activity);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        outputFileUri);
                onCallPermission(captureIntent, CAMERA_REQUEST_CODE);
                break;
            case MODE_SELFIE:
                Intent selfieIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String CAMERA_FACING = "android.intent.extras.CAMERA_FACING";
                selfieIntent.putExtra(CAMERA_FACING, 1);// 此处为了调用前置相机
                outputFileUri = ProviderUtil.getUri(activity);
                selfieIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        outputFileUri);
                onCallPermission(selfieIntent, CAMERA_REQUEST_CODE);
                break;
        }
    }
    private PermissionHelp ph;
    public void onCallPermission(Intent pickIntent, int rCode) {
        // The intent and code are saved in fields so the permission callback, which may run later,
        // can launch them; each call replaces ph.
        intent=pickIntent;
        request=rCode;
        if (mFragment !=null){
            ph=new PermissionHelp(mFragment);
        }else {
            ph=new PermissionHelp(activity);
        }
        ph.setPermissions(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        });
        // The hints line up index by index with the permissions set just above.
        ph.setFailureHint(new String[]{"拍照权限被禁用", "存储器读取权限被禁用","存储器读取权限被禁用"});
        ph.CallPermissions(new PermissionHelp.onPermissionListener() {
            @Override
            public void successful() {
                startActivityForResult(intent,request);
            }

            @Override
            public void failure() {
                // A refused permission is only logged, and nothing is launched.
                Evnotec.i("授权失败");
            }
        });
    }
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 300);
        intent.putExtra("aspectY", 400);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 400);
        // The URI is kept in a field so onActivityResult can decode the cropped file when
        // RESULT_REQUEST_CODE comes back.
        uritempFile = Uri.parse("file:///"+ HttpGetFile.getSdCardDirectory()+"/head.png");
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }
    /**
     * Does nothing until onCallPermission has created ph, and passes each result to the latest
     * PermissionHelp.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (ph!=null){
            ph.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Evnotec.w("requestCode="+requestCode);
        // A cancelled result is ignored for every request code; codes not listed below fall
        // through without action.
        if (resultCode== Activity.RESULT_CANCELED)
            return;
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:  //从相册获取   图片
                if (WHERE == SavePhoto2Service.WHERE_HeadPhoto){
                    // Gallery head photos are cropped first, and the crop result comes back under
                    // RESULT_REQUEST_CODE.
                    startPhotoZoom(data.getData());
                }else {
                    // Other gallery images are decoded from the picked URI and reduced with
                    // smallTwo before saving.
                    Bitmap bp = BitmapController.U2B(data.getData(),getContext());
                    bp= BitmapController.smallTwo(bp);
                    saveOrPost(bp);
                }
                break;
            case RESULT_REQUEST_CODE:  //裁剪 头像
                Bitmap bitmap= BitmapController.U2B(uritempFile,getContext());
                // A crop output that cannot be decoded shows a toast instead of saving.
                if (bitmap==null){
                    Toast.makeText(activity,"无法使用该图片",
                            Toast.LENGTH_SHORT).show();
                }else {
                    saveOrPost(bitmap);
                }
                break;
            case CAMERA_REQUEST_CODE:  //拍照/自拍
                if (WHERE == SavePhoto2Service.WHERE_HeadPhoto){
                    if (SdcardUtils.hasSdcard()){
                        // The photo is passed through getSmallerUri twice, each call taking the
                        // previous result, before it is cropped.
                        Uri smallerUri = BitmapController.getSmallerUri(outputFileUri,activity);
                        smallerUri = BitmapController.getSmallerUri(smallerUri,activity);
                        startPhotoZoom(smallerUri);
                    }else {
                        Toast.makeText(activity,"未找到存储卡，无法存储照片！",
                                Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Bitmap bp = BitmapController.U2B(outputFileUri,getContext());
                    bp= BitmapController.smallTwo(bp);

                    saveOrPost(bp);
                }
                break;
        }
    }

    /**
     * 判断保存还是直接上传
     * @param bitmap
     */
    private void saveOrPost(Bitmap bitmap) {
        // The listeners are copied into the service at save time, so setters called any time
        // before the result still take effect.
        sps.setOnPostExecute(onPostExecute);
        sps.setLocalImageOK(localImageOK);
        sps.getImageToView(activity, bitmap, WHERE, map);
    }

    /**
     * 通过 Fragment 或 Activity 启动并等待结果
     * @param intent
     * @param requestCode
     */
    private void startActivityForResult(Intent intent,int requestCode){
        if (mFragment !=null){
            // Launching through the fragment sends the result to the fragment's onActivityResult,
            // which must forward it here.
            mFragment.startActivityForResult(intent,requestCode);
        }else {
            activity.startActivityForResult(intent,requestCode);
        }
    }

    private Context getContext(){
        if (mFragment !=null){
            return mFragment.getContext();
        }else {
            return activity;
        }
    }
    /**
     * The post methods pass the activity and the given map to the matching SavePhoto2Service
     * method; these first six also pass an errorListener along.
     */
    public void postchuanzhao(Map<String, Object> map, errorListener errorListener) {
        sps.postchuanzhao(activity, map, errorListener);
    }
    public void postshanjuchuanzhao(Map<String, Object> map, errorListener errorListener) {
        sps.postshanjuchuanzhao(activity, map, errorListener);
    }
    public void postqunweixin(Map<String, Object> map, errorListener errorListener) {
        sps.postqunweixin(activity, map, errorListener);
    }
    public void postqunzuchuanzhao(Map<String, Object> map, errorListener errorListener) {
        sps.postqunzuchuanzhao(activity, map, errorListener);
    }
    public void postHetong(Map<String, Object> map, errorListener errorListener) {
        sps.postHetong(activity, map, errorListener);
    }
    public void postWeCharErweima(Map<String, Object> map, errorListener errorListener) {
        sps.postWeCharErweima(activity, map, errorListener);
    }
    /**
     * These variants take no error listener.
     */
    public void postLiuying(Map<String, Object> map) {
        sps.postLiuYing(activity, map);
    }
    public void postYuanQuan(Map<String, Object> map) {
        sps.postYaunQuan(activity, map);
    }
    public void postGuangBo(Map<String, Object> map) {
        sps.postGuangbo(activity, map);
    }
    public void postFollowChat(Map<String, Object> map) {
        sps.postFollowChat(activity, map);
    }
    public void postFenxiang(Map<String, Object> map) {
        sps.postFenxiang(activity, map);
    }
    public void postQunzu(Map<String, Object> map) {
        sps.postQunzu(activity, map);
    }
    //上传单张图片
    public void postSimplePhoto(String path,Map<String, Object> map) {
        sps.postSimplePhoto(activity, path,map);
    }
    //批量上传相册照片
    public void postXiangCe(Map<String, Object> map) {
        sps.postXiangCe(activity, map);
    }

    public void postHeadPhoto(){
        // Posts with a null second argument.
        sps.postPhoto(activity,null);
    }

    public void setLocalImageOK(localImageOK localImageOK) {
        this.localImageOK = localImageOK;
    }

    public void setOnPostExecuteListener(CaptureUtil.onPostExecute onPostExecute) {
        this.onPostExecute = onPostExecute;
    }
}
