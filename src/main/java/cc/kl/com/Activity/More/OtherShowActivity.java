/*
 * Shows a swipeable deck of image cards whose URL list comes from a server path chosen by the
 * "title" intent extra. onCreate first binds views, then maps the title to a path, attaches the
 * adapter and listeners, and starts the request last. The response's Data list goes into both the
 * adapter's list and this activity's own mData. Each swipe rotates both lists the same way, so a
 * card position maps to the same URL in both. Under the 服务手册 title, tapping a card opens a
 * full-screen zoomable copy of its image. Under the 关于我们 title, the right title-bar button opens a
 * popup menu that dims the window until it closes.
 */
package cc.kl.com.Activity.More;

import RaldaTor.evnotec.online.OtherShowBean;

import View.laogen.online.TouchImageView;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cc.kl.com.Activity.WebActivity;
import cc.kl.com.CusView.flingswipeUp.SwipeFlingAdapterView;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.google.gson.Gson;

import valdaTor.Evnotec;
import valdaTor.SetView;

import http.evnotec.online.GHttpLoadEx;

import java.util.ArrayList;

/**
 * 关于我们、注册商标和服务手册
 */
public class OtherShowActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = OtherShowActivity.class.getSimpleName();

    private String mUrl;
    private SwipeFlingAdapterView mSFAdapterView;
    private OtherShowAdapter mOtherShowAdapter;
    private TextView mTitleTV;
    private LinearLayout mRightLl;
    private TextView mRightTV;
    private ImageView mRightIV;
    /**
     * Empty unless the title is 服务手册; the item click handler opens the zoom dialog only when it
     * holds that exact title.
     */
    private String mScaleFlag="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_show);
        // Order matters: initTitle uses the right-side views found in initView, and netRequest
        // must come after initTitle because it sends the path stored in mUrl.
        initView();
        initData();
        setAdapter();
        setListener();
        netRequest();
    }

    private void initView() {
        mSFAdapterView = (SwipeFlingAdapterView) findViewById(R.id.sf_adapterview);
        mOtherShowAdapter = new OtherShowAdapter(this);

        mTitleTV = (TextView) findViewById(R.id.tv_title);

        mRightLl = (LinearLayout) findViewById(R.id.ll_right);
        mRightTV = (TextView) findViewById(R.id.tv_right);
        mRightIV = (ImageView) findViewById(R.id.iv_right);
        mRightIV.setBackgroundResource(R.mipmap.icon_title_right2);
    }

    private void initData() {
        initTitle();
    }


    /**
     * Maps the title extra to a server path. An unknown or missing title leaves mUrl empty, but
     * the request is still made with it. Only the 关于我们 title shows the right icon, which hides the
     * text and opens the popup menu.
     */
    private void initTitle() {
        String title = getIntent().getStringExtra("title");
        if ("关于我们".equals(title)) {
            mUrl = "/About/AboutUs";
            mRightLl.setVisibility(View.VISIBLE);
            mRightTV.setVisibility(View.GONE);
            mRightIV.setVisibility(View.VISIBLE);
        } else if ("注册商标".equals(title)) {
            mUrl = "/About/ZCSB";
        } else if ("服务手册".equals(title)) {
            mUrl = "/About/SrvBook";
            mScaleFlag = title;
        } else {
            mUrl = "";
        }

        mTitleTV.setText(title);
    }

    private void setAdapter() {
        mSFAdapterView.setAdapter(mOtherShowAdapter);
        mSFAdapterView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // Rotates the swiped card back into the deck, just before the current last item.
                // With [a, b, c, d], a is removed and inserted at index 2, giving [b, c, a, d].
                // With a single card the list is empty after removal, so it is put back at index 0.
                String obj = mOtherShowAdapter.mData.remove(0);
                mOtherShowAdapter.mData.add(Math.max(0, mOtherShowAdapter.mData.size() - 1), obj);
                mOtherShowAdapter.notifyDataSetChanged();

                // The activity's copy is rotated exactly like the adapter's list, so both stay in
                // the same order. The click handler reads URLs from this copy by card position.
                String str = mData.remove(0);
                mData.add(Math.max(0, mData.size()-1), str);
            }

            @Override
            public void onLeftCardExit(Object dataObject) {

            }

            @Override
            public void onRightCardExit(Object dataObject) {

            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {

            }

            @Override
            public void onScroll(float scrollProgressPercent) {
                try {
                    mSFAdapterView.getSelectedView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mSFAdapterView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                // Taps under any other title do nothing.
                if ("服务手册".equals(mScaleFlag)) {
                    // The URL comes from the activity's copy at the clicked position rather than
                    // from dataObject; the rotation in removeFirstObjectInAdapter keeps the two in
                    // step.
                    String url = mData.get(itemPosition);
                    final KlDialog klDialog = new KlDialog(OtherShowActivity.this);
                    TouchImageView touchImageView = new TouchImageView(OtherShowActivity.this);
                    // The dialog has no background and a full-size content area, and the zoomable
                    // image fills it, scaled to fit inside without cropping.
                    touchImageView.setZoom(1);
                    klDialog.setBackGround(null);
                    klDialog.setContextView_MATCH_PARENT();
                    touchImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    touchImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    klDialog.setMiddleContentView(touchImageView);
                    klDialog.show();

                    // Tapping the image is the way to close the dialog from within its content.
                    touchImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            klDialog.dismiss();
                        }
                    });
                    // The image is loaded after the dialog is shown, straight into the view
                    // already attached to it.
                    ImageOptions.showImage(url, touchImageView, ImageOptions.getMyOptionAdapt_Cache(), null);
                }
            }
        });
    }

    /**
     * 控件监听
     */
    private void setListener() {
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        mRightLl.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Guards against a null view before reading its id.
        if (v == null) return;
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.ll_right:
                showSelectImage();
                break;
        }

    }

    /**
     * The activity's own list of card image URLs, kept in the same order as the adapter's list.
     */
    public ArrayList<String> mData=new ArrayList<String>();
    /**
     * 网络请求
     */
    private void netRequest() {
        // The response body arrives as a raw string in postExecute; a null body is skipped, so the
        // deck stays empty. Calling parallel() starts the request.
        new GHttpLoadEx<String>(mUrl, this, String.class) {
            @Override
            public void postExecute(String data) {
                if (data != null) {
                    OtherShowBean otherShowBean = new Gson().fromJson(data, OtherShowBean.class);
                    // The adapter's append replaces its list, while mData receives the same URLs
                    // by adding them.
                    mOtherShowAdapter.append(otherShowBean.Data);
                    mData.addAll(otherShowBean.Data);
                    Evnotec.e(TAG, data.toString());
                }
            }
        }.parallel();
    }

    /**
     * 吐丝
     *
     * @param mainActivity
     * @param msg
     */
    void makeToast(Context mainActivity, String msg) {
        // Shows msg as a short toast in the given context.
        Toast.makeText(mainActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 面板
     */
    private void showSelectImage() {
        final PopupWindow popWnd = new PopupWindow(this);
        FrameLayout select_pic = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.dialog_huiyuanyuandi_about_me, null);

        FrameLayout.LayoutParams margin = (FrameLayout.LayoutParams) select_pic.findViewById(R.id.margin).getLayoutParams();
        TextView 公社环境 = (TextView) select_pic.findViewById(R.id.公社环境);
        TextView 名人题字 = (TextView) select_pic.findViewById(R.id.名人题字);
        TextView 用户协议 = (TextView) select_pic.findViewById(R.id.用户协议);
        TextView 隐私政策 = (TextView) select_pic.findViewById(R.id.隐私政策);
        // The four entries share one text size, and the left margin is set the same way; both are
        // given as fractions passed to SetView.WindowsWidthMultiple, as is the popup width.
        SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.040669855F), 公社环境, 名人题字, 用户协议, 隐私政策);
        margin.leftMargin = SetView.WindowsWidthMultiple(getBaseContext(), 0.035444446F);

        // A background drawable is set together with outside touchability so that a touch outside
        // the popup closes it.
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setContentView(select_pic);
        popWnd.setWidth(SetView.WindowsWidthMultiple(getBaseContext(), 0.36363637F));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window to half opacity while the popup is showing.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismissal, whether from an outside touch or from
                // an entry handler below.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        公社环境.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry dismisses the popup first, which also undims the window, before
                // navigating away.
                popWnd.dismiss();
                ActivityUtils.activityJump(OtherShowActivity.this, Guanyuwomenjieshao.class, false,
                        true, "公社环境", 2);

            }
        });
        名人题字.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                ActivityUtils.activityJump(OtherShowActivity.this, Guanyuwomenjieshao.class, false,
                        true, "名人题字", 3);
            }
        });
        用户协议.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                // Opens the page in WebActivity with the entry's label as its title.
                WebActivity.start(OtherShowActivity.this, "用户协议", "http://www.site.example/staticf/regpro.html");
            }
        });
        隐私政策.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                WebActivity.start(OtherShowActivity.this, "隐私政策", "http://cdnimg.site.example/staticf/privacy.html");
            }
        });
        // Anchored directly below the right button, with no offset.
        popWnd.showAsDropDown(mRightLl, 0, 0);
    }
}
