/*
 * Shows a paged list of the answers given to one question, with pull-to-refresh and loading of the
 * next page when the list is scrolled to the bottom. getListData posts the question ID and the
 * paging fields from page, then hands the returned rows to the adapter. It also copies the paging
 * info from the response back into page. The isLoading flag and the page object are shared between
 * the scroll listener, the refresh listener and the request callbacks.
 */
package cc.kl.com.Activity.MyField.wodewenda

import RaldaTor.evnotec.online.AnsSameQueBean
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import cc.kl.com.kl.R
import com.prinetec.www.codes.base.ActivityBase
import valdaTor.RefreshLayoutOption
import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

class AllAnswers : ActivityBase() {
    private var mAdapter: AllAnsersAdapter? = null
    /**
     * page holds pageNo, pageSize and lastReqID, which getListData sends. It starts at page 1 with
     * pageSize 15, and each successful response overwrites it through setPageInfo.
     */
    internal var pageSize = 15
    internal var page =  AnsSameQueBean.Data(1, pageSize)
    /**
     * isLoading is set just before a request is sent and cleared in both callbacks, so the scroll
     * listener won't start a second request while one is in flight.
     */
    private var isLoading = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_all_answers)
        setNavTitleText("回答同一问题的人")
        setNavBackButton()
        findViewById<RecyclerView>(R.id.guangchang_recycleView).isFocusable = true
        findViewById<RecyclerView>(R.id.guangchang_recycleView).isFocusableInTouchMode = true
        findViewById<RecyclerView>(R.id.guangchang_recycleView).requestFocus()
        mAdapter = AllAnsersAdapter(this,findViewById(R.id.guangchang_recycleView))
        findViewById<RecyclerView>(R.id.guangchang_recycleView).adapter = mAdapter
        findViewById<RecyclerView>(R.id.guangchang_recycleView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.guangchang_recycleView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //如果滑动到底，就自动加载下一点
                if (!recyclerView.canScrollVertically(1)) { //手指不能向上滑动了

                    // Bottom-of-list loading is skipped while page.pageNo equals 1; a null pageNo
                    // does not skip it.
                    if (!( (page.pageNo != null)and(page.pageNo == 1))) {
                        //如果没有下一页了或正在加载
                        if (!page.hasNextPage() || isLoading) return
                        // getListData reads page.pageNo when it adds its parameters, so the
                        // request goes out with the page number as it was before page.nextPage()
                        // runs on the next line.
                        getListData()
                        page.nextPage()
                    }

                }
            }
        })
        //下拉刷新页面
        findViewById<SwipeRefreshLayout>(R.id.mSwipeLayout).isFocusable = true
        findViewById<SwipeRefreshLayout>(R.id.mSwipeLayout).isFocusableInTouchMode = true
        findViewById<SwipeRefreshLayout>(R.id.mSwipeLayout).requestFocus()
        RefreshLayoutOption.init(findViewById<SwipeRefreshLayout>(R.id.mSwipeLayout),object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Refresh starts over from a new page-1 Data and empties the adapter before
                // reloading, so the new first page is not appended to the old rows.
                page =  AnsSameQueBean.Data(1, pageSize)
                mAdapter!!.removeAllData()
                mAdapter!!.notifyDataSetChanged()
                getListData()
                //网络请求
            }
        })

        // First load when the screen opens.
        getListData()

    }



    private fun getListData(){
        val get = object :GHttpTask<AnsSameQueBean>(this,HttpConstants.getNewHttpAddress("/api/App/SpaceQue/AnsSameQue"),AnsSameQueBean::class.java){

            override fun postExecute(result: AnsSameQueBean) {
                isLoading = false
                // The new rows go to the adapter first, then the spinner stops and page takes its
                // paging info from result.Data for the next scroll load.
                mAdapter!!.onDateChange(result.Data.Entity)
                findViewById<SwipeRefreshLayout>(R.id.mSwipeLayout)!!.isRefreshing =false

                page.setPageInfo(result.Data)


            }


            // On failure only the loading flag and the spinner are reset, so page keeps its old
            // values and the same page can be requested again.
            override fun onErrorExecute() {
                super.onErrorExecute()
                isLoading = false
                findViewById<SwipeRefreshLayout>(R.id.mSwipeLayout)!!.isRefreshing =false
            }
        }
        // QueID comes from the launching intent and is 0 when the extra is missing.
        get.addParam("QueID", intent.getIntExtra("QueID",0))
        get.addParam("PageNo", page.pageNo)
        get.addParam("PageSize", page.pageSize)
        get.addParam("ReqID",page.lastReqID)
        get.setGetOpost(GHttpTask.POST)

        isLoading = true
        get.excute()
    }

    override fun initView() {

    }

    override fun findViewById() {

    }

}
