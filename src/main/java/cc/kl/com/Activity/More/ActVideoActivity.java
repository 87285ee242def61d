/*
 * Lists event videos as thumbnails in a four-column grid and loads them page by page from
 * /Mov/AllMov. initView sets up the list and sends the first request. Later pages are requested
 * from the scroll listener when the list hits bottom and page reports a next page. Each reply
 * updates page through setPageInfo and appends its entities to ActVideoAdapter. isPosted is
 * cleared on success or error so that the next request can go out.
 */
package cc.kl.com.Activity.More;

import RaldaTor.evnotec.online.ActVideoData;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.kl.com.kl.R;

import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

/*
* 活动视频
* */
public class ActVideoActivity extends AppCompatActivity implements View.OnClickListener{

    private final String TAG = ActVideoActivity.class.getSimpleName();

    /*
    * UI控件
    * */
    private RecyclerView mRecyclerView;
    private ActVideoAdapter mAdapter;

    /*
    * 分页请求标志
    * */
    int pageSize = 30;//每页显示个数
    /**
     * Set before each request and cleared when its response is handled or it fails, so scrolling cannot start
     * overlapping requests.
     */
    boolean isPosted = false;
    /**
     * Holds the paging state sent with each request; it starts at page 1 with 30 items and is
     * updated from each reply.
     */
    ActVideoData page = new ActVideoData(1, pageSize);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_video);

        initView();
    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText("活动视频");

        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.videoRv);
        // Gives the list focus when the screen opens.
        mRecyclerView.setFocusable(true);
        mRecyclerView.setFocusableInTouchMode(true);
        mRecyclerView.requestFocus();

        mAdapter = new ActVideoAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Fires only when the list cannot scroll further down and the page number is not
                // 1. The page number is moved on by setPageInfo when the reply arrives, so a
                // failed request is retried for the same page.
                if (!recyclerView.canScrollVertically(1) && page.getPageNo() != 1) {
                    if (page.hasNextPage()) {
                        if (!isPosted) {
                            isPosted = true;
                            getListData();
                        }
                    }
                }
            }
        });

        // Starts the first page; isPosted is still false here, so this request always goes out.
        if (!isPosted) {
            isPosted = true;
            getListData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;

            default:

                break;
        }
    }

    /*
    * 网络访问
    * */
    private void getListData() {
        GHttpLoad<ActVideoData> ex = new GHttpLoad<ActVideoData>("/Mov/AllMov", this, new Class[]{ActVideoData.class}) {
            @Override
            public void postExecute(ActVideoData data) {
                // Paging info is stored before the entities are appended, so the next scroll check
                // sees the updated page state.
                page.setPageInfo(data);
                mAdapter.onDateChange(data.getEntity());
                isPosted = false;
            }

            @Override
            public void onErrorExecute() {
                isPosted = false;
            }
        };
        ex.addParam("SWV", 0);
        ex.addParam("See", 0);
        ex.addParam("PageNo", page.getPageNo());
        ex.addParam("PageSize", page.getPageSize());
        // ReqID is read from page, which setPageInfo updates from each reply; the first request
        // sends whatever page starts with.
        ex.addParam("ReqID", page.getLastReqID());
        // AuthCode is read from stored user info on each request.
        ex.addParam("AuthCode", UserInfor.getAuthCode(this));
        ex.parallel();
    }
}
