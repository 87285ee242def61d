/*
 * Runs the launch splash screen and then routes the user to the main, login or circle screen.
 * onCreate posts a delayed handler message, and a tap on the circle area sends it at once. Any
 * message runs initWay, which shows the agreement dialog until consent is stored; otherwise it
 * opens the screen chosen by go_index. When a phone number is stored, autoLogin runs in parallel:
 * it caches the returned profile, or switches go_index to the login route on known error codes.
 * Accepting the agreement leads to httpGetBannerData, which stores consent, routes the same way
 * and publishes the image list.
 */
package cc.kl.com.Once;

import BaseData.evnotec.online.BaseDataUtil;

import RaldaTor.evnotec.online.UserInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.Activity.WebActivity;
import cc.kl.com.Activity.invite.InvitePeople;
import cc.kl.com.Activity.yuanquan.Yuanquan;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.kl.R;

import com.alibaba.fastjson.JSON;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.GSP;
import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.GHttpLoadEx;
import http.evnotec.online.HttpConstants;

import java.util.ArrayList;
import java.util.List;

import evnotec.online.handler.HttpUtil;

import org.json.JSONArray;

public class SplashActivity extends Activity {

    private final int GO_LOGIN = 1;
    private final int GO_GOMEMBERSFIELD = 2;
    private final int GO_YUANQUAN = 3;
    /**
     * Destination read when the handler fires. autoLogin errors can change it to GO_LOGIN, and a
     * tap on the circle area changes it to GO_YUANQUAN.
     */
    private int go_index = GO_GOMEMBERSFIELD; //默认进入主界面

    SharedPreferences sp;
    private RelativeLayout splashYqRl;
    /**
     * Replaced with the list parsed by httpGetBannerData, so it stays empty until the user has
     * accepted the agreement in a session.
     */
    public static List<String> imageIDs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Leaves a second copy of the splash when the launcher icon starts it on top of an
        // existing task, so routing is not repeated over screens already open.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        setContentView(R.layout.activity_splash);//设置布局文件

        findViewById();

        initView();

