/*
 * Runs a chat screen for a flash meeting, where the user can post text or picture messages.
 * onCreate subscribes to three LiveData streams on FlashtogetherModel. The get result either loads
 * chat pages and locks the adapter's edit field, or clears and unlocks that field. An add result
 * triggers a fresh get, and a send result refreshes the adapter's Type4 section. getListData pages
 * the chat over HTTP, starting from the get observer and then from the scroll listener, while
 * isLoading stops requests from overlapping. Camera and picker results come back through
 * onActivityResult and lead either to send or to an upload through the adapter's CaptureUtil.
 */
package cc.kl.com.Activity.flashtogether

import Camera.evnotec.online.CaptureUtil

import RaldaTor.evnotec.online.BeanIntData
import RaldaTor.evnotec.online.HuoDong

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity
import cc.kl.com.Activity.More.RecycleViewDivider
import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.kl.R
import cc.kl.com.pubmodel.FlashtogetherBean
import cc.kl.com.pubmodel.FlashtogetherModel
import http.evnotec.online.GHttpLoad

import com.prinetec.www.codes.base.ActivityBase

import valdaTor.GSP
import valdaTor.Evnotec
import valdaTor.SetView
import valdaTor.UserInfor

public class Flashtogether : ActivityBase(), View.OnClickListener {
    //////////定义全局变量开始/////////////////
    private var recyclerView: RecyclerView? = null
    /**
     * Assigned in findViewById, so onClick, send and editLayoutInit depend on findViewById having
     * run first.
     */
    lateinit var 留言悄悄话输入框: EditText
    private var editLayout: View? = null
    private var 留言悄悄话发送: TextView? = null
    lateinit var mAdapter: FlashtogetherAdapter
    lateinit var model: FlashtogetherModel
    @JvmField
    var ToUserID: Int = 0
    /**
     * Comes from the get response's MeetingID and stays null until then. It is sent as EvtID in
     * sendlike and as FMeetingID in the photo upload.
     */
    var BarActID: Int? = null
    /**
     * True while a ChatShow request is in flight. Both the success and error callbacks clear it,
     * so a failed request does not block later paging.
     */
    private var isLoading = false
    //////////定义全局变量结束/////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavBackButton()
        this.addViewFillInRoot(R.layout.activity_activitydetail)
        this.setNavTitleText("闪聚")
        // This has to run before the observers are registered, because they use the lateinit
        // mAdapter that is created here.
        findViewById()
        HuiyuanActivity.finish = false
        model = ViewModelProviders.of(this).get(FlashtogetherModel::class.java)
        // The payload is ignored. Any send result just reloads the Type4 section.
        model.send.observe(this, Observer<BeanIntData> {
            mAdapter.Type4.setRefresh()
        })
        model.get.observe(this, Observer<FlashtogetherBean> {
            // Only Code A00005 takes this branch. It then loads chat data and shows the value
            // saved in GSP as read-only text in the adapter's edit field.
            if (it?.Code?.equals("A00005")!!) {
                BarActID = it?.Data?.MeetingID
                mAdapter.onDateChange(it?.Data?.JoinM)
                getListData()
                GSP.getString(this@Flashtogether,"Flashtogether.shanjuhao")
                mAdapter.my.view.findViewById<EditText>(R.id.edit).setEnabled(false)
                mAdapter.my.temp= GSP.getString(this@Flashtogether,"Flashtogether.shanjuhao")
                mAdapter.my.view.findViewById<EditText>(R.id.edit).setText(mAdapter.my.temp)
            } else {
                mAdapter.my.view.findViewById<EditText>(R.id.edit).setEnabled(true)
                mAdapter.my.view.findViewById<EditText>(R.id.edit).setText("")
            }
        })
        // After an add, get is fetched again so the edit field state and the list reflect the
        // change.
        model.add.observe(this, Observer<BeanIntData> {
            model.get(this@Flashtogether)
        })
        // This first fetch drives the rest of the screen setup through the get observer above.
        model.get(this@Flashtogether)
    }

    override fun onResume() {
        super.onResume()
        // HuiyuanActivity.finish is a shared static flag that onCreate resets to false. If it has
        // become true by the time this screen resumes, the screen closes.
        if (HuiyuanActivity.finish) finish()
    }


    override fun initView() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.留言悄悄话发送 -> {
                // The trim drops every character at or below a space, so input made only of
                // whitespace counts as empty and gets the dialog.
                var text = 留言悄悄话输入框.text.toString().trim { it <= ' ' }
                when (text.length) {
                    0 -> {
                        DialogHelper.oneLineDialog(this, "\n发送内容不能为空 ！")
                    }
                    else -> {
                        // A null PicName means the message is sent as plain text.
                        send(null)
                    }
                }
            }

        }
    }

    //////////////////////////////////////////////////初始化控件开始/////////////////////////////////
    override fun findViewById() {
        留言悄悄话输入框 = findViewById<View>(R.id.留言悄悄话输入框) as EditText
        留言悄悄话发送 = findViewById<View>(R.id.留言悄悄话发送) as TextView
        留言悄悄话发送!!.setOnClickListener(this)
        editLayout = findViewById(R.id.editLayout)
        recyclerView = findViewById<View>(R.id.recyclerView) as RecyclerView
        mAdapter = FlashtogetherAdapter(this, recyclerView)
        recyclerView!!.setAdapter(mAdapter)
        recyclerView!!.setLayoutManager(LinearLayoutManager(baseContext))
        recyclerView!!.addItemDecoration(
                RecycleViewDivider(
                        baseContext, LinearLayoutManager.HORIZONTAL,
                        SetView.WindowsWidthMultiple(baseContext, 0.030555556f),
                        ContextCompat.getColor(baseContext, R.color.myBackground), 0))
        //添加分割线
        //RecycleViewDivider(当前类的上下文, 列表的方向(水平还是垂直), 线条的高度, 线条的颜色, 线条离顶部的间距)
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) being false means the list is already at its bottom edge.
                if (!recyclerView.canScrollVertically(1) && mAdapter.Type4 != null) {//true说明能 上滑
                    // The request is built with the current pageNo and only then is the counter
                    // advanced. For example, with pageNo 2, page 2 is requested and pageNo becomes
                    // 3.
                    if (mAdapter.page.pageNo != 1 && mAdapter.page.hasNextPage() && !isLoading) {
                        getListData()
                        mAdapter.page.nextPage()
                    }
                }
            }
        })
    }

    fun getListData() {
        val httpLoad = object : GHttpLoad<HuoDong>("/FlashMeeting/ChatShow", this, HuoDong::class.java) {
            override fun postExecute(result: HuoDong) {
                isLoading = false
                // New entries go to the Type4 adapter. setPageInfo updates the page state that
                // hasNextPage reads on the next scroll.
                mAdapter.Type4.adapter.onDateChange(result.Entity)
                mAdapter.page.setPageInfo(result)
            }

            override fun onErrorExecute() { isLoading = false }
        }
        httpLoad.addParam("UserID", UserInfor.getUserID(this))
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(this))
        httpLoad.addParam("PageNo", mAdapter.page.pageNo)
        httpLoad.addParam("PageSize", mAdapter.page.pageSize)
        // The flag is set right before dispatch, so the scroll listener skips any further loads
        // until a callback clears it.
        isLoading = true
        httpLoad.parallel()
    }

    fun editLayoutInit() {
        /****************************************初始化底部的输入框****************************************** */
        editLayout!!.setVisibility(View.VISIBLE)
        留言悄悄话输入框.setEnabled(true)
        留言悄悄话输入框.setFocusable(true)
        留言悄悄话输入框.setFocusableInTouchMode(true)
        留言悄悄话输入框.requestFocus()
        留言悄悄话输入框.requestFocusFromTouch()
        留言悄悄话输入框.selectAll()
        showSoftInputFromWindow()
    }

    //////////////////////////////////////////////////初始化控件结束/////////////////////////////////
    //////////////////////////////////////////////////发送开始/////////////////////////////////
    fun send(PicName: String?) {
        hideInputMethodManager()//隐藏键盘
        editLayout!!.setVisibility(View.GONE)
        // The text is read here, before the field is cleared below. Reversing this order would
        // send an empty message.
        model.send(this, 留言悄悄话输入框.text.toString().trim(), ToUserID, PicName)
        ToUserID = 0
        留言悄悄话输入框.setText("")
    }

    fun sendlike(PicName: String) {
        hideInputMethodManager()//隐藏键盘
        val httpLoad = object : GHttpLoad<Int>("/huodong/Xuan", this, Integer.TYPE) {
            // Results arrive through onError codes. A00004 is handled as success: it shows the
            // sent dialog and refreshes Type4.
            override fun onError(erroeCode: String) {
                super.onError(erroeCode)
                if (erroeCode.contains("A00002")) {
                    DialogHelper.oneLineDialog(this@Flashtogether, "\n没有报名这场活动不能发言喔 ！")
                }
                if (erroeCode.contains("A00020")) {
                    DialogHelper.oneLineDialog(this@Flashtogether, "\n不能和自己对对碰 ！")
                }
                if (erroeCode.contains("A00004")) {
                    DialogHelper.oneLineDialog(this@Flashtogether, "\n发送成功 ！")
                    mAdapter.Type4.setRefresh()
                }
            }

            override fun postExecute(result: Int) {}
            override fun onErrorExecute() {}
        }
        httpLoad.addParam("UserID", UserInfor.getUserID(this))
        httpLoad.addParam("ToUserID", ToUserID)
        httpLoad.addParam("EvtID", BarActID)
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(this))
        // The input field and target are cleared after the parameters are captured but before the
        // request goes out.
        留言悄悄话输入框.setText("")
        ToUserID = 0
        editLayout!!.setVisibility(View.GONE)
        httpLoad.parallel()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded to the adapter's CaptureUtil, which started the
        // request.
        if (mAdapter.mCaptureUtil != null)
            mAdapter.mCaptureUtil.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    //mCaptureUtil是CaptureUtil对象
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mAdapter.mCaptureUtil != null)
            mAdapter.mCaptureUtil.onActivityResult(requestCode, resultCode, data)
        // Request 110 with result 1 uploads a photo with the caption from the "说明" extra and the
        // meeting id. A00002 shows a dialog, and A00004 does nothing.
        if (requestCode == 110 && resultCode == 1) {
            val map = HashMap<String, Any?>()
            map.put("CTxt", data!!.getStringExtra("说明"))
            map.put("FMeetingID", BarActID)
            mAdapter.mCaptureUtil.postshanjuchuanzhao(map, object : CaptureUtil.errorListener {
                override fun onError(erroeCode: String?) {
                    when (erroeCode) {
                        "A00004" -> {
                        }
                        "A00002" -> {
                            DialogHelper.oneLineDialog(this@Flashtogether, "\n没有报名这场活动不能发言喔 ！")
                        }
                    }
                }
            })
        }
        // For request 100, the returned PicName has every ".0" removed before it is sent together
        // with the current input text. For example, "123.0" becomes "123".
        if (requestCode == 100 && resultCode == 1) {
            Evnotec.w("拿到的图是" + data!!.getStringExtra("PicName"))
            send(
                    data!!.getStringExtra("PicName")!!.replace(".0", ""))
        }
    }
    //////////////////////////////////////////////////发送结束/////////////////////////////////
}
