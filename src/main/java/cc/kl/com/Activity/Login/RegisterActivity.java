/*
 * Drives phone-number registration. A captcha image is fetched on a worker thread and shown in a
 * dialog; its typed text is posted with the phone number to request an SMS code. The register
 * button then posts phone, SMS code, hashed password and sex, and stores the returned user
 * profile. Worker threads never touch views: they post to the handler with what codes 1 (captcha
 * loaded), 2 (captcha refreshed) and 3 (re-enable register). The sessionID field is shared state,
 * captured by the captcha fetch or the SMS request and sent with both later requests, while the
 * CountDownTimer in cdt limits how often an SMS can be requested.
 */
package cc.kl.com.Activity.Login;

import RaldaTor.evnotec.online.UserInfo;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.WebActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.GSP;
import valdaTor.Evnotec;
import valdaTor.MD5;
import valdaTor.RefreshLayoutOption;
import valdaTor.SetView;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.HttpConstants;
import evnotec.online.handler.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import evnotec.online.gViews.GSnackBar;

/**
 * Serves as the click listener for all its own views, and onClick switches on the view id.
 */
public class RegisterActivity extends ActivityBase implements View.OnClickListener {
    //获取验证码按钮
    private TextView 获取验证码按钮;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Written from worker threads in getURLimage and from the SMS request's session callback; read
     * on the main thread when the SMS and register requests are built.
     */
    private String sessionID;//存储请求验证码返回的SessionID 用于第二次请求
    private LinearLayout 男, 女;
    /**
     * The timestamp appended after "a=" at each use gives every captcha request a distinct URL.
     */
    private String vcodepath = HttpConstants.getNewHttpAddress("/api/app/user/vcode?a=");
    private CheckBox login_checkbox;
    /**
     * Initialized true and never reassigned in this class, so the invitation-code row is hidden,
     * its check in 注册 is skipped and Intro is sent empty.
     */
    private boolean isYYB = true;
    /**
     * Filled by 注册 from the form; pwm is MD5.Md5_16 of the trimmed password, and pwm rather than
     * pwd is what gets saved.
     */
    private String mob = "", pwd = "", pwm = "";
    private TextView yinsizhengce, yonghuxieye;

