/*
 * Shows one user's question-and-answer entries as a paged list, loaded by POST from
 * "/api/App/SpaceQue/ShowAll", inside a swipe-to-refresh RecyclerView, along with a comment input
 * bar and, when viewing someone else, a bottom row of action buttons. onCreate wires the views
 * through findViewById and then calls getListData for the first page. Later loads come from two
 * places: the scroll listener asks for more rows at the bottom, and a pull-to-refresh resets
 * paging through refresh. All of these share the page object and the isLoading flag. Text typed
 * after 准备评论 opens the input goes to the DongtaiItemAdapter given to setSender. The companion
 * functions start the screen with the userId, title and headPhotoPath extras.
 */
package cc.kl.com.Activity.MyField.wodewenda

import RaldaTor.evnotec.online.WodeDongtaiBean
import RaldaTor.evnotec.online.WodeWendaBean

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cc.kl.com.Activity.HuiyuanField.FloatButtonHelper
import cc.kl.com.Tools.UserHandlerManager
import cc.kl.com.kl.R

import com.prinetec.www.codes.base.ActivityBase

import valdaTor.RefreshLayoutOption
import valdaTor.UserInfor

import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

import evnotec.online.gViews.GSnackBar

class WodeWenda : ActivityBase(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_wode_dongtai)
        setNavBackButton()
        // The title extra gets "的问答" appended to form the nav title, so the "我" passed by
        // goMyWenda gives "我的问答".
        val sb = StringBuilder(intent.getStringExtra("title"))
        sb.append("的问答")
        setNavTitleText(sb)
        findViewById()
        initView()
        getListData()

        val userId = intent.getIntExtra("userId", -2)
        val myUserId = UserInfor.getUserID(this)
        // The bottom bar and float buttons are turned on only when no logged-in id is available or
        // the shown user differs from it. On one's own list, bottomBOX keeps whatever visibility
        // the layout gives it.
        if (myUserId == null || userId != myUserId) {
            bottomBOX.visibility = View.VISIBLE
            FloatButtonHelper(this, intent.getIntExtra("userId", -1)).getListener(
                    findViewById<ImageView>(R.id.float_weixin),
                    findViewById<ImageView>(R.id.float_guanzhu),
                    findViewById<ImageView>(R.id.float_yuejian))
        }
    }

    internal var pageSize = 30
    /**
     * page holds pageNo, pageSize, lastReqID and the next-page state that setPageInfo copies from
     * each response. isLoading is true from dispatch until postExecute or onErrorExecute runs.
     */
    internal var page = WodeDongtaiBean.Data(1, pageSize)
    private var isLoading = false

    /**
     * Resets paging to page 1 and empties the adapter before reloading. Calling
     * notifyDataSetChanged first makes the RecyclerView drop the old rows before the new ones
     * arrive.
     */
    protected fun refresh() {
        page = WodeDongtaiBean.Data(1, pageSize)
        mAdapter.removeAllData()
        mAdapter.notifyDataSetChanged()
        getListData()
    }

    private lateinit var mSwipeLayout: android.support.v4.widget.SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var mAdapter: WodeDongtaiAdapter

    override fun findViewById() {
        留言悄悄话输入框pub = findViewById<EditText>(R.id.留言悄悄话输入框)
        留言悄悄话发送 = findViewById<TextView>(R.id.留言悄悄话发送)
        editLayout = findViewById(R.id.editLayout)
        隐藏键盘 = findViewById(R.id.隐藏键盘)
        隐藏键盘.setOnClickListener(this)
        留言悄悄话发送.setOnClickListener(this)
        editLayout.setOnClickListener(this)
        //第一步.得到RecyclerView对象
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.setFocusable(true)
        recyclerView.setFocusableInTouchMode(true)
        recyclerView.requestFocus()
        //第二步.创建Adapter
        mAdapter = WodeDongtaiAdapter(this, recyclerView)
        //第三步.给RecyclerView设置Adapter
        recyclerView.setAdapter(mAdapter)
        //第四步.创建布局管理
        recyclerView.layoutManager = LinearLayoutManager(baseContext)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) returns false only once the list cannot move further
                // down, so load-more is considered only at the bottom.
                if (recyclerView.canScrollVertically(1)) {
                    //说明还没有滑到底部。
                } else {
                    // Loads more only when the list is at the bottom, pageNo is not 1, the last
                    // response reported another page and no request is pending. getListData reads
                    // page.pageNo before nextPage() advances it, so the request uses the current
                    // page number.
                    if (page.pageNo != 1 && page.hasNextPage() && !isLoading) {  //下一页
                        getListData()
                        page.nextPage()
                    }
                }
            }
        })
        mSwipeLayout = findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.swipe_layout)
        mSwipeLayout.setFocusable(true)
        mSwipeLayout.setFocusableInTouchMode(true)
        mSwipeLayout.requestFocus()
        // A pull gesture on the swipe layout goes to refresh. Both postExecute and onErrorExecute
        // clear the spinner.
        RefreshLayoutOption.init(mSwipeLayout, object : android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refresh()
            }
        })

        bottomBOX = findViewById(R.id.over_listView_notice_bottom_bar)
        chat = findViewById<ImageView>(R.id.float_chat)
        jilu = findViewById<ImageView>(R.id.float_jilu)
        yinshen = findViewById<ImageView>(R.id.float_yinshen)
        jianzhi = findViewById<ImageView>(R.id.float_jianzhi)
        tousu = findViewById<ImageView>(R.id.float_tousu)
        chat.setOnClickListener(this)
        jilu.setOnClickListener(this)
        yinshen.setOnClickListener(this)
        jianzhi.setOnClickListener(this)
        tousu.setOnClickListener(this)
    }

    lateinit var 留言悄悄话输入框pub: EditText
    private lateinit var 隐藏键盘: View
    private lateinit var 留言悄悄话发送: TextView
    private lateinit var editLayout: View
    private lateinit var chat: ImageView
    private lateinit var jilu: ImageView
    private lateinit var yinshen: ImageView
    private lateinit var jianzhi: ImageView
    private lateinit var tousu: ImageView
    private lateinit var bottomBOX: View

    /**
     * Because sender is lateinit, setSender must be called before the send button is pressed with
     * non-empty text.
     */
    private lateinit var sender: DongtaiItemAdapter

    fun setSender(sender: DongtaiItemAdapter) {
        this.sender = sender
    }

    /**
     * Stores the reply target id as the input's tag, where the send branch of onClick reads it
     * back and casts it to Int. A null id therefore fails at send time. The method then shows the
     * 隐藏键盘 overlay, clears old text, opens the keyboard and focuses the field.
     */
    fun 准备评论(id: Int?) {
        findViewById<EditText>(R.id.留言悄悄话输入框).tag = id
        隐藏键盘.visibility = EditText.VISIBLE
        findViewById<EditText>(R.id.留言悄悄话输入框).setText("")
        activeInputMethodManager(findViewById<EditText>(R.id.留言悄悄话输入框))
        findViewById<EditText>(R.id.留言悄悄话输入框).setFocusable(true)
        findViewById<EditText>(R.id.留言悄悄话输入框).setFocusableInTouchMode(true)
        findViewById<EditText>(R.id.留言悄悄话输入框).requestFocus()
    }

    override fun initView() {
    }

    override fun onClick(v: View?) {
        // A null view throws here because of !!.
        when (v!!.id) {
            R.id.float_chat -> {
                val userID = intent.getIntExtra("userId", 0)
                val name = intent.getStringExtra("title")
                val headPic = intent.getStringExtra("headPhotoPath")
                UserHandlerManager.goChatActivity(this, userID, name, headPic)
            }
            R.id.float_jianzhi -> {
                UserHandlerManager.showInputDialog(this, intent.getIntExtra("userId", 0),
                        "点我输入留言内容！", 1)
            }
            R.id.float_jilu -> {
                UserHandlerManager.guanzhu(this, intent.getIntExtra("userId", 0))
            }
            R.id.float_tousu -> {
                UserHandlerManager.qiaoQiaoHua(this, intent.getIntExtra("userId", 0))
            }
            R.id.float_yinshen -> {
                UserHandlerManager.约见(this, intent.getIntExtra("userId", 0))
            }
            R.id.留言悄悄话发送 -> {
                val 留言框 = findViewById<EditText>(R.id.留言悄悄话输入框)
                // The trim removes leading and trailing characters up to and including space, so "
                // hi \n" is sent as "hi" and input made only of whitespace gets the empty-content
                // snackbar. In both branches the overlay is hidden and the keyboard closed.
                if (留言框.text.toString().trim({ it <= ' ' }) != "") {
                    val 回复给ID = 留言框.tag
                    sender.留影评论(回复给ID as Int, 留言框.text.toString().trim({ it <= ' ' }))
                } else {
                    GSnackBar.make(findViewById<EditText>(R.id.留言悄悄话输入框), "发送内容不能为空")
                }
                隐藏键盘.visibility = EditText.GONE
                hideInputMethodManager()
            }
            R.id.隐藏键盘 -> {
                隐藏键盘.visibility = EditText.GONE
                hideInputMethodManager()
            }
        }

    }

    /**
     * Sends UserID, PageNo, PageSize and ReqID taken from page as they are at call time.
     */
    private fun getListData() {
        val httpTask = object : GHttpTask<WodeWendaBean>(this,
                HttpConstants.getNewHttpAddress("/api/App/SpaceQue/ShowAll"),
                WodeWendaBean::class.java) {

            // Clears isLoading and hands the entities to the adapter. Only then does setPageInfo
            // update page, so the next hasNextPage check and ReqID reflect this response.
            override fun postExecute(result: WodeWendaBean) {
                isLoading = false
                mAdapter.onDateChange(result.Data.Entity)
                mSwipeLayout.setRefreshing(false)
                page.setPageInfo(result.Data)
            }

            // Paging state is left unchanged on error, so the next load asks for the same pageNo
            // again.
            override fun onErrorExecute() {
                super.onErrorExecute()
                isLoading = false
                mSwipeLayout.setRefreshing(false)
            }
        }
        httpTask.addParam("UserID", intent.getIntExtra("userId", -1))
        httpTask.addParam("PageNo", page.pageNo)
        httpTask.addParam("PageSize", page.pageSize)
        httpTask.addParam("ReqID", page.lastReqID)
        httpTask.setGetOpost(GHttpTask.POST)
        // The flag is set before excute so that scroll events during the request cannot start a
        // second one.
        isLoading = true
        httpTask.excute()
    }

    companion object {
        @JvmStatic
        fun goMyWenda(context: Context) {
            // The !! throws if no logged-in user id is stored. The own list is opened with the
            // title "我".
            val userID = UserInfor.getUserID(context)
            val headPic = UserInfor.getAllUserInfo(context).headPic
            WodeWenda.goOthersWenda(context, userID!!, "我", headPic)
        }

        /**
         * @param title     标题，页面中的名字
         * @param headPhotoPath 头像地址
         */
        @JvmStatic
        fun goOthersWenda(context: Context, userId: Int, title: String, headPhotoPath: String) {
            // These extra keys must match the ones read in onCreate and onClick. A missing userId
            // falls back to -2 in onCreate and to 0 in onClick.
            val intent = Intent(context, WodeWenda::class.java)
            intent.putExtra("userId", userId)
            intent.putExtra("title", title)
            intent.putExtra("headPhotoPath", headPhotoPath)
            context.startActivity(intent)
        }
    }
}
