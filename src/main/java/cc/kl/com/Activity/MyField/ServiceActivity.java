/*
 * Fills a RecyclerView from three server calls made in a fixed chain: getMyStaff keeps the
 * /user/MyStaff reply, then getStaff keeps the /Service/TheDaySf reply, then getFwly(0) loads the
 * first page of /Service/SrvLeaveMsg and builds a new ServiceAdapter from all three. The chain
 * restarts on every onResume and on every pull-to-refresh, each time with page reset to page 1.
 * Scrolling to the bottom calls getFwly(1), which hands the next page to the adapter already in
 * place. The swipe layout's refreshing flag doubles as the marker that a load is running.
 */
package cc.kl.com.Activity.MyField;

import RaldaTor.evnotec.online.ServiceLM;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.GHttpLoadEx;

/**
 * 我的服务主管列表
 *
 */
public class ServiceActivity extends ActivityBase {
    /**
     * Page size used for every ServiceLM made here.
     */
    int pageSize=600;
    /**
     * Paging state shared by all loads; replaced on resume and refresh, and filled from each reply
     * by setPageInfo.
     */
    ServiceLM page=new ServiceLM(1,pageSize);
    private  RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeLayout;//刷新
    private ServiceAdapter mAdapter;
    /**
     * Raw reply of /user/MyStaff; keeps its last value when that call fails.
     */
    public String myStaffJson;
    /**
     * Raw reply of /Service/TheDaySf; keeps its last value when that call fails.
     */
    public String xcStaffJson;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setNavTitleText("我的服务主管");
        setNavBackButton();
        addViewFillInRoot(R.layout.activity_liuying);
        setbackgroundColor(getResources().getColor(R.color.BackgroundF2F2F2));
        setNavRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.activityJump(ServiceActivity.this, BusinessActivity.class, false, true);
            }
        },0,"  营业执照  ");
        setNavRightButtonBackground2(R.drawable.textview_border_wbg, 1);
        findViewById();
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resets paging so the chain's getFwly(0) asks for page 1 again.
        page = new ServiceLM(1,pageSize);
        getMyStaff();
    }
    @Override
    protected void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.kl_rv);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once no content is left below, i.e. the last row
                // is visible.
                boolean  isButtom = !recyclerView.canScrollVertically(1);
                // Loads more only off page 1, while the server reports another page and no load is
                // running (getFwly sets refreshing), so repeated scroll events don't fire
                // duplicate requests.
                if(isButtom&&page.getPageNo()!=1&&page.hasNextPage()&&!mSwipeLayout.isRefreshing()){//最后一行
                    getFwly(1);
                    // Runs after getFwly has already read the page number into its parameters, so
                    // the request carries the current number and only later calls see the advanced
                    // one.
                    page.nextPage();
                }
            }
        });
        //获取刷新layout
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(){
                // Starts again from page 1 and empties the old list before the chain refills it.
                page=new ServiceLM(1,pageSize);
                if(mAdapter!=null){
                    mAdapter.removeAllData();//空数据
                    mAdapter.notifyDataSetChanged();//刷新布局
                }
                getMyStaff();
            }
        });
    }
    /**
     * type 0 creates and attaches a new adapter; type 1 passes the page to the existing adapter,
     * so type 1 requires mAdapter to be set.
     */
    private void getFwly(final int type){
        GHttpLoad<ServiceLM> getFwly =new GHttpLoad<ServiceLM>("/Service/SrvLeaveMsg", getBaseContext(), ServiceLM.class) {
            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
                // On a failed first load the adapter is still built, so the staff data from the
                // earlier calls is shown even without messages.
                if(type==0){
                    mAdapter = new ServiceAdapter(ServiceActivity.this,recyclerView,myStaffJson,xcStaffJson);
                    recyclerView.setAdapter(mAdapter);//布局参数 RecyclerView
                }
            }
            @Override
            public void postExecute(ServiceLM pm) {
                mSwipeLayout.setRefreshing(false);
                // Stores the reply's paging info, which hasNextPage in the scroll listener relies
                // on.
                page.setPageInfo(pm);
                if(type==0){
                    mAdapter = new ServiceAdapter(ServiceActivity.this,recyclerView,myStaffJson,xcStaffJson);
                    recyclerView.setAdapter(mAdapter);//布局参数 RecyclerView
                }
                mAdapter.onDateChange(pm.getEntity(),myStaffJson,xcStaffJson);//数据更新接口，传入最新数据
            }
        };
        getFwly.addParam("UserID",UserInfor.getUserID(this));
        getFwly.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        getFwly.addParam("PageNo", page.getPageNo());
        getFwly.addParam("PageSize", page.getPageSize());
        getFwly.addParam("ReqID",page.getLastReqID());
        // Marks a load as running; both callbacks clear it.
        mSwipeLayout.setRefreshing(true);
        getFwly.parallel();
    }
    /**
     * +"/Service/TheDaySf"
     * 获取下次需要的职员
     */
    public void getStaff(){//总管（请求checked）
        GHttpLoadEx<String> getStaff = new GHttpLoadEx<String>("/Service/TheDaySf",this, String.class) {
            @Override
            public void onErrorExecute() {
                // A failed request still continues to the list load, with xcStaffJson unchanged.
                getFwly(0);
            }
            @Override
            public void postExecute(String json) {
                // A null reply ends the chain here, so no list load follows.
                if(json!=null){
                    xcStaffJson=json.toString();//现场服务介绍
                    getFwly(0);
                }
            }
        };
        getStaff.addParam("UserID",UserInfor.getUserID(this));
        getStaff.addParam("AuthCode",UserInfor.getAuthCode(this));
        getStaff.parallel();
    }
    /**
     * +"/user/MyStaff"
     * 获取我的主管
     */
    public void getMyStaff(){
        GHttpLoadEx<String> getMyStaff =new GHttpLoadEx<String>("/user/MyStaff",this, String.class) {
            @Override
            public void onErrorExecute() {
                // A failure here still moves on to the next call, with myStaffJson unchanged.
                getStaff();
            }
            @Override
            public void postExecute(String json) {
                // As in getStaff, a null reply stops the chain.
                if(json!=null){
                    myStaffJson=json;
                    getStaff();
                }
            }
        };
        getMyStaff.addParam("UserID",UserInfor.getUserID(this));
        getMyStaff.addParam("AuthCode",UserInfor.getAuthCode(this));
        getMyStaff.parallel();
    }
    @Override
    protected void initView() {

    }
}
