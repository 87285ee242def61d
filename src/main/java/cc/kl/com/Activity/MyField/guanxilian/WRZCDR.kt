/*
 * Lists the members the current user invited, using a RecyclerView backed by XZhuCdeRenAdapter,
 * under a styled intro paragraph. onCreate attaches the adapter and builds the text, then calls
 * getListData. getListData posts the user ID and auth code to the MyIntro endpoint and passes
 * Data.Entity from the reply to the adapter. The "tijiao" button opens YygzActivity.
 */
package cc.kl.com.Activity.MyField.guanxilian

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import cc.kl.com.Activity.yuanquan.YygzActivity
import cc.kl.com.kl.R

import com.prinetec.www.codes.base.ActivityBase
import com.prinetec.www.codes.utils.tools.other.ActivityUtils

import valdaTor.SetView
import valdaTor.UserInfor

import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

class WRZCDR : ActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_wrzcdr)
        setNavBackButton()
        setNavTitleText("我让注册的人")

        // The adapter must exist before getListData() runs, or postExecute drops the result.
        mAdapter= XZhuCdeRenAdapter(this,findViewById<RecyclerView>(R.id.recycleViewWRZCDR),"我让注册的人")
        findViewById<RecyclerView>(R.id.recycleViewWRZCDR).layoutManager=LinearLayoutManager(baseContext)
        findViewById<RecyclerView>(R.id.recycleViewWRZCDR).adapter=mAdapter

        val builder = SpannableStringBuilder("缩进麦穗会员邀好友注册，送花、加微信免费使用，" +
                "非麦穗会员邀好友注册，可免费登录本站三个月。\n" +
                "缩进被邀约人注册后，自动加到你的关系链中，关系链的人越多，给你介绍对象的人就越多，你得到的约见机会也越多！")
        // Both "缩进" markers are in the literal, so neither search returns -1. The first is at 0,
        // and the second is found after it at 46, just past the newline.
        val indexOf = builder.indexOf("缩进", 0)
        val indexOf1 = builder.indexOf("缩进", indexOf + 2)
        // Each span colours the two marker characters white: [0,2) and [46,48).
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFF")), indexOf, indexOf + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFF")), indexOf1, indexOf1 + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.titleText).text=builder

        SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.039666668f), findViewById<TextView>(R.id.titleText))
        // The side paddings are one unit each, the top is 0.097222224, exactly twice that unit,
        // and the bottom is zero.
        findViewById<TextView>(R.id.titleText).setPadding(SetView.WindowsWidthMultiple(this,0.048611112f)
        , SetView.WindowsWidthMultiple(this,0.097222224f),SetView.WindowsWidthMultiple(this,0.048611112f),0)

        getListData()
        findViewById<TextView>(R.id.tijiao).setOnClickListener {
            ActivityUtils.activityJump(this, YygzActivity::class.java, false,true)
        }
    }

    private var mAdapter: XZhuCdeRenAdapter?=null;
    fun getListData() {
        object : GHttpTask<XRenListBean>(baseContext,
                HttpConstants.getNewHttpAddress("/api/app/UserFriendChain/MyIntro"), XRenListBean::class.java) {
            /**
             * Receives the reply parsed as XRenListBean and hands its Entity list to the adapter.
             */
            override fun postExecute(result: XRenListBean) {
                if (mAdapter != null) {
                    mAdapter!!.onDateChange(result.Data.Entity)
                }
            }
        }.also {
            it.addParam("UserID", UserInfor.getUserID(baseContext))
            it.addParam("AuthCode", UserInfor.getAuthCode(baseContext))
            // Only the first page is requested, with at most 100 entries, so this screen never
            // loads a second page.
            it.addParam("PageNo",1)
            it.addParam("PageSize", 100)
            it.setGetOpost(GHttpTask.POST)
            // Sends the request once all parameters and the POST method are set.
            it.excute()
        }

    }

    /**
     * Left empty because all setup happens in onCreate.
     */
    override fun findViewById() {
    }

    override fun initView() {
    }
}
