/*
 * Shows the user's system notices in a list and handles leaving the screen. onCreate inflates the
 * layout, sets the title and back button, and attaches a NotifationAdapter and a vertical
 * LinearLayoutManager to the recycler view before calling getListData. getListData posts the
 * user's ID and auth code to the notice endpoint and passes the returned "Entity" array to the
 * adapter. The back key and the navigation button both end in goBack, which either closes the
 * screen or returns to SplashActivity.
 */
package cc.kl.com.Activity.Message

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View

import cc.kl.com.Once.SplashActivity
import cc.kl.com.kl.R

import com.prinetec.www.codes.base.ActivityBase

import valdaTor.UserInfor

import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

import kotlinx.android.synthetic.main.activity_notifation.*

/**
 * 通知界面
 */
class NotifationActivity : ActivityBase() {
    private var mAdapter: NotifationAdapter? = null
    override fun initView() {}
    override fun findViewById() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_notifation)
        setNavBackButton(View.OnClickListener { v: View? -> goBack() }, 0)
        setNavTitleText("通知")
        // The adapter must exist before getListData runs, because the response callback skips
        // updating when mAdapter is null.
        mAdapter = NotifationAdapter(this, this.findViewById(R.id.recycleViewWRZCDR) as RecyclerView, "")
        recycleViewWRZCDR.setLayoutManager(LinearLayoutManager(this.baseContext))
        recycleViewWRZCDR.adapter = mAdapter
        getListData()
    }

    // Only the back key is consumed here; any other key returns false without calling the
    // superclass handler.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            return true
        }
        return false
    }

    /**
     * 回退
     */
    fun goBack() {
        // An Int extra under key "0" equal to 1 finishes this screen with a fade. Any other value,
        // including a missing extra (default 0), starts SplashActivity with
        // FLAG_ACTIVITY_CLEAR_TOP and does not call finish here.
        if (this.getIntent().getIntExtra("0", 0) == 1) {
            hideSoftInputFromWindow()
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            hideSoftInputFromWindow()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }

    //拉取网络数据
    fun getListData() {
        val ghttp: GHttpTask<NotifationBean> = object : GHttpTask<NotifationBean>(this.baseContext,
                HttpConstants.getNewHttpAddress("/api/app/SysNotice/Show"),
                NotifationBean::class.java) {
            override fun postExecute(result: NotifationBean) {
                if (mAdapter != null) {
                    // The whole list comes from the "Entity" array inside the response's Data
                    // object.
                    mAdapter!!.onDateChange(result.Data.getJSONArray("Entity"))
                }
            }
        }
        ghttp.addParam("UserID", UserInfor.getUserID(baseContext))
        ghttp.addParam("AuthCode", UserInfor.getAuthCode(baseContext))
        // Only the first page of at most 100 notices is requested, and no later page is loaded.
        ghttp.addParam("PageNo", 1)
        ghttp.addParam("PageSize", 100)
        ghttp.setGetOpost(GHttpTask.POST)
        ghttp.excute()
    }
}
