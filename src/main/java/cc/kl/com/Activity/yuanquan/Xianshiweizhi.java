/*
 * Activity that shows one marker on an AMap map at the "lat" and "lng" doubles passed in its
 * Intent. onCreate inflates the layout, binds the MapView and calls its onCreate, sets the map
 * privacy flags, then asks for coarse location permission through PermissionHelp. Only when the
 * grant succeeds is the map fetched, zoom locked at 15, the marker added and the camera moved onto
 * it. The activity lifecycle callbacks and the permission result are passed on to the MapView and
 * the helper.
 */
package cc.kl.com.Activity.yuanquan;

import android.Manifest;
import android.os.Bundle;

import cc.kl.com.kl.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.Evnotec;

import peimission.evnotec.online.PermissionHelp;

public class Xianshiweizhi extends ActivityBase {
    MapView mMapView = null;
    AMap aMap;
    private PermissionHelp ph;
    @Override
    public void  onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_xianshiweizhi);
        setNavTitleText("位置信息");
        setNavBackButton();
        // Must run before mMapView.onCreate below, because it is what assigns mMapView.
        findViewById();
        initView();
        mMapView.onCreate(savedInstanceState);
        // The privacy flags are set before onCallPermission, whose success callback is where the
        // map is first obtained.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        onCallPermission();
    }
    public void onCallPermission() {
        ph = new PermissionHelp(this);
        ph.setPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
        ph.setFailureHint(new String[]{"访问位置权限被禁用"});
        ph.CallPermissions(new PermissionHelp.onPermissionListener() {
            @Override
            public void successful() {
                // Reuses the existing map if the success callback runs more than once.
                if (aMap==null){
                    aMap = mMapView.getMap();
                }
                // Setting the maximum and minimum to the same level fixes the zoom at 15.
                aMap.setMaxZoomLevel(15);
                aMap.setMinZoomLevel(15);
                aMap.getUiSettings().setZoomControlsEnabled(false);                    //隐藏缩放按钮
                // Missing extras default to 0, so the marker then lands at latitude 0, longitude
                // 0.
                LatLng _latLng = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(_latLng);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.loclogo));
                aMap.addMarker(markerOptions);
                aMap.moveCamera(CameraUpdateFactory.newLatLng(_latLng));
            }

            @Override
            public void failure() {
                // On refusal the map is left without a marker and only a log line is written.
                Evnotec.i("授权失败");
            }
        });
    }

    @Override
    protected void initView() {

    }
    @Override
    protected void findViewById() {
        mMapView = findViewById(R.id.xswz_map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ph stays null until onCallPermission runs, so the null check covers a result delivered
        // before that.
        if (ph != null) {
            ph.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
