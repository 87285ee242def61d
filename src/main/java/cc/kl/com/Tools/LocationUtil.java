/*
 * Wraps the system LocationManager. The constructor picks GPS when it is among the enabled
 * providers, otherwise the passive provider. setListener and clearListener register and remove a
 * listener on that choice.
 */
package cc.kl.com.Tools;

import android.app.Activity;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.List;

public class LocationUtil {
    private LocationManager locationManager;
    private String locationProvider;
    private Activity context;
    public LocationUtil(Activity context) {
        this.context = context;
        // 获取定位服务
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 获取当前可用的位置控制器
        List<String> list=null;
        if (locationManager!=null){
            // getProviders(true) lists only enabled providers; if neither GPS nor passive is among
            // them, locationProvider stays null.
            list = locationManager.getProviders(true);
        }
        if (list==null) return;
        if (list.contains(locationManager.GPS_PROVIDER)) {
            // 是否为GPS位置控制器
            locationProvider = LocationManager.GPS_PROVIDER;
            // 通过GPS获取位置

        } else if (list.contains(locationManager.PASSIVE_PROVIDER)) {
            locationProvider = LocationManager.PASSIVE_PROVIDER;
            // 被动获取位置
        }
    }

    public void setListener(LocationListener listener) {
        // Updates are requested at least 10 ms apart and only after 100 m of movement.
        locationManager.requestLocationUpdates(locationProvider,
                10, 100, listener);
    }

    public void clearListener(LocationListener listener) {
        locationManager.removeUpdates(listener);
    }

}
