/*
 * Posts one request to /Hudong/GiveFlower, with the signed-in member's ID and auth code as the
 * giver and userID as the receiver, then notifies the listener.
 */
package cc.kl.com.kl.wxapi;

import android.app.Activity;

import valdaTor.UserInfor;

import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

/** After a paid flower: records the flower from the signed-in member to userID on the server. */
public class PayHelper {

    public interface Listener {
        void postExecute();
    }

    public void GiveFlower(Activity activity, int userID, final Listener listener) {
        GHttpTask<String> task = new GHttpTask<String>(activity, HttpConstants.getHttpAddress("/Hudong/GiveFlower"), String.class) {
            @Override
            public void postExecute(String s) {
                // The reply string is not inspected. The listener learns only that postExecute
                // ran.
                if (listener != null) {
                    listener.postExecute();
                }
            }
        };
        task.addParam("ByUserID", UserInfor.getUserID(activity));
        task.addParam("UserID", userID);
        task.addParam("AuthCode", UserInfor.getAuthCode(activity));
        task.setGetOpost(GHttpTask.POST);
        task.excute();
    }
}
