/*
 * Shows a paged list of groups with pull-to-refresh and load-more on scroll. The launching intent
 * carries a JSON string: its title sets the bar text, and its key, when present, switches loading
 * from the user's own groups (/UserMemo/Show) to a name search (/QGroup/Show). Both loaders read
 * the shared page object for request parameters, show the spinner while a request runs, and store
 * the returned paging info back into page.
 */
package cc.kl.com.Activity.qunzu

import RaldaTor.evnotec.online.QGroup

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.kl.R

import com.alibaba.fastjson.JSON
import com.prinetec.www.codes.base.ActivityBase

import valdaTor.RefreshLayoutOption
import valdaTor.UserInfor

import http.evnotec.online.GHttpLoad

class QunzuListActivity : ActivityBase() {

    private var recyclerView: RecyclerView? = null
    private var mAdapter: QunzuActivityAdapter? = null
    private var mSwipeLayout: SwipeRefreshLayout? = null
    private var v: View? = null
    /**
     * Search key from the intent's JSON; null means the user's own groups are listed.
     */
    private var ActName: String? = null
    internal var pageSize = 15
    /**
     * Paging state shared by both loaders, the scroll listener and refresh; refresh replaces it
     * with a fresh page-1 object.
     */
    private var page = QGroup(1, pageSize)
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleIsSelectable(true)
        setNavBackButton()
        addViewFillInRoot(R.layout.activity_qunzu_list)
        // The launcher must pass a "datas" extra holding a JSON object with a title; key is
        // optional.
        var datas = intent.getStringExtra("datas")
        var obj = JSON.parseObject(datas)
        setNavTitleText(obj.getString("title"))
        ActName = obj.getString("key")
        createView(savedInstanceState)
        // Refresh and scrolling repeat this null test, so the key fixes the endpoint for every
        // later load.
        if (ActName != null) {
            getListDataByName()
        } else {
            getListData()
        }
        // On this one fixed title the edit layout is hidden.
        if (obj.getString("title") == "搜群结果") {
            var editLayout = (findViewById(R.id.editLayout) as LinearLayout)
            editLayout.visibility = View.GONE
        }
    }

    private fun createView(savedInstanceState: Bundle?) {
        recyclerView = findViewById(R.id.recycler_view) as RecyclerView
        recyclerView!!.setFocusable(true)
        recyclerView!!.setFocusableInTouchMode(true)
        recyclerView!!.requestFocus()
        mAdapter = QunzuActivityAdapter(this, recyclerView)
        recyclerView!!.setAdapter(mAdapter)
        recyclerView!!.setLayoutManager(LinearLayoutManager(this))
        // Load the next page once the list can no longer scroll down
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // canScrollVertically(1) is false once the list cannot scroll further down, which
                // triggers loading more.
                if (!recyclerView.canScrollVertically(1)) {
                    var pageNo = page!!.pageNo
                    if (pageNo != null && pageNo!!.toInt() == 1) {

                    } else {
                        // The spinner is turned on when a request is built and off when it
                        // answers, so this check stops a second page request while one is pending.
                        if (page!!.hasNextPage() && !mSwipeLayout!!.isRefreshing) {
                            if (ActName == null) {
                                getListData()
                            } else {
                                getListDataByName()
                            }
                            // The loader has already copied PageNo, PageSize and LastReqID into
                            // its parameters, so advancing page here affects only the next
                            // request.
                            page!!.nextPage()
                        }
                    }
                }
            }
        })
        mSwipeLayout = findViewById(R.id.swiperefresh) as SwipeRefreshLayout
        mSwipeLayout!!.setFocusable(true)
        mSwipeLayout!!.setFocusableInTouchMode(true)
        mSwipeLayout!!.requestFocus()
        RefreshLayoutOption.init(mSwipeLayout!!, object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The adapter is emptied before the refetch so old rows do not stay on screen.
                page = QGroup(1, pageSize)
                mAdapter!!.removeAllData()
                mAdapter!!.notifyDataSetChanged()
                if (ActName == null) {
                    getListData()
                } else {
                    getListDataByName()
                }
            }
        })

    }


    private fun getListData() {
        object : GHttpLoad<QGroup>("/UserMemo/Show",this@QunzuListActivity, QGroup::class.java) {
            override fun postExecute(result: QGroup) {
                // An empty Entity list opens a one-line dialog whose dismissal closes this
                // activity; the spinner and paging info are still updated below.
                if (result.Entity.size == 0) {
                    DialogHelper.oneLineDialog(this@QunzuListActivity, "\n你还没加入群组呀 ！", DialogInterface.OnDismissListener {
                        finish()
                    })
                }
                mSwipeLayout!!.isRefreshing = false
                // Stores the response's paging state in the shared page object read by the scroll
                // listener and the next request.
                page!!.setPageInfo(result)
            }
            override fun onErrorExecute() {
                mSwipeLayout!!.isRefreshing = false
            }
            init {
                // Parameters are added in the init block, before parallel() starts the request, so
                // they reflect page as it stands now.
                addParam("PageNo", page!!.pageNo)
                addParam("PageSize", page!!.pageSize)
                addParam("LastReqID", page!!.lastReqID)
                // This listing is per user, so the stored user ID and auth code are sent; the name
                // search sends HasName instead.
                addParam("UserID", UserInfor.getUserID(baseContext))
                addParam("AuthCode", UserInfor.getAuthCode(baseContext))
                mSwipeLayout!!.isRefreshing = true
                parallel()
            }
        }
    }

    private fun getListDataByName() {
        object : GHttpLoad<QGroup>("/QGroup/Show",this@QunzuListActivity, QGroup::class.java) {
            override fun postExecute(result: QGroup) {
                if (result.Entity.size == 0) {
                    DialogHelper.oneLineDialog(this@QunzuListActivity, "\n你找的群组不存在呀 ！", DialogInterface.OnDismissListener {
                        finish()
                    })
                }
                mSwipeLayout!!.isRefreshing = false
                page!!.setPageInfo(result)

                // The response's Entity rows go to the adapter for display.
                mAdapter!!.onDateChange(result.Entity)
            }
            override fun onErrorExecute() {
                mSwipeLayout!!.isRefreshing = false
            }
            init {
                addParam("PageNo", page!!.pageNo)
                addParam("PageSize", page!!.pageSize)
                addParam("LastReqID", page!!.lastReqID)
                addParam("HasName", ActName)
                mSwipeLayout!!.isRefreshing = true
                parallel()
            }
        }
    }

    override fun findViewById() {

    }

    override fun initView() {
    }
}
