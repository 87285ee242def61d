/*
 * Lists the people the user shares membership with. One POST to ShareVip asks for page 1 with size
 * 100 and hands the returned Entity list to an XZhuCdeRenAdapter bound to recycleViewWRZCDR. The
 * header TextView gets explanatory text whose first two characters are painted white, and its size
 * and padding are derived from the window width.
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

import cc.kl.com.kl.R

import com.prinetec.www.codes.base.ActivityBase

import valdaTor.SetView
import valdaTor.UserInfor

import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

class GXhuiJDR : ActivityBase() {

    private var mAdapter: XZhuCdeRenAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_gongxiangahuijdr)
        setNavBackButton()
        setNavTitleText("共享会籍的人")
        // The adapter is created with the RecyclerView and a fixed label before the layout manager
        // and the adapter are attached to the view.
        mAdapter = XZhuCdeRenAdapter(this, findViewById(R.id.recycleViewWRZCDR),"我让注册的人")
        findViewById<RecyclerView>(R.id.recycleViewWRZCDR)!!.layoutManager = LinearLayoutManager(baseContext)
        findViewById<RecyclerView>(R.id.recycleViewWRZCDR)!!.adapter = mAdapter

        // the leading "缩进" is painted white so it acts as an indent
        val str="缩进星河会所会员可获赠亲友卡（免费一个月），亲友卡可送给未到过会所的亲戚朋友。亲友卡会员可以进入星河会所，享受星河会员的服务。"
        val builder = SpannableStringBuilder(str)
        // The text begins with the marker, so indexOf returns 0 and the span covers characters 0
        // up to 2.
        val miaoxian = str.indexOf("缩进")
        // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start would take the white colour
        // and text inserted at its end would not.
        builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                miaoxian,
                miaoxian + 2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val titleText=findViewById<TextView>(R.id.titleText)
        titleText.text=builder
        SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.041666668f),
                findViewById(R.id.titleText)!!
        )
        // Left and right padding share one factor, the top uses twice that factor, and the bottom
        // is zero.
        findViewById<TextView>(R.id.titleText)!!.setPadding(
                SetView.WindowsWidthMultiple(this, 0.048611112f),
                SetView.WindowsWidthMultiple(this, 0.097222224f),
                SetView.WindowsWidthMultiple(this, 0.048611112f),
                0)

        getListData()

    }

    fun getListData(){
        object : GHttpTask<XRenListBean>(
            baseContext,
            HttpConstants.getNewHttpAddress("/api/app/UserFriendChain/ShareVip"),
            XRenListBean::class.java
        ) {
            override fun postExecute(result: XRenListBean) {
                mAdapter?.onDateChange(result.Data.Entity)
            }
        }.apply {
            addParam("UserID",UserInfor.getUserID(baseContext))
            addParam("AuthCode",UserInfor.getAuthCode(baseContext))
            // Only page 1 with size 100 is requested, and no later page is ever asked for.
            addParam("PageNo",1)
            addParam("PageSize",100)
            setGetOpost(GHttpTask.POST)
            excute()
        }
    }

    override fun findViewById() {

    }

    override fun initView() {
        
    }
}
