/*
 * Shows the user's paper-contract records and lets them add one by camera or from the gallery.
 * onCreate builds the list and calls getData, which POSTs the user's ID and auth code and replaces
 * the list with the response's Data array. showSelectImage opens a three-option popup; choosing
 * camera or gallery stores a CaptureUtil in mCaptureUtil, and the activity forwards activity and
 * permission results to it. When an image is ready the util's postHetong is called, and its
 * completion listener clears mCaptureUtil, reloads the list and shows a success dialog.
 */
package cc.kl.com.Activity.MyField.Jilu;

import Camera.evnotec.online.CaptureUtil;
import Camera.evnotec.online.SavePhoto2Service;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

public class Wodehetongjilu extends ActivityBase implements View.OnClickListener {
    private RecyclerView recyclerView;
    private hetongjiluAdapter mAdapter;
    /**
     * Null until camera or gallery is chosen in the popup, and set back to null by the completion
     * listener; the result callbacks check it to see whether a capture flow is running.
     */
    private CaptureUtil mCaptureUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText("纸质合同");
        setNavBackButton();
        addViewFillInRoot(R.layout.activity_hetongjilu);
        // Must run before getData, because getData's callback writes into mAdapter, which is
        // created here.
        findViewById();
        initView();
        getData();
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 5000);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        // Kept in mAdapter so the network callback in getData can replace the rows.
        recyclerView.setAdapter(mAdapter = new hetongjiluAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
    }

    @Override
    public void onClick(View v) {
    }

    public void showSelectImage(View v) {
        final PopupWindow popWnd = new PopupWindow(this);
        // The loop below relies on this layout shape: the first child is a LinearLayout whose even
        // children (0, 2, 4) are the three option TextViews and whose odd children (1, 3) are
        // separators.
        FrameLayout frameLayout = (FrameLayout) (LayoutInflater.from(this).inflate(
                R.layout.dialog_selectimage, null));
        // 第1个线性布局与父布局顶部、底部的距离
        frameLayout.getChildAt(0).setPadding(0, SetView.WindowsWidthMultiple(this, 0.05f),
                0, SetView.WindowsWidthMultiple(this, 0.05f));
        for (int i = 0; i < 3; i++) {
            // i * 2 skips the separators: i = 0, 1, 2 selects children 0, 2 and 4.
            TextView temView = (TextView) ((LinearLayout) frameLayout.getChildAt(0)).getChildAt(i * 2);
            // One listener serves all three options, so the index stored in the tag tells it which
            // option was tapped.
            temView.setTag(i);
            SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.05f),temView);
            temView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // 0 is camera, 1 is gallery, 2 is cancel, matching the order of the option
                    // views.
                    int index = (int) v.getTag();
                    switch (index) {
                        case 0:
                            mCaptureUtil = new CaptureUtil(Wodehetongjilu.this, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    // Clearing the util stops forwarding of later activity and
                                    // permission results, and getData reloads so the new record
                                    // appears.
                                    mCaptureUtil = null;
                                    getData();
                                    DialogHelper.oneLineDialog(Wodehetongjilu.this, "上传成功了！");
                                }
                            });
                            // 拍摄照片
                            popWnd.dismiss();
                            break;
                        case 1:
                            mCaptureUtil = new CaptureUtil(Wodehetongjilu.this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil = null;
                                    getData();
                                    DialogHelper.oneLineDialog(Wodehetongjilu.this, "上传成功了！");
                                }
                            });
                            // 相册导入
                            popWnd.dismiss();
                            break;
                        case 2:
                            // 取消
                            popWnd.dismiss();
                            break;
                    }
                    // Set after the switch so the camera and gallery paths share one image-ready
                    // handler.
                    if (mCaptureUtil != null) {
                        // 图片选择Ok
                        mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                            @Override
                            public void imageOK(String file) {

                                // Uploads the chosen image through the util by calling postHetong
                                // with two nulls.
                                mCaptureUtil.postHetong(null, null);
                            }
                        });
                    }
                }
            });

            // Separators sit only between options, so three options need two, at children 1 and 3.
            if (i < 2) {
                // 第i个选项与第i+1个选项之间分隔线的高度
                ((LinearLayout.LayoutParams) ((LinearLayout) frameLayout.getChildAt(0)).getChildAt(i * 2 + 1).
                        getLayoutParams()).height = SetView.WindowsWidthMultiple(this, 0.0013888889f);
            }
        }

        popWnd.setOutsideTouchable(true);
        // Outside touch dismissal of a PopupWindow only takes effect on older Android versions
        // when a background drawable is set, so the empty BitmapDrawable is needed alongside
        // setOutsideTouchable.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setContentView(frameLayout);
        popWnd.setWidth(SetView.WindowsWidthMultiple(this,0.6944444f));
        popWnd.setHeight(SetView.WindowsWidthMultiple(this,0.5f));
        // Anchored directly below the tapped view, with no offset.
        popWnd.showAsDropDown(v, 0, 0);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the util only while a capture or pick is in progress; otherwise the base
        // class handles them alone.
        if (mCaptureUtil != null) {
            mCaptureUtil.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mCaptureUtil != null) {
            mCaptureUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void getData() {
        GHttpTask<JSONObject> gHttpTask = new GHttpTask<JSONObject>(this, HttpConstants.getNewHttpAddress("/api/App/UserContract/Show"), JSONObject.class) {
            @Override
            public void postExecute(JSONObject responseJsonObj) {
                JSONArray dataArray = responseJsonObj.getJSONArray("Data");
                // Clears the old rows first so a reload replaces the list instead of appending to
                // it.
                mAdapter.removeAllData();
                mAdapter.onDateChange(dataArray);
            }
        };
        // Sent as a POST carrying the stored user ID and auth code.
        gHttpTask.setGetOpost(GHttpTask.POST);
        gHttpTask.addParam("UserID", UserInfor.getUserID(this));
        gHttpTask.addParam("AuthCode", UserInfor.getAuthCode(this));
        gHttpTask.excute();
    }
}
