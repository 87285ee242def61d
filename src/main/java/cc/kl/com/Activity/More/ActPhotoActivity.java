/*
 * Shows event photos one per page in a ViewPager, filled from the /About/EventsPhoto response.
 * onCreate binds the views, sets the title, attaches the listeners and starts the first request.
 * The pager adapter is created only when that first response arrives, and later responses are
 * appended to it. mData mirrors the URLs handed to the adapter; it is used to drop repeats and to
 * tell when the last page is reached. Reaching the last page, by swiping or by the next button,
 * requests more, and mLoading keeps only one request in flight.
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

/*
* 活动剪影
* */
public class ActPhotoActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = ActPhotoActivity.class.getSimpleName();

    /*
    * UI控件
    * */
    private ViewPager mShowPhotoVP;
    private ActPhotoAdapter mActPhotoAdapter;
    private TextView mTitleTV;

    /*
    * 数据
    * */
    public ArrayList<String> mData = new ArrayList<String>();
    public ArrayList<String> mDataTemp = new ArrayList<String>();

    /*
    * 网络请求
    * */
    private String mUrl;

    /*
    * ViewPager滑动标志
    * */
    private int mCurrentItem;
    /**
     * True from the start of netRequest until its success or error callback; any call made while
     * it is set returns at once.
     */
    private boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);

        initView();

        initData();

        // mActPhotoAdapter is still null here, so the pager has no adapter until the first
        // response sets one.
        setAdapter();

        setListener();

        netRequest();
    }

    private void initView() {
        mShowPhotoVP = (ViewPager) findViewById(R.id.vp_photo_show);
        mTitleTV = (TextView) findViewById(R.id.tv_title);
    }

    private void initData() {
        initTitle();
    }

    private void initTitle() {
        mTitleTV.setText("活动剪影");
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
                // Re-selecting the current page does nothing, so no extra request is made.
                if (mCurrentItem == position) {
                    return;
                }
                mCurrentItem = position;
                Evnotec.e(TAG, "滑动到的位置：" + position);

                // With 5 photos loaded, landing on position 4 asks the server for more; repeats
                // are filtered out in the response handler.
                if (mCurrentItem == mData.size() - 1) {
                    netRequest();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_pre:
                // Steps back one page but not below 0: from 3 it goes to 2, and from 0 or 1 it
                // goes to 0.
                mShowPhotoVP.setCurrentItem(mCurrentItem - 1 > 0 ? mCurrentItem - 1 : 0);
                break;
            case R.id.tv_next:
                // On the last loaded photo the button loads more instead of moving, and the pager
                // does not advance by itself when the new photos arrive.
                if (mCurrentItem + 1 >= mData.size()) {
                    netRequest();
                } else {
                    mShowPhotoVP.setCurrentItem(mCurrentItem + 1);
                }
                break;

            default:

                break;
        }
    }

    /*
    * 网络请求
    * */
    private void netRequest() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        // No paging parameter is sent: each response lists every photo, and only those not yet
        // shown are appended.
        new GHttpLoadEx<String>("/About/EventsPhoto", this, String.class) {
            @Override
            public void onErrorExecute() {
                mLoading = false;
            }

            @Override
            public void postExecute(String s) {
                mLoading = false;
                if (s != null) {
                    Gson gson = new Gson();
                    OtherShowBean bean = gson.fromJson(s, OtherShowBean.class);
                    Evnotec.e(TAG, "活动剪影数据：" + bean);
                    // Removes URLs already shown, so a response listing 6 photos while 4 are
                    // loaded adds only the 2 new ones.
                    bean.Data.removeAll(mData);
                    // The first successful response creates the adapter with these URLs; later
                    // responses append to it.
                    if (mActPhotoAdapter == null) {
                        mActPhotoAdapter = new ActPhotoAdapter(ActPhotoActivity.this, bean.Data);
                        mShowPhotoVP.setAdapter(mActPhotoAdapter);
                    } else {
                        mActPhotoAdapter.append(bean.Data);
                    }
                    // Added after the adapter update so that mData stays in step with the pager's
                    // list for the next repeat filter and end-of-list check.
                    mData.addAll(bean.Data);
                    Evnotec.e(TAG, s.toString());
                }
            }
        }.parallel();
    }
}
