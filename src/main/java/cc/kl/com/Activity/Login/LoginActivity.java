/*
 * Drives a phone-number login screen: the user requests a login code, types phone, password and
 * code, must tick the agreement checkbox, and Login then posts the phone, an MD5.Md5_16 hash of
 * the password and the code. The session id captured from the code request or captcha image
 * download is kept in sessionID and attached to later requests, so requesting a code normally
 * comes before logging in. A successful login writes the profile to shared preferences, jumps
 * onward and finishes. Server error codes open dialogs instead, and a Handler carries captcha
 * bitmaps loaded on worker threads back to the UI thread, where a dialog lets the user resend the
 * code request with an image code.
 */
package cc.kl.com.Activity.Login;

import RaldaTor.evnotec.online.BeanStringData;
import RaldaTor.evnotec.online.UserInfo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.Activity.WebActivity;
import cc.kl.com.Activity.invite.InvitePeople;
import cc.kl.com.Activity.yuanquan.Yuanquan;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Once.SplashActivity;
import cc.kl.com.kl.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.GSP;
import valdaTor.Evnotec;
import valdaTor.MD5;
import valdaTor.SetView;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import evnotec.online.gViews.GSnackBar;
import evnotec.online.handler.HttpUtil;
import evnotec.online.handler.ThreadPool;

