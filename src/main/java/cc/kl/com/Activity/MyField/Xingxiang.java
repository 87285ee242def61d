/*
 * Lets the user pick a frame shape for a portrait and save the framed picture. onCreate sizes the
 * portrait and overlay views, fills the 64-row shape list, starts loading the portrait from
 * MyActivity.OHeadPic both into xx_touxiang and into Pictures/OHeadPic.png, and asks for storage
 * permission. Choosing a row in XingxiangAdapter sets the static selectposition and calls
 * selectXingxiang, which shows that shape over the portrait. The confirm button runs merge, which
 * draws the chosen asset over the downloaded file, writes newHead.png, passes the result to
 * SavePhoto2Service and closes with result 1 when that reports back.
 */
package cc.kl.com.Activity.MyField;

import Camera.evnotec.online.CaptureUtil;
import Camera.evnotec.online.SavePhoto2Service;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.kl.com.Activity.MyField.Editor.EditorPhoto;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.Evnotec;
import evnotec.online.checkV.HttpGetFile;
import valdaTor.SetView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import peimission.evnotec.online.PermissionHelp;

public class Xingxiang extends ActivityBase {
    RecyclerView xx_recyclerview;
    XingxiangAdapter adapter;
    List<XingxiangDetail> list = new ArrayList<>();
    /**
     * Index of the checked row in list, shared as a static with XingxiangAdapter, which writes it
     * on every click; initView resets it to 0 because the static outlives earlier instances of
     * this screen.
     */
    public static int selectposition;
    ImageView xx_touxiang,xx_fugai;

    /**
     * Display labels, parallel to ename by index: initView reads ename[i] for every i below
     * name.length, so both arrays must keep the same length (64 each) and order, or a row gets the
     * wrong shape or the loop throws ArrayIndexOutOfBoundsException.
     */
    String[] name = new String[]{
    		"标准头像",
    		"心形",
    		"灯泡形",
    		"逗号形",
    		"盾牌形",
    		"蜂窝形",
    		"高脚杯形",
    		"胶囊形",
    		"菱形",
    		"乒乓球拍形",
            "树冠形",
            "椭圆形",
            "邮票形",
            "鼓形",
            "气球形",
            "锤子形",
            "拱门形",
            "话框形",
            "钻石形",
            "半月形",
            "杯子形",
            "笔刷形",
            "擦痕形",
            "菜花形",
            "齿轮形",
            "大钟形",
            "蛋形",
            "房子形",
            "放大镜形",
            "公章形",
            "奖章形",
            "锦旗形",
            "蝌蚪形",
            "礼帽形",
            "领带形",
            "六角星形",
            "锚形",
            "墨迹形",
            "瓶盖形",
            "瓶子形",
            "铅笔形",
            "拳头形",
            "闪电形",
            "扇面形",
            "扇子形",
            "圣诞树形",
            "石头形",
            "手电形",
            "树叶形",
            "刷子形",
            "水滴形",
            "蒜锤形",
            "锁眼形",
            "桃形",
            "桶形",
            "陀螺形",
            "网球拍形",
            "涡轮形",
            "窝头形",
            "燕尾形",
            "鱼形",
            "羽毛球形",
            "雨伞形",
            "熨斗形"
    };

