/*
 * Sends a flower to the user in intent extra "user". A tap on submit POSTs the message to
 * "/Hudong/GiveFlower". On success it sends the same text with a flower tag as a chat message
 * through "/FollowChat/Say", sets result 666 and closes. If the field is empty, a default greeting
 * is used as the text.
 */
package cc.kl.com.Activity.HuiyuanField;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import org.json.JSONObject;

public class SendFlowerActivity extends ActivityBase {
    private EditText contentEt;
    private TextView submitTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_send_flower);
        setNavTitleText("送花");
        setNavBackButton();
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        contentEt = findViewById(R.id.contentEt);
        // On any focus change, an empty field loses its hint.
        contentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (TextUtils.isEmpty(contentEt.getText().toString())) {
                    contentEt.setHint("");
                }
            }
        });
        submitTv = findViewById(R.id.submitTv);
        // Moving focus to the submit button means the text field does not start out focused.
        submitTv.setFocusable(true);
        submitTv.setFocusableInTouchMode(true);
        submitTv.requestFocus();
    }

    @Override
    protected void initView() {
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFlower();
            }
        });
    }

    private void sendFlower() {
        // Final so the anonymous task below can reuse the same text in sendMsg.
        final String content;
        if (TextUtils.isEmpty(contentEt.getText().toString())) {
            // An empty field falls back to a fixed default message, so CText is never empty.
            content = "我送你一束鲜花！";
        } else {
            content = contentEt.getText().toString();
        }

        GHttpTask<String> task = new GHttpTask<String>(this, HttpConstants.getHttpAddress("/Hudong/GiveFlower"), String.class) {
            @Override
            public void postExecute(String s) {
                System.out.println(s);
                // The chat message starts before finish(); it is sent with this activity's own
                // user IDs and auth code.
                sendMsg(content);
                // Result code 666 lets the opening screen tell that a flower was actually sent.
                setResult(666);
                finish();
            }
        };
        task.addParam("ByUserID", UserInfor.getUserID(this));
        task.addParam("UserID", getIntent().getIntExtra("user", 0));
        task.addParam("AuthCode", UserInfor.getAuthCode(this));
        task.addParam("CText", content);
        //送花只用post访问
        task.setGetOpost(GHttpTask.POST);
        task.excute();
    }

    private void sendMsg(String content) {
        GHttpLoad<ChatEntity> http = new GHttpLoad<ChatEntity>("/FollowChat/Say", this,
                ChatEntity.class) {
            @Override
            public void postExecute(ChatEntity rs) {
                LogUtils.dTag("[FuckY]", "发送成功");
            }

            @Override
            public void onError(String result) {
                super.onError(result);
                // Super runs first; after that, error code "A00004" is ignored. Any other result
                // is parsed as JSON, and a non-empty OtherData is shown in a dialog. A parse
                // failure is only printed.
                if (!result.equals("A00004")) {
                    try {
                        String otherData = new JSONObject(result).optString("OtherData");
                        if (ObjectUtils.isEmpty(otherData)) {
                            return;
                        }
                        DialogHelper.oneLineDialog(SendFlowerActivity.this, "\n" + otherData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        http.addParam("ByUserID", UserInfor.getUserID(this));
        http.addParam("AuthCode", UserInfor.getAuthCode(this));
        http.addParam("UserID", getIntent().getIntExtra("user", 0));
        // The chat text is the flower message followed by a fixed flower tag.
        http.addParam("CTxt", content + "[送花:送朵花]");
        // The keyboard is hidden before the request is sent.
        hideInputMethodManager();
        http.parallel();
    }
}
