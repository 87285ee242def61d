/*
 * Shows a fixed menu of ten date activities in a RecyclerView through YuehuiAdapter. onCreate
 * copies the user extras into the adapter and then hands it a hard-coded list, with no server
 * request. finishAc lets code that holds this activity close it.
 */
package cc.kl.com.Activity.HuiyuanField.yuehui

import RaldaTor.evnotec.online.Liuying

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cc.kl.com.kl.R

import com.prinetec.www.codes.base.ActivityBase

class YuehuiActivity : ActivityBase() {

    private var listAdapter: YuehuiAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_scrolling)
        setNavBackButton()
        setNavTitleText("约  会")
        // The layout activity_scrolling must contain recycleViewxxdtx. Otherwise findViewById
        // returns null and the cast to RecyclerView throws.
        listAdapter = YuehuiAdapter(this, findViewById<View>(R.id.recycleViewxxdtx) as RecyclerView)
        listAdapter!!.HeadPic = intent.getStringExtra("HeadPic")
        listAdapter!!.UserName = intent.getStringExtra("UserName")
        listAdapter!!.UserID = intent.getIntExtra("UserID", -1)
        (findViewById<View>(R.id.recycleViewxxdtx) as RecyclerView).adapter = listAdapter
        (findViewById<View>(R.id.recycleViewxxdtx) as RecyclerView).layoutManager = LinearLayoutManager(this)
        // Each Liuying is built from one label, and the adapter receives them in the order they
        // are added here.
        var list: MutableList<Liuying> = ArrayList()
        list.add(Liuying("吃饭"))
        list.add(Liuying("喝咖啡"))
        list.add(Liuying("看电影"))
        list.add(Liuying("逛公园"))
        list.add(Liuying("去爬山"))
        list.add(Liuying("去游泳"))
        list.add(Liuying("打网球"))
        list.add(Liuying("打羽毛球"))
        list.add(Liuying("自驾游"))
        list.add(Liuying("去旅行"))
        listAdapter?.onDateChange(list)
    }

    /**
     * This is a public wrapper, so code with a reference to this activity can end it.
     */
    fun finishAc() {
        finish()
    }

    override fun initView() {
    }

    override fun findViewById() {

    }
}
