/*
 * Shows contact details for stores: a three-column grid of stores on top, the selected store's
 * address and routes, and a list of its staff below. netRequest1 fetches the store list from
 * /BaseLi/WorkerStore, shows the first store, and calls netRequest with its ID to fetch staff from
 * /About/Staff. Tapping a store shows its details and fetches its staff. Tapping a staff member
 * other than the logged-in user opens HuiyuanActivity with that StaffID. Both requests retry on a
 * null or error-text reply, and each has its own counter.
 */
package cc.kl.com.Activity.More;

import RaldaTor.evnotec.online.ContactUsUserBean;
import RaldaTor.evnotec.online.ContactUsUserBean1;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Main.initinitImageLoader;
import cc.kl.com.Tools.Helper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import valdaTor.Evnotec;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoadEx;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ContactUsActivity extends ActivityBase implements View.OnClickListener {

    private final String TAG = ContactUsActivity.class.getSimpleName();

    /*
    * UI控件
    * */
    private TextView mTitleTV;
    private TextView mAddressTV;
    private TextView mDriveTV;
    private TextView mBusTV;
    private RecyclerView mTopRV;
    private RecyclerView mMidRV;

    /*
    * 数据
    * */
    private ArrayList<ContactUsUserBean.Body> mData = new ArrayList<ContactUsUserBean.Body>();
    private ArrayList<ContactUsUserBean1> mData1 = new ArrayList<ContactUsUserBean1>();

    /*
    * 适配器
    * */
    private ContactUsAdapter1 mContactUsAdapter1;
    private ContactUsAdapter2 mContactUsAdapter2;

    /**
     * This base-class hook and initView below are left empty; view lookup and adapter creation
     * happen in initView1, which onCreate calls.
     */
    @Override
    protected void findViewById() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        // Must run before setAdapter and setListener, which use the views and adapters created
        // here.
        initView1();

        initData();

        setAdapter();

        setListener();

        netRequest1();
    }

    private void initView1() {
        mTitleTV = (TextView) findViewById(R.id.tv_title);
        mAddressTV = (TextView) findViewById(R.id.tv_address);
        mDriveTV = (TextView) findViewById(R.id.tv_Drive);
        mBusTV = (TextView) findViewById(R.id.tv_Bus);
        mTopRV = (RecyclerView) findViewById(R.id.rv_top);
        mMidRV = (RecyclerView) findViewById(R.id.rv_mid);

        mContactUsAdapter1 = new ContactUsAdapter1(this);
        mContactUsAdapter2 = new ContactUsAdapter2(initinitImageLoader.mContext);
    }

    private void initData() {

        initTitle();
    }

    private void initTitle() {
        mTitleTV.setText("联系我们");
    }

    private void setAdapter() {
        mTopRV.setAdapter(mContactUsAdapter1);
        GridLayoutManager gm = new GridLayoutManager(this, 3);
        mTopRV.setLayoutManager(gm);
        int spacing = Helper.dp2px(10.0F);
        // Span count 3 matches the grid layout manager above, and the spacing is 10dp converted to
        // pixels.
        mTopRV.addItemDecoration(new GridSpacingItemDecoration(3, spacing, false));

        mMidRV.setAdapter(mContactUsAdapter2);
        CustomLinearLayoutManager llm = new CustomLinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.setScrollEnabled(true);//是否可以滑动
        mMidRV.setLayoutManager(llm);
        mMidRV.setAdapter(mContactUsAdapter2);
        // Adds 5dp of spacing between staff items.
        mMidRV.addItemDecoration(new SpacesItemDecoration(Helper.dp2px(5.0F)));

    }

    private void setListener() {
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        onRecyclerItemClickListener();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.ll_fanhui: {
                finish();
            } break;

            default: {

            } break;
        }
    }

    /**
     * Counts failed store-list replies and is never reset, so the list is fetched at most four
     * times: the first try plus three retries.
     */
    int storeRetries = 0;

    /*
    * 网络请求
    * */
    private void netRequest1() {
        new GHttpLoadEx<String>("/BaseLi/WorkerStore", this, String.class) {
            @Override
            public void postExecute(String s) {
                // A null reply and this exact text are both treated as failure. Trace: failures 1
                // to 3 each retry and raise the count to 1, 2 and 3; the fourth failure sees 3,
                // skips the retry and raises the count to 4.
                if (s == null || s.equals("哎呦出错嘞")) {
                    if (storeRetries < 3) {
                        netRequest1();
                    }
                    storeRetries++;
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<ContactUsUserBean1>>() {}.getType();
                ArrayList<ContactUsUserBean1> bean = gson.fromJson(s, type);
                // An empty store list leaves the address fields and staff list untouched and sends
                // no staff request.
                if (bean.size() > 0) {
                    mContactUsAdapter1.append(bean);
                    mData1.addAll(bean);
                    // Staff for the first store is loaded right away, matching the details shown
                    // below.
                    netRequest(bean.get(0).ID);
                    mAddressTV.setText("地址：" + bean.get(0).Addr);
                    mDriveTV.setText("开车路线：" + bean.get(0).Drive);
                    mBusTV.setText("乘车路线：" + bean.get(0).Bus);
                    Evnotec.e(TAG, s.toString());
                }

            }
        }.parallel();
    }

    /**
     * Shared by every staff request whatever the StoreID and never reset, so three retries in
     * total are allowed across all store taps.
     */
    int staffRetries = 0;

    private void netRequest(final int id) {
        GHttpLoadEx<String> ex = new GHttpLoadEx<String>("/About/Staff", this, String.class) {
            @Override
            public void postExecute(String s) {
                if (s == null || s.equals("哎呦出错嘞")) {
                    if (staffRetries < 3) {
                        netRequest(id);
                    }
                    staffRetries++;
                    return;
                }
                Gson gson = new Gson();
                ContactUsUserBean bean = gson.fromJson(s, ContactUsUserBean.class);
                mContactUsAdapter2.append(bean.Data);
                // mData holds only the latest store's staff, and the staff click handler indexes
                // into it by position.
                mData.clear();
                mData.addAll(bean.Data);
                Evnotec.e(TAG, s.toString());
            }
        };
        ex.addParam("StoreID", id);
        ex.parallel();
    }

    /*
    * 设置列表项监听事件
    * */
    private void onRecyclerItemClickListener() {
        mContactUsAdapter1.setOnRecyclerViewItemListener(new ContactUsAdapter1.OnRecyclerViewItemListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // mData1 is filled from the same store response passed to the grid adapter, and
                // position indexes the tapped store in it.
                mAddressTV.setText("地址：" + mData1.get(position).Addr);
                mDriveTV.setText("开车路线：" + mData1.get(position).Drive);
                mBusTV.setText("乘车路线：" + mData1.get(position).Bus);
                netRequest(mData1.get(position).ID);
            }

            @Override
            public void onItemLongClickListener(View view, int position) {

            }
        });
        mContactUsAdapter2.setOnRecyclerViewItemListener(new ContactUsAdapter2.OnRecyclerViewItemListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Tapping one's own entry does nothing; only other staff members open the member
                // screen.
                if (mData.get(position).StaffID != UserInfor.getUserID(ContactUsActivity.this)) {
                    ActivityUtils.activityJump(ContactUsActivity.this, HuiyuanActivity.class, false, true, mData.get(position).StaffID);
                }
            }

            @Override
            public void onItemLongClickListener(View view, int position) {

            }
        });
    }


}
