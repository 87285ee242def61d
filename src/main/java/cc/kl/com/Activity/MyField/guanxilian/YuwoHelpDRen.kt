/*
 * Shows the people who are in a mutual-help link with the current user, and lets the user add one
 * by typing an ID. onCreate inflates the layout, attaches the adapter to the recycler view, wires
 * the click handlers and loads the list through getListData. The add button sends a request on a
 * ThreadPool worker, then uses the view's post to get back to the UI thread and show a dialog.
 * After a successful add it calls onRefresh, which loads the list again.
 */
package cc.kl.com.Activity.MyField.guanxilian

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.kl.R

import com.alibaba.fastjson.JSON
import com.prinetec.www.codes.base.ActivityBase

import valdaTor.Evnotec
import valdaTor.SetView
import valdaTor.UserInfor

import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

import kotlinx.android.synthetic.main.activity_yuwo_huzhu_d_ren.*

import evnotec.online.handler.HttpUtil
import evnotec.online.handler.ThreadPool

/**
 * 与我互助的人
 */
class YuwoHelpDRen : ActivityBase() {
    /**
     * This is set in onCreate before the first getListData call, so the null checks in postExecute
     * only matter if a response arrives while it is still unset.
     */
    private var mAdapter : XZhuCdeRenAdapter ? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_yuwo_huzhu_d_ren)
        setNavBackButton()
        setNavTitleText("与我互助的人")
        mAdapter = XZhuCdeRenAdapter(this ,recycleViewWRZCDR ,"与我互助的人")
        recycleViewWRZCDR.layoutManager = LinearLayoutManager(this.baseContext )
        recycleViewWRZCDR.adapter = mAdapter
        val view = findViewById(R.id.titleText1 ) as TextView ;
        // Tapping this title opens the Face2Face screen.
        view.setOnClickListener { startActivity(Intent(this ,Face2Face :: class .java )) }
        //设置外观
        val span = SpannableStringBuilder("你与别人加为互助，\n就可使用“牵线”功能，\n互相为对方介绍婚恋对象。")
        val desText = findViewById(R.id.titleText ) as TextView ;
        desText.text = span ;

        // The text size and padding are fractions of the window width, so the header scales with
        // the screen width.
        SetView.setTextSize(SetView.WindowsWidthMultiple(this ,0.041666668f ) ,titleText as TextView )
        (titleText as TextView ).setPadding(SetView.WindowsWidthMultiple(this ,0.048611112f )
                ,SetView.WindowsWidthMultiple(this ,0.08861111f )
                ,SetView.WindowsWidthMultiple(this ,0.048611112f )
                ,0 )
        (titleText21 as TextView ).setPadding(SetView.WindowsWidthMultiple(this ,0.048611112f )
                ,SetView.WindowsWidthMultiple(this ,0.048611112f )
                ,SetView.WindowsWidthMultiple(this ,0.048611112f )
                ,0 )
        showtouxiang.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // The check uses the untrimmed text, so input made only of spaces passes and is
                // sent trimmed to an empty MCUID.
                if ((edittextt as EditText ).text.toString().isEmpty() ){
                    return ;
                }

                // The request runs off the UI thread, so every dialog below is posted back through
                // showtouxiang.
                ThreadPool.post(object : Runnable{
                    override fun run() {
                        val send = HttpUtil()
                        val returnstr = send.sendMsg(HttpConstants.getNewHttpAddress("/api/app/UserFriendChain/EachHelpFriendAdd" )
                                ,"UserID=" + UserInfor.getUserID(baseContext)
                                + "&AuthCode=" +UserInfor.getAuthCode(baseContext)
                                + "&MCUID=" + (edittextt as EditText ).getText().toString().trim(), null, null)
                        Evnotec.w("json=" + returnstr!!)
                        // The response is matched by substring and A00004 is tested first, so a
                        // reply that contains both codes takes the success branch.
                        if (returnstr.contains("A00004")) {
                            (showtouxiang as TextView ).post(object : Runnable{
                                override fun run() {
                                    DialogHelper.oneLineDialog(this@YuwoHelpDRen ,"\n添加成功")
                                    onRefresh() ;
                                }
                            })
                        } else if(returnstr.contains("A00002")) {
                            // Only this branch parses the JSON, and its OtherData becomes the
                            // dialog text.
                            val result = JSON.parseObject(returnstr ,XRenListBean :: class.java )
                            (showtouxiang as TextView ).post(object : Runnable{
                                override fun run() {
                                    DialogHelper.oneLineDialog(this@YuwoHelpDRen ,"\n" + result.OtherData )
                                }
                            })
                        } else{
                            (showtouxiang as TextView ).post(object : Runnable{
                                // Any reply that contains neither code gets this generic message.
                                override fun run() {
                                    DialogHelper.oneLineDialog(this@YuwoHelpDRen ,"\n不允许的操作")
                                }
                            })
                        }
                    }
                } )
            }

        })
        getListData ()
    }

    /**
     * The list is fetched by POST with the user's ID and AuthCode, and the whole adapter content
     * is replaced by the returned Entity list.
     */
    fun getListData (){
        val http = object : GHttpTask<XRenListBean>(baseContext
                ,HttpConstants.getNewHttpAddress("/api/app/UserFriendChain/MyEachHelp")
                ,XRenListBean::class.java ){
            override fun postExecute(result: XRenListBean) {
                if (mAdapter != null )
                    mAdapter!!.removeAllData() ;
                if (mAdapter != null )
                    mAdapter!!.onDateChange(result.Data?.Entity )
            }
        }
        http.addParam("UserID" ,UserInfor.getUserID(baseContext))
        http.addParam("AuthCode" ,UserInfor.getAuthCode(baseContext))
        // Only the first page of 100 is requested, so entries past 100 are not shown.
        http.addParam("PageNo" ,1 )
        http.addParam("PageSize" ,100 )
        http.setGetOpost(GHttpTask.POST)
        http.excute()
    }

    /**
     * This is called after a successful add and simply fetches the list again.
     */
    override fun onRefresh() {
        super.onRefresh()
        getListData ()
    }
    override fun initView() {

    }

    override fun findViewById() {

    }
}