public class LoginActivity extends ActivityBase implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    /**
     * Keeps 获取验证码按钮 disabled and counting down for 60 seconds after a code request; a new timer is
     * assigned each time a countdown starts.
     */
    CountDownTimer cdt;
    /**
     * 注册
     */
    private TextView regnew, 获取验证码按钮;
    /**
     * 修改密码
     */
    private TextView pwdChange;
    /**
     * Set by Login from the input fields (mob also by the invitation branch of 获取登录验证码); after a
     * successful login mob and the hash pwm are saved to preferences.
     */
    private String mob = "", pwd = "", pwm = "";
    /**
     * 缓存之 session
     */
    private String sessionID;
    /**
     * Created on the activity's main thread, so every message is handled there: 1 carries a
     * downloaded Bitmap and opens the captcha dialog, 2 carries an ImageView whose tag holds a new
     * bitmap, 3 re-enables the 注册 view. Returning false only lets the Handler's own default
     * handling run afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    图形验证码Dialog(msg.obj);
                    break;
                case 2:
                    ((ImageView) (msg.obj)).setImageBitmap((Bitmap) ((ImageView) (msg.obj)).getTag());
                    break;
                case 3:
                    findViewById(R.id.注册).setEnabled(true);
                    break;
            }
            return false;
        }
    });
    /**
     * Must be checked before the login button sends anything; showYinSi can tick it for the user.
     */
    private CheckBox login_checkbox;
    /**
     * 用户协议
     */
    private TextView yonghuxieye;
    /**
     * 隐私政策
     */
    private TextView yinsizhengce;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout has to be added before findViewById runs, otherwise the lookups there would
        // find no views.
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_login);
        setNavTitleText("登录");
        setNavBackButton();
        findViewById();
        initView();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void findViewById() {
        // Every listener set here is this activity, so all taps arrive in onClick and are told
        // apart by view id.
        regnew = (TextView) findViewById(R.id.regnew);
        获取验证码按钮 = (TextView) findViewById(R.id.获取验证码按钮);
        regnew.setOnClickListener(this);
        pwdChange = (TextView) findViewById(R.id.pwdChange);
        pwdChange.setOnClickListener(this);
        findViewById(R.id.登陆).setOnClickListener(this);
        获取验证码按钮.setOnClickListener(this);
        login_checkbox = (CheckBox) findViewById(R.id.login_checkbox);
        yonghuxieye = (TextView) findViewById(R.id.yonghuxieye);
        yinsizhengce = (TextView) findViewById(R.id.yinsizhengce);
        yonghuxieye.setOnClickListener(this);
        yinsizhengce.setOnClickListener(this);
    }

    /**
     * 请求1次验证码
     */
    private void 获取登录验证码() {
        // Only the two codes tested below get a reaction; any other response, success included,
        // leaves just the countdown that was started before sending.
        GHttpTask gHttpTask = new GHttpTask<BeanStringData>(this, HttpConstants.getNewHttpAddress("/api/App/User/LgVCode"), BeanStringData.class) {
            @Override
            public void postExecute(BeanStringData beanStringData) {
                if (beanStringData.Code.contains("A00002")) {
                    //未注册
                    showNreg();
                    return;
                }
                if (beanStringData.Code.contains("A00031")) {
                    //需要邀请
                    mob = ((EditText) (findViewById(R.id.手机号))).getText().toString().trim();
                    showYaoQing(beanStringData.OtherData);
                    return;
                }
            }
        };
        // Stores the session the server hands back so Login and later code requests reuse the same
        // session.
        gHttpTask.setSessionGetter(new HttpUtil.Session() {
            @Override
            public void getSessionID(String session) {
                sessionID = session;
            }
        });
        // With an empty phone field nothing is sent and no countdown starts; only a snackbar
        // appears.
        if (!(((EditText) findViewById(R.id.手机号)).getText().toString().trim()).equals("")) {
            gHttpTask.addParam("Mob", ((EditText) findViewById(R.id.手机号)).getText().toString().trim());
            gHttpTask.setSessionID(sessionID);
            gHttpTask.setGetOpost(GHttpTask.POST);

            //开始计时
            获取验证码按钮.setEnabled(false);
            获取验证码按钮.setBackground(getResources().getDrawable(R.drawable.round_bg_lowgray));
            // 60000 ms in total with a tick every 500 ms; the label shows l / 1000 truncated, e.g.
            // 59,499 ms left shows "59", and the half-second ticks keep the shown seconds from
            // skipping.
            cdt = new CountDownTimer(60000, 500) {
                @Override
                public void onTick(long l) {
                    获取验证码按钮.setText("" + l / 1000);
                }

                @Override
                public void onFinish() {
                    获取验证码按钮.setEnabled(true);
                    获取验证码按钮.setBackground(getResources().getDrawable(R.drawable.round_bg_lowpink));
                    获取验证码按钮.setText("获取验证码");
                }
            };
            cdt.start();
            // The countdown is already running when the request goes out, so the button stays
            // locked for the full 60 seconds even if the request fails.
            gHttpTask.excute();
        } else {
            GSnackBar.make(获取验证码按钮, "还未填写手机号");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pwdChange://修改密码
                ActivityUtils.activityJump(this, ChangePwdActivity.class, false, true);
                break;
            case R.id.regnew://手机号注册
                // Request code 1234 is matched in onActivityResult so that registration can close
                // this screen as well.
                ActivityUtils.activityResultJump(LoginActivity.this, Register1Activity.class, 1234, false, true);
                break;
            case R.id.登陆:
                // Without the tick, login is refused and the agreement dialog is shown; its 同意
                // button only ticks the box, so the user has to tap login again.
                if (login_checkbox.isChecked()) {
                    Login();
                } else {
                    showYinSi("\n请同意用户协议和隐私政策后注册 ！");
                }
                break;
            case R.id.获取验证码按钮:
                获取登录验证码();
                break;
            case R.id.yonghuxieye:
                //用户协议
                WebActivity.start(this, "用户协议", "http://www.service.example/staticf/regpro.html");
                break;
            case R.id.yinsizhengce:
                //隐私政策
                WebActivity.start(this, "隐私政策", "http://cdnimg.service.example/staticf/privacy.html");
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void 发送验证码() {
        // Downloads a captcha image off the main thread; the timestamp makes every URL differ so
        // no cached image is reused, and getURLimage also refreshes sessionID from the response
        // cookie.
        Runnable runnable = new Runnable() {
            @SuppressWarnings("unchecked")
            public void run() {
                Bitmap b = getURLimage(HttpConstants.getHttpAddress("/user/vcode?a=") + System.currentTimeMillis());
                handler.obtainMessage(1, b).sendToTarget();
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 未注册提示
     */
    private void showNreg() {
        // The click handler expects the clicked view's tag to hold the Dialog, closes it, then
        // opens registration with the same request code 1234.
        DialogHelper.oneLineDialog(this, "\n你输入的手机号码未在本站注册！", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Dialog) view.getTag()).dismiss();
                ActivityUtils.activityResultJump(LoginActivity.this, Register1Activity.class, 1234, false, true);
            }
        });
    }

    /**
     * 登录
     */
    private void Login() {
        // postExecute does nothing when the parsed UserInfo is null; failures are reported through
        // the error listener below.
        GHttpLoad<UserInfo> gHttpLoad = new GHttpLoad<UserInfo>("/user/Logon", getBaseContext(), UserInfo.class) {
            @Override
            public void postExecute(UserInfo userInfo) {
                if (userInfo != null) {
                    // The whole profile goes into the GSP preferences; any earlier "pwd" entry is
                    // removed and only the hash pwm is written.
                    SharedPreferences.Editor spe = GSP.getSp(LoginActivity.this).edit();
                    spe.putInt("UserID", userInfo.getUserID());
                    spe.putString("mob", mob);
                    spe.remove("pwd");
                    spe.putString("pwm", pwm);
                    spe.putString("UserName", userInfo.getUserName());
                    spe.putString("UserLvName", userInfo.getUserLvName());
                    spe.putInt("FocusOn", userInfo.getFocusOn());
                    spe.putInt("BeFocusOn", userInfo.getBeFocusOn());
                    spe.putInt("CanFocusOn", userInfo.getCanFocusOn());
                    spe.putInt("Age", userInfo.getAge());
                    spe.putInt("Height", userInfo.getHeight());
                    spe.putInt("UserLvID", userInfo.getUserLvID());
                    spe.putInt("MyShowSt", userInfo.getMyShowSt());
                    spe.putString("HeadPic", userInfo.getHeadPic());
                    spe.putString("OHeadPic", userInfo.getOHeadPic());
                    spe.putString("MCUID", userInfo.getMCUID());
                    // commit writes synchronously, so the values are stored before 登陆逻辑处理 and the
                    // next screen run.
                    spe.commit();
                    LoginHelper.登陆逻辑处理(LoginActivity.this);
                    startMy();
                    // finish closes the login screen once startMy has launched the next one.
                    finish();
                }
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
            }
        };

        // Codes are matched with contains and tested in order, each branch returning; a code
        // matching none of them is ignored. The invitation branch passes "" so showYaoQing falls
        // back to GHttpLoad.otherData.
        gHttpLoad.setOnErrorListener(new GHttpLoad.onErrorListener() {
            @Override
            public void onError(String Code) {
                if (Code.contains("A00003")) {
                    DialogHelper.oneLineDialog(LoginActivity.this, "\n手机或密码不正确 ！");
                    return;
                }

                if (Code.contains("A00002")) {
                    //未注册
                    showNreg();
                    return;
                }

                if (Code.contains("A00023")) {
                    //验证码对比不正确！
                    DialogHelper.oneLineDialog(LoginActivity.this, "\n你输入的验证码不正确！");
                    return;
                }

                if (Code.contains("A00031")) {
                    //需要输入邀请码注册
                    showYaoQing("");
                    return;
                }
            }
        });
        // Only the hash pwm is sent as the password parameter.
        String p = ((EditText) findViewById(R.id.密码)).getText().toString().trim();
        pwd = p;
        pwm = MD5.Md5_16(p);
        mob = ((EditText) findViewById(R.id.手机号)).getText().toString().trim();
        gHttpLoad.addParam("mob", mob);//手机号
        gHttpLoad.addParam("pwd", pwm);//密码
        gHttpLoad.addParam("VCode", ((EditText) findViewById(R.id.验证码)).getText().toString().trim());
        // Reuses the session from an earlier code request or captcha download; if neither has run,
        // sessionID is still null.
        gHttpLoad.setSessionID(sessionID);
        gHttpLoad.parallel();
    }

    /**
     * 需要邀请码 可以空
     */
    private void showYaoQing(String alartWord) {
        // Builds a single-text dialog; an empty alartWord shows the static GHttpLoad.otherData
        // instead, and the OK button requests a share picture for mob.
        KlDialog dialog = new KlDialog(this);
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setPadding((int) SetView.DP2PX(this, 25), 0, (int) SetView.DP2PX(this, 25), 0);
        textView.setLineSpacing(0, 1.3f);
        textView.setMinHeight(SetView.WindowsWidthMultiple(this, 0.23333333f));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.black));
        if (alartWord.equals("")) {
            textView.setText(GHttpLoad.otherData);
        } else {
            textView.setText(alartWord);
        }
        textView.setTextColor(getResources().getColor(R.color.black));
        dialog.setMiddleContentView(textView);
        dialog.setCancle("取消", v -> {
            dialog.dismiss();
        });
        dialog.setOK("邀好友注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The runnable re-posts itself when the request returns null; its counter i is
                    // a field of that one instance, so it survives re-posts: it re-posts while i
                    // is 0 to 4, giving at most six attempts before giving up.
                    ThreadPool.post(new Runnable() {
                        int i = 0;

                        @Override
                        public void run() {
                            Long timeS = System.currentTimeMillis();
                            HttpUtil httpUtil = new HttpUtil();
                            String result = httpUtil.sendMsg(HttpConstants.getNewHttpAddress("/api/app/UserShare/PicByMob"), "Mob=" + mob, null, null);
                            if (result != null) {
                                Evnotec.i(" 长度=" + result.length() + "->" + result);
                            } else {
                                // 失败时重试，最多再试5次
                                if (i < 5) {
                                    ThreadPool.post(this);
                                }
                                i++;
                                return;
                            }

                            // The "Data" field is taken as an image address and passed to
                            // InvitePeople; View.post moves that step onto the UI thread, and a
                            // null value opens nothing.
                            JSONObject jsonObject = JSON.parseObject(result);
                            String imgUrl = jsonObject.getString("Data");
                            findViewById(R.id.密码).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (imgUrl == null) return;
                                    InvitePeople.start(LoginActivity.this, imgUrl);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        dialog.show();
    }

    /**
     * 隐私协议
     */
    private void showYinSi(String alartWord) {
        // Same text dialog layout as showYaoQing; 同意 ticks login_checkbox and closes without
        // logging in.
        KlDialog dialog = new KlDialog(this);
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setPadding((int) SetView.DP2PX(this, 25), 0, (int) SetView.DP2PX(this, 25), 0);
        textView.setLineSpacing(0, 1.3f);
        textView.setMinHeight(SetView.WindowsWidthMultiple(this, 0.23333333f));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setText(alartWord);
        textView.setTextColor(getResources().getColor(R.color.black));
        dialog.setMiddleContentView(textView);
        dialog.setCancle("取消", v -> {
            dialog.dismiss();
        });
        dialog.setOK("同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_checkbox.setChecked(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 根据验证码编辑器 发送验证码
     *
     * @param edittext
     * @param holder
     */
    private void 发送验证码实体(Editable edittext, registerHolder holder, KlDialog dialog) {
        // Sends the phone and the typed image code to /User/LgVCode; on success it starts the same
        // 60-second countdown as 获取登录验证码 and closes the captcha dialog.
        GHttpLoad gHttpLoad = new GHttpLoad<Integer>("/User/LgVCode", this, Integer.class) {
            @Override
            public void postExecute(Integer result) {
                //开始计时
                获取验证码按钮.setBackground(getResources().getDrawable(R.drawable.round_bg_lowgray));
                获取验证码按钮.setEnabled(false);
                cdt = new CountDownTimer(60000, 500) {
                    @Override
                    public void onTick(long l) {
                        获取验证码按钮.setText("" + l / 1000);
                    }

                    @Override
                    public void onFinish() {
                        获取验证码按钮.setEnabled(true);
                        获取验证码按钮.setBackground(getResources().getDrawable(R.drawable.round_bg_lowpink));
                        获取验证码按钮.setText("获取验证码");
                    }
                };
                cdt.start();
                dialog.dismiss();
            }
        };
        // Here codes are compared with equals, unlike the contains checks elsewhere. On A00037 the
        // input is cleared and 错误提示 shown while the dialog stays open for another try.
        gHttpLoad.setOnErrorListener(new GHttpLoad.onErrorListener() {
            @Override
            public void onError(String Code) {
                if (Code.equals("A00022")) {
                    DialogHelper.oneLineDialog(LoginActivity.this, "\n你的手机号已在本站注册过 ！\n请登录或重置密码 ！");
                }

                if (Code.equals("A00037")) {
                    //验证码错误
                    holder.edittext.setText("");
                    holder.错误提示.setVisibility(View.VISIBLE);
                }
            }
        });
        // Captures the session again so later requests stay on the server session tied to this
        // code.
        gHttpLoad.setSessionGetter(new evnotec.online.handler.HttpUtil.Session() {
            @Override
            public void getSessionID(String session) {
                sessionID = session;
            }
        });
        // With an empty phone field only a snackbar appears and the captcha dialog stays open.
        if (!(((EditText) findViewById(R.id.手机号)).getText().toString().trim()).equals("")) {
            gHttpLoad.addParam("Mob", ((EditText) findViewById(R.id.手机号)).getText().toString().trim());
            gHttpLoad.setSessionID(sessionID);
            gHttpLoad.addParam("VCode", edittext.toString().trim());
            gHttpLoad.parallel();
        } else {
            GSnackBar.make(获取验证码按钮, "还未填写手机号");
        }
    }

    /**
     * 图形验证码Dialog
     *
     * @param content
     */
    private void 图形验证码Dialog(Object content) {
        // content is cast to Bitmap, so the caller must pass one (null just shows no image).
        // Tapping the image downloads a fresh one on a new thread and hands it back through
        // handler message 2.
        KlDialog dialog = new KlDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_yanzhengma, null);
        registerHolder holder = new registerHolder(view);
        holder.验证图.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @SuppressWarnings("unchecked")
                    public void run() {
                        Bitmap b = getURLimage(HttpConstants.getHttpAddress("/user/vcode?a=") + System.currentTimeMillis());
                        // The bitmap is put in the tag from the worker thread and read from it on
                        // the main thread when message 2 is handled.
                        holder.验证图.setTag(b);
                        handler.obtainMessage(2, holder.验证图).sendToTarget();
                    }
                }).start();
            }
        });
        holder.确定.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard, then sends the dialog's current text together with the
                // holder and dialog so the result callbacks can update or close them.
                InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                发送验证码实体(holder.edittext.getText(), holder, dialog);
            }
        });
        holder.验证图.setImageBitmap((Bitmap) content);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(SetView.WindowsWidthMultiple(getBaseContext(), 0.3083512f),
                SetView.WindowsWidthMultiple(getBaseContext(), 0.097222224f));
        ll.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.006423983f), 0,
                SetView.WindowsWidthMultiple(getBaseContext(), 0.025695931f), 0);
        holder.edittext.setLayoutParams(ll);
        // Every edit hides 错误提示 and cuts the text to four characters, e.g. pasting "12345" deletes
        // from index 4, leaving "1234"; that delete fires afterTextChanged again, but the length
        // is then 4 and nothing more is removed.
        holder.edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                holder.错误提示.setVisibility(View.GONE);
                if (holder.edittext.length() > 4) {
                    holder.edittext.getText().delete(4, holder.edittext.length());
                }
            }
        });
        dialog.getMiddleContentView().setGravity(Gravity.CENTER_HORIZONTAL);
        dialog.setMiddleContentView(view);
        dialog.show();
    }

    /**
     * 下载图片
     *
     * @param _Url
     * @return
     */
    public Bitmap getURLimage(String _Url) {
        // Runs a blocking network call on the calling thread, so Android requires it to be called
        // off the main thread; only a 6 s connect timeout is set and caching is turned off.
        InputStream is = null;
        HttpURLConnection conn = null;
        Bitmap bmp = null;
        try {
            URL url = new URL(_Url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(6000);//设置超时
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存
            conn.connect();

            // Keeps the cookie up to its first ';', e.g. "SID=abc; path=/" becomes "SID=abc"; a
            // cookie without ';' makes substring throw, which the catch below absorbs, leaving bmp
            // null.
            String cookieval = conn.getHeaderField("set-cookie");
            if (cookieval != null) {
                sessionID = cookieval.substring(0, cookieval.indexOf(";"));
            }
            is = conn.getInputStream();//获得图片的数据流
            // decodeStream returns null for data it cannot decode, and any exception also leaves
            // bmp null, so callers must expect a null Bitmap.
            bmp = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (conn != null)
                    conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }

    public void startMy() {
        // The static flag from SplashActivity picks the destination: Yuanquan if login was reached
        // from there, MyActivity otherwise.
        if (SplashActivity.from_yuanquan_btn) {
            //从圆圈进来应该跳转到圆圈界面
            ActivityUtils.activityJump(this, Yuanquan.class, true, true);
        } else {
            //其它为正常登陆进入个人中心
            ActivityUtils.activityJump(this, MyActivity.class, true, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only when Register1Activity, started with request code 1234, returns result 4321 does
        // this screen close too.
        if (requestCode == 1234 && resultCode == 4321) {
            finish();
        }
    }

    /**
     * Looks up the captcha dialog's views and sizes them as fractions of the window width via
     * SetView.WindowsWidthMultiple, so the layout scales with screen width.
     */
    private class registerHolder {
        protected TextView 错误提示;
        protected View view;
        protected TextView 确定;
        protected ImageView 验证图;
        protected TextView 文字;
        protected EditText edittext;

        public registerHolder(View holderView) {
            edittext = ((EditText) holderView.findViewById(R.id.输入框));
            验证图 = ((ImageView) holderView.findViewById(R.id.验证图));
            确定 = ((TextView) holderView.findViewById(R.id.确定));
            文字 = ((TextView) holderView.findViewById(R.id.文字));
            错误提示 = ((TextView) holderView.findViewById(R.id.错误提示));
            view = holderView.findViewById(R.id.view);
            SetView.setTextSize(SetView.WindowsWidthMultiple(LoginActivity.this, 0.049250536f), 文字);
            LinearLayout.LayoutParams llP = (LinearLayout.LayoutParams) view.getLayoutParams();
            llP.width = SetView.WindowsWidthMultiple(getBaseContext(), 0.01f);
            llP.height = SetView.WindowsWidthMultiple(getBaseContext(), 0.096359745f);
            llP = (LinearLayout.LayoutParams) 文字.getLayoutParams();
            llP.topMargin = SetView.WindowsWidthMultiple(getBaseContext(), 0.07494646f);
            llP.bottomMargin = SetView.WindowsWidthMultiple(getBaseContext(), 0.085653104f);
            edittext.setGravity(Gravity.CENTER_VERTICAL);
            edittext.setPadding(SetView.WindowsWidthMultiple(getBaseContext(), 0.013888889f), 0, 0, 0);
            llP = (LinearLayout.LayoutParams) 验证图.getLayoutParams();
            llP.width = SetView.WindowsWidthMultiple(getBaseContext(), 0.23768736f);
            llP.height = SetView.WindowsWidthMultiple(getBaseContext(), 0.10706638f);
            llP = (LinearLayout.LayoutParams) 确定.getLayoutParams();
            llP.width = SetView.WindowsWidthMultiple(getBaseContext(), 0.16702355f);
            llP.height = SetView.WindowsWidthMultiple(getBaseContext(), 0.096359745f);
            FrameLayout.LayoutParams llP2 = (FrameLayout.LayoutParams) 错误提示.getLayoutParams();
            // The bottom margin of 错误提示 is a quarter of 确定's height with integer division, e.g. a
            // height of 104 px gives 26 px.
            llP2.bottomMargin = llP.height / 4;


        }
    }
}