        // Auto-login is attempted only when a phone number is stored; an empty value means there
        // are no saved credentials.
        if (!UserInfor.getMob(SplashActivity.this).equals("")) {
            autoLogin();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending timer message so initWay cannot start screens after the splash is
        // gone.
        hand.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected void findViewById() {
        splashYqRl = (RelativeLayout) findViewById(R.id.splashYqRl);
        // A tap cancels the 3-second timer and routes at once, with go_index forced to the circle
        // screen.
        splashYqRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go_index = GO_YUANQUAN;
                hand.removeMessages(GO_LOGIN);
                hand.sendEmptyMessage(GO_LOGIN);//马上跳转
            }
        });
        // Posted before initView assigns sp; the 3-second delay gives initWay a loaded sp in time.
        hand.sendEmptyMessageDelayed(GO_LOGIN, 3000);//3秒后自动跳转
    }

    /**
     * Ignores msg.what: every message calls initWay, and the destination comes only from go_index
     * at that moment.
     */
    Handler hand = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initWay();
        }

    };

    private void initWay() {
        // The "first_into" flag defaults to true, so the agreement dialog appears on every launch
        // until httpGetBannerData stores false after consent.
        if (sp.getBoolean("first_into", true)) {//第一次进入用户协议
            yonghuxieyi();
        } else {
            BaseDataUtil.getBaseData(getBaseContext());
            switch (go_index) {
                case GO_LOGIN://进入登录界面
                    ActivityUtils.activityJump(SplashActivity.this, MainActivity.class, false, true);
                    ActivityUtils.activityJump(SplashActivity.this, LoginActivity.class, true, true);
                    break;
                case GO_GOMEMBERSFIELD://进入主界面
                    ActivityUtils.activityJump(SplashActivity.this, MainActivity.class, true, true);
                    break;
                case GO_YUANQUAN:
                    // MainActivity is always started before the circle or login screen on this
                    // route.
                    ActivityUtils.activityJump(SplashActivity.this, MainActivity.class, false, true);
                    // A stored user ID of -1 is treated as logged out.
                    if (UserInfor.getUserID(SplashActivity.this) != -1) { //登录状态进入圆圈界面
                        ActivityUtils.activityJump(SplashActivity.this, Yuanquan.class, true, true);
                    } else {//未登录的跳转到登录页
                        ActivityUtils.activityJump(SplashActivity.this, LoginActivity.class, false, true);
                        // Static flag left set so a later screen can see that login was reached
                        // from the circle button.
                        from_yuanquan_btn = true;//标记来自圆圈按钮
                    }
                    break;
            }
        }
    }

    public static boolean from_yuanquan_btn = false;

    private String mob = "";
    private String pwm = "";

    /**
     * mob and pwm are read from storage before the request goes out, so both callbacks see the
     * values actually sent.
     */
    private void autoLogin() {
        GHttpLoad<UserInfo> loadUserInfo;
        loadUserInfo = new GHttpLoad<UserInfo>("/user/Logon", getBaseContext(), UserInfo.class) {

            @Override
            public void postExecute(UserInfo userInfo) {
                // A null result saves nothing and leaves go_index unchanged.
                if (userInfo != null) {
                    SharedPreferences.Editor editor = GSP.getSp(SplashActivity.this.getApplicationContext()).edit();
                    editor.putInt("UserID", userInfo.getUserID());
                    editor.putString("mob", mob);
                    // The "pwd" key is removed and the password is saved under "pwm", the key read
                    // back on the next launch.
                    editor.remove("pwd");
                    editor.putString("pwm", pwm);
                    editor.putString("UserName", userInfo.getUserName());
                    editor.putString("UserLvName", userInfo.getUserLvName());
                    editor.putInt("FocusOn", userInfo.getFocusOn());
                    editor.putInt("BeFocusOn", userInfo.getBeFocusOn());
                    editor.putInt("CanFocusOn", userInfo.getCanFocusOn());
                    editor.putInt("Age", userInfo.getAge());
                    editor.putInt("Height", userInfo.getHeight());
                    editor.putInt("UserLvID", userInfo.getUserLvID());
                    editor.putInt("MyShowSt", userInfo.getMyShowSt());
                    editor.putString("HeadPic", userInfo.getHeadPic());
                    editor.putString("OHeadPic", userInfo.getOHeadPic());
                    editor.putString("MCUID", userInfo.getMCUID());
                    editor.commit();
                }
            }

        };
        // 加载用户信息错误代码
        loadUserInfo.setOnErrorListener(new GHttpLoad.onErrorListener() {

            @Override
            public void onError(String errorCode) {
                // Wrong credentials (A00003) and unknown user (A00002) show a message and move
                // routing to the login screen. This affects navigation only if the timer has not
                // fired yet.
                if (errorCode.contains("A00003")) {
                    DialogHelper.oneLineDialog(SplashActivity.this, "\n手机或密码不正确 ！");
                    go_index = GO_LOGIN;
                } else if (errorCode.contains("A00002")) {
                    DialogHelper.oneLineDialog(SplashActivity.this, "\n用户不存在 ！");
                    go_index = GO_LOGIN;
                }
                // Checked separately from the codes above. It makes a blocking request for a share
                // picture by phone number and opens InvitePeople only when the response has a
                // non-null "Data" field. Any failure is printed and ignored.
                if (errorCode.contains("A00031")) {
                    try {
                        long stime = System.currentTimeMillis();

                        HttpUtil httpUtil = new HttpUtil();
                        String url = HttpConstants.getNewHttpAddress("/api/app/UserShare/PicByMob");
                        String param = "Mob=" + mob;
                        String data = httpUtil.sendMsg(url, param, null, null);
                        Evnotec.i(" 长度=" + data.length() + "->" + data);
                        data = JSON.parseObject(data).getString("Data");
                        if (data!=null){
                            InvitePeople.start(SplashActivity.this,data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        });
        pwm = UserInfor.getPwm(getBaseContext());
        mob = UserInfor.getMob(getBaseContext());
        loadUserInfo.addParam("mob", mob);
        loadUserInfo.addParam("pwd", pwm);
        loadUserInfo.parallel();
    }

    protected void initView() {
        // Preferences file named "first_into" holding the consent flag that initWay reads.
        sp = getSharedPreferences("first_into", Context.MODE_PRIVATE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_loading);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }


    private void httpGetBannerData() {

        // Runs only after the user taps "同意" in the agreement dialog.
        GHttpLoadEx<String> loadTopbg = new GHttpLoadEx<String>("/say/topbg", SplashActivity.this, String.class) {
            @Override
            public void postExecute(String jSONResult) {
                List<String> list = new ArrayList<String>();
                try {
                    System.out.println("topbg_result========" + jSONResult);
                    try {
                        // Each array element becomes a string in list. If parsing fails, the
                        // elements read so far are kept and the flow still continues.
                        JSONArray jA = new JSONArray(jSONResult);
                        for (int i = 0; i < jA.length(); i++) {
                            String url = jA.optString(i);
                            list.add(url);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    SharedPreferences.Editor e = sp.edit();
                    // Consent is recorded before navigation, so the next launch skips the dialog
                    // and goes straight to initWay's routing.
                    e.putBoolean("first_into", false);
                    e.commit();

                    // Same routing as initWay, because this path replaces initWay's navigation on
                    // the first launch.
                    switch (go_index) {
                        case GO_LOGIN://进入登录界面
                            ActivityUtils.activityJump(SplashActivity.this, MainActivity.class, false, true);
                            ActivityUtils.activityJump(SplashActivity.this, LoginActivity.class, true, true);
                            break;
                        case GO_GOMEMBERSFIELD://进入主界面
                            ActivityUtils.activityJump(SplashActivity.this, MainActivity.class, true, true);
                            break;
                        case GO_YUANQUAN:
                            ActivityUtils.activityJump(SplashActivity.this, MainActivity.class, false, true);
                            if (UserInfor.getUserID(SplashActivity.this) != -1) {//登录状态进入圆圈界面
                                ActivityUtils.activityJump(SplashActivity.this, Yuanquan.class, true, true);
                            } else {//未登录的跳转到登录页
                                ActivityUtils.activityJump(SplashActivity.this, LoginActivity.class, false, true);
                                from_yuanquan_btn = true;//标记来自圆圈按钮
                            }
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Published even if routing threw, since the catch above only prints the error.
                imageIDs = list;
            }
        };
        loadTopbg.addParam("UserID", UserInfor.getUserID(this));
        loadTopbg.addParam("AuthCode", UserInfor.getAuthCode(this));
        loadTopbg.parallel();
    }

    /**
     * The agreement dialog is shown only when the inflater service is available; otherwise nothing
     * is shown and the splash stays open.
     */
    private void yonghuxieyi() {


        KlDialog kd = new KlDialog(this);
        LayoutInflater systemService = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (systemService != null) {
            View view = systemService.inflate(R.layout.dialog_yisixieyitishi, kd.middle);

            TextView text2 = (TextView) view.findViewById(evnotec.online.R.id.text2);
            //设置间隔
            int padding7 = SetView.WindowsWidthMultiple(this, 0.07777778f);
            view.setPadding(padding7, padding7, padding7, 0);

            SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.03888889f), text2);

            kd.title.setText("感谢你使用悦缘APP");
            kd.title.setTextColor(getResources().getColor(R.color.black));
            kd.titleLayout.setVisibility(View.VISIBLE);
            kd.lp.width = SetView.WindowsWidthMultiple(this, 0.8541667f);

            // Span offsets below depend on exact character counts. This block is 108 characters
            // long, so "《用户协议》" covers 108 to 114, "和" covers 114 to 115, and "《隐私政策》" covers 115
            // to 121. The closing sentence has 31 characters, which ends at 152. Editing any text
            // requires recomputing these offsets.
            SpannableStringBuilder style = new SpannableStringBuilder("1. 为了保护悦缘用户的个人信息，未经你的同意，我们不会从第三方获取、共享或对外提供你的信息；\n" +
                    "\n" +
                    "2. 使用本软件时，位置、摄像头等敏感权限均不会默认开启，只有经过你的授权才会在使用相应功能时打开；\n" +
                    "\n" +
                    "3. 你可阅读");

            style.setSpan(new ForegroundColorSpan(Color.parseColor("#A3A2A7")), 0, 108, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            style.append("《用户协议》");
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#4a65a7")), 108, 114, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置指定位置文字的颜色
            style.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // ClickableSpan underlines by default; this override removes the underline and
                    // keeps the link color.
                    ds.setUnderlineText(false);//去除超链接的下划线
                    ds.setColor(Color.parseColor("#4a65a7"));
                }

                @Override
                public void onClick(View widget) {
                    WebActivity.start(SplashActivity.this, "用户协议", "http://www.app.example/staticf/regpro.html");
                }
            }, 108, 114, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            style.append("和");
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#A3A2A7")), 114, 115, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.append("《隐私政策》");
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#4a65a7")), 115, 121, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置指定位置文字的颜色
            style.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);//去除超链接的下划线
                    ds.setColor(Color.parseColor("#4a65a7"));
                }

                @Override
                public void onClick(View widget) {
                    WebActivity.start(SplashActivity.this, "隐私政策", "http://cdnimg.app.example/staticf/privacy.html");
                }
            }, 115, 121, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            style.append("了解详细信息，如你同意，请点击“同意”并开始接受我们的服务。\n");

            style.setSpan(new ForegroundColorSpan(Color.parseColor("#A3A2A7")), 121, 152, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            text2.setText(style);
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            text2.setMovementMethod(LinkMovementMethod.getInstance());

            kd.setOK("同意", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseDataUtil.getBaseData(getBaseContext());
                    // Consent is saved inside httpGetBannerData's callback, not here. If that
                    // request never returns, the flag stays true and the dialog shows again on the
                    // next launch.
                    httpGetBannerData();
                    kd.dismiss();
                }
            });
            kd.setCancle("不同意", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    kd.dismiss();
                    // Declining closes the splash without storing anything, so the dialog
                    // reappears on the next launch.
                    finish();
                }
            });

            kd.show();
        }
    }
}
