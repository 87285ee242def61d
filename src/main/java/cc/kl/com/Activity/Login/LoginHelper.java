/*
 * After login, asks the server at /User/IsPerfact, with the stored user ID, whether the profile is
 * complete, and opens an editing screen based on the integer reply. The public method only logs
 * and delegates to the private check. The anonymous GHttpLoad subclass maps replies 1 and 3 to
 * EditorZiliao and reply 2 to EditorPhoto, and passes the code on as the "result" extra.
 */
package cc.kl.com.Activity.Login;

import android.app.Activity;
import android.content.Intent;

import cc.kl.com.Activity.MyField.Editor.EditorPhoto;
import cc.kl.com.Activity.MyField.Editor.EditorZiliao;

import valdaTor.Evnotec;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class LoginHelper
{

    /**
     * 登陆逻辑处理
     */
    public static void 登陆逻辑处理(final Activity activity)
    {
        Evnotec.w("检测资料是不是完善");
        检测资料是不是完善(activity);
    }

    /**
     * 检测资料是不是完善
     */
    private static void 检测资料是不是完善(final Activity activity)
    {

        // The request is typed to Integer, so postExecute gets the reply as an Integer. A null
        // reply, or any value other than 1, 2 or 3 (for example 0), leaves intent null, and no
        // screen is started.
        GHttpLoad httpLoad = new GHttpLoad<Integer>("/User/IsPerfact", activity, Integer.class)
        {
            @Override
            public void postExecute(Integer response)
            {
                Intent intent = null;
                if (response != null && response == 1)
                {
                    intent = new Intent(activity, EditorZiliao.class);
                    intent.putExtra("result", 1);
                }
                else if (response != null && response == 2)
                {//头像
                    intent = new Intent(activity, EditorPhoto.class);
                    intent.putExtra("result", 2);
                    // Only the EditorPhoto path also gets a "from" extra naming this helper.
                    intent.putExtra("from", "LoginHelper");
                }
                else if (response != null && response == 3)
                {//个人资料
                    intent = new Intent(activity, EditorZiliao.class);
                    intent.putExtra("result", 3);
                }


                if (intent != null)
                {
                    activity.startActivity(intent);
                }

            }


        };

        // The user ID is read from the same activity that the callback later uses to start the
        // chosen screen.
        httpLoad.addParam("UserID", UserInfor.getUserID(activity));
        httpLoad.parallel();

    }
}
