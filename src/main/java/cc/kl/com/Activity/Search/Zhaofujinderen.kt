/*
 * An Android screen that shows a map with the device's location marker and, below it, a list of
 * other users that the server returns for the current coordinates. onCreate wires the RecyclerView
 * to the adapter, sends a first list request, sets up pull-to-refresh and creates the map. Each
 * location update from the map posts the new position to one endpoint, stores it in longitude and
 * latitude, and then requests the list again, which reads those same fields. The map view's
 * lifecycle is forwarded from the activity's onResume, onPause and onDestroy.
 */
package cc.kl.com.Activity.Search

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.WindowManager

import cc.kl.com.kl.R

import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MyLocationStyle
import com.prinetec.www.codes.base.ActivityBase

import valdaTor.RefreshLayoutOption
import valdaTor.UserInfor

import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

class Zhaofujinderen : ActivityBase() {

    lateinit var mAdapter: ZhaofujinderenAdapter
    /**
     * Written by the location listener and read by getFujinderen, so each list request carries the
     * most recent fix; both stay 0.0 until the first one arrives.
     */
    var longitude = 0.0
    var latitude = 0.0
    internal var mMapView: MapView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_zhaofujinderen)


        setNavTitleText("附近的人")
        setNavBackButton()
        (findViewById(R.id.guangchang_recycleView) as RecyclerView).setFocusable(true)
        (findViewById(R.id.guangchang_recycleView) as RecyclerView).setFocusableInTouchMode(true)
        (findViewById(R.id.guangchang_recycleView) as RecyclerView).requestFocus()
        // The adapter must exist before the first request, because postExecute calls mAdapter and
        // an unset lateinit property throws when read.
        mAdapter = ZhaofujinderenAdapter(this, findViewById(R.id.guangchang_recycleView) as RecyclerView)
        (findViewById(R.id.guangchang_recycleView) as RecyclerView).adapter = mAdapter
        (findViewById(R.id.guangchang_recycleView) as RecyclerView).setLayoutManager(LinearLayoutManager(this))
        // This request runs before any location fix, so it sends 0.0 for both coordinates.
        getFujinderen()

        // Each pull gets the list again with the last stored coordinates; the spinner turned on
        // below is turned off again in postExecute or in onErrorExecute.
        RefreshLayoutOption.init(findViewById(R.id.mSwipeLayout) as SwipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener { getFujinderen() })
        (findViewById(R.id.mSwipeLayout) as SwipeRefreshLayout).isRefreshing = true

        mMapView = findViewById(R.id.fjdr_map) as MapView
        // MapView needs the saved Bundle forwarded here, in the same way as the lifecycle calls at
        // the end of the class.
        mMapView?.onCreate(savedInstanceState)// 创建地图
        startLoation()

        val layoutInflater = LayoutInflater.from(this)
        val popupview = layoutInflater.inflate(R.layout.text_righttop_button, null)
        val mWindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager


    }
    /**
     * 地图
     */
    internal var aMap: AMap? = null

    private fun startLoation() {
        // If mMapView is null, aMap stays null and every aMap?. call below is skipped, so no
        // location updates ever arrive.
        if (aMap == null) {
            aMap = mMapView?.map
        }
        val myLocationStyle = MyLocationStyle()// 初始化定位蓝点样式类
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        myLocationStyle.strokeWidth(0f)// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.TRANSPARENT)// 设置圆形的填充颜色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.loclogo))

        aMap?.setMyLocationStyle(myLocationStyle)
        aMap?.isMyLocationEnabled = true// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // Setting the maximum and minimum to the same value keeps the map at zoom 15; the zoom
        // buttons are hidden as well.
        aMap?.setMaxZoomLevel(15f)
        aMap?.setMinZoomLevel(15f)
        aMap?.uiSettings?.isZoomControlsEnabled = false
        // Runs on every location update, so each update sends one position report, whose result is
        // ignored, and one list request.
        aMap?.setOnMyLocationChangeListener { location ->
            // 上报当前位置，再刷新附近的人
            val ght = object : GHttpTask<Any>(this@Zhaofujinderen, HttpConstants.getNewHttpAddress("/api/App/UserNearBy/Send"), Any::class.java) {
                override fun postExecute(result: Any) {}
            }
            ght.addParam("AuthCode", UserInfor.getAuthCode(this@Zhaofujinderen))
            ght.addParam("UserID", UserInfor.getUserID(this@Zhaofujinderen))
            ght.addParam("Long", location.longitude)
            ght.addParam("Lat", location.latitude)
            ght.setGetOpost(GHttpTask.POST)
            // The fields are set before getFujinderen runs below, so the list request that follows
            // uses this fix instead of the previous one.
            longitude = location.longitude
            latitude = location.latitude
            ght.excute()
            getFujinderen()
        }//设置定位监听

    }

    /**
     * 获取附近的人
     */
    fun getFujinderen() {
        val task = object : GHttpTask<FujinderenBean>(this, HttpConstants.getNewHttpAddress("/api/App/UserNearBy/ShowByLocation"), FujinderenBean::class.java) {

            public override fun postExecute(result: FujinderenBean) {
                (findViewById(R.id.mSwipeLayout) as SwipeRefreshLayout).setRefreshing(false)
                // A null or empty Data leaves the current list as it is rather than clearing it.
                if (result.Data == null || result.Data.size == 0) {
                    return
                }
                // Removing all items first means repeated refreshes replace the list instead of
                // adding to it.
                mAdapter.removeAllData()
                mAdapter.onDateChange(result.Data)
            }

            override fun onErrorExecute() {
                (findViewById(R.id.mSwipeLayout) as SwipeRefreshLayout).setRefreshing(false)

            }
        }
        task.addParam("AuthCode", UserInfor.getAuthCode(this))
        task.addParam("UserID", UserInfor.getUserID(this))
        task.addParam("Long", longitude)
        task.addParam("Lat", latitude)
        // These two values are the same on every request and do not depend on the location.
        task.addParam("WithinH", 20)
        task.addParam("Radius", 100000)
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    /**
     * Forwarding onDestroy lets the map view release what it holds when the activity ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMapView?.onDestroy()
    }


    /**
     * Both base-class hooks are left empty; all view setup happens in onCreate.
     */
    override fun findViewById() {

    }

    override fun initView() {

    }
}
