/*
 * Lets the user pick a new head photo by camera or gallery, preview it and upload it. Tapping the
 * large image opens a three-option popup, and the first two options create a CaptureUtil in
 * capture or pick mode. Activity and permission results are passed on to that util while it
 * exists. When it reports a local file, the path is shown in both image views and stored as the
 * large view's tag, and the confirm button needs that tag before it calls postHeadPhoto. After the
 * upload finishes, the listener drops the CaptureUtil and restarts MyActivity in a fresh task.
 */
package cc.kl.com.Activity.MyField.Editor;

import Camera.evnotec.online.CaptureUtil;
import Camera.evnotec.online.SavePhoto2Service;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.Tools.CircleTransformation;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;

import java.util.HashMap;
import java.util.Map;

public class EditorPhoto extends ActivityBase {
    TextView ashp_fq_tv, ashp_qd_tv, ashp_fbtx_tv;
    ImageView ashp_bztx_iv, ashp_fbtx_iv;
    /**
     * The popup, the confirm button and the result callbacks all share this field. It is null
     * until an option creates a util, and it is set back to null when an upload completes.
     */
    private CaptureUtil mCaptureUtil;//拍照
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_show_headphoto);
        setNavTitleText("上传头像");
        setNavBackButton();
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        ashp_bztx_iv = (ImageView) findViewById(R.id.ashp_bztx_iv);
        ashp_fbtx_iv = (ImageView) findViewById(R.id.ashp_fbtx_iv);
        ashp_fq_tv = (TextView) findViewById(R.id.ashp_fq_tv);
        ashp_qd_tv = (TextView) findViewById(R.id.ashp_qd_tv);
        ashp_fbtx_tv = (TextView) findViewById(R.id.ashp_fbtx_tv);
        // Cancel only closes the screen and uploads nothing.
        findViewById(R.id.ashp_fq_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ashp_qd_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set only after a local image has been shown, so tapping confirm
                // before choosing a photo does nothing.
                if (mCaptureUtil != null && ashp_bztx_iv.getTag() != null) {
                    mCaptureUtil.postHeadPhoto();//上传头像
                }
            }
        });
        ashp_bztx_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectImage(v);
            }
        });

        // These casts need both views to sit directly in a LinearLayout. The large view keeps a
        // fixed ratio: a width of 262 gives a height of (int)(262 × 1.2994) = 340, truncated. The
        // small preview is square.
        LinearLayout.LayoutParams _ahphoto_rl = (LinearLayout.LayoutParams) ashp_bztx_iv.getLayoutParams();
        _ahphoto_rl.width = SetView.WindowsWidthMultiple(getBaseContext(), 0.3638889f);
        _ahphoto_rl.height = (int) (_ahphoto_rl.width * 1.29940119760479d);
        LinearLayout.LayoutParams _ahphoto_fbtx_iv = (LinearLayout.LayoutParams) ashp_fbtx_iv.getLayoutParams();
        _ahphoto_fbtx_iv.width = SetView.WindowsWidthMultiple(getBaseContext(), 0.13429257f);
        _ahphoto_fbtx_iv.height = SetView.WindowsWidthMultiple(getBaseContext(), 0.13429257f);
    }//控件初始化
     //================================================================================
    //显示选择图片窗口
    //================================================================================
    private void showSelectImage(View v) {
        // A new popup is built on each tap. The first child of dialog_selectimage must be a
        // LinearLayout whose children at indices 0, 2 and 4 are the three option TextViews.
        final PopupWindow popWnd = new PopupWindow(this);
        FrameLayout show_selectimage = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.dialog_selectimage, null);
        show_selectimage.getChildAt(0).setPadding(0, SetView.WindowsWidthMultiple(this, 0.05f), 0, SetView.WindowsWidthMultiple(this, 0.05f));
        for (int i = 0; i < 3; i++) {
            TextView _child = (TextView) ((LinearLayout) show_selectimage.getChildAt(0)).getChildAt(i * 2);
            // The handler switches on this tag of 0, 1 or 2, so the order of the options in the
            // layout decides capture, pick or dismiss-only.
            _child.setTag(i);//添加标记
            SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.05f), _child);
            _child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cases 0 and 1 build a CaptureUtil to capture or to pick. Case 2 only closes the
                    // popup and leaves any earlier mCaptureUtil in place, so the block after the
                    // switch still runs for it.
                    switch ((int) v.getTag()) {
                        case 0:
                            mCaptureUtil = new CaptureUtil(EditorPhoto.this, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_HeadPhoto);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    // Clearing the field first stops later result and permission
                                    // callbacks from reaching the finished util.
                                    mCaptureUtil = null;
                                    try {
                                        Intent photo_ok = new Intent(EditorPhoto.this, MyActivity.class);
                                        // NEW_TASK together with CLEAR_TASK clears the current
                                        // task, so MyActivity starts with this screen and the
                                        // earlier ones removed.
                                        photo_ok.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(photo_ok);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // This runs whether or not startActivity threw, because the
                                    // exception is caught above.
                                    ImageOptions.getImageLoader().clearMemoryCache();
                                }
                            });
                            popWnd.dismiss();
                            break;
                        case 1:
                            mCaptureUtil = new CaptureUtil(EditorPhoto.this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_HeadPhoto);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    // Handles completion the same way as the capture case.
                                    mCaptureUtil = null;
                                    try {
                                        Intent photo_ok = new Intent(EditorPhoto.this, MyActivity.class);
                                        photo_ok.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(photo_ok);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    ImageOptions.getImageLoader().clearMemoryCache();
                                }
                            });
                            popWnd.dismiss();
                            break;
                        case 2:
                            popWnd.dismiss();
                            break;
                    }

                    if (mCaptureUtil != null) {
                        // The listener is registered right after the util is created, so it is in
                        // place before the camera or picker returns. In case 2 the existing util
                        // gets a fresh listener with the same behaviour.
                        mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                            @Override
                            public void imageOK(final String file_path) {
                                ashp_fbtx_iv.setVisibility(View.VISIBLE);
                                ashp_fq_tv.setVisibility(View.VISIBLE);
                                ashp_qd_tv.setVisibility(View.VISIBLE);
                                ashp_fbtx_tv.setVisibility(View.VISIBLE);

                                ImageOptions.showImage("file://" + file_path, ashp_bztx_iv, ImageOptions.getMyOptionAdapt(), null);
                                // Storing the path as the tag is what lets the confirm button
                                // upload.
                                ashp_bztx_iv.setTag(file_path);
                                // Builds the circular preview. Glide writes nothing to its disk
                                // cache for this local file, while the memory cache stays enabled.
                                RequestOptions requestOptions = new RequestOptions()
                                        .transform(new CircleTransformation(EditorPhoto.this))
                                        .skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE);

                                Glide.with(EditorPhoto.this).load(Uri.parse("file://" + file_path)).apply(requestOptions).into(ashp_fbtx_iv);
                            }
                        });
                    }
                }
            });
            // Odd children 1 and 3 lie between the three options, so only those two get their
            // height set, to SetView.WindowsWidthMultiple(this, 1/720f).
            if (i < 2) {
                ((LinearLayout.LayoutParams) ((LinearLayout) show_selectimage.getChildAt(0)).getChildAt(i * 2 + 1).getLayoutParams()).height = SetView.WindowsWidthMultiple(this, 1 / 720.0f);
            }
        }
        popWnd.setOutsideTouchable(true);//设置可触碰
        popWnd.setBackgroundDrawable(new BitmapDrawable());//这一行和上一行对于点空白处自动dismiss有效果
        popWnd.setContentView(show_selectimage);//设置弹出内容
        popWnd.setWidth(SetView.WindowsWidthMultiple(this, 0.6944444f));//设置宽度
        popWnd.setHeight(SetView.WindowsWidthMultiple(this, 0.5f));//设置高度
        // The popup opens directly below the tapped image with no offset.
        popWnd.showAsDropDown(v, 0, 0);//显示窗口
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to the util first, so it can finish its capture or pick handling.
        if (mCaptureUtil != null)
            mCaptureUtil.onActivityResult(requestCode, resultCode, data);
        //添加到相册
        if (requestCode == 110 && resultCode == 1) {
            // Reached only for request code 110 with result code 1. The three string extras of
            // data become PhInfo, PhTitle and PhDTime and are posted with postXiangCe.
            Map<String, Object> param = new HashMap<>();
            param.put("PhInfo", data.getStringExtra("说明"));
            param.put("PhTitle", data.getStringExtra("地点"));
            param.put("PhDTime", data.getStringExtra("时间"));
            mCaptureUtil.postXiangCe(param);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on only while a util exists. Before any option is chosen,
        // they go nowhere.
        if (mCaptureUtil != null)
            mCaptureUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
