/*
 * Shows a paged list of flower senders in a RecyclerView, fetched by POST requests that this
 * activity issues itself. onCreate loads the first page, a scroll listener loads more at the
 * bottom of the list, and pull-to-refresh resets the page cursor and clears the adapter before
 * reloading. All three paths share the `page` cursor and use the swipe layout's refreshing flag as
 * the sign that a request is in flight: it is set once a request starts and cleared on success or
 * error.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.flowerforme

import RaldaTor.evnotec.online.FlowerForMe
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import cc.kl.com.kl.R
import com.prinetec.www.codes.base.ActivityBase
import valdaTor.RefreshLayoutOption
import valdaTor.UserInfor
import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants
import http.evnotec.online.PageInfo

class AllFlowerForMe : ActivityBase() {

    /**
     * Created in onCreate before the first request, so postExecute can always hand it results.
     */
    lateinit var mAdapter: AllFlowerForMeAdapter
    /**
     * Page cursor that starts at page 1 with size 10; each response overwrites it through
     * setPageInfo, and a refresh replaces it.
     */
    var page = FlowerForMe.Data(1, 10)
    override fun findViewById() {}

    override fun initView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_zhaofujinderen)
        this.setNavBackButton()
        this.setNavTitleText("给我送花的人")
        val recycleView= findViewById(R.id.guangchang_recycleView) as RecyclerView
        recycleView.setFocusable(true);
        recycleView.setFocusableInTouchMode(true);
        recycleView.requestFocus()
        mAdapter = AllFlowerForMeAdapter(this, recycleView)
        recycleView.setAdapter(mAdapter)
        // 创建一个线性布局管理器
        val layoutManager = LinearLayoutManager(this)
        // 给RecyclerView设置布局管理器
        recycleView.setLayoutManager(layoutManager)


        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) is false only when the list cannot move further down,
                // meaning the bottom is reached.
                if(!(recyclerView.canScrollVertically(1)))
                {
                    // Loads more only when the page number is null or not exactly 1.
                    if(page.getPageNo()==null||page.getPageNo()!=1)
                    {
                        // The refreshing check blocks a second request while one is pending;
                        // getGeiwosonghua reads the current page number before nextPage advances
                        // it.
                        if(page.hasNextPage() && !(findViewById(R.id.mSwipeLayout) as SwipeRefreshLayout).isRefreshing)
                        {
                            getGeiwosonghua()
                            page.nextPage()
                        }
                    }
                }
            }

        })

        val mSwipeLayout = findViewById(R.id.mSwipeLayout) as SwipeRefreshLayout
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus()

        RefreshLayoutOption.init(mSwipeLayout, object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A fresh cursor makes the next request ask for page 1 again, and clearing the
                // adapter stops the new rows from being appended to the old ones.
                page = FlowerForMe.Data(1, 10)
                mAdapter.removeAllData()
                mAdapter.notifyDataSetChanged()
                getGeiwosonghua()
            }
        })
        getGeiwosonghua()
    }


    private fun getGeiwosonghua()
    {
        val task = object : GHttpTask<FlowerForMe>(this, HttpConstants.getNewHttpAddress("/api/App/HuDong/FlowerForMe"),FlowerForMe::class.java){
            override fun onErrorExecute() {
                super.onErrorExecute()

                val mSwipeLayout = findViewById(R.id.mSwipeLayout) as SwipeRefreshLayout
                mSwipeLayout.isRefreshing=false
            }
            override fun postExecute(result: FlowerForMe) {
                val mSwipeLayout = findViewById(R.id.mSwipeLayout) as SwipeRefreshLayout
                mSwipeLayout.isRefreshing=false
                // The response's Data is cast to PageInfo so that hasNextPage and the next
                // request's parameters follow the server's paging.
                page.setPageInfo(result.Data as PageInfo)
                mAdapter.onDateChange(result.Data.Entity)
            }

        }
        task.addParam("userID",UserInfor.getUserID(this))
        task.addParam("PageNo",page.getPageNo())
        task.addParam("PageSize",page.getPageSize())
        task.addParam("ReqID",page.getLastReqID())
        task.setGetOpost(GHttpTask.POST)
        task.excute()

        // Raised after the task is started; the scroll listener reads this flag to avoid
        // overlapping loads.
        val mSwipeLayout = findViewById(R.id.mSwipeLayout) as SwipeRefreshLayout
        mSwipeLayout.isRefreshing=true
    }
}
