/*
 * Reads login data saved in GSP's shared preferences and supplies empty-string or numeric defaults
 * instead of null for missing keys. getAuthCode combines the stored user ID and encrypted password
 * through MD5, and getAllUserInfo copies every saved field into a new UserInfo.
 */
package valdaTor;

import RaldaTor.evnotec.online.UserInfo;

import android.content.Context;

/**
 * @ 功能描述 : 可以直接获取 登录时存储 的数据 保证了数据不出现null
 * GSP.getSp(context).getString(key, null);
 * 设置登录时保存的数据
 * GSP.setString(mCtx, key, VS);
 */
public class UserInfor {
    /**
     * 获得登录的手机号
     *
     * @return mob
     */
    public static String getMob(Context context) {
        return GSP.getSp(context).getString("mob", "");
    }

    /**
     * 获取第一次登录的密码 原始密码
     *
     * @return 第一次登录的密码
     */
    public static String getPwd(Context context) {
        return GSP.getSp(context).getString("pwd", "");
    }

    /**
     * 获取 加密密码
     *
     * @return 加密密码
     */
    public static String getPwm(Context context) {
        return GSP.getSp(context).getString("pwm", "");
    }

    /**
     * 获取用户ID
     *
     * @return 用户ID,未保存时为 -1
     */
    public static Integer getUserID(Context context) {
        // A missing ID yields -1, unlike getAllUserInfo, which defaults it to 0.
        return GSP.getSp(context).getInt("UserID", -1);
    }

    /**
     * 获取 校验码
     *
     * @return 校验码
     */
    public static String getAuthCode(Context context) {
        // The Integer is concatenated as text: ID 42 with pwm "abc" hashes "42abc", and with
        // nothing stored it hashes "-1". The result is the middle 16 hex characters of the
        // 32-character digest.
        return MD5.Md5_16(getUserID(context) + getPwm(context));
    }

    /**
     * 获取所有登录时保存的用户信息
     *
     * @return 所有登录时保存的用户信息
     */
    public static UserInfo getAllUserInfo(Context context) {
        UserInfo userInfo = new UserInfo();
        // Each int field falls back to 0, and each string field below falls back to "", when its
        // key was never saved.
        userInfo.setUserID(GSP.getSp(context).getInt("UserID", 0));
        userInfo.setFocusOn(GSP.getSp(context).getInt("FocusOn", 0));
        userInfo.setBeFocusOn(GSP.getSp(context).getInt("BeFocusOn", 0));
        userInfo.setCanFocusOn(GSP.getSp(context).getInt("CanFocusOn", 0));
        userInfo.setAge(GSP.getSp(context).getInt("Age", 0));
        userInfo.setHeight(GSP.getSp(context).getInt("Height", 0));
        userInfo.setUserLvID(GSP.getSp(context).getInt("UserLvID", 0));
        userInfo.setMyShowSt(GSP.getSp(context).getInt("MyShowSt", 0));

        userInfo.setHeadPic(GSP.getSp(context).getString("HeadPic", ""));
        userInfo.setOHeadPic(GSP.getSp(context).getString("OHeadPic", ""));
        userInfo.setUserName(GSP.getSp(context).getString("UserName", ""));
        userInfo.setUserLvName(GSP.getSp(context).getString("UserLvName", ""));
        userInfo.setMCUID(GSP.getSp(context).getString("MCUID", ""));
        userInfo.setSex(GSP.getSp(context).getString("Sex", ""));

        return userInfo;
    }
}
