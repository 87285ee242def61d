/*
 * A paged ViewPager viewer for member wedding photos fetched from "/About/MarryPhoto". The adapter
 * is created from the first response. Later responses add only the new URLs, and mData keeps every
 * URL shown so far. Swiping to the last page, or pressing next while on it, starts another fetch.
 * mLoading allows only one request at a time, and the back button closes the screen.
 */
package cc.kl.com.Activity.More;

import RaldaTor.evnotec.online.OtherShowBean;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cc.kl.com.kl.R;

import com.google.gson.Gson;

import valdaTor.Evnotec;

import http.evnotec.online.GHttpLoadEx;

import java.util.ArrayList;

public class HuiyuanMarryZhaoActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = HuiyuanMarryZhaoActivity.class.getSimpleName();
    private ViewPager mShowPhotoVP;
    private TextView mTitleTV;
    private ActPhotoAdapter mActPhotoAdapter;
    private String mUrl;
    /**
     * Starts at 0, matching the ViewPager's first page. It is updated only in onPageSelected.
     */
    private int mCurrentItem;//当前显示的在ViewPager中的item位置
    /**
     * True while a request is in flight. Both the success and the error callback reset it.
     */
    private boolean mLoading;

    /**
     * Mirrors the adapter's pages. It is used to drop URLs already shown and to tell when the last
     * page is reached.
     */
    public ArrayList<String> mData = new ArrayList<>();
    public ArrayList<String> mDataTemp = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);
        initView();
        initData();
        // mActPhotoAdapter is still null at this point. The adapter is created in netRequest when
        // the first response arrives.
        setAdapter();
        setListener();
        netRequest();
    }

    private void initView() {
        mShowPhotoVP = findViewById(R.id.vp_photo_show);
        mTitleTV = findViewById(R.id.tv_title);
    }

    private void initData() {
        initTitle();
    }

    private void initTitle() {
        mTitleTV.setText("会员婚照");
    }

    private void setAdapter() {
        mShowPhotoVP.setAdapter(mActPhotoAdapter);
    }

    private void setListener() {
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        findViewById(R.id.tv_pre).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        mShowPhotoVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Setting the same item again fires this callback without a page change, so this
                // check stops a repeated fetch.
                if (mCurrentItem == position) {
                    return; //当前显示的item没有改变时，不进行下面的请求
                }
                mCurrentItem = position;

                Evnotec.e(TAG, "滑动到的位置：" + position);
                // With 10 photos loaded, reaching position 9 starts a fetch for more.
                if (mCurrentItem == (mData.size() - 1)) {
                    netRequest();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_pre:
                // Steps back one page and never goes below 0. From 3 it moves to 2, and from 1 or
                // 0 it moves to 0.
                int item = mCurrentItem - 1 > 0 ? mCurrentItem - 1 : 0;
                mShowPhotoVP.setCurrentItem(item);
                break;
            case R.id.tv_next:
                // With 5 photos and the current page at 4, 4 + 1 >= 5, so it fetches instead of
                // moving. It also fetches when nothing is loaded yet, because 0 + 1 >= 0.
                if ((mCurrentItem + 1) >= mData.size()) {
                    netRequest();
                } else {
                    mShowPhotoVP.setCurrentItem(mCurrentItem + 1);
                }
                break;
        }
    }

    private void netRequest() {
        // Drops any call made while a request is running. Repeated swipes or next presses
        // therefore cannot send overlapping requests.
        if (mLoading) {
            return;
        }
        mLoading = true;
        new GHttpLoadEx<String>("/About/MarryPhoto", this, String.class) {
            @Override
            public void onErrorExecute() {
                mLoading = false;
            }

            @Override
            public void postExecute(String s) {
                mLoading = false;
                // A null body only clears the loading flag and adds no pages.
                if (s != null) {
                    OtherShowBean otherShowBean = new Gson().fromJson(s, OtherShowBean.class);
                    Evnotec.e(TAG, "活动剪影数据：" + otherShowBean);
                    // Each response lists every photo; only those not yet shown are appended.
                    otherShowBean.Data.removeAll(mData);
                    // The first usable response builds the adapter and attaches it. Later
                    // responses go through append.
                    if (mActPhotoAdapter == null) {
                        mActPhotoAdapter = new ActPhotoAdapter(HuiyuanMarryZhaoActivity.this, otherShowBean.Data);
                        mShowPhotoVP.setAdapter(mActPhotoAdapter);
                    } else {
                        mActPhotoAdapter.append(otherShowBean.Data);
                    }

                    // Added after the adapter update, so mData keeps the same URLs in the same
                    // order as the pages.
                    mData.addAll(otherShowBean.Data);
                    Evnotec.e(TAG, s.toString());
                }
            }
        }.parallel();
    }
}
