/*
 * Loads one user's profile through the IntroMe request and lets the viewer follow that user, chat
 * with them, or open their page. onCreate sets the title, builds the layout, binds the views,
 * attaches the listeners, and then starts the load. When the load succeeds, postExecute stores the
 * response in userInfo, and every click listener reads that field. The follow button sends the
 * loaded user's ID to guanzhu, which posts the follow request and reports the outcome in dialogs.
 */
package cc.kl.com.Activity.yuanquan;

import RaldaTor.evnotec.online.PlusGuanzhu;
import RaldaTor.evnotec.online.UserInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.ChatActivity;
import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.Tools.FocusAddHelper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class RwzcdRelationship extends ActivityBase {

    ImageView irli_photo_iv;
    TextView irli_guanzhu1_tv,irli_huixuanxinxi_tv,irli_time_tv,irli_liaotian_tv,irli_shuxian_tv,irli_guanzhu2_tv,irli_yuandian_tv;

    LinearLayout activity_rwzcd_ll;

    UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is the string extra stored under the key "0" by whichever activity launched
        // this one.
        setNavTitleText(getIntent().getStringExtra("0"));
        setNavBackButton();
        addViewFillInRoot(R.layout.rwzcd_relationship);
        setbackgroundColor(getResources().getColor(R.color.white));
        // Views must be bound before initView dereferences them, and the load starts last so the
        // listeners are already attached when data arrives.
        findViewById();
        initView();
        getListData();

    }

    @Override
    protected void findViewById() {
        irli_photo_iv=(ImageView)findViewById(R.id.irli_photo_iv);
        irli_guanzhu1_tv=(TextView)findViewById(R.id.irli_guanzhu1_tv);
        irli_huixuanxinxi_tv=(TextView)findViewById(R.id.irli_huixuanxinxi_tv);
        irli_time_tv=(TextView)findViewById(R.id.irli_time_tv);
        irli_liaotian_tv=(TextView)findViewById(R.id.irli_liaotian_tv);
        irli_shuxian_tv=(TextView)findViewById(R.id.irli_shuxian_tv);
        irli_guanzhu2_tv=(TextView)findViewById(R.id.irli_guanzhu2_tv);
        irli_yuandian_tv=(TextView)findViewById(R.id.irli_yuandian_tv);
        activity_rwzcd_ll=(LinearLayout) findViewById(R.id.activity_rwzcd_ll);
    }

    @Override
    protected void initView() {
        RelativeLayout.LayoutParams paramsirli1 = (RelativeLayout.LayoutParams) irli_photo_iv.getLayoutParams();
        // Both sides scale with window width; on a 1080 px wide window the height is about 301 px
        // and the width about 225 px.
        paramsirli1.height = SetView.WindowsWidthMultiple(RwzcdRelationship.this, 0.27916667f);
        paramsirli1.width = SetView.WindowsWidthMultiple(RwzcdRelationship.this, 0.20833333f);

        irli_shuxian_tv.setVisibility(View.VISIBLE);
        irli_guanzhu2_tv.setVisibility(View.VISIBLE);

        irli_guanzhu2_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target ID comes from the profile stored by getListData's success callback.
                guanzhu(userInfo.getUserID());
            }
        });
        irli_photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getType combines the user ID with ShowSt to choose the destination that jumpTo
                // opens.
                JumptoHuiyuanYuandiHelper.jumpTo(RwzcdRelationship.this, JumptoHuiyuanYuandiHelper.getType(userInfo.getUserID(), userInfo.getShowSt()));
            }
        });
        irli_liaotian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.activityJump(RwzcdRelationship.this, ChatActivity.class, false, true, userInfo.getUserName(), userInfo.getHeadPic(), userInfo.getUserID());
            }
        });


    }

    //从网络加载
    private void getListData() {

        // Only the current user's ID and auth code are sent, so the server decides which profile
        // comes back.
        GHttpLoad<UserInfo> huizhanInfoListData = new GHttpLoad<UserInfo>("/UserFriendChain/IntroMe", RwzcdRelationship.this,UserInfo.class) {
            @Override
            public void postExecute(UserInfo userInfoj) {
                // The content container is shown only after a successful load and is hidden on
                // error.
                activity_rwzcd_ll.setVisibility(View.VISIBLE);
                // Kept in a field because the follow, photo and chat listeners all read it later.
                userInfo=userInfoj;
                irli_time_tv.setText("注册时间：" + userInfoj.getRegDTime());

                ImageOptions.showImage(userInfoj.getHeadPic(), irli_photo_iv, ImageOptions.getMyOption(), null);

                irli_huixuanxinxi_tv.setText(userInfoj.getUserName() + "  " + userInfoj.getAge() + "岁  " + userInfoj.getEdu() + "  " + userInfoj.getUserLvName());
            }
            @Override
            public void onErrorExecute() {
                activity_rwzcd_ll.setVisibility(View.GONE);
            }
        };
        huizhanInfoListData.addParam("UserID", UserInfor.getUserID(this));
        huizhanInfoListData.addParam("AuthCode", UserInfor.getAuthCode(this));
        // parallel() starts the request, and the callbacks run when it completes.
        huizhanInfoListData.parallel();
    }

    /**
     * Follows user id on behalf of the signed-in user: UserID1 is the follower and UserID2 is the
     * target.
     */
    private void guanzhu(final Integer id) {
        GHttpLoad<PlusGuanzhu> httpLoad = new GHttpLoad<PlusGuanzhu>("/HuDong/AddFocusOn", RwzcdRelationship.this,PlusGuanzhu.class) {
            @Override
            public void postExecute(PlusGuanzhu plusGuanzhu) {
                // Any status containing "F03" counts as success and hands the ID to
                // FocusAddHelper; any other status shows the server's message on its own line.
                if (plusGuanzhu.getSt().indexOf("F03") != -1) {
                    FocusAddHelper.success(RwzcdRelationship.this, id);
                } else {
                    DialogHelper.oneLineDialog(RwzcdRelationship.this, "\n" + plusGuanzhu.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                // The two checks are independent, so an error string matching neither shows
                // nothing, and one containing both codes opens two dialogs.
                if (error.indexOf("A00016") != -1) {
                    DialogHelper.oneLineDialog(RwzcdRelationship.this, "\n已关注过了 ！");
                }
                if (error.indexOf("A00017") != -1) {
                    DialogHelper.oneLineDialog(RwzcdRelationship.this, "\n超过最大关注数目 ！");
                }
            }
        };
        httpLoad.addParam("UserID1", UserInfor.getUserID(RwzcdRelationship.this));
        httpLoad.addParam("UserID2", id);
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(RwzcdRelationship.this));
        httpLoad.parallel();
    }
}
