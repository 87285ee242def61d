/*
 * Shows one sign picture chosen by the server, lets the user fetch another and submits the one
 * shown. The intent extra "0" sets the title and picks the endpoint pair: "选择星座图标" uses
 * /User/SignPic and /User/SetSignPic, and any other value uses the CnSign variants. getData loads
 * a Sign into mSign on create and on each 换一张 tap. 提交 sends that Sign's Idx through saveData,
 * which ends the screen with result 321 when the server returns 1.
 */
package cc.kl.com.Activity.MyField.Editor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class SelectSign extends ActivityBase {
    private ImageView 图片;
    private TextView 换一张, 提交;
    private SelectSign.Sign mSign;
    /**
     * The picture request's reply is delivered as this type. Url is displayed, and Idx is sent
     * back as PicIdx on submit.
     */
    class Sign{

        private Integer Idx;
        private String Url;

        public Integer getIdx() {
            return Idx;
        }

        public void setIdx(Integer idx) {
            Idx = idx;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_selectsign);
        setNavTitleText(getIntent().getStringExtra("0"));
        setNavBackButton();
        findViewById();
        initView();
        // The first request starts only after the views it fills have been found.
        getData();
    }

    @Override
    protected void findViewById() {
        图片 = (ImageView) findViewById(R.id.图片);
        换一张 = (TextView) findViewById(R.id.换一张);
        提交 = (TextView) findViewById(R.id.提交);
    }

    @Override
    protected void initView() {


        ((LinearLayout.LayoutParams) findViewById(R.id.margin).getLayoutParams())
                .topMargin = SetView.WindowsWidthMultiple(this,0.08153477f);

        // The picture is square: its height copies the width computed from the fraction 0.7194245.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)图片.getLayoutParams();
        p.width = SetView.WindowsWidthMultiple(this,0.7194245f);
        p.height = p.width;
        p.topMargin = SetView.WindowsWidthMultiple(this,0.21103117f);

        p = (LinearLayout.LayoutParams)提交.getLayoutParams();
        p.width = SetView.WindowsWidthMultiple(this,0.23980816f);
        p.height = SetView.WindowsWidthMultiple(this,0.07194245f);
        p.leftMargin = SetView.WindowsWidthMultiple(this,0.113477215f);

        SetView.setTextSize(SetView.WindowsWidthMultiple(this,0.038369305f),提交);
        SetView.setTextSize(SetView.WindowsWidthMultiple(this,0.04556355f),换一张);


        换一张.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new request, and mSign keeps the previous picture until the
                // reply replaces it.
                getData();
            }
        });
        提交.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mSign stays null until the first reply arrives, so submitting early shows a
                // dialog instead.
                if (mSign!=null){
                    saveData();
                }else {
                    DialogHelper.oneLineDialog(SelectSign.this,"图片还未就绪 ！");
                }
            }
        });
    }

    private void getData(){
        GHttpLoad<SelectSign.Sign> load = new GHttpLoad<SelectSign.Sign>(getIntent().getStringExtra("0")
                .equals("选择星座图标")?"/User/SignPic":"/User/CnSignPic",getBaseContext(), SelectSign.Sign.class) {
            @Override
            public void postExecute(SelectSign.Sign sign) {
                ImageOptions.showImage(sign.getUrl(),图片,
                        ImageOptions.getMyOptionAdapt_Cache(),null);
                // Every reply overwrites mSign, so the index submitted belongs to the last reply
                // to arrive.
                mSign = sign;


            }
        };
        // Only the user id is sent here, while the submit also sends the auth code.
        load.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        load.parallel();
    }
    private void saveData(){
        GHttpLoad<Integer> load = new GHttpLoad<Integer>(getIntent().getStringExtra("0")
                .equals("选择星座图标")?"/User/SetSignPic":"/User/SetCnSignPic",getBaseContext(), Integer.class) {

            @Override
            public void postExecute(Integer integer) {
                // Any other return value leaves the screen open with no message.
                if (integer==1){
                    // 321 is the result code the caller receives on success.
                    setResult(321);
                    finish();
                }
            }
        };
        load.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        load.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        // PicIdx comes from the Sign currently held in mSign.
        load.addParam("PicIdx", mSign.getIdx());
        load.parallel();
    }
}
