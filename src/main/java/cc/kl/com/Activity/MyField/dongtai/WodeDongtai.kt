/*
 * Shows a paged list of one user's posts, fetched by POST from the MySpeak Show endpoint, and lets
 * the signed-in owner publish a new post through a dialog. The companion starters put the user id,
 * title, photo and a showDialog flag into the Intent, and onCreate reads them to decide which
 * controls appear. Paging state lives in page and isLoading, which getListData, the scroll
 * listener and refresh all share. A reply starts in 准备评论, which stores an item id on the input
 * field, and ends in the send click, which hands the trimmed text and that id to sender.
 */
package cc.kl.com.Activity.MyField.dongtai

import RaldaTor.evnotec.online.WodeDongtaiBean

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import cc.kl.com.Activity.HuiyuanField.FloatButtonHelper
import cc.kl.com.Activity.Login.LoginActivity
import cc.kl.com.Activity.MyField.ZiLiaoListFragment
import cc.kl.com.Dialog.KlDialog
import cc.kl.com.Tools.UserHandlerManager
import cc.kl.com.kl.R
import cc.kl.com.pubmodel.FieldModel

import com.alibaba.fastjson.JSONObject
import com.prinetec.www.codes.base.ActivityBase

import valdaTor.DensityUtils
import valdaTor.RefreshLayoutOption
import valdaTor.SetView
import valdaTor.UserInfor

import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

import kotlinx.android.synthetic.main.activity_wode_dongtai.*

import evnotec.online.gViews.GSnackBar

/**
 * This activity is the click listener for every view wired in findViewById, so onClick tells the
 * clicks apart by view id.
 */
class WodeDongtai:ActivityBase(), View.OnClickListener {
    /**************ui控件**************/
    private var mSwipeLayout: SwipeRefreshLayout? = null
    internal var pageSize:Int = 30
    /**
     * Starts at page 1 with 30 rows. nextPage in the scroll listener advances it, setPageInfo
     * overwrites it from each response, and refresh replaces it.
     */
    internal var page: WodeDongtaiBean.Data = WodeDongtaiBean.Data(1,pageSize)
    /**
     * True from just before a list request is sent until its postExecute or onErrorExecute runs.
     * The scroll listener checks it so that two page loads never overlap.
     */
    private var isLoading = false

    /************评论输入框************/
    lateinit var 留言悄悄话输入框pub:EditText
    private var 留言悄悄话发送:TextView? = null
    private var editLayout:View? = null
    /**
     * Overlay shown while a reply is typed. Tapping it closes the keyboard and brings the bottom
     * bar back.
     */
    private var 隐藏键盘: View? = null

