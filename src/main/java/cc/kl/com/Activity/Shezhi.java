/*
 * Settings screen where each row's tap runs its own action. It shows the app version and loads the
 * user's MyShowSt flag into a switch; toggling the switch sends the new value to /User/ShowSet. It
 * also shows a QR dialog whenever FieldModel delivers data, shares a profile link through the
 * IWXAPI handle with a head-picture bitmap fetched on ThreadPool, and opens the scanner after a
 * permission check. Account removal calls /user/CloseAccount and then the same local logout that
 * 退出登陆 uses. onCreate must call findViewById before getData, because the load callback uses 开关.
 */
package cc.kl.com.Activity;

import RaldaTor.evnotec.online.MyYuandi;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cc.kl.com.Activity.Login.ChangePwdActivity;
import cc.kl.com.Activity.invite.InvitePeople;
import cc.kl.com.Activity.scan.CusCaptureActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;
import cc.kl.com.kl.wxapi.ShareBean;
import cc.kl.com.kl.wxapi.ShareHelper;
import cc.kl.com.pubmodel.FieldModel;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import valdaTor.GSP;
import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.HttpConstants;

import evnotec.online.handler.ThreadPool;

import peimission.evnotec.online.PermissionHelp;

public class Shezhi extends ActivityBase implements View.OnClickListener,IWXAPIEventHandler{
    private static final String TAG = "Shezhi";
    private TextView 版本号;
    private View 退出登陆,注销账号;
    /**
     * Created anew on each 扫一扫 tap and null before the first one, so permission results arriving
     * earlier are not forwarded anywhere.
     */
    private PermissionHelp ph;
    /**
     * Created in onCreate and used both for sharing and for handling intents in onNewIntent.
     */
    private IWXAPI api = null;
    private Switch 开关;
    /**
     * Written by the ThreadPool task in onCreate and read on the main thread when sharing; until
     * that task finishes the share receives null.
     */
    public Bitmap bitmap=null;
    /**
     * Static, so it is shared by all instances and overwritten each time onCreate runs.
     */
    private static String UserId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_shezhi);
        setNavTitleText("设置");
        setNavBackButton();
        // Concatenating with "" turns the numeric ID into text, for example 42 becomes "42".
        UserId = UserInfor.getUserID(getBaseContext())+"";
        findViewById();
        initView();
        getData();
        // The 重置密码1 view opens InvitePeople, not the password screen that 重置密码 opens.
        findViewById(R.id.重置密码1).setOnClickListener(v->InvitePeople.start(this));
        ThreadPool.post(new Runnable() {
            @Override
            public void run() {
                bitmap= ShareHelper.getURLimage(UserInfor.getAllUserInfo(Shezhi.this).getHeadPic());
            }
        });
        try {
            // If creating, handling or registering throws, the stack trace is printed and the
            // screen closes, so settings never stays open without a working api. The launching
            // intent is passed to this activity as handler, whose onReq and onResp do nothing.
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            api.handleIntent(getIntent(), this);
            api.registerApp("YOUR_WECHAT_APP_ID");
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
        // Kept as a field so that the 注销账号 branch and cancelAccount's callbacks can dismiss the
        // same dialog instance.
        dialog = new KlDialog(this);
    }
    KlDialog dialog;
    /**
     * Forwards results to the PermissionHelp created by the latest scan tap, which then calls its
     * successful or failure callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ph != null) {
            ph.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * In this file only 退出登陆 and 注销账号 receive this listener; the rows around 清理缓存 and 重置密码 get
     * their own lambdas in findViewById.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.清理缓存:
                DialogHelper.oneLineDialog(Shezhi.this,"已经删除全部缓存文件！");
                break;
            case R.id.重置密码:
                ActivityUtils.activityJump(this, ChangePwdActivity.class, false, true);
                break;
            case R.id.退出登陆:
                退出登陆();
                break;
            case R.id.注销账号:
                TextView t = new TextView(this);
                t.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                t.setPadding((int) SetView.DP2PX(this,25), 0, (int) SetView.DP2PX(this,25), 0);
                t.setLineSpacing(0, 1.3f);
                t.setMinHeight(SetView.WindowsWidthMultiple(this,0.23333333f));
                t.setGravity(Gravity.CENTER);
                t.setTextColor(getResources().getColor(R.color.black));
                t.setText("\n账号注销后，你的所有信息将被清除！");
                t.setTextColor(getResources().getColor(R.color.black));
                // The shared dialog gets its content and both buttons replaced on every tap before
                // it is shown.
                dialog.setMiddleContentView(t);
                dialog.setCancle("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The confirm button does not close the dialog itself; cancelAccount dismisses it
                // on both success and error.
                dialog.setOK("注销账号", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelAccount();
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    protected void findViewById() {
        // ViewModelProviders scopes the model to this activity, and observing with this as
        // lifecycle owner delivers data only while the activity is active.
        FieldModel fieldModel = ViewModelProviders.of(this).get(FieldModel.class);
        fieldModel.getMUIDQRData().observe(this,data-> {
            if(data!=null)
            {
                // This local dialog is separate from the dialog field, so each non-null emission
                // builds a fresh QR dialog without touching the account dialog.
                KlDialog dialog = new KlDialog(this);
                View qrView = this.getLayoutInflater().inflate(R.layout.myqrcode, null);
                ImageView image = (ImageView) qrView.findViewById(evnotec.online.R.id.image);
                dialog.setBackGround(new ColorDrawable(Color.parseColor("#66000000")));
                dialog.setContextView_MATCH_PARENT();
                qrView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT
                        ,ViewGroup.LayoutParams.MATCH_PARENT));
                ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                ((LinearLayout.LayoutParams) layoutParams).width = SetView.WindowsWidthMultiple(this, 0.65f);
                dialog.setMiddleContentView(qrView);
                dialog.show();
                // A tap on either the image or the whole content area closes the QR dialog.
                View.OnClickListener click = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                };
                image.setOnClickListener(click);
                dialog.getMiddleContentView().setOnClickListener(click);
                // data.Data is the image source, loaded with the caching option set.
                ImageOptions.showImage(data.Data,image,ImageOptions.getMyOptionAdapt_Cache(),null);

            }
        });
        退出登陆 = findViewById(R.id.退出登陆);
        退出登陆.setOnClickListener(this);
        注销账号=findViewById(R.id.注销账号);
        注销账号.setOnClickListener(this);
        开关 = (Switch) findViewById(R.id.开关);
        ((View) findViewById(R.id.清理缓存).getParent().getParent()).setOnClickListener(v->{fieldModel.UIDQR(this,UserInfor.getUserID(this));});
        ((View) findViewById(R.id.重置密码).getParent().getParent()).setOnClickListener(v -> ActivityUtils.activityJump(this, ChangePwdActivity.class, false, true));
        ((View) findViewById(R.id.积分提现).getParent().getParent()).setOnClickListener(v->ActivityUtils.activityJump(this, Jifentixian.class, false, true));
        ((View) findViewById(R.id.绑定家人).getParent().getParent()).setOnClickListener(v->ActivityUtils.activityJump(this, Bangdingjiaren.class, false, true));
        ((View) findViewById(R.id.推荐自己).getParent().getParent()).setOnClickListener(v->{
            ShareBean bean = new ShareBean();
            bean.ShareURL=HttpConstants.getNewHttpAddress("/space/mobsp/") +UserInfor.getUserID(this);
            Evnotec.w("分享链接是="+bean.ShareURL);
            bean.title=UserInfor.getAllUserInfo(this).getUserName();
            ShareHelper.wx(this,api,0,bitmap,bean);
        });
        ((View) findViewById(R.id.扫一扫).getParent().getParent()).setOnClickListener(v->{
            // ph is stored so that onRequestPermissionsResult can reach this instance. The hint
            // array matches the permission array by index.
            ph=new PermissionHelp(this);
            ph.setPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            ph.setFailureHint(new String[]{"拍照权限被禁用","存储器读取权限被禁用","存储器读取权限被禁用"});
            ph.CallPermissions(new PermissionHelp.onPermissionListener() {
                @Override
                public void successful() {
                    CusCaptureActivity.start(Shezhi.this);
                }

                @Override
                public void failure() {
                    Evnotec.i("授权失败");
                }
            });
        });
        版本号 = (TextView) findViewById(R.id.版本号);
        // If the package lookup fails, the error is only logged and the label keeps its layout
        // text.
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            String versionName = pi.versionName;
            版本号.setText("V" + versionName);

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent, which is then handed to
        // the api as well.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    protected void initView() {

    }

    /**
     * Clears the stored login, reports result code 10086 to the caller and closes the screen.
     */
    private void 退出登陆() {
        logout(Shezhi.this);
        setResult(10086);
        finish();
    }

    /**
     * 退出登录
     */
    public static void logout(Context context) {
        // Resets the profile keys: UserID to -1, text fields to "" and counters to 0. commit
        // writes synchronously, so the reset is stored before the screen closes.
        SharedPreferences.Editor editor = GSP.getSp(context).edit();
        editor.putInt("UserID", -1);
        editor.putString("mob", "");
        editor.putString("pwd", "");
        editor.putString("pwm", "");
        editor.putString("UserName", "");
        editor.putString("UserLvName", "");
        editor.putInt("FocusOn", 0);
        editor.putInt("BeFocusOn", 0);
        editor.putInt("CanFocusOn", 0);
        editor.putInt("Age", 0);
        editor.putInt("Height", 0);
        editor.putInt("UserLvID", 0);
        editor.putInt("MyShowSt", 0);
        editor.putString("HeadPic", "");
        editor.commit();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    /**
     * The switch is set to the server value before its listener is attached, so this initial
     * setChecked does not send a ShowSet request. Only a MyShowSt of exactly 1 counts as on.
     */
    private void getData() {
        GHttpLoad<MyYuandi> load = new GHttpLoad<MyYuandi>("/user/SimpleInfo", getBaseContext(), MyYuandi.class) {
            @Override
            public void postExecute(MyYuandi arg0) {
                开关.setChecked(arg0.getMyShowSt() == 1);
                开关.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        Evnotec.i("isChecked=" + isChecked);
                        // A checked switch sends 1 and an unchecked one sends 0.
                        隐身设置(isChecked ? 1 : 0);
                    }
                });

            }
        };
        load.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        load.parallel();

    }

    /**
     * A confirmation appears only when the server returns 1; any other result is silent, and the
     * switch keeps the position the user chose.
     */
    private void 隐身设置(final int state) {

        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/User/ShowSet", getBaseContext(), Integer.class) {
            @Override
            public void postExecute(Integer result) {
                if (result != null && result == 1) {
                    DialogHelper.oneLineDialog(Shezhi.this,"\n修改隐身状态成功了 ！");
                }
            }
        };
        load.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        load.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        load.addParam("ShowSt", Integer.valueOf(state));
        load.parallel();

    }

    /**
     * Any postExecute result dismisses the dialog and logs out locally. The error listener only
     * dismisses it, so the user stays logged in.
     */
    private void cancelAccount() {
        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/user/CloseAccount", Shezhi.this, Integer.class) {
            @Override
            public void postExecute(Integer integer) {
                dialog.dismiss();
                退出登陆();
            }
        };
        load.setOnErrorListener(new GHttpLoad.onErrorListener() {
            @Override
            public void onError(String e) {
                dialog.dismiss();
            }
        });
        load.addParam("UserID", UserInfor.getUserID(this));
        load.addParam("AuthCode", UserInfor.getAuthCode(this));
        load.parallel();
    }
}
