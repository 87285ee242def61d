/*
 * Shows two tabs of relationship-chain data: a paged list loaded from "/UserFriendChain/MyIntro"
 * into WdgxlRelationshipListAdapter, and a single-user panel filled from
 * "/UserFriendChain/IntroMe". onCreate builds the views, selects the first tab and starts both
 * requests. The panel's visibility depends on both the selected tab and rwzcdr_err, which the tab
 * handler and the IntroMe callback each check, so it appears only after a successful load while
 * the second tab is selected. Panel buttons act on the loaded userInfo: following, opening the
 * user's page, or starting a chat.
 */
package cc.kl.com.Activity.yuanquan;

import RaldaTor.evnotec.online.PlusGuanzhu;
import RaldaTor.evnotec.online.RWZCDR;
import RaldaTor.evnotec.online.UserInfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class WdgxlRelationshipList extends ActivityBase {
    LinearLayout wdgxl_top_ll;
    TextView wdgxl_top_wrzcdr_tv;
    View wdgxl_top_wrzcdr_v;
    TextView wdgxl_top_rwzcdr_tv;
    View wdgxl_top_rwzcdr_v;
    RecyclerView wdgxl_wrzcdr_rv;
    LinearLayout wdgxl_rwzcd_ll;
    ImageView wdgxl_rwzcd_photo_iv;
    TextView wdgxl_rwzcd_guanzhu1_tv;
    TextView wdgxl_rwzcd_huixuanxinxi_tv;
    TextView wdgxl_rwzcd_time_tv;
    TextView wdgxl_rwzcd_liaotian_tv;

    TextView wdgxl_rwzcd_yuandian_tv;
    TextView wdgxl_rwzcd_shuxian_tv;
    TextView wdgxl_rwzcd_guanzhu2_tv;

    /**
     * Paging state for the first tab, built with 1 and 15 and updated from each response through
     * setPageInfo. Its page number, page size and last ReqID go into every MyIntro request.
     */
    RWZCDR page = new RWZCDR(1, 15);
    WdgxlRelationshipListAdapter mAdapter;
    /**
     * True while a MyIntro request is in flight. It is cleared on both success and error, so the
     * scroll listener can start the next request.
     */
    boolean isLoading = false;
    /**
     * Starts true so the second tab stays empty until IntroMe succeeds; a failure sets it back to
     * true and hides the panel.
     */
    boolean rwzcdr_err = true;

    /**
     * Set only by a successful IntroMe response; the panel's click handlers read it.
     */
    UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText("我的关系链");
        setNavBackButton();
        addViewFillInRoot(R.layout.activity_relationship_new);
        setbackgroundColor(getResources().getColor(R.color.white));
        findViewById();
        initView();

        getListData();
        getRwzcdrListData();
    }

    @Override
    protected void findViewById() {
        wdgxl_top_ll = findViewById(R.id.wdgxl_top_ll);
        wdgxl_top_wrzcdr_tv = findViewById(R.id.wdgxl_top_wrzcdr_tv);
        wdgxl_top_wrzcdr_v = findViewById(R.id.wdgxl_top_wrzcdr_v);
        wdgxl_top_rwzcdr_tv = findViewById(R.id.wdgxl_top_rwzcdr_tv);
        wdgxl_top_rwzcdr_v = findViewById(R.id.wdgxl_top_rwzcdr_v);
        wdgxl_wrzcdr_rv = findViewById(R.id.wdgxl_wrzcdr_rv);
        wdgxl_rwzcd_ll = findViewById(R.id.wdgxl_rwzcd_ll);
        wdgxl_rwzcd_photo_iv = findViewById(R.id.wdgxl_rwzcd_photo_iv);
        wdgxl_rwzcd_guanzhu1_tv = findViewById(R.id.wdgxl_rwzcd_guanzhu1_tv);
        wdgxl_rwzcd_huixuanxinxi_tv = findViewById(R.id.wdgxl_rwzcd_huixuanxinxi_tv);
        wdgxl_rwzcd_time_tv = findViewById(R.id.wdgxl_rwzcd_time_tv);
        wdgxl_rwzcd_liaotian_tv = findViewById(R.id.wdgxl_rwzcd_liaotian_tv);
        wdgxl_rwzcd_yuandian_tv = findViewById(R.id.wdgxl_rwzcd_yuandian_tv);
        wdgxl_rwzcd_shuxian_tv = findViewById(R.id.wdgxl_rwzcd_shuxian_tv);
        wdgxl_rwzcd_guanzhu2_tv = findViewById(R.id.wdgxl_rwzcd_guanzhu2_tv);
    }

    @Override
    protected void initView() {
        // The first tab starts selected, with red text and a visible underline, the list shown and
        // the panel hidden. The first-tab click handler repeats exactly these steps.
        wdgxl_top_wrzcdr_tv.setTextColor(getResources().getColor(R.color.red));
        wdgxl_top_wrzcdr_v.setBackgroundColor(getResources().getColor(R.color.red));
        wdgxl_top_wrzcdr_v.setVisibility(View.VISIBLE);
        wdgxl_top_rwzcdr_tv.setTextColor(getResources().getColor(R.color.black));
        wdgxl_top_rwzcdr_v.setVisibility(View.INVISIBLE);
        wdgxl_wrzcdr_rv.setVisibility(View.VISIBLE);
        wdgxl_rwzcd_ll.setVisibility(View.GONE);

        wdgxl_top_wrzcdr_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wdgxl_top_wrzcdr_tv.setTextColor(getResources().getColor(R.color.red));
                wdgxl_top_wrzcdr_v.setBackgroundColor(getResources().getColor(R.color.red));
                wdgxl_top_wrzcdr_v.setVisibility(View.VISIBLE);
                wdgxl_top_rwzcdr_tv.setTextColor(getResources().getColor(R.color.black));
                wdgxl_top_rwzcdr_v.setVisibility(View.INVISIBLE);
                wdgxl_wrzcdr_rv.setVisibility(View.VISIBLE);
                wdgxl_rwzcd_ll.setVisibility(View.GONE);
            }
        });

        wdgxl_top_rwzcdr_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wdgxl_top_wrzcdr_tv.setTextColor(getResources().getColor(R.color.black));
                wdgxl_top_wrzcdr_v.setVisibility(View.INVISIBLE);
                wdgxl_top_rwzcdr_tv.setTextColor(getResources().getColor(R.color.red));
                wdgxl_top_rwzcdr_v.setBackgroundColor(getResources().getColor(R.color.red));
                wdgxl_top_rwzcdr_v.setVisibility(View.VISIBLE);
                wdgxl_wrzcdr_rv.setVisibility(View.GONE);
                // The panel is shown only once the IntroMe data has loaded; before that the tab
                // shows nothing below the header.
                if (!rwzcdr_err) {
                    wdgxl_rwzcd_ll.setVisibility(View.VISIBLE);
                }
            }
        });

        wdgxl_wrzcdr_rv.setFocusable(true);
        wdgxl_wrzcdr_rv.setFocusableInTouchMode(true);
        wdgxl_wrzcdr_rv.requestFocus();
        wdgxl_wrzcdr_rv.setAdapter(mAdapter = new WdgxlRelationshipListAdapter(this, wdgxl_wrzcdr_rv));
        wdgxl_wrzcdr_rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        wdgxl_wrzcdr_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step once the list cannot scroll further down. Nothing is
                // loaded while the page number is still 1, when there is no next page, or while a
                // request is running.
                if (!recyclerView.canScrollVertically(1)) {
                    if (page.getPageNo().intValue() != 1) {//不是第一页
                        if (page.hasNextPage() && !isLoading) {
                            // getListData copies the page number into its parameters before
                            // nextPage advances it, so this request asks for the current page.
                            getListData();
                            page.nextPage();
                        }
                    }
                }
            }
        });

        // Photo size is set as fractions of the window width.
        RelativeLayout.LayoutParams paramImg = (RelativeLayout.LayoutParams) wdgxl_rwzcd_photo_iv.getLayoutParams();
        paramImg.height = SetView.WindowsWidthMultiple(this, 0.27916667F);
        paramImg.width = SetView.WindowsWidthMultiple(this, 0.20833333F);

        wdgxl_rwzcd_shuxian_tv.setVisibility(View.VISIBLE);
        wdgxl_rwzcd_guanzhu2_tv.setVisibility(View.VISIBLE);

        wdgxl_rwzcd_guanzhu2_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads userInfo, which stays null until IntroMe succeeds.
                guanzhu(userInfo.getUserID());
            }
        });

        wdgxl_rwzcd_photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the user's page, with the destination chosen by getType from the user id
                // and ShowSt.
                JumptoHuiyuanYuandiHelper.jumpTo(WdgxlRelationshipList.this
                        ,JumptoHuiyuanYuandiHelper.getType(userInfo.getUserID(), userInfo.getShowSt()));
            }
        });

        wdgxl_rwzcd_liaotian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens ChatActivity with the panel user's name, head picture and id.
                ActivityUtils.activityJump(WdgxlRelationshipList.this, ChatActivity.class, false, true, userInfo.getUserName(), userInfo.getHeadPic(), userInfo.getUserID());
            }
        });

    }

    /**
     * Requests one page of the first tab's list. The response updates page and goes to the adapter
     * through onDateChange.
     */
    private void getListData() {
        GHttpLoad<RWZCDR> guanzhu = new GHttpLoad<RWZCDR>("/UserFriendChain/MyIntro", getBaseContext(), RWZCDR.class) {
            @Override
            public void onErrorExecute() {
                isLoading = false;
            }

            @Override
            public void postExecute(RWZCDR response) {
                isLoading = false;
                page.setPageInfo(response);
                mAdapter.onDateChange(response.getEntity());
            }
        };
        guanzhu.addParam("UserID", UserInfor.getUserID(this));
        guanzhu.addParam("PageNo", page.getPageNo());
        guanzhu.addParam("PageSize", page.getPageSize());
        guanzhu.addParam("ReqID", page.getLastReqID());
        guanzhu.addParam("AuthCode", UserInfor.getAuthCode(WdgxlRelationshipList.this));
        // Set just before the request starts, so scroll events that arrive meanwhile do not start
        // a duplicate.
        isLoading = true;
        guanzhu.parallel();
    }

    /**
     * Loads the single user shown in the second tab and fills in the registration time, the photo,
     * and one line of name, age, education and level name separated by two spaces.
     */
    private void getRwzcdrListData() {
        GHttpLoad<UserInfo> rwzcdr = new GHttpLoad<UserInfo>("/UserFriendChain/IntroMe", this, UserInfo.class) {
            @Override
            public void onErrorExecute() {
                wdgxl_rwzcd_ll.setVisibility(View.GONE);
                rwzcdr_err = true;
            }

            @Override
            public void postExecute(UserInfo response) {
                // The panel is made visible here only while the second tab is selected.
                rwzcdr_err = false;
                if (wdgxl_top_rwzcdr_v.getVisibility() == View.VISIBLE) {
                    wdgxl_rwzcd_ll.setVisibility(View.VISIBLE);
                }
                userInfo = response;
                wdgxl_rwzcd_time_tv.setText("注册时间："+response.getRegDTime());
                ImageOptions.showImage(response.getHeadPic(), wdgxl_rwzcd_photo_iv, ImageOptions.getMyOption(), null);
                wdgxl_rwzcd_huixuanxinxi_tv.setText(response.getUserName() + "  " + response.getAge() + "岁  " + response.getEdu() + "  " + response.getUserLvName());
            }
        };
        rwzcdr.addParam("UserID", UserInfor.getUserID(this));
        rwzcdr.addParam("AuthCode", UserInfor.getAuthCode(WdgxlRelationshipList.this));
        rwzcdr.parallel();
    }

    /**
     * Asks the server to add UserID2 to the current user's follows. A response whose St contains
     * "F03" goes to FocusAddHelper.success; any other response shows its Msg in a dialog.
     */
    private void guanzhu(final Integer UserID2) {
        GHttpLoad<PlusGuanzhu> httpLoad = new GHttpLoad<PlusGuanzhu>("/HuDong/AddFocusOn", this, PlusGuanzhu.class) {

            @Override
            public void postExecute(PlusGuanzhu response) {
                if (response.getSt().indexOf("F03") != -1) {
                    FocusAddHelper.success(WdgxlRelationshipList.this, UserID2);
                } else {
                    DialogHelper.oneLineDialog(WdgxlRelationshipList.this, "\n" + response.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                // Error text is matched by substring, and each of the two codes shows its own
                // dialog. Any other error text shows nothing from this handler.
                if (error.indexOf("A00016") != -1) {
                    DialogHelper.oneLineDialog(WdgxlRelationshipList.this, "\n" + "已关注过了 ！");
                }
                if (error.indexOf("A00017") != -1) {
                    DialogHelper.oneLineDialog(WdgxlRelationshipList.this, "\n" + "超过最大关注数目 ！");
                }
            }
        };
        httpLoad.addParam("UserID1", UserInfor.getUserID(this));
        httpLoad.addParam("UserID2", UserID2);
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(WdgxlRelationshipList.this));
        httpLoad.parallel();
    }
}