    /**
     * Each entry is used twice: as a mipmap resource name for the on-screen overlay in
     * selectXingxiang and, with ".png" appended, as an asset file name in merge, so every shape
     * needs both a drawable and an asset of this name.
     */
    String[] ename = new String[]{"head_bz",
            "head_xin","head_dengpao","head_douhao","head_dunpai",
            "head_fengwo","head_gaojiaobei","head_jiaonang","head_ling","head_pingpangqiupai","head_shuguan",
            "head_tuoyuan","head_youpiao","head_gu","head_qiqiu","head_chuizi","head_gongmen","head_huakuang"
             ,"head_zuanshi","head_banyue","head_beizi","head_bishua","head_cahen","head_caihua","head_chilun"
             ,"head_dazhong","head_dan","head_fangzi","head_fangdajing","head_gongzhang","head_jiangzhang"
            ,"head_jinqi","head_kedou","head_limao","head_lingdai","head_liujiaoxing","head_mao","head_moji"
            ,"head_pinggai","head_pingzi","head_qianbi","head_quantou","head_shandian","head_shanmian","head_shanzi"
            ,"head_shengdanshu","head_shitou","head_shoudian","head_shuye","head_shuazi","head_shuidi","head_suanchui"
            ,"head_suoyan","head_tao","head_tong","head_tuoluo","head_wangqiupai","head_wolun","head_wotou"
                ,"head_yanwei","head_yu","head_yumaoqiu","head_yusan","head_yundou"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_xingxiang);
        setNavTitleText("形象设置");
        this.setNavBackButton();
        this.setNavRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                merge();
            }
        }, 0, "    确定    ");
        this.setNavRightButtonBackground(R.drawable.textview_border_redbg, 1);
        findViewById();
        initView();
        loadImage();
        onCallPermission();
    }

    @Override
    protected void findViewById() {
        xx_recyclerview = (RecyclerView) findViewById(R.id.xx_recyclerview);
        xx_touxiang = (ImageView) findViewById(R.id.xx_touxiang);
        xx_fugai = (ImageView) findViewById(R.id.xx_fugai);
        // Both the overlay and the portrait open the editor, so a tap reaches it whichever view
        // receives it.
        xx_fugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentEditorPhoto();
            }
        });
        xx_touxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentEditorPhoto();
            }
        });
    }

    /**
     * 201 is the request code from intentEditorPhoto. The cached file is deleted first so no stale
     * portrait remains while loadImage fetches the new one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==201){
            delFile();
            loadImage();
        }
    }

    public void loadImage(){
        // Two separate loads of the same URL: downOHeadPic saves the bytes to
        // Pictures/OHeadPic.png for merge to read later, while Glide shows the image without
        // waiting for that file.
        downOHeadPic(MyActivity.OHeadPic);
        RequestOptions options = new RequestOptions();
        // skipMemoryCache(false) keeps Glide's memory cache in use while DiskCacheStrategy.NONE
        // stores nothing on disk; fitCenter scales the image to fit inside the view with its
        // aspect ratio kept.
        options.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter();
        Glide.with(this).load(MyActivity.OHeadPic).apply(options).into(xx_touxiang);
    }

    public void intentEditorPhoto(){
        Intent intent = new Intent(this, EditorPhoto.class);
        intent.putExtra("from","Xingxiang");
        startActivityForResult(intent,201);
    }

    @Override
    protected void initView() {
        selectposition=0;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) xx_touxiang.getLayoutParams();
        // Both views get the same width and height so the overlay lines up with the portrait;
        // height is width times 1.2994..., truncated, e.g. a width of 393 px gives (int) 510.66 =
        // 510 px.
        params.width= SetView.WindowsWidthMultiple(getBaseContext(),0.3638889f);
        params.height=(int) (params.width*1.29940119760479);
        RelativeLayout.LayoutParams xx_fugaiparams = (RelativeLayout.LayoutParams) xx_fugai.getLayoutParams();
        xx_fugaiparams.width= SetView.WindowsWidthMultiple(getBaseContext(),0.3638889f);
        xx_fugaiparams.height=(int) (xx_fugaiparams.width*1.29940119760479);
        xx_recyclerview.setFocusable(true);
        xx_recyclerview.setFocusableInTouchMode(true);
        xx_recyclerview.requestFocus();

        adapter = new XingxiangAdapter(this,xx_recyclerview);
        xx_recyclerview.setAdapter(adapter);
        xx_recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // Builds one XingxiangDetail per shape with only row 0 checked, matching selectposition =
        // 0 above; ArrayList.addAll in onDateChange copies references, so check flags the adapter
        // changes are seen through this list too.
        for(int i=0;i<name.length;i++){
            XingxiangDetail xingxiangDetail = new XingxiangDetail();
            xingxiangDetail.setName(name[i]);
            xingxiangDetail.setEname(ename[i]);
            if(i==0){
                xingxiangDetail.setCheck(true);
            }else{
                xingxiangDetail.setCheck(false);
            }
            list.add(xingxiangDetail);
        }
        adapter.onDateChange(list);
    }

    public void selectXingxiang(){
        // Row 0 is the plain portrait, so the overlay is hidden; any other row shows the mipmap
        // named by its ename, looked up by name through getIdentifier, which yields 0 when no such
        // resource exists.
        if(selectposition==0){
            xx_fugai.setVisibility(View.GONE);
        }else{
            xx_fugai.setVisibility(View.VISIBLE);
            xx_fugai.setBackgroundResource(getResources().getIdentifier(list.get(selectposition).getEname(), "mipmap", getPackageName()));
        }
    }

    private void merge(){
        // merge is called from the confirm click, already on the main thread, so runOnUiThread
        // runs this body at once there, file reads and writes included.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = false;
                    // Reads the file downOHeadPic wrote; if it is absent or cannot be decoded, the
                    // resulting exception reaches the catch below, is logged, and the screen stays
                    // open.
                    File imagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "OHeadPic.png");
                    FileInputStream portraitIn = new FileInputStream(imagePath);
                    Bitmap bitmap1;
                    try {
                        // The portrait is the background and the selected asset the foreground;
                        // unlike selectXingxiang, row 0 still merges its asset here (head_bz.png).
                        bitmap1 = newBitmap(BitmapFactory.decodeStream(portraitIn),getImageFromAssetsFile(list.get(selectposition).getEname()+".png"));
                    } finally {
                        // Closing in finally releases the stream even when decoding or merging
                        // throws.
                        portraitIn.close();
                    }
                    File file = new File(HttpGetFile.getSdCardDirectory() + "/newHead.png");
                    if(!file.exists()){
                        file.createNewFile();
                    }
                    // save recycles bitmap1 after writing it, which is why the picture is decoded
                    // again from the file below instead of being reused.
                    save(bitmap1,file, Bitmap.CompressFormat.JPEG,true);
                    SavePhoto2Service savePhoto = new SavePhoto2Service();
                    FileInputStream mergedIn = new FileInputStream(file);
                    Bitmap merged;
                    try {
                        merged = BitmapFactory.decodeStream(mergedIn);
                    } finally {
                        mergedIn.close();
                    }
                    // The callback registered next sets result 1 for the caller and closes this
                    // screen.
                    savePhoto.getImageToViewHead(Xingxiang.this,merged,null);
                    savePhoto.setOnPostExecute(new CaptureUtil.onPostExecute() {
                        @Override
                        public void onExecute() {
                            setResult(1);
                            finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //获取assets 下的图片
    private Bitmap getImageFromAssetsFile(String fileName)
    {
        // Returns null when the asset cannot be opened or decoded, since the IOException is only
        // logged; newBitmap then throws on the null front image and merge's catch handles it.
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try
        {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return image;

    }

    //将png图片叠加

    public static Bitmap newBitmap(Bitmap bitmap_bg, Bitmap bitmap_front) {
        // The output always has the background's size in ARGB_8888; the front is scaled to the
        // background's width with its aspect ratio kept and drawn from the top-left, so any part
        // taller than the background is clipped. E.g. background 400×520, front 800×1000: height =
        // 1000*400/800 = 500, so the front becomes 400×500 and covers the top 500 rows;
        // multiplying before dividing keeps the integer height accurate.
        int width = bitmap_bg.getWidth();//底图宽度
        Bitmap newMap = null;
        Bitmap zoomFrontBitmap = null;
        if (bitmap_front.getWidth() != width) {//将图片缩放至底图宽度
            int height = bitmap_front.getHeight() * width / bitmap_front.getWidth();
            newMap = Bitmap.createBitmap(width, bitmap_bg.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newMap);
            zoomFrontBitmap = resizeBitmap(bitmap_front, width, height);//缩放后的

            canvas.drawBitmap(bitmap_bg, 0, 0, null);
            canvas.drawBitmap(zoomFrontBitmap, 0, 0, null);
        } else {//若宽度相等，直接叠加
            newMap = Bitmap.createBitmap(width, bitmap_bg.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newMap);
            canvas.drawBitmap(bitmap_bg, 0, 0, null);
            canvas.drawBitmap(bitmap_front, 0, 0, null);
        }
        return newMap;
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int w, int h) {
        // Separate x and y factors, e.g. 800×1000 to 400×500 gives 0.5 and 0.5; passing true to
        // createBitmap filters the scaled pixels.
        float scaleW = (float)w / bitmap.getWidth();
        float scaleH = (float)h / bitmap.getHeight();

        Matrix mx = new Matrix();
        mx.postScale(scaleW, scaleH);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mx, true);
        return resizeBitmap;
    }
    /**
     * Returns false without writing for a null or zero-sized bitmap, otherwise the result of
     * compress; with recycle set, src is recycled after a completed write and must not be drawn
     * again. Quality 100 applies to JPEG and is ignored for PNG.
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        if(isEmptyBitmap(src)) return false;

        try {
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
            boolean ret = src.compress(format, 100, os);
            os.close();
            if(recycle && !src.isRecycled()) src.recycle();
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isEmptyBitmap(Bitmap src) {
        return !(src != null && src.getWidth() != 0 && src.getHeight() != 0);
    }

    private void downOHeadPic(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call mcall = okHttpClient.newCall(request);
        // enqueue runs the request off the main thread and calls back on an OkHttp worker thread;
        // a failed request writes nothing and leaves the file as it was.
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream input = null;
                FileOutputStream fos = null;
                try {
                    // Any status outside 200–299 writes nothing.
                    if (!response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    input = response.body().byteStream();
                    // A null result means the file could not be created, so nothing is written.
                    File file = createFile();
                    if (file == null) {
                        return;
                    }
                    fos = new FileOutputStream(file);
                    // Copies the body in 2048-byte chunks; read returns -1 at end of stream, and
                    // each write uses the count just read, so a short last chunk is written
                    // exactly.
                    byte buf[] = new byte[2048];
                    int ch = -1;
                    while ((ch = input.read(buf)) != -1) {
                        fos.write(buf, 0, ch);
                    }
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (input != null) {
                            input.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }



    /**
     * Returns Pictures/OHeadPic.png, creating it if absent, so a new download overwrites any
     * earlier file. Returns null when the file cannot be created.
     */
    private File createFile() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "OHeadPic.png");
        if(file.exists()){
            return file;
        }
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Called before loadImage in onActivityResult; the boolean that delete returns is ignored.
     */
    public void delFile() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "OHeadPic.png");
        if(file.exists()){
            file.delete();
        }
    }


//    启动权限
    private PermissionHelp ph;

    public void onCallPermission(){
        // Without write permission the download that loadImage started could not create the file,
        // so it is started again once the permission is granted. When it was granted already,
        // successful() runs at once and that download is left to finish on its own.
        final boolean couldWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        ph = new PermissionHelp(this);
        ph.setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE});
        ph.setFailureHint(new String[]{"存储器读取权限被禁用","存储器写入权限被禁用"});
        ph.CallPermissions(new PermissionHelp.onPermissionListener() {
            @Override
            public void successful() {
                if (!couldWrite) {
                    downOHeadPic(MyActivity.OHeadPic);
                }
            }

            @Override
            public void failure() {
                Evnotec.i("授权失败");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ph stays null until onCallPermission runs, hence the check before forwarding the result.
        if(ph!=null)ph.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
