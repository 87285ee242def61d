/*
 * Shows a paged memo list and lets the user post new memos. The title and a key come from the JSON
 * string extra "datas". createView wires the RecyclerView, a bottom-of-list loader and
 * pull-to-refresh, and all of them feed getListData, which reads the shared `page` cursor and
 * toggles the swipe layout's refreshing flag. Sending a memo is a separate POST; only a result
 * code of "A00004" triggers onref, which reloads from page 1.
 */
package cc.kl.com.Activity.MyField.beiwang

import RaldaTor.evnotec.online.BaseBean
import RaldaTor.evnotec.online.BeiwangBean
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import cc.kl.com.kl.R
import com.alibaba.fastjson.JSON
import com.prinetec.www.codes.base.ActivityBase
import valdaTor.RefreshLayoutOption
import valdaTor.UserInfor
import http.evnotec.online.GHttpLoad
import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants
import http.evnotec.online.PageInfo

class Mybeiwanglu : ActivityBase() {

    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var mSwipeLayout: SwipeRefreshLayout? = null
    private var mAdapter: BeiwangActivityAdapter? = null
    /**
     * Page size 15, used by the initial cursor and again by every reset in onref.
     */
    internal var pageSize = 15
    private var page = BeiwangBean(1, pageSize)
    private var ActName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_beiwanglu)
        setTitleIsSelectable(true)
        setNavBackButton()
        // The title and key fields are read from this parsed object.
        val data = JSON.parseObject(intent.getStringExtra("datas"))
        setNavTitleText(data.getString("title"))
        ActName = data.getString("key")
        createView(savedInstanceState)
        // Must run after createView, because getListData dereferences mSwipeLayout and mAdapter,
        // which are only assigned there.
        getListData()

        findViewById<TextView>(R.id.留言悄悄话发送).setOnClickListener { send() }
    }

    private fun createView(savedInstanceState: Bundle?)
    {
        recyclerView = findViewById(R.id.我的留言悄悄话_recyclerView) as RecyclerView
        recyclerView!!.setFocusable(true);
        recyclerView!!.setFocusableInTouchMode(true);
        recyclerView!!.requestFocus()
        mAdapter = BeiwangActivityAdapter(this,recyclerView!!)
        recyclerView!!.setAdapter(mAdapter)
        // 创建一个线性布局管理器
        val layoutManager = LinearLayoutManager(this)
        // 给RecyclerView设置布局管理器
        recyclerView!!.setLayoutManager(layoutManager)


        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Fetches only at the bottom, when the page number is not exactly 1, hasNextPage
                // holds and no request is pending; the request reads the page before nextPage
                // advances it.
                if(!(recyclerView.canScrollVertically(1)))
                {
                    if(page.getPageNo()==null||page.getPageNo()!=1)
                    {
                        // mSwipeLayout is assigned further down in createView; this is safe
                        // because the listener body only runs later, on scroll.
                        if(page.hasNextPage() && !mSwipeLayout!!.isRefreshing) {
                            if (ActName == null )
                                getListData()
                            else
                                getListData()
                            page.nextPage()
                        }
                    }
                }
            }

        })

        mSwipeLayout = findViewById(R.id.我的留言悄悄话_mSwipeLayout) as SwipeRefreshLayout
        mSwipeLayout!!.setFocusable(true);
        mSwipeLayout!!.setFocusableInTouchMode(true);
        mSwipeLayout!!.requestFocus()

        RefreshLayoutOption.init(mSwipeLayout!!, object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                onref()
            }
        })
    }
    /**
     * Resets to page 1, empties the list and refetches; it is called by pull-to-refresh and after
     * a successful send.
     */
    fun onref()
    {
        page = BeiwangBean(1, pageSize)
        mAdapter!!.removeAllData()
        mAdapter!!.notifyDataSetChanged()
        getListData()
    }
    /**
     * Sends the cursor fields with the user ID and auth code to "/UserMemo/Show" and starts the
     * load with parallel().
     */
    private fun getListData() {

        val load = object : GHttpLoad<BeiwangBean>("/UserMemo/Show", this, BeiwangBean::class.java) {
            override fun onErrorExecute() {
                mSwipeLayout!!.isRefreshing = false
            }

            override fun postExecute(result: BeiwangBean) {
                mSwipeLayout!!.isRefreshing = false
                // The response bean itself is cast to PageInfo, and that updates the cursor used
                // by hasNextPage and later requests.
                page.setPageInfo(result as PageInfo)
                mAdapter!!.onDateChange(result.Entity)
            }

        }
        load.addParam("PageNo", page.getPageNo())
        load.addParam("PageSize", page.getPageSize())
        load.addParam("LastReqID", page.getLastReqID())
        load.addParam("UserID", UserInfor.getUserID(getBaseContext()))
        load.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()))
        // Set before the load starts, so a scroll event fired meanwhile sees a request as pending.
        mSwipeLayout!!.isRefreshing = true
        load.parallel()
    }

    override fun findViewById() {

    }

    override fun initView() {

    }

    /**
     * Posts the input box text as a new memo, then refreshes the list on success.
     */
    private fun send() {
        val text = findViewById<EditText>(R.id.留言悄悄话输入框)
        val ct = text.text.toString()

        // Whitespace-only input such as "   " has length 0 after trim, so it is rejected with a
        // toast and no request is sent.
        if (ct.trim().length == 0) {
            Toast.makeText(this, "不能发送空的消息", Toast.LENGTH_SHORT).show()
            return
        }
        val task = object : GHttpTask<BaseBean<*> >(this, HttpConstants.getNewHttpAddress("/api/App/UserMemo/Add"),BaseBean::class.java){
            override fun postExecute(result: BaseBean<*>) {
                // On any other code the input text and keyboard stay as they are. No error handler
                // is overridden here, so a failed request also leaves the text in place.
                if(result.code.equals("A00004")) {
                    onref()
                    findViewById<EditText>(R.id.留言悄悄话输入框).setText("")
                    hideInputMethodManager()
                }

            }

        }
        // The field is read again and trimmed, so the sent text has no leading or trailing
        // whitespace, unlike the untrimmed `ct`.
        task.addParam("CTxt", findViewById<EditText>(R.id.留言悄悄话输入框).text.toString().trim())
        task.addParam("UserID", UserInfor.getUserID(getBaseContext()))
        task.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()))
        task.setGetOpost(GHttpTask.POST)
        task.excute()

    }

}
