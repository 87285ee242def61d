/*
 * Shows today's service record and lets the user accept or reject it. Each onResume calls
 * /Service/TheDaySrv; when the reply's Code contains A00005, its Data text goes into the confirm
 * panel, and otherwise, or when the request fails or the JSON can't be read, only the no_confirm
 * view is shown. Both buttons post to /Service/SrvTrue through confirm with IsTrue 1 or 2. The
 * accept path closes the screen only when the reply's Code contains A00004, while the reject
 * button closes it as soon as the request is sent.
 */
package cc.kl.com.Activity.MyField;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoadEx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的服务主管界面：现场服务确认
 *
 */
public class ServiceConfirm extends ActivityBase {
    /**
     * The confirm_tv text view gets the record text; the other two act as the accept (ok) and
     * reject (no) buttons.
     */
    private TextView confirm_tv,confirm_no_tv,confirm_ok_tv;
    /**
     * Exactly one of have_confirm and no_confirm is made visible by each reply handled in
     * getConfirm.
     */
    private LinearLayout have_confirm;
    private TextView no_confirm;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setNavTitleText("现场服务确认");
        setNavBackButton();
        addViewFillInRoot(R.layout.activity_confirm);
        setbackgroundColor(getResources().getColor(R.color.BackgroundF2F2F2));
        findViewById();
        initView();
    }
    @Override
    protected void onResume(){
        super.onResume();
        // Reloads on every return to the screen, so the panels follow the server's current state.
        getConfirm();
    }
    @Override
    protected void findViewById(){
        confirm_tv = (TextView) findViewById(R.id.confirm_tv);
        confirm_no_tv = (TextView) findViewById(R.id.confirm_no_tv);
        confirm_ok_tv = (TextView) findViewById(R.id.confirm_ok_tv);
        have_confirm= (LinearLayout) findViewById(R.id.have_confirm);
        no_confirm = (TextView) findViewById(R.id.no_confirm);
    }
    @Override
    protected void initView(){
        confirm_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept sends IsTrue 1; the screen stays open unless the server answers with
                // A00004.
                confirm("/Service/SrvTrue",1);
            }
        });
        confirm_no_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm("/Service/SrvTrue",2);
                // Closes without waiting for the reply; the reply's toast is still shown from the
                // callback.
                finish();
            }
        });
    }
    /**
     * +"/Service/TheDaySrv"
     * 获取当前总管的服务信息实体，包括已经的服务信息,是否服务
     */
    public void getConfirm(){
        GHttpLoadEx<String> getConfirm=new GHttpLoadEx<String>("/Service/TheDaySrv",this, String.class) {
            @Override
            public void onErrorExecute() {
                have_confirm.setVisibility(View.GONE);
                no_confirm.setVisibility(View.VISIBLE);
            }
            @Override
            public void postExecute(String json) {
                // A null reply changes neither panel, leaving them as the layout or an earlier
                // load set them.
                if(json!=null){
                    try {
                        JSONObject jsonObject=new JSONObject(json);
                        String code=jsonObject.getString("Code");
                        // A substring match, so any Code that includes A00005 counts as a record
                        // to confirm.
                        if(code.contains("A00005")){
                            String Data=jsonObject.getString("Data");
                            confirm_tv.setText(Data);
                            have_confirm.setVisibility(View.VISIBLE);
                            no_confirm.setVisibility(View.GONE);
                        }else{
                            have_confirm.setVisibility(View.GONE);
                            no_confirm.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        have_confirm.setVisibility(View.GONE);
                        no_confirm.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        getConfirm.addParam("UserID",UserInfor.getUserID(this));
        getConfirm.addParam("AuthCode",UserInfor.getAuthCode(this));
        getConfirm.parallel();
    }
    /**
     * +"/Service/SrvTrue"
     * 返回服务的结果
     */
    public void confirm(String WEB,final int Istrue){
        GHttpLoadEx<String> confirm=new GHttpLoadEx<String>(WEB,this, String.class) {
            @Override
            public void onErrorExecute() {
                Toast.makeText(ServiceConfirm.this, "哎呦出错了！", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void postExecute(String json) {
                // A null reply shows no toast at all.
                if(json!=null){
                    try {
                        JSONObject jsonObject=new JSONObject(json);
                        String code=jsonObject.getString("Code");
                        if(code.contains("A00004")){
                            Toast.makeText(ServiceConfirm.this, "提交成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(ServiceConfirm.this, "哎呦出错了！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ServiceConfirm.this, "哎呦出错了！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        confirm.addParam("UserID",UserInfor.getUserID(this));
        confirm.addParam("AuthCode",UserInfor.getAuthCode(this));
        confirm.addParam("IsTrue",Istrue);
        confirm.parallel();
    }
}
