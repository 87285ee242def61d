/*
 * Resets a password in two steps. Requesting an SMS code first stores the session ID from that
 * request and locks the button for a 60-second countdown. The reset request then reuses that
 * session ID and sends the phone number, the code and a hashed password. A result of 1 shows a
 * success dialog that closes the activity. sessionID stays null until the code request's session
 * callback fires, so the reset depends on that request having run first.
 */
package cc.kl.com.Activity.Login;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.MD5;

import http.evnotec.online.GHttpLoad;
import evnotec.online.handler.HttpUtil;

import evnotec.online.gViews.GSnackBar;

public class ChangePwdActivity extends ActivityBase {


    /**
     * Kept as a field so onDestroy can cancel a running countdown.
     */
    CountDownTimer cdt;
    private TextView 获取验证码按钮;
    /**
     * Written by the session getter of the code request and read by the reset request.
     */
    private String sessionID;

    private String mob = "";
    private String pwd = "";

    private String pwm = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_changepwd);
        setNavTitleText("重置密码");
        setNavBackButton();
        findViewById();
        initView();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer ticking and touching the button after the activity is gone.
        if (cdt != null) {
            cdt.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void findViewById() {
        获取验证码按钮 = findViewById(R.id.获取验证码按钮);
        获取验证码按钮.setOnClickListener(onClickListener);
        findViewById(R.id.注册).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.获取验证码按钮:
                    发送验证码();
                    break;
                case R.id.注册:
                    // The keyboard is hidden before the reset request starts.
                    hideInputMethodManager();
                    重置密码();
                    break;
                default:
                    break;
            }
        }
    };

    private void 发送验证码() {

        GHttpLoad<Integer> httpLoad = new GHttpLoad<Integer>("/User/ResetPwdSMS", getApplication(), Integer.class) {
            @Override
            public void postExecute(Integer result) {
            }
        };
        httpLoad.setSessionGetter(new HttpUtil.Session() {
            @Override
            public void getSessionID(String s) {
                sessionID = s;
            }
        });
        // A blank or whitespace-only phone number shows a snackbar only: no countdown starts and
        // no request is sent.
        if (!((EditText) findViewById(R.id.手机号)).getText().toString().trim().equals("")) {
            获取验证码按钮.setBackground(getResources().getDrawable(R.drawable.round_bg_lowgray));
            获取验证码按钮.setEnabled(false);
            // Runs for 60000 ms with 500 ms ticks. l / 1000 truncates, so 1999 ms left shows "1",
            // and the label is updated at least once per second.
            cdt = new CountDownTimer(60 * 1000, 500) {
                @Override
                public void onTick(long l) {
                    获取验证码按钮.setText(l / 1000 + "");
                }

                @Override
                public void onFinish() {
                    获取验证码按钮.setEnabled(true);
                    获取验证码按钮.setBackground(getResources().getDrawable(R.drawable.round_bg_lowpink));
                    获取验证码按钮.setText("获取验证码");
                }
            };
            cdt.start();
            // The trimmed phone number is added last, then parallel() starts the request.
            httpLoad.addParam("Mob", ((EditText)findViewById(R.id.手机号)).getText().toString().trim());
            httpLoad.parallel();
        } else {
            GSnackBar.make(获取验证码按钮, "还未填写手机号");
        }
    }

    private void 重置密码() {
        GHttpLoad<Integer> httpLoad = new GHttpLoad<Integer>("/User/ResetPwd", getApplication(), Integer.class) {
            @Override
            public void postExecute(Integer result) {
                // Only a result of exactly 1 counts as success; a null or any other result shows
                // nothing here.
                if (result != null) {
                    if (result == 1) {
                        DialogHelper.oneLineDialog(ChangePwdActivity.this, "\n重置密码成功了 ！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((Dialog) v.getTag()).dismiss();
                                // The click handler takes the dialog from the clicked view's tag,
                                // dismisses it, then closes the activity.
                                finish();
                            }
                        });
                    }
                }
            }
        };
        // This reuses the session from the SMS request, tying the code to the same server session.
        httpLoad.setSessionID(sessionID);
        mob = ((EditText) findViewById(R.id.手机号)).getText().toString().trim();
        String vcode = ((EditText) findViewById(R.id.验证码)).getText().toString().trim();
        pwd = ((EditText) findViewById(R.id.密码)).getText().toString().trim();
        pwm = MD5.Md5_16(pwd);
        httpLoad.addParam("Mob", mob);
        httpLoad.addParam("ACode", vcode);
        // RPwd carries the MD5.Md5_16 hash of the trimmed password, never the plain text.
        httpLoad.addParam("RPwd", MD5.Md5_16(pwd));
        httpLoad.parallel();
    }


}
