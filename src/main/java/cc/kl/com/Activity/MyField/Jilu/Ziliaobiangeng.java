/*
 * Shows a list of image paths for the signed-in user, fetched from the server and passed to
 * ZiliaobiangengAdapter. onCreate creates the RecyclerView and adapter before getData runs,
 * because the response handler writes straight into mAdapter. showSelectImage opens a three-choice
 * popup. Choosing capture or pick stores a CaptureUtil in mCaptureUtil, and while that field is
 * set the activity forwards activity results and permission results to it. When an upload
 * finishes, the field is cleared, the list is fetched again and a one-line dialog is shown.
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

public class Ziliaobiangeng extends ActivityBase implements View.OnClickListener {

    private CaptureUtil mCaptureUtil;
    private RecyclerView recyclerView;
    private ZiliaobiangengAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText("资料变更");
        setNavBackButton();
        addViewFillInRoot(R.layout.activity_hetongjilu);
        // findViewById must run before getData, since mAdapter is only created there and getData's
        // callback uses it.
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
    public void onClick(View view) {
    }

    @Override
    protected void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        // The assignment inside the call keeps the adapter in mAdapter, which getData later clears
        // and refills.
        recyclerView.setAdapter(mAdapter = new ZiliaobiangengAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
    }

    /**
     * Builds the popup from dialog_selectimage. Its first child is a LinearLayout holding option
     * TextViews at even indices and divider views at odd indices. Every size is a fraction of the
     * window width obtained through SetView.
     */
    public void showSelectImage(View view) {
        final PopupWindow popWnd = new PopupWindow(this);
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(this).
                inflate(R.layout.dialog_selectimage, null);
        ((LinearLayout) frameLayout.getChildAt(0)).
                setPadding(0, SetView.WindowsWidthMultiple(this, 0.05f),
                        0, SetView.WindowsWidthMultiple(this, 0.05f));
        // Three passes: i = 0, 1 and 2 read children 0, 2 and 4 as options. Each option's tag is
        // set to i, which the click switch below uses to choose an action.
        for (int i = 0; i < 3; i++) {
            TextView textView = (TextView) ((LinearLayout) frameLayout.getChildAt(0)).getChildAt(i * 2);
            textView.setTag(i);
            SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.05f), textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is a boxed Integer, so the cast unboxes it. 0 builds a CaptureUtil
                    // in MODE_CAPTURE, 1 builds one in MODE_PICK, and 2 only closes the popup.
                    switch ((int) view.getTag()) {
                        case 0:
                            mCaptureUtil = new CaptureUtil(Ziliaobiangeng.this, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    // Clearing the field stops later activity and permission
                                    // results from reaching a finished util. getData then reloads
                                    // the list so the new upload appears.
                                    mCaptureUtil = null;
                                    getData();
                                    DialogHelper.oneLineDialog(Ziliaobiangeng.this, "上传成功了！");
                                }
                            });
                            popWnd.dismiss();
                            break;
                        case 1:
                            mCaptureUtil = new CaptureUtil(Ziliaobiangeng.this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil = null;
                                    getData();
                                    DialogHelper.oneLineDialog(Ziliaobiangeng.this, "上传成功了！");
                                }
                            });
                            popWnd.dismiss();
                            break;
                        case 2:
                            popWnd.dismiss();
                            break;
                    }
                    // A new util exists here only after choice 0 or 1. The imageOK callback reads
                    // mCaptureUtil when it fires, not when it is registered, so it uses whatever
                    // the field holds at that moment.
                    if (mCaptureUtil != null) {
                        mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                            @Override
                            public void imageOK(String imagePath) {
                                mCaptureUtil.postHetong(null, null);
                            }
                        });
                    }
                }
            });
            // Only i = 0 and 1 have a divider after them (children 1 and 3), so the divider height
            // is set twice and the last option gets none.
            if (i < 2) {
                ((LinearLayout.LayoutParams) ((LinearLayout) frameLayout.getChildAt(0)).getChildAt(i * 2 + 1).getLayoutParams()).height = SetView.WindowsWidthMultiple(this, 0.0013888888888888888888888888888889f);
            }
        }
        popWnd.setOutsideTouchable(true);
        // The background drawable is set together with outside-touchable so that a tap outside the
        // popup dismisses it.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setContentView(frameLayout);
        popWnd.setWidth(SetView.WindowsWidthMultiple(this, 0.6944444444444444444444444444444f));
        popWnd.setHeight(SetView.WindowsWidthMultiple(this, 0.5f));
        // Width and height are fixed fractions of the window width, and the popup opens below the
        // view passed in.
        popWnd.showAsDropDown(view, 0, 0);
    }

    //相机
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only while a capture or pick is in progress, that is, while
        // mCaptureUtil is set.
        if (mCaptureUtil != null) {
            mCaptureUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    //相机权限获取
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same rule as onActivityResult: permission answers reach the util only while one exists.
        if (mCaptureUtil != null) {
            mCaptureUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void getData() {
        // The reply is parsed as a JSONObject and handed to postExecute.
        GHttpTask<JSONObject> task = new GHttpTask<JSONObject>(this, HttpConstants.getNewHttpAddress("/UserCInfoChg/show"), JSONObject.class) {

            @Override
            public void postExecute(JSONObject result) {
                // Data must be a JSON array; the adapter turns each element into a string. Old
                // rows are removed first because onDateChange only appends, so a reload after an
                // upload would otherwise duplicate every row.
                JSONArray dataArray = result.getJSONArray("Data");
                mAdapter.removeAllData();
                mAdapter.onDateChange(dataArray);
            }
        };
        task.setGetOpost(GHttpTask.POST);
        // The user id and auth code are read from UserInfor on each call, so a reload always uses
        // the current sign-in.
        task.addParam("UserID", UserInfor.getUserID(this));
        task.addParam("AuthCode", UserInfor.getAuthCode(this));
        task.excute();
    }
}