    private var recyclerView: RecyclerView? = null
    private var mAdapter: WodeDongtaiAdapter? = null
    /**
     * Receives typed replies through 留影评论. It stays null until setSender is called, and the send
     * click dereferences it with !!.
     */
    private var sender: DongtaiItemAdapter? = null
    lateinit var model: FieldModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_wode_dongtai)

        setNavBackButton()
        setNavTitleText(StringBuilder( intent.getStringExtra("title"))
                .append("想说的"))

        // findViewById must run before initView and getListData. The response handlers in
        // getListData dereference the mAdapter and mSwipeLayout that findViewById creates.
        findViewById()
        initView()
        getListData()

        // A missing userId1 defaults to -2, so it never matches the current id, including the -1
        // that editDenglutishi treats as signed out. Only then, for the owner, does the top-right
        // button open the post dialog.
        if(intent.getIntExtra("userId1", -2)==UserInfor.getUserID(this)){
            setNavRightButton(View.OnClickListener{
                showDialog(ZiLiaoListFragment.Type.编辑登录提示)
            },0,"【发言】")
        }

        // Both starters put the same id in userId and userId1. The floating actions therefore
        // appear exactly when the top-right post button does not.
        if(intent.getIntExtra("userId",-2)!=UserInfor.getUserID(this))
            FloatButtonHelper(
                this,intent.getIntExtra("userId",-1)).getListener(
                    float_weixin,float_guanzhu,float_yuejian)

        // goMyDongtai(context, true) sets this flag, so the post dialog opens as soon as the
        // screen does.
        if (intent.getBooleanExtra("showDialog",false)){
            showDialog(ZiLiaoListFragment.Type.编辑登录提示)
        }

        model = ViewModelProviders.of(this).get(FieldModel::class.java)
    }

    override fun onClick(v: View?) {
        // Except for the two keyboard branches, each branch passes the viewed user's id from
        // userId1 to UserHandlerManager.
        when(v!!.id){
            R.id.隐藏键盘->{
                隐藏键盘!!.visibility = View.GONE
                nsPRBottom.visibility = View.VISIBLE
                hideInputMethodManager()
            }
            R.id.jianzhi->{
                UserHandlerManager.showInputDialog(this,
                        intent.getIntExtra("userId1", -2),
                        "点我输入留言内容！",1)
            }
            R.id.留言悄悄话发送->{
                // Blank or whitespace-only text is not sent; a snackbar shows instead. In both
                // cases the overlay is hidden, the bottom bar restored and the keyboard closed.
                // The tag holds the id stored by 准备评论.
                if(留言悄悄话输入框.text.toString().trim()!="") sender!!.
                留影评论(留言悄悄话输入框.tag as Int,
                        留言悄悄话输入框.text.toString().trim())
                else GSnackBar.make(留言悄悄话输入框,"发送内容不能为空")
                隐藏键盘!!.visibility = View.GONE
                nsPRBottom.visibility = View.VISIBLE
                hideInputMethodManager()
            }

            R.id.tousu->{ UserHandlerManager.qiaoQiaoHua(this,
                intent.getIntExtra("userId1", -2)) }
            R.id.jilu->{ UserHandlerManager.guanzhu(this,
                intent.getIntExtra("userId1", -2)) }
            R.id.yinshen->{ UserHandlerManager.约见(this,
                intent.getIntExtra("userId1", -2)) }
            R.id.chat->{
                UserHandlerManager.goChatActivity(this,
                    intent.getIntExtra("userId1", -2),
                    intent.getStringExtra("title"),
                    intent.getStringExtra("headPhoto")) }
        }
    }


    /**
     * Resets paging to page 1 and clears the adapter before fetching, so rows from earlier pages
     * are gone before the first page arrives again. Pull-to-refresh and a successful post both
     * call this.
     */
    protected fun refresh(){
        page = WodeDongtaiBean.Data(1, pageSize)
        mAdapter!!.removeAllData()
        mAdapter!!.notifyDataSetChanged()
        getListData()
    }

    override fun findViewById() {
        隐藏键盘 = findViewById(R.id.隐藏键盘)
        留言悄悄话输入框pub = findViewById<View>(R.id. 留言悄悄话输入框) as EditText
        留言悄悄话发送 = findViewById<View>(R.id.留言悄悄话发送) as TextView
        editLayout = findViewById(R.id.editLayout)
        // onClick has no branch for editLayout's id, so a tap on it is taken up without any
        // action.
        隐藏键盘!!.setOnClickListener(this@WodeDongtai)
        留言悄悄话发送!!.setOnClickListener(this@WodeDongtai)
        editLayout!!.setOnClickListener(this@WodeDongtai)
        findViewById<ImageView>(R.id.jilu).setOnClickListener(this@WodeDongtai)
        findViewById<ImageView>(R.id.yinshen).setOnClickListener(this@WodeDongtai)
        findViewById<ImageView>(R.id.chat).setOnClickListener(this@WodeDongtai)
        findViewById<ImageView>(R.id.jianzhi).setOnClickListener(this@WodeDongtai)
        findViewById<ImageView>(R.id.tousu).setOnClickListener(this@WodeDongtai)
        //动态列表，滑到底部加载更多
        recyclerView = findViewById<View>(R.id.dongtai_list) as RecyclerView
        recyclerView!!.isFocusable =true
        recyclerView!!.isFocusableInTouchMode = true
        // The swipe layout requests focus later in this method, so it ends up holding the focus.
        recyclerView!!.requestFocus()
        mAdapter = WodeDongtaiAdapter(this@WodeDongtai,recyclerView)
        recyclerView!!.adapter = mAdapter
        recyclerView!!.layoutManager = LinearLayoutManager(baseContext)
        recyclerView!!.addOnScrollListener(object:RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 滑动到底部
                if(!recyclerView.canScrollVertically(1)){
                    // Loads more only when the page number is not 1, the last response reported a
                    // next page and no request is running. getListData reads pageNo into its
                    // parameters before nextPage changes it.
                    if(page.pageNo != 1
                            &&page.hasNextPage() && !isLoading){
                        getListData()
                        page.nextPage()
                    }
                }
            }
        })
        mSwipeLayout = findViewById<View>(R.id.mSwipeLayout) as SwipeRefreshLayout
        mSwipeLayout!!.isFocusable =true
        mSwipeLayout!!.isFocusableInTouchMode = true
        mSwipeLayout!!.requestFocus()
        // Pull-to-refresh calls refresh. The spinner stops in the success or error handler of
        // getListData.
        RefreshLayoutOption.init(mSwipeLayout, SwipeRefreshLayout.OnRefreshListener{
            refresh()
        })
    }

    override fun initView() {
        // The bottom action bar is hidden on one's own list, using the same userId1 check as
        // onCreate.
        if(intent.getIntExtra("userId1", -2)== UserInfor.getUserID(this)){
            nsPRBottom.visibility = View.GONE
        }
        else{
            nsPRBottom.visibility = View.VISIBLE
        }
    }

    fun setSender(sender: DongtaiItemAdapter){
        this.sender = sender
    }

    /**
     * Stores the item id in the input's tag for the send click and swaps the bottom bar for the
     * overlay. It also clears old text and opens the keyboard on the input.
     */
    fun 准备评论(id: Int?){
        留言悄悄话输入框!!.tag = id
        隐藏键盘!!.visibility = View.VISIBLE
        nsPRBottom.visibility = View.GONE
        留言悄悄话输入框!!.setText("")
        activeInputMethodManager(留言悄悄话输入框)
        留言悄悄话输入框!!.isFocusable =true
        留言悄悄话输入框!!.isFocusableInTouchMode = true
        留言悄悄话输入框!!.requestFocus()
    }

    private fun getListData(){
        val o = object :GHttpTask<WodeDongtaiBean>(this,
                HttpConstants.getNewHttpAddress("/api/App/MySpeak/Show"), WodeDongtaiBean::class.java){
            // Rows reach the adapter before setPageInfo updates page, so the scroll listener sees
            // the new paging only after the rows are added.
            override fun postExecute(result: WodeDongtaiBean) {
                isLoading = false
                mAdapter!!.onDateChange(result.Data.Entity)
                mSwipeLayout!!.isRefreshing = false
                page.setPageInfo(result.Data)
            }
            override fun onErrorExecute() {
                super.onErrorExecute()
                mSwipeLayout!!.isRefreshing = false
                isLoading = false
            }
        }
        // UserID comes from userId1, defaulting to -1 here. The page values are read at this
        // moment, before any nextPage call that follows.
        o.addParam("UserID",intent.getIntExtra("userId1",-1))
        o.addParam("PageNo",page.pageNo)
        o.addParam("PageSize",page.pageSize)
        o.addParam("ReqID",page.lastReqID)
        o.setGetOpost(GHttpTask.POST)
        // Set before excute, so a scroll during the request cannot start a second load.
        isLoading = true
        o.excute()
    }

    /**
     * Builds a dialog with an EditText whose padding, text size and height are fractions of the
     * window width. Only the 编辑登录提示 type sends the text; any other type just closes the dialog.
     */
    private fun showDialog(type: ZiLiaoListFragment.Type){
        val myDialog = KlDialog(this@WodeDongtai)
        myDialog.setBackGround(this@WodeDongtai.resources.getDrawable(
                R.drawable.bg_xuxianbantouming_gray))
        val editText = EditText(this@WodeDongtai)
        editText.setBackgroundColor(this@WodeDongtai.resources.getColor(R.color.white))
        editText.setPadding(SetView.WindowsWidthMultiple(this@WodeDongtai,
                0.013888889f),0,0,0)
        editText.gravity = Gravity.LEFT
        SetView.setTextSize(SetView.WindowsWidthMultiple(
                this@WodeDongtai,0.042688888f),editText)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                SetView.WindowsWidthMultiple(this@WodeDongtai,0.57361114f))
        params.setMargins(
                DensityUtils.dip2px(this, 20f),
                DensityUtils.dip2px(this, 20f),
                DensityUtils.dip2px(this, 20f), 0)
        editText.layoutParams = params
        myDialog.setRightAngle()
        myDialog.setTopmargin(SetView.WindowsWidthMultiple(
                this@WodeDongtai,0.07361111f))
        myDialog.setMiddleContentView(editText)
        myDialog.setOK("发表",{
            when(type){
                ZiLiaoListFragment.Type.编辑登录提示->{
                    // OK is made unclickable before sending so the same text cannot be posted twice
                    // while the request runs. onErrorExecute makes it clickable again.
                    myDialog.OK.isClickable = false
                    editDenglutishi(myDialog,editText.text.toString())
                }
                else->{
                    myDialog.dismiss()
                }
            }
        })
        // Cancel closes the dialog and sends nothing.
        myDialog.setCancle("取消",{
            myDialog.dismiss()
        }, this@WodeDongtai.resources.getDrawable(
                R.drawable.dialog_buttonbg_iwhiteopink5dp))
        myDialog.show()
    }

    /**
     * Publishes a new post. A signed-out user (id -1) is sent to LoginActivity instead, and OK is
     * made clickable again so the dialog still works on return.
     */
    private fun editDenglutishi(dialog: KlDialog,cTxt: String){
        // 未登录时跳转到登录页
        if(UserInfor.getUserID(this) == -1){
            startActivity(Intent(this, LoginActivity::class.java))
            dialog.OK.isClickable = true
            return
        }
        val o = object :GHttpTask<JSONObject>(this,
                HttpConstants.getNewHttpAddress("/api/App/MySpeak/Add"), JSONObject::class.java){
            override fun postExecute(result: JSONObject) {
                // The toast, list reload and dismiss happen only when Code equals this value. Any
                // other code leaves the dialog open.
                if(result.getString("Code")== "A00004"){
                    Toast.makeText(context,"动态发布成功",Toast.LENGTH_SHORT).show()
                    refresh()
                    dialog.dismiss()
                }
            }
            override fun onErrorExecute() {
                super.onErrorExecute()
                dialog.OK.isClickable = true
            }
        }
        // AuthCode is sent with UserID for the signed-in user. CTxt goes exactly as typed, without
        // trimming.
        o.addParam("UserID",UserInfor.getUserID(this))
        o.addParam("AuthCode",UserInfor.getAuthCode(this))
        o.addParam("CTxt",cTxt)
        o.setGetOpost(GHttpTask.POST)
        o.excute()
    }
    /**
     * Every starter goes through the five-argument goOthersDongtai. The goMyDongtai forms pass the
     * current user's id and 我 as the title.
     */
    companion object {
        @JvmStatic
        fun goMyDongtai(context: Context){
            goOthersDongtai(context,UserInfor.getUserID(context),"我","" )
        }
        @JvmStatic
        fun goMyDongtai(context: Context,showDialog:Boolean){
            goOthersDongtai(context,UserInfor.getUserID(context),"我","",showDialog )
        }
        @JvmStatic
        fun goOthersDongtai(context: Context,userId:Int,title:String,headPhoto:String){
            goOthersDongtai(context,userId,title,headPhoto,false)
        }
        @JvmStatic
        fun goOthersDongtai(context: Context,userId:Int,title:String,headPhoto:String,showDialog:Boolean){
            // Writes the id under both userId1 and userId. onCreate compares each against the
            // current user to choose between the post button and the floating actions.
            val intent = Intent(context, WodeDongtai::class.java)
            intent.putExtra("userId1",userId)
            intent.putExtra("userId",userId)
            intent.putExtra("title",title)
            intent.putExtra("headPhoto",headPhoto)
            intent.putExtra("showDialog",showDialog)
            context.startActivity(intent)
        }
    }
}