    /**
     * Holds the running SMS cooldown; stays null until the first SMS request passes the
     * phone-number check.
     */
    CountDownTimer cdt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be added before findViewById and initView look up its views, or every
        // lookup returns null.
        addViewFillInRoot(R.layout.activity_register);
        setNavTitleText("注册");
        setNavBackButton();
        findViewById();
        initView();
    }


    @Override
    protected void findViewById() {
        获取验证码按钮 = (TextView) findViewById(R.id.获取验证码按钮);
        login_checkbox = (CheckBox) findViewById(R.id.login_checkbox);
        yinsizhengce = (TextView) findViewById(R.id.yinsizhengce);
        yonghuxieye = (TextView) findViewById(R.id.yonghuxieye);

        yinsizhengce.setOnClickListener(this);
        yonghuxieye.setOnClickListener(this);


    }

    @Override
    protected void initView() {
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        // Giving focus to the swipe layout keeps the initial focus off the form fields.
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout, null);
        男 = (LinearLayout) findViewById(R.id.男);
        女 = (LinearLayout) findViewById(R.id.女);
        // A tag of "1" marks the selected sex and "0" the other, the same convention setSexImage
        // keeps.
        男.setTag("1");
        女.setTag("0");
        男.setOnClickListener(this);
        女.setOnClickListener(this);

        获取验证码按钮.setOnClickListener(this);
        findViewById(R.id.注册).setOnClickListener(this);
        findViewById(R.id.换个号码).setOnClickListener(this);

        // Sizes throughout are fractions of the window width from SetView.WindowsWidthMultiple, so
        // they scale with the screen width.
        SetView.setTextSize(SetView.WindowsWidthMultiple(getBaseContext(), 0.031944444f),
                (TextView) findViewById(R.id.邀约码提示));
        // This local variable shadows the mob field; the field itself is only set in 注册.
        EditText mob = (EditText) findViewById(R.id.手机号);
        mob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit that leaves exactly 11 characters starts a captcha fetch. Typing the
                // eleventh digit triggers it, and so does deleting one digit from a 12-character
                // entry.
                if (editable.length() == 11) {
                    发送验证码();
                }

            }
        });

        /*按钮*/
        LinearLayout.LayoutParams regPar = (LinearLayout.LayoutParams) findViewById(R.id.注册).getLayoutParams();
        regPar.height = SetView.WindowsWidthMultiple(getBaseContext(), 0.134722222f);
        regPar.width = SetView.WindowsWidthMultiple(getBaseContext(), 0.901388889f);
        SetView.setTextSize(SetView.WindowsWidthMultiple(getBaseContext(), 0.052777778f),
                (TextView) findViewById(R.id.注册));
        if (isYYB) {
            findViewById(R.id.yaoyuelayout).setVisibility(View.GONE);
            findViewById(R.id.yqmline).setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.获取验证码按钮:
                发送验证码();
                break;
            case R.id.女:
                setSexImage("女");
                break;
            case R.id.男:
                setSexImage("男");
                break;
            case R.id.注册:
                hideInputMethodManager();

                if (login_checkbox.isChecked()) {
                    // The button is disabled at once, and message 3 re-enables it after the 600 ms
                    // sleep. It therefore comes back even when 注册 returns early on a validation
                    // failure, while rapid double taps are still blocked.
                    findViewById(R.id.注册).setEnabled(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(600);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            handler.obtainMessage(3).sendToTarget();
                        }
                    }).start();
                    注册();
                } else {
                    // Without the checkbox ticked nothing is sent; the dialog's agree button only
                    // ticks the box, so the user must tap register again.
                    showYinSi("\n请同意用户协议和隐私政策后注册 ！");
                }
                break;
            case R.id.换个号码:
                换个号码();
                break;
            case R.id.yinsizhengce:
                WebActivity.start(this, "隐私政策", "http://cdnimg.app.example/staticf/privacy.html");
                break;
            case R.id.yonghuxieye:
                WebActivity.start(this, "用户协议", "http://www.app.example/staticf/regpro.html");
                break;
        }
    }


    /**
     * Shows content in a KlDialog with cancel and agree buttons; agree ticks login_checkbox, and
     * both buttons close the dialog.
     */
    private void showYinSi(String content) {

        KlDialog dialog = new KlDialog(this);
        /*内容*/
        TextView tv = new TextView(this);
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setPadding((int) SetView.DP2PX(this, 25), 0, (int) SetView.DP2PX(this, 25), 0);
        tv.setLineSpacing(0, 1.3f);
        tv.setMinHeight(SetView.WindowsWidthMultiple(this, 0.233333333f));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.black));

        tv.setText(content);
        tv.setTextColor(getResources().getColor(R.color.black));
        dialog.setMiddleContentView(tv);
        dialog.setCancle("取消", view -> {
            dialog.dismiss();
        });

        dialog.setOK("同意", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login_checkbox.setChecked(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Looks up the captcha dialog's views once and sizes them from the window width, so the
     * dialog's click handlers can reach the input, image and error text.
     */
    private class registerHolder {

        protected EditText edittext;
        protected ImageView 验证图;//返回的验证图片
        protected TextView 确定,/*点击确定验证*/文字, 错误提示;
        protected View view;

        public registerHolder(View view) {
            edittext = (EditText) view.findViewById(R.id.输入框);
            验证图 = (ImageView) view.findViewById(R.id.验证图);
            确定 = (TextView) view.findViewById(R.id.确定);
            文字 = (TextView) view.findViewById(R.id.文字);
            错误提示 = (TextView) view.findViewById(R.id.错误提示);
            this.view = view.findViewById(R.id.view);
            SetView.setTextSize(SetView.WindowsWidthMultiple(RegisterActivity.this, 0.049250535f), 文字);

            /*界面布局*/
            LinearLayout.LayoutParams PhoPar = (LinearLayout.LayoutParams) this.view.getLayoutParams();
            PhoPar.width = SetView.WindowsWidthMultiple(getBaseContext(), 0.01f);
            PhoPar.height = SetView.WindowsWidthMultiple(getBaseContext(), 0.096359743f);
            LinearLayout.LayoutParams t = (LinearLayout.LayoutParams) 文字.getLayoutParams();
            t.topMargin = SetView.WindowsWidthMultiple(getBaseContext(), 0.074946467f);
            t.bottomMargin = SetView.WindowsWidthMultiple(getBaseContext(), 0.085653104f);
            edittext.setGravity(Gravity.CENTER_VERTICAL);
            edittext.setPadding(SetView.WindowsWidthMultiple(getBaseContext(), 0.013888889f), 0, 0, 0);
            LinearLayout.LayoutParams par = (LinearLayout.LayoutParams) 验证图.getLayoutParams();
            par.width = SetView.WindowsWidthMultiple(getBaseContext(), 0.237687366f);
            par.height = SetView.WindowsWidthMultiple(getBaseContext(), 0.10706638f);
            LinearLayout.LayoutParams okpar = (LinearLayout.LayoutParams) 确定.getLayoutParams();
            okpar.width = SetView.WindowsWidthMultiple(getBaseContext(), 0.167023554f);
            okpar.height = SetView.WindowsWidthMultiple(getBaseContext(), 0.096359743f);
            FrameLayout.LayoutParams errorpar = (FrameLayout.LayoutParams) 错误提示.getLayoutParams();
            // The error text sits a quarter of the divider height above the bottom; if that height
            // came to 104 px, the margin would be 26 px.
            errorpar.bottomMargin = PhoPar.height / 4;
        }
    }

    /*******************
     * dialog的构造
     *************************/
    private void 图形验证码Dialog(Object obj) {
        // obj is the non-null Bitmap carried by handler message 1; each call inflates a new dialog
        // and a new holder.
        KlDialog dialog = new KlDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_yanzhengma, null);
        registerHolder holder = new registerHolder(view);
        // Tapping the image refetches it on a worker thread, which parks the result in the view's
        // tag; message 2 applies it on the main thread, and a failed fetch stores null, which
        // clears the image.
        holder.验证图.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Evnotec.w("取图地址=" + vcodepath);
                        holder.验证图.setTag(getURLimage(vcodepath + System.currentTimeMillis()));
                        handler.obtainMessage(2, holder.验证图).sendToTarget();
                    }
                }).start();
            }
        });
        holder.确定.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((InputMethodManager) getBaseContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The SMS button's enabled state acts as the cooldown flag: while cdt runs the
                // button is disabled, so confirming only clears the input and shows the frequency
                // error.
                if (获取验证码按钮.isEnabled()) {
                    发送验证码实体(holder.edittext.getText(), holder, dialog);
                } else {
                    holder.edittext.setText("");
                    holder.错误提示.setText("发送验证码过于频繁");
                    holder.错误提示.setVisibility(View.VISIBLE);
                }
            }
        });
        holder.验证图.setImageBitmap((Bitmap) obj);
        ViewGroup.LayoutParams par = new LinearLayout.LayoutParams(SetView.WindowsWidthMultiple(getBaseContext(), 0.30835118f), SetView.WindowsWidthMultiple(getBaseContext(), 0.097222222f));
        ((LinearLayout.LayoutParams) par).setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.006423983f), 0, SetView.WindowsWidthMultiple(getBaseContext(), 0.025695931f), 0);
        // The input is resized in code here, overriding the width set in the layout.
        holder.edittext.setLayoutParams(par);

        holder.edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                holder.错误提示.setVisibility(View.GONE);
                // Caps the captcha input at 4 characters: typing "abcde" deletes from index 4 and
                // leaves "abcd". The deletion re-enters this watcher, which then sees length 4 and
                // stops.
                if (holder.edittext.length() > 4) {
                    holder.edittext.getText().delete(4, holder.edittext.length());
                }

            }
        });
        dialog.getMiddleContentView().setGravity(Gravity.CENTER_HORIZONTAL);
        dialog.setMiddleContentView(view);
        dialog.show();
    }

    /**************************发送验证码**************************/
    private void 发送验证码() {
        // The fetch runs off the main thread because getURLimage does blocking network I/O; its
        // result, possibly null, goes to handler message 1.
        Runnable r = new Runnable() {

            @Override
            public void run() {
                handler.obtainMessage(1, getURLimage(vcodepath + System.currentTimeMillis())).sendToTarget();
            }
        };
        (new Thread(r)).start();
    }

    /**
     * Sends the SMS request only when the phone field is non-blank. The cooldown and button state
     * change before the request goes out, not when the reply arrives.
     */
    private void 发送验证码实体(Editable txt, registerHolder holder, KlDialog dialog) {
        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/User/RegSMS", this, Integer.class) {


            @Override
            public void postExecute(Integer object) {
                获取验证码按钮.setBackground(getResources().getDrawable(R.drawable.round_bg_lowgray));
                dialog.dismiss();
            }
        };
        load.setOnErrorListener(new GHttpLoad.onErrorListener() {

            @Override
            public void onError(String Code) {
                // A00022 shows the already-registered dialog. A00037 ends the cooldown at once and
                // asks for the captcha again; onFinish is called directly because
                // CountDownTimer.cancel does not invoke it.
                if (Code.equals("A00022")) {
                    DialogHelper.oneLineDialog(RegisterActivity.this, "\n你的手机号已在本站注册过 ！\n请登录或重置密码 ！");
                }
                if (Code.equals("A00037")) {
                    if (cdt != null) {
                        cdt.cancel();
                        cdt.onFinish();
                    }
                    holder.edittext.setText("");
                    holder.错误提示.setText("图形验证码错误");
                    holder.错误提示.setVisibility(View.VISIBLE);
                }

            }
        });
        load.setSessionGetter(new HttpUtil.Session() {
            @Override
            public void getSessionID(String sessionid) {
                Evnotec.w("获取的session");
                // Replaces whatever session the captcha fetch stored, so the register request uses
                // the latest one.
                sessionID = sessionid;
            }
        });
        if (!((EditText) findViewById(R.id.手机号)).getText().toString().trim().equals("")) {
            load.addParam("Mob", ((EditText) findViewById(R.id.手机号)).getText().toString().trim());
            // Sends the sessionID captured with the captcha image, so this request carries the
            // same session as the image it answers.
            load.setSessionID(sessionID);
            load.addParam("VCode", txt.toString().trim());
            /*发送验证码后倒计时*/
            cdt = new CountDownTimer(60000, 500) {

                public void onTick(long millisUntilFinished) {
                    //剩余
                    获取验证码按钮.setText("" + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    获取验证码按钮.setEnabled(true);
                    获取验证码按钮.setBackground(getResources().getDrawable(R.drawable.round_bg_lowpink));
                    获取验证码按钮.setText("获取验证码");
                }

            };

            获取验证码按钮.setEnabled(false);
            获取验证码按钮.setBackground(getResources().getDrawable(R.drawable.round_bg_lowgray));
            // The captcha input is cleared before sending, so a failed attempt needs a fresh
            // entry.
            holder.edittext.setText("");
            holder.错误提示.setVisibility(View.GONE);
            cdt.start();
            load.parallel();
        } else {
            GSnackBar.make(获取验证码按钮, "还未填写手机号");
        }


    }

    /*********************
     * 业务类 *
     **************/

    /**************************注册上层**************************/
    private void 注册() {
        // Both callbacks re-enable the register button and stop the spinner. Only a non-null
        // profile is saved; then result code 4321 is set and the activity finishes.
        GHttpLoad<UserInfo> load = new GHttpLoad<UserInfo>("/user/RegFromInvite", this.getApplication(), UserInfo.class) {

            @Override
            public void onError(String Code) {
                findViewById(R.id.注册).setEnabled(true);
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(UserInfo object) {
                findViewById(R.id.注册).setEnabled(true);
                mSwipeLayout.setRefreshing(false);
                if (object != null) {
                    // Stores the profile in GSP's preferences and removes any plain "pwd" entry,
                    // keeping only the hash in "pwm". commit writes synchronously before finish
                    // runs.
                    SharedPreferences.Editor editor = GSP.getSp(RegisterActivity.this).edit();
                    editor.putInt("UserID", object.getUserID());
                    editor.putString("mob", mob);
                    editor.remove("pwd");
                    editor.putString("pwm", pwm);
                    editor.putString("UserName", object.getUserName());
                    editor.putString("UserLvName", object.getUserLvName());
                    editor.putInt("FocusOn", object.getFocusOn());
                    editor.putInt("BeFocusOn", object.getBeFocusOn());
                    editor.putInt("CanFocusOn", object.getCanFocusOn());
                    editor.putInt("Age", object.getAge());
                    editor.putInt("Height", object.getHeight());
                    editor.putInt("UserLvID", object.getUserLvID());
                    editor.putInt("MyShowSt", object.getMyShowSt());
                    editor.putString("HeadPic", object.getHeadPic());
                    editor.putString("OHeadPic", object.getOHeadPic());
                    editor.commit();

                    setResult(4321);
                    finish();
                }
            }
        };
        // The request is built before validation; when a check below returns early it is simply
        // never sent.
        load.setSessionID(sessionID);
        String yyp = ((EditText) findViewById(R.id.邀约码)).getText().toString().trim();
        mob = ((EditText) findViewById(R.id.手机号)).getText().toString().trim();
        String yzm = ((EditText) findViewById(R.id.验证码)).getText().toString().trim();
        pwd = ((EditText) findViewById(R.id.密码)).getText().toString().trim();
        pwm = MD5.Md5_16(pwd);
        // Each field must be longer than one character after trimming: "1" is rejected and "12"
        // passes.
        if (mob.length() <= 1) {
            DialogHelper.oneLineDialog(RegisterActivity.this, "\n请输入手机号 ！");
            return;
        }
        if (yzm.length() <= 1) {
            DialogHelper.oneLineDialog(RegisterActivity.this, "\n请输入验证码 ！");
            return;
        }
        if (pwd.length() <= 1) {
            DialogHelper.oneLineDialog(RegisterActivity.this, "\n请输入密码 ！");
            return;
        }
        if (!isYYB) {
            if (yyp.length() <= 1) {
                DialogHelper.oneLineDialog(RegisterActivity.this, "\n请输入邀请码 ！");
                return;
            }
        }

        load.addParam("Mob", mob);
        load.addParam("ACode", yzm);
        // The password is sent as the same MD5.Md5_16 hash stored in pwm.
        load.addParam("Pwd", MD5.Md5_16(pwd));
        // Sex is read from the launching intent's int extra under the key "0", defaulting to 0.
        load.addParam("Sex", getIntent().getIntExtra("0", 0));
        load.addParam("Intro", isYYB ? "" : yyp);
        // The spinner set here is cleared again by onError or postExecute.
        mSwipeLayout.setRefreshing(true);

        load.parallel();
    }
    /**
     * 换个号码
     */
    private void 换个号码()
    {
        // Fetches a string from /Staff/AMob and places it in the invitation-code hint text.
        new GHttpLoad<String>("/Staff/AMob",getBaseContext(), String.class) {
            @Override
            public void postExecute(String object) {
                ((TextView)findViewById(R.id.邀约码提示)).setText("没有邀约码，请发短信索取："+object+"   ");
            }
        }.parallel();
    }

    /**
     * Cancelling cdt keeps the timer from updating the button after the activity has finished.
     */
    @Override
    public void finish() {
        super.finish();
        if (cdt != null)
            cdt.cancel();
    }

    /**
     * Created during field initialization on the main thread, so it binds to the main looper, and
     * every case here runs there. Returning false lets the Handler's default dispatch run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null result means getURLimage failed, so a snackbar is shown instead of
                    // the dialog.
                    if (msg.obj == null) {
                        GSnackBar.make(获取验证码按钮, "图形验证码获取失败，请检查网络");
                        break;
                    }
                    图形验证码Dialog(msg.obj);
                    break;
                case 2:
                    ((ImageView) msg.obj).setImageBitmap((Bitmap) ((ImageView) msg.obj).getTag());
                    break;
                case 3:
                    findViewById(R.id.注册).setEnabled(true);

                    break;

            }
            return false;

        }
    });

    /**
     * Child index 1 of each sex row is its check mark. The chosen row gets duigou and tag "1", the
     * other row gets meiduigou and tag "0".
     */
    private void setSexImage(String sex) {
        if (sex.equals("男")) {
            View v = 男.getChildAt(1);
            男.setTag("1");
            v.setBackground(getResources().getDrawable(R.mipmap.duigou));
            v = 女.getChildAt(1);
            女.setTag("0");
            v.setBackground(getResources().getDrawable(R.mipmap.meiduigou));
        } else {
            View v = 男.getChildAt(1);
            男.setTag("0");
            v.setBackground(getResources().getDrawable(R.mipmap.meiduigou));
            v = 女.getChildAt(1);
            女.setTag("1");
            v.setBackground(getResources().getDrawable(R.mipmap.duigou));
        }
    }

    /**
     * Blocking download meant for worker threads. It returns null when any exception occurs or the
     * body does not decode to an image, and it records the session cookie as a side effect.
     */
    public Bitmap getURLimage(String url) {
        Bitmap bmp = null;
        HttpURLConnection con = null;
        InputStream is = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            // A 6-second connect timeout bounds how long the captcha thread waits for the server.
            con.setConnectTimeout(6000);
            con.setDoInput(true);//允许输入
            con.setUseCaches(false);
            con.connect();
            // Only the first name=value pair before ";" is kept as the sessionID.
            String mycookie = con.getHeaderField("set-cookie");
            if (mycookie != null) {
                int m = mycookie.indexOf(";");
                mycookie = mycookie.substring(0, m);
                sessionID = mycookie;
            }
            is = con.getInputStream();
            bmp = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed and the connection dropped whether or not the download
            // succeeded; failures while closing are only printed.
            try {
                if (is != null) {
                    is.close();
                }
                if (con != null) {
                    con.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }
}
