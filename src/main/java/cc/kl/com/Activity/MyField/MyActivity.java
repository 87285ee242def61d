/*
 * Shows the signed-in user's own space: a profile header, a horizontal photo strip, relationship
 * counters, a paged list of the user's own posts, and a column of titled IResume sections appended
 * to myliuyinglayout. onCreate binds and sizes the views, builds the sections, then starts many
 * separate HTTP loads whose callbacks fill widgets when each response returns; onResume repeats
 * most of them. Builders must run before their loaders, since each callback dereferences the
 * section field it fills. Public static fields hold state reachable from outside the activity.
 * Photo capture runs through two CaptureUtil fields that onActivityResult and
 * onRequestPermissionsResult forward to.
 */
package cc.kl.com.Activity.MyField;

import Camera.evnotec.online.CaptureUtil;
import Camera.evnotec.online.SavePhoto2Service;

import RaldaTor.evnotec.online.CircleUnreadMessage;
import RaldaTor.evnotec.online.FlowerForMe;
import RaldaTor.evnotec.online.Guangchang;
import RaldaTor.evnotec.online.Liuying;
import RaldaTor.evnotec.online.MyYuandi;
import RaldaTor.evnotec.online.QGroup;
import RaldaTor.evnotec.online.WeiduXiaoxi;
import RaldaTor.evnotec.online.WodeDongtaiBean;
import RaldaTor.evnotec.online.WodeWendaBean;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.kl.com.Activity.Album.PhotoAlbum;
import cc.kl.com.Activity.Album.XXDtouxiang;
import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Activity.HuiyuanField.HuiyuanDeLiuyingAdapter;
import cc.kl.com.Activity.ImageShowHelper;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.Activity.MembersField.MembersAdapter;
import cc.kl.com.Activity.Message.MyQianxian;
import cc.kl.com.Activity.MyField.Editor.SelectSign;
import cc.kl.com.Activity.MyField.Jilu.Bankajilu;
import cc.kl.com.Activity.MyField.Jilu.Wodedaodianjilu;
import cc.kl.com.Activity.MyField.Jilu.Wodehuodongjilu;
import cc.kl.com.Activity.MyField.Jilu.Wodeshangxianjilu;
import cc.kl.com.Activity.MyField.Jilu.Wodeshenfenjilu;
import cc.kl.com.Activity.MyField.Jilu.YuejianJilu;
import cc.kl.com.Activity.MyField.MyActivitySecondTag.GuanZhuWodeRen;
import cc.kl.com.Activity.MyField.MyActivitySecondTag.HuiYuanShengJiActivity;
import cc.kl.com.Activity.MyField.MyActivitySecondTag.ISawPeople;
import cc.kl.com.Activity.MyField.MyActivitySecondTag.PeopleSawMe;
import cc.kl.com.Activity.MyField.MyActivitySecondTag.WoGuanZhuDeRen;
import cc.kl.com.Activity.MyField.MyActivitySecondTag.WoLaHeiDeRen;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.WoDeLiuYing;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.WodeDongTai4List;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.WoguanzhudequnzuSZZL;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.WojiarudequnzuSZZL;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.YuwoyouyuanderenSZZL;
import cc.kl.com.Activity.MyField.beiwang.Mybeiwanglu;
import cc.kl.com.Activity.MyField.dongtai.WodeDongtai;
import cc.kl.com.Activity.MyField.editqunzu.ZiliaoListEditQunzu;
import cc.kl.com.Activity.MyField.guanxilian.GXhuiJDR;
import cc.kl.com.Activity.MyField.guanxilian.RangwoZCDRen;
import cc.kl.com.Activity.MyField.guanxilian.WRZCDR;
import cc.kl.com.Activity.MyField.guanxilian.YuwoHelpDRen;
import cc.kl.com.Activity.MyField.wodewenda.WodeWenda;
import cc.kl.com.Activity.Shezhi;
import cc.kl.com.Activity.TakeThePhoto.SaveYingActivity;
import cc.kl.com.Activity.UploadingLiuyingNew;
import cc.kl.com.Activity.UploadingPhoto;
import cc.kl.com.Activity.WebActivity;
import cc.kl.com.Activity.yuanquan.ContactInfo;
import cc.kl.com.Activity.yuanquan.RelationshipList;
import cc.kl.com.Activity.yuanquan.Yuanquan;
import cc.kl.com.Activity.yuanquan.YygzActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Fragment.IResume;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.Tools.KlStringUtil;
import cc.kl.com.kl.R;
import cc.kl.com.pubmodel.FieldModel;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import valdaTor.DensityUtils;
import valdaTor.GSP;
import valdaTor.RefreshLayoutOption;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import evnotec.online.gViews.BottomTool;

/**
 * Implements View.OnClickListener so the bottom bar, the counter views and the upload button share
 * one onClick switch, where every tap first resets the header through clearTagSelect.
 */
public class MyActivity extends ActivityBase implements View.OnClickListener {
    /**
     * Holds getOHeadPic() from the last /user/SimpleInfo response; getData writes it, and a failed
     * load leaves the previous value. Being static, it outlives this activity instance.
     */
    public static String OHeadPic="";
    /**
     * Read and cleared by onResume: when true, the next resume reloads the relationship counters
     * through getYWYYDR once and then sets it back to false.
     */
    public static boolean need_re_ren;
    /**
     * Unread-count labels registered from outside this class; 获取未读消息 writes into them while
     * holding this list's lock, so code that adds or removes entries should synchronize on the
     * same list.
     */
    public static List<TextView> msgTextViews = new ArrayList<>();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeLayout;
    private MembersAdapter mAdapter;
    private ImageView shouye;
    private ImageView jilu;
    private ImageView yinshen;
    private ImageView jianzhi;
    private ImageView tousu;
    private ImageView float_liuying, float_dongtai;
    private TextView guanzhuwoderenN;
    private TextView woguanzhudeN;
    private TextView wolaheideren;
    private TextView shangxiancishu;
    private TextView jinshecishu;
    private View tfpxgeduan;
    private View tfpxgeduan1;
    private View tfpxgeduan2;
    private TextView zuijindaoD;
    private ImageView ziliaosheD;
    private ImageView myPhoto;
    private ImageView xingzuoPhoto;
    private ImageView shuxiangPhoto;
    private TextView xxxhuiyuan;
    private TextView huiyuanshengJ;
    private HorizontalScrollView secondHorzScroll;
    private ImageView shangchuanzhaopian;
    private LinearLayout secondH;
    private FrameLayout ziliaosheDLayout;
    private LinearLayout listHome;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private String user_id;
    private CaptureUtil mCaptureUtil1, mCaptureUtil2;
    private TextView msgreddot;
    private TextView fadongtaireddot;
    /**
     * Created in findViewById; getData copies profile fields into it so the head-photo click can
     * pass them on, and its simple-info data drives the count badge on the photo.
     */
    private FieldModel model;

    /**
     * Counts from the last getData response, passed as the extra when the matching counter opens
     * its list; both stay 0 until that response arrives.
     */
    private Integer 关注我的人 = 0;
    private Integer 我关注的人 = 0;
    private TextView sheiguanzhuWdot, shwikanguoWdot;
    /**
     * Paging cursor for the post list, starting at page 1 with 10 items. Pull-to-refresh and a
     * delete error containing A00004 replace it with a fresh cursor; the scroll listener advances
     * it.
     */
    private Guangchang page = new Guangchang(1, 10);

    private TextView main_wodexiangce_tv;
    private ImageView tiaoxingma;
    private TextView chakanlaheideren;
    /**
     * Titled sections stacked in myliuyinglayout. The builders called from onCreate create
     * wodedongtai, wodewenda, wodeliuying, wojiarudequnzu and woguanzhudequnzu, and the matching
     * loaders fill them later.
     */
    private IResume wodewenda, wodedongtai, wojiarudequnzu, woguanzhudequnzu, wodeliuying, sendflowerspeople, yuwoyouyuanderen;
    private View sendflowerspeopleSmall, sendflowerspeopleBig;
    /**
     * Spacer views above and below the wodedongtai section, kept as fields so they can be hidden
     * and shown together with it.
     */
    private View wodedongtaiSmall, wodedongtaiBig;
    /**
     * Used both as the first section title and as the prefix when getWodeDongtai rebuilds the
     * title with the count.
     */
    public static final String wodedongtaiTitle = "我想说的";

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Order matters here: addViewFillInRoot must inflate the layout before findViewById binds
     * views, and initView must follow findViewById because it wires listeners onto fields that
     * method assigns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleIsSelectable(true);
        addViewFillInRoot(R.layout.activity_myactivity);
        setNavBackButton();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Needed by showFragment, which can run from this method when the intent asks for the
        // profile fragment.
        fragmentManager = getSupportFragmentManager();

        // Settings button: opened with request code 1, which onActivityResult only handles through
        // its generic resultCode checks (321 reloads data, 10086 finishes).
        setNavRightButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.activityResultJump(MyActivity.this, Shezhi.class, 1, false, true);
            }
        }, 1092, R.layout.photoalbum_righttop_button);

        // Resets the static flag that onResume checks; while it stays true, every resume of this
        // activity calls finish().
        HuiyuanActivity.finish=false;

        findViewById();
        initView();

        setImage();
        // From here on each call starts a request. getData also fills model and user_id, which
        // later clicks read.
        UserPhoto();
        getData();
        DetailInfo();
        getListData();
        // An int extra under key "0" with any value other than -1 opens the profile fragment at
        // once; when the extra is absent the default -1 skips it.
        if (getIntent().getIntExtra("0", -1) != -1) {
            showZiliaosheDFragment();
        }
        // Sections are appended to myliuyinglayout in this call order, so their order on screen
        // follows these lines. Each builder must run before the loader that fills its section.
        addwodedongtai();
        addwodewenda();
        setList();
        addwojiarudequnzu(null);
        addwoguanzhudequnzu(null);
        // These loaders dereference the section fields assigned just above; starting them earlier
        // would throw NullPointerException when their callbacks run.
        getLiuying();
        getWodeDongtai();
        getWodeWenda();
        getHudong();
        getWGZDQZ();
        getYWYYDR();
    }

    /**
     * Removes OHeadPic.png from the public Pictures directory on every onResume. The delete result
     * is ignored, so a failed delete is silent and is tried again on the next resume.
     */
    public  void delFile() {
        //下载的图片路径名
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "OHeadPic.png");
        if(file.exists()) {
            file.delete();
        }
    }

    /**
     * Relationship widgets from the layout: four labels, four totals and four dots, all filled and
     * wired by getYWYYDR.
     */
    private TextView shuiguanzhuwo_tv, woguanzhushui_tv, shuikanguowo_tv, wokanguoshui_tv;
    private TextView shuiguanzhuwo_zongshu_tv, woguanzhushui_zongshu_tv, shuikanguowo_zongshu_tv, wokanguoshui_zongshu_tv;
    private TextView shuiguanzhuwo_yuandian_tv, woguanzhushui_yuandian_tv, shuikanguowo_yuandian_tv, wokanguoshui_yuandian_tv;

    /**
     * Builds the joined-groups section, hidden until getHudong returns. Its prompt opens
     * ZiliaoListEditQunzu with request code 323, and onActivityResult reloads the groups for that
     * code. Like the other builders, it appends a 2 dp spacer, the section and a 10 dp spacer to
     * the end of myliuyinglayout.
     */
    private void addwojiarudequnzu(LinearLayout  pLinearLayout){
        LinearLayout llayoutC=(LinearLayout) findViewById(R.id.myliuyinglayout);
        wojiarudequnzu=new IResume(this,730,true);
        wojiarudequnzu.setTitle(R.mipmap.title_logo_jiaruqunzu,"我加入的群组",new WojiarudequnzuSZZL(this), SetView.WindowsWidthMultiple(this,0.020383693f),"按钮靠右边");
        wojiarudequnzu.setPrompt(R.layout.res_plus_jiaru, R.layout.res_plus_jiaru, new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MyActivity.this,ZiliaoListEditQunzu.class),323);
            }
        });
        wojiarudequnzu.setVisibility(View.GONE);
        // ViewGroup.addView(view, width, height): a spacer 1 px wide and 2 dp high placed before
        // the section.
        llayoutC.addView(new View(this),1, DensityUtils.dip2px(this,2));
        llayoutC.addView(wojiarudequnzu);
        llayoutC.addView(new View(this),1, DensityUtils.dip2px(this,10));
    }
    /**
     * Builds the followed-groups section in its hidden state; getWGZDQZ reveals it only when the
     * server returns at least one group, so an empty reply keeps it GONE.
     */
    private void addwoguanzhudequnzu(LinearLayout  pLinearLayout){
        LinearLayout llayoutC=(LinearLayout) findViewById(R.id.myliuyinglayout);
        woguanzhudequnzu=new IResume(this,730,true);
        woguanzhudequnzu.setTitle(R.mipmap.title_logo_guanzhuqunzu,"我关注的群组",new WoguanzhudequnzuSZZL(this), SetView.WindowsWidthMultiple(this,0.020383693f),"按钮靠右边");
        woguanzhudequnzu.setVisibility(View.GONE);
        llayoutC.addView(new View(this),1, DensityUtils.dip2px(this,2));
        llayoutC.addView(woguanzhudequnzu);
        llayoutC.addView(new View(this),1, DensityUtils.dip2px(this,10));
    }
    private void addyuwoyouyuanderen(LinearLayout  pLinearLayout){
        LinearLayout llayoutC=(LinearLayout) findViewById(R.id.myliuyinglayout);
        yuwoyouyuanderen=new IResume(this,730,true);
        yuwoyouyuanderen.setTitle(R.mipmap.title_logo_youyuanderen,"与我有缘的人",new YuwoyouyuanderenSZZL(this), SetView.WindowsWidthMultiple(this,0.020383693f),"按钮靠右边");
        llayoutC.addView(new View(this),1, DensityUtils.dip2px(this,2));
        llayoutC.addView(yuwoyouyuanderen);
        llayoutC.addView(new View(this),1, DensityUtils.dip2px(this,10));
    }

    /**
     * Fetches relationship totals from /UserMoment/Contact with UserID and AuthCode and writes
     * them into the twelve relationship widgets. Runs from onCreate, and from onResume when
     * need_re_ren is set. The error callback is empty, so on failure the widgets keep their
     * earlier text and dot state.
     */
    public void getYWYYDR(){
        GHttpLoad<ContactInfo>  load=new GHttpLoad<ContactInfo>("/UserMoment/Contact",this, ContactInfo.class) {
            @Override
            public void postExecute(ContactInfo result) {
                List<ContactInfo> res = new ArrayList<>();
                res.add(result);
                // Totals are wrapped in full-width parentheses; for example a FollowMePNum of 12
                // shows as （12）.
                shuiguanzhuwo_zongshu_tv.setText("（"+result.getFollowMePNum()+"）");
                woguanzhushui_zongshu_tv.setText("（"+result.getIFollowPNum()+"）");
                shuikanguowo_zongshu_tv.setText("（"+result.getSeeMePNum()+"）");
                wokanguoshui_zongshu_tv.setText("（"+result.getISeePNum()+"）");

                // A dot appears when its field is above 0. This method never hides a dot; only the
                // click listeners below do, so a dot stays until its label or total is tapped.
                if (result.getFollowMe() > 0) {
                    shuiguanzhuwo_yuandian_tv.setVisibility(View.VISIBLE);
                }

                if (result.getIFollow() > 0)
                    woguanzhushui_yuandian_tv.setVisibility(View.VISIBLE);

                if (result.getSeeMe() > 0)
                    shuikanguowo_yuandian_tv.setVisibility(View.VISIBLE);

                if (result.getISee() > 0)
                    wokanguoshui_yuandian_tv.setVisibility(View.VISIBLE);

                // Each label and its total share one target: RelationshipList with a title that
                // embeds the count from this result, such as 我关注的人（12人）. Listeners are reattached
                // on every response, so the newest counts win. Tapping hides that dot locally; no
                // request is sent.
                woguanzhushui_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.activityJump(MyActivity.this, RelationshipList.class, false, true,"我关注的人（"+ result.getIFollowPNum()+"人）");
                        woguanzhushui_yuandian_tv.setVisibility(View.GONE);
                    }
                });

                woguanzhushui_zongshu_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.activityJump(MyActivity.this, RelationshipList.class, false, true,"我关注的人（"+ result.getIFollowPNum()+"人）");
                        woguanzhushui_yuandian_tv.setVisibility(View.GONE);
                    }
                });

                shuiguanzhuwo_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.activityJump(MyActivity.this, RelationshipList.class, false, true,"关注我的人（"+ result.getFollowMePNum()+"人）");
                        shuiguanzhuwo_yuandian_tv.setVisibility(View.GONE);
                    }
                });

                shuiguanzhuwo_zongshu_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.activityJump(MyActivity.this, RelationshipList.class, false, true,"关注我的人（"+ result.getFollowMePNum()+"人）");
                        shuiguanzhuwo_yuandian_tv.setVisibility(View.GONE);
                    }
                });

                wokanguoshui_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.activityJump(MyActivity.this, RelationshipList.class, false, true,"我看过的人（"+ result.getISeePNum()+"人）");
                        wokanguoshui_yuandian_tv.setVisibility(View.GONE);
                    }
                });

                wokanguoshui_zongshu_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.activityJump(MyActivity.this, RelationshipList.class, false, true,"我看过的人（"+ result.getISeePNum()+"人）");
                        wokanguoshui_yuandian_tv.setVisibility(View.GONE);
                    }
                });

                shuikanguowo_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.activityJump(MyActivity.this, RelationshipList.class, false, true,"看过我的人（"+ result.getSeeMePNum()+"人）");
                        shuikanguowo_yuandian_tv.setVisibility(View.GONE);
                    }
                });

                shuikanguowo_zongshu_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.activityJump(MyActivity.this, RelationshipList.class, false, true,"看过我的人（"+ result.getSeeMePNum()+"人）");
                        shuikanguowo_yuandian_tv.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void onErrorExecute() {
            }
        };
        // UserID and AuthCode are the only parameters; the same pair identifies the user in most
        // loaders below.
        load.addParam("UserID",UserInfor.getUserID(this));
        load.addParam("AuthCode",UserInfor.getAuthCode(this));
        load.parallel();
    }

    //获取相关信息  群组的
    public static List<QGroup.Entity> qGroupE;
    /**
     * Loads joined groups from /QGroup/Show as page 0 with page size 10086 in one request. Runs
     * from onCreate and when a ZiliaoListEditQunzu result (request 323) returns. Both branches
     * make the section visible, so it appears even for a user with no groups.
     */
    public void getHudong() {
        GHttpLoad<QGroup> gHttpLoad=new GHttpLoad<QGroup>("/QGroup/Show",this, QGroup.class) {
            @Override
            public void postExecute(QGroup result) {
                if(result.Entity!=null&&result.Entity.size()>0){
                    // A non-empty result is passed as a one-element list holding the entity list,
                    // the same wrapping the other sections use; the empty branch passes the bare
                    // empty list instead.
                    List<List<QGroup.Entity>> res = new ArrayList<>();
                    res.add(result.Entity);
                    qGroupE=result.Entity;
                    wojiarudequnzu.setData(res);
                    wojiarudequnzu.setVisibility(View.VISIBLE);
                }else{
                    qGroupE=new ArrayList<>();
                    wojiarudequnzu.setData(qGroupE);
                    wojiarudequnzu.setVisibility(View.VISIBLE);
                }

            }
        };
        gHttpLoad.addParam("UserID",UserInfor.getUserID(this));
        gHttpLoad.addParam("PageNo",0);
        gHttpLoad.addParam("PageSize",10086);
        gHttpLoad.parallel();
    }

    /**
     * Loads followed groups from /TagGroup/FollowShow with UserID and AuthCode, parsed as a raw
     * List. Only a non-empty list reveals the section, and its data is wrapped in a one-element
     * outer list like the other sections.
     */
    public void getWGZDQZ() {
        GHttpLoad<List> gHttpLoad = new GHttpLoad<List>("/TagGroup/FollowShow", this, List.class) {
            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }

            @Override
            public void postExecute(List result) {
                if (result != null && result.size() > 0) {
                    List<List> res = new ArrayList<>();
                    res.add(result);
                    woguanzhudequnzu.setData(res);
                    woguanzhudequnzu.setVisibility(View.VISIBLE);
                }
            }
        };
        gHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(this));
        gHttpLoad.parallel();
    }

    /**
     * Builds the Q&A section and its two spacers, all visible from the start, so the block shows
     * even before getWodeWenda returns. The spacers are fields so they can be toggled with the
     * section. The prompt button calls WodeWenda.goMyWenda.
     */
    private void addwodewenda() {
        wodewenda = new IResume(this, 730, true);
        wodewenda.setTitle(R.mipmap.title_logo_wenda, "我的问答", new WodeDongTai4List(this), SetView.WindowsWidthMultiple(this, 0.020383693f), "按钮靠右边");
        wodewenda.setPrompt(R.layout.res_canyuimagebutton, R.layout.res_canyuimagebutton, new OnClickListener() {
            @Override
            public void onClick(View view) {
                WodeWenda.goMyWenda(MyActivity.this);
            }
        });
        wodewendaSmall = new View(getBaseContext());
        wodewendaBig = new View(getBaseContext());
        wodewendaSmall.setVisibility(View.VISIBLE);
        wodewendaBig.setVisibility(View.VISIBLE);
        wodewenda.setVisibility(View.VISIBLE);
        LinearLayout llayoutC = (LinearLayout) findViewById(R.id.myliuyinglayout);

        llayoutC.addView(wodewendaSmall, 1, DensityUtils.dip2px(getBaseContext(), 2));
        llayoutC.addView(wodewenda);
        llayoutC.addView(wodewendaBig, 1, DensityUtils.dip2px(getBaseContext(), 10));
    }

    /**
     * Builds the posts section titled wodedongtaiTitle. The section and both spacers start GONE,
     * and only getWodeDongtai's callback turns them visible, so a failed load keeps the whole
     * block hidden.
     */
    private void addwodedongtai() {
        wodedongtai = new IResume(this, 730, true);
        wodedongtai.setTitle(R.mipmap.title_logo_xiangshuo, wodedongtaiTitle, new WodeDongTai4List(this), SetView.WindowsWidthMultiple(this, 0.020383693f), "按钮靠右边");
        wodedongtai.setPrompt(R.layout.res_fabuimagebutton, R.layout.res_fabuimagebutton, new OnClickListener() {
            @Override
            public void onClick(View view) {
                WodeDongtai.goMyDongtai(MyActivity.this, true);
            }
        });
        wodedongtaiSmall = new View(getBaseContext());
        wodedongtaiBig = new View(getBaseContext());
        wodedongtaiSmall.setVisibility(View.GONE);
        wodedongtaiBig.setVisibility(View.GONE);
        wodedongtai.setVisibility(View.GONE);
        LinearLayout llayoutC = (LinearLayout) findViewById(R.id.myliuyinglayout);

        llayoutC.addView(wodedongtaiSmall, 1, DensityUtils.dip2px(getBaseContext(), 2));
        llayoutC.addView(wodedongtai);
        llayoutC.addView(wodedongtaiBig, 1, DensityUtils.dip2px(getBaseContext(), 10));
    }

    /**
     * Opens a KlDialog holding one EditText for a new post. 发表 sends the trimmed text with UserID
     * and AuthCode to /api/App/MySpeak/Add, and when that call's callback runs it reloads the
     * posts section through getWodeDongtai. The dialog closes right after the request starts,
     * without waiting for the reply. Reached from the float_dongtai button.
     */
    private void sendDongtai() {
        KlDialog klDialog = new KlDialog(this);
        klDialog.setBackGround(getResources().getDrawable(R.drawable.bg_xuxianbantouming_gray));
        final EditText editText = new EditText(this);
        editText.setBackgroundColor(getResources().getColor(R.color.white));
        editText.setBackgroundResource(R.drawable.bg_xuxianbantouming_1dp);
        editText.setPadding(SetView.WindowsWidthMultiple(this, 10f / 720f), 0, 0, 0);
        editText.setGravity(Gravity.LEFT);
        SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.042688888f), editText);
        // The box spans the full width at a fixed height taken from the window width; the margins
        // put equal space on the left, top and right and none below.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(this, 0.57361114f));           //创建布局管理
        linearParams.setMargins(SetView.WindowsWidthMultiple(this, 0.07172414f), SetView.WindowsWidthMultiple(this, 0.07172414f), SetView.WindowsWidthMultiple(this, 0.07172414f), 0);
        editText.setLayoutParams(linearParams);
        klDialog.setMiddleContentView(editText);
        klDialog.setOK("发表", new OnClickListener() {
            @Override
            public void onClick(View v) {
                GHttpTask gHttpTask = new GHttpTask(MyActivity.this, HttpConstants.getNewHttpAddress("/api/App/MySpeak/Add"), Object.class) {
                    @Override
                    public void postExecute(Object o) {
                        getWodeDongtai();
                    }
                };
                gHttpTask.setGetOpost(gHttpTask.POST);
                gHttpTask.addParam("UserID", UserInfor.getUserID(MyActivity.this));
                gHttpTask.addParam("AuthCode", UserInfor.getAuthCode(MyActivity.this));
                // The text is read at tap time; input made only of whitespace becomes an empty
                // string and is still sent.
                gHttpTask.addParam("CTxt", editText.getText().toString().trim());
                gHttpTask.excute();
                klDialog.dismiss();
            }
        });
        klDialog.setCancle("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    /**
     * Builds the photo section (wodeliuying). Its WoDeLiuYing content reports image taps by name:
     * the item named 自定义 opens the capture/pick popup anchored on the tapped view, and any other
     * name opens SaveYingActivity for the current user with 我 and 0. The prompt button opens the
     * same SaveYingActivity.
     */
    private void setList() {
        wodeliuying = new IResume(this, 730, false);
        wodeliuying.setTitle(R.mipmap.title_logo_liuying, "我的留影", new WoDeLiuYing(this), SetView.WindowsWidthMultiple(getBaseContext(), 0.020383693f), "按钮靠右边");

        WoDeLiuYing woDeLiuYing = (WoDeLiuYing) wodeliuying.getType();
        woDeLiuYing.setOnImageOnClick(new HuiyuanDeLiuyingAdapter.ImageOnClick() {
            @Override
            public void onClick(View v, String name) {
                if (name.equals("自定义")) {
                    showSelectImageLiuying(v);
                } else {
                    ActivityUtils.activityJump(MyActivity.this, SaveYingActivity.class, false, true, UserInfor.getUserID(getBaseContext()), "我", 0);
                }
            }

        });
        wodeliuying.setPrompt(R.layout.res_quanbuimagebutton, R.layout.res_quanbuimagebutton, new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.activityJump(MyActivity.this, SaveYingActivity.class, false, true, UserInfor.getUserID(getBaseContext()), "我", 0);
            }
        });
        LinearLayout llayoutC = (LinearLayout) findViewById(R.id.myliuyinglayout);
        llayoutC.addView(new View(getBaseContext()), 1, DensityUtils.dip2px(getBaseContext(), 2));
        llayoutC.addView(wodeliuying);
        llayoutC.addView(new View(getBaseContext()), 1, DensityUtils.dip2px(getBaseContext(), 10));
    }

    /**
     * First shows a placeholder, a Liuying(1, 1) with an empty entity list, so the section has
     * data before the network replies. Then asks /takephoto/show for page 1, size 10086, ReqID 0,
     * and on reply rebuilds the title with the count and sets the new data. Called from onCreate,
     * from every onResume with a user id, and after a photo capture finishes.
     */
    private void getLiuying() {
        List<Liuying> res = new ArrayList<>();
        Liuying liuying = new Liuying(1, 1);
        liuying.Entity = new ArrayList<>();
        res.add(liuying);
        wodeliuying.setData(res);
        GHttpLoad gHttpLoad = new GHttpLoad<Liuying>("/takephoto/show", getBaseContext(), Liuying.class) {
            @Override
            public void postExecute(Liuying result) {
                List<Liuying> res = new ArrayList<>();
                res.add(result);
                SpannableStringBuilder stringBuffer = new SpannableStringBuilder();
                SpannableString spannable = new SpannableString("我的留影 ");
                stringBuffer.append(spannable);
                // Title example: an amount of 7 gives 我的留影 ( 7 ), with the bracketed part gray and
                // 28 px, since AbsoluteSizeSpan without the dip flag treats its size as pixels.
                spannable = new SpannableString("( " + result.getAmount() + " )");
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.nsTextColorLowGray)), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(28), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                stringBuffer.append(spannable);
                wodeliuying.titleText.setText(stringBuffer);
                wodeliuying.setData(res);
            }
        };
        gHttpLoad.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        gHttpLoad.addParam("ReqID", 0);
        gHttpLoad.addParam("PageNo", 1);
        gHttpLoad.addParam("PageSize", 10086);
        gHttpLoad.parallel();
    }

    private void getGeiwosonghua() {
        GHttpTask gHttpTask = new GHttpTask<FlowerForMe>(this, HttpConstants.getNewHttpAddress("/api/App/HuDong/FlowerForMe"), FlowerForMe.class) {
            @Override
            public void postExecute(FlowerForMe result) {
                if (result.Data.Entity.size() > 0) {
                    List<FlowerForMe> res = new ArrayList<>();
                    res.add(result);
                    SpannableStringBuilder stringBuffer = new SpannableStringBuilder();
                    SpannableString spannable = new SpannableString("给我送花的人 ");
                    stringBuffer.append(spannable);
                    spannable = new SpannableString("( " + result.Data.getAmount() + " )");
                    spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.nsTextColorLowGray)), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new AbsoluteSizeSpan(28), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    stringBuffer.append(spannable);
                    sendflowerspeople.titleText.setText(stringBuffer);
                    sendflowerspeople.setData(res);
                    sendflowerspeople.setVisibility(View.VISIBLE);
                    sendflowerspeopleSmall.setVisibility(View.VISIBLE);
                    sendflowerspeopleBig.setVisibility(View.VISIBLE);
                } else {
                    sendflowerspeople.setVisibility(View.GONE);
                    sendflowerspeopleSmall.setVisibility(View.GONE);
                    sendflowerspeopleBig.setVisibility(View.GONE);
                }
            }
        };
        gHttpTask.addParam("userID", UserInfor.getUserID(this));
        gHttpTask.addParam("PageNo", 1);
        gHttpTask.addParam("PageSize", 10086);
        gHttpTask.addParam("ReqID", 0);
        gHttpTask.setGetOpost(gHttpTask.POST);
        gHttpTask.excute();
    }

    /**
     * Posts page 1, size 2, ReqID 0 to /api/App/MySpeak/Show and renders the reply into the posts
     * section: a title with the total count and a text block listing the returned entries. Runs
     * from onCreate, from every onResume with a user id, and after sendDongtai's request returns,
     * so each run must replace the content rather than add to it.
     */
    private void getWodeDongtai() {
        GHttpTask gHttpTask = new GHttpTask<WodeDongtaiBean>(this, HttpConstants.getNewHttpAddress("/api/App/MySpeak/Show"), WodeDongtaiBean.class) {
            @Override
            public void postExecute(WodeDongtaiBean result) {
                WodeDongTai4List woDeLiuYing = (WodeDongTai4List) wodedongtai.getType();
                SpannableStringBuilder stringBuffer = new SpannableStringBuilder();
                SpannableString spannable = new SpannableString(wodedongtaiTitle);
                stringBuffer.append(spannable);
                stringBuffer.append(" ");
                spannable = new SpannableString("( " + result.Data.getAmount() + " )");
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.nsTextColorLowGray)), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(28), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                stringBuffer.append(spannable);
                wodedongtai.titleText.setText(stringBuffer);

                // Entries are joined with newlines, and each is wrapped as 【time】text in gray; for
                // example two entries give 【t1】a, a line break, then 【t2】b.
                SpannableStringBuilder stringBuffer1 = new SpannableStringBuilder();

                for (WodeDongtaiBean.Entity entity : result.Data.Entity) {
                    if (stringBuffer1.length() > 0)
                        stringBuffer1.append("\n");
                    SpannableString spannable1 = new SpannableString("【" + entity.AddDTime + "】" + entity.CTxt);
                    spannable1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.nsTextColorLowGray)), 0, spannable1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    stringBuffer1.append(spannable1);
                }

                // The block reuses the yuandilayout_zhaoshayangderen layout and its neixindubai
                // TextView. The spanned text is also stored as the view's tag, and the text size
                // is taken from the window width.
                View view1 = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.yuandilayout_zhaoshayangderen, null);
                view1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                view1.setTag(stringBuffer1);
                ((TextView) view1.findViewById(R.id.neixindubai)).setText(stringBuffer1);
                ((TextView) view1.findViewById(R.id.neixindubai)).setMovementMethod(LinkMovementMethod.getInstance());
                SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(), 0.037444446f), (TextView) view1.findViewById(R.id.neixindubai));
                ((LinearLayout.LayoutParams) ((TextView) view1.findViewById(R.id.neixindubai)).getLayoutParams()).bottomMargin = 0;
                // removeAllViews before adding keeps repeated refreshes from stacking copies.
                // setString receives the plain text without spans, then the block and a 1 px by 10
                // dp spacer are added.
                woDeLiuYing.removeAllViews();
                woDeLiuYing.setString(((TextView) view1.findViewById(R.id.neixindubai)).getText().toString());
                woDeLiuYing.addView(view1);
                woDeLiuYing.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
                // Posted to the view's message queue, so upLoadPrompt runs after this callback
                // returns rather than in the middle of these view changes.
                wodedongtai.post(new Runnable() {
                    @Override
                    public void run() {
                        wodedongtai.upLoadPrompt();
                    }
                });
                // The section stays hidden until this point, so it only appears after a successful
                // response.
                wodedongtaiSmall.setVisibility(View.VISIBLE);
                wodedongtaiBig.setVisibility(View.VISIBLE);
                wodedongtai.setVisibility(View.VISIBLE);
            }
        };
        gHttpTask.addParam("UserID", UserInfor.getUserID(this));
        gHttpTask.addParam("PageNo", 1);
        gHttpTask.addParam("PageSize", 2);
        gHttpTask.addParam("ReqID", 0);
        gHttpTask.setGetOpost(gHttpTask.POST);
        gHttpTask.excute();
    }

    /**
     * Spacers above and below the Q&A section, created by addwodewenda and toggled with it.
     */
    private  View  wodewendaSmall,wodewendaBig;

    /**
     * Same shape as getWodeDongtai, but for /api/App/SpaceQue/ShowAll (page 1, size 2). When the
     * reply has no entity list, the title and body stay as they were and only the visibility is
     * set.
     */
    private void getWodeWenda() {
        GHttpTask gHttpTask = new GHttpTask<WodeWendaBean>(this, HttpConstants.getNewHttpAddress("/api/App/SpaceQue/ShowAll"), WodeWendaBean.class) {
            @Override
            public void postExecute(WodeWendaBean result) {
                if(result.Data.Entity!=null) {
                    WodeDongTai4List woDeLiuYing = (WodeDongTai4List) wodewenda.getType();
                    SpannableStringBuilder stringBuffer = new SpannableStringBuilder();
                    SpannableString spannable = new SpannableString("我的问答 ");
                    stringBuffer.append(spannable);
                    spannable = new SpannableString("( " + result.Data.getAmount() + " )");
                    spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.nsTextColorLowGray)), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new AbsoluteSizeSpan(28), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    stringBuffer.append(spannable);
                    wodewenda.titleText.setText(stringBuffer);

                    stringBuffer = new SpannableStringBuilder();

                    // Each entry adds two lines: the question in one color, then 答： and the answer
                    // in another. Entries are separated by a newline, so two entries give Q1,
                    // 答：A1, Q2, 答：A2 on four lines.
                    for (WodeWendaBean.Entity entity : result.Data.Entity) {
                        if (stringBuffer.length() > 0)
                            stringBuffer.append("\n");
                        spannable = new SpannableString(entity.Que.Quetion);
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#95b5db")), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        stringBuffer.append(spannable);
                        stringBuffer.append("\n");
                        spannable = new SpannableString("答：" + entity.Answer);
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#9fa0a0")), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        stringBuffer.append(spannable);
                    }

                    View view1 = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.yuandilayout_zhaoshayangderen, null);
                    view1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    view1.setTag(stringBuffer);
                    ((TextView) view1.findViewById(R.id.neixindubai)).setText(stringBuffer);
                    ((TextView) view1.findViewById(R.id.neixindubai)).setMovementMethod(LinkMovementMethod.getInstance());
                    SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(), 0.037444446f), (TextView) view1.findViewById(R.id.neixindubai));
                    ((LinearLayout.LayoutParams) ((TextView) view1.findViewById(R.id.neixindubai)).getLayoutParams()).bottomMargin = 0;
                    woDeLiuYing.removeAllViews();
                    woDeLiuYing.setString(((TextView) view1.findViewById(R.id.neixindubai)).getText().toString());
                    woDeLiuYing.addView(view1);
                    woDeLiuYing.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
                    wodewenda.post(new Runnable() {
                        @Override
                        public void run() {
                            wodewenda.upLoadPrompt();
                        }
                    });
                    wodewendaSmall.setVisibility(View.VISIBLE);
                    wodewendaBig.setVisibility(View.VISIBLE);
                    wodewenda.setVisibility(View.VISIBLE);
                }else{
                    wodewendaSmall.setVisibility(View.VISIBLE);
                    wodewendaBig.setVisibility(View.VISIBLE);
                    wodewenda.setVisibility(View.VISIBLE);
                }
            }
        };
        gHttpTask.addParam("UserID", UserInfor.getUserID(this));
        gHttpTask.addParam("PageNo", 1);
        gHttpTask.addParam("PageSize", 2);
        gHttpTask.addParam("ReqID", 0);
        gHttpTask.setGetOpost(gHttpTask.POST);
        gHttpTask.excute();
    }

    /**
     * Binds every view this class keeps, sizes most of them from window-width fractions through
     * SetView, and attaches the click handlers that do not go through onClick. It also creates
     * model and subscribes to its simple-info data; getData's callback writes into model, which
     * works because onCreate calls this method before getData.
     */
    @Override
    protected void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        fadongtaireddot = (TextView) findViewById(R.id.fadongtaireddot);
        msgreddot = (TextView) findViewById(R.id.msgreddot);
        tfpxgeduan = findViewById(R.id.tfpxgeduan);
        tfpxgeduan1 = findViewById(R.id.tfpxgeduan1);
        tfpxgeduan2 = findViewById(R.id.tfpxgeduan2);
        shouye = (ImageView) findViewById(R.id.shouye);
        jilu = (ImageView) findViewById(R.id.jilu);
        yinshen = (ImageView) findViewById(R.id.yinshen);
        jianzhi = (ImageView) findViewById(R.id.jianzhi);
        tousu = (ImageView) findViewById(R.id.tousu);
        wolaheideren = (TextView) findViewById(R.id.wolaheideren);
        chakanlaheideren = (TextView) findViewById(R.id.chakanlaheideren);
        shangxiancishu = (TextView) findViewById(R.id.shangxiancishu);
        jinshecishu = (TextView) findViewById(R.id.jinshecishu);
        main_wodexiangce_tv=(TextView) findViewById(R.id.main_wodexiangce_tv);

        shuiguanzhuwo_tv=(TextView) findViewById(R.id.shuiguanzhuwo_tv);
        woguanzhushui_tv=(TextView) findViewById(R.id.woguanzhushui_tv);
        shuikanguowo_tv=(TextView) findViewById(R.id.shuikanguowo_tv);
        wokanguoshui_tv=(TextView) findViewById(R.id.wokanguoshui_tv);

        shuiguanzhuwo_zongshu_tv=(TextView) findViewById(R.id.shuiguanzhuwo_zongshu_tv);
        woguanzhushui_zongshu_tv=(TextView) findViewById(R.id.woguanzhushui_zongshu_tv);
        shuikanguowo_zongshu_tv=(TextView) findViewById(R.id.shuikanguowo_zongshu_tv);
        wokanguoshui_zongshu_tv=(TextView) findViewById(R.id.wokanguoshui_zongshu_tv);

        shuiguanzhuwo_yuandian_tv=(TextView) findViewById(R.id.shuiguanzhuwo_yuandian_tv);
        woguanzhushui_yuandian_tv=(TextView) findViewById(R.id.woguanzhushui_yuandian_tv);
        shuikanguowo_yuandian_tv=(TextView) findViewById(R.id.shuikanguowo_yuandian_tv);
        wokanguoshui_yuandian_tv=(TextView) findViewById(R.id.wokanguoshui_yuandian_tv);

        //分隔
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SetView.WindowsWidthMultiple(getBaseContext(), 2f / 834f), SetView.WindowsWidthMultiple(getBaseContext(), 1f / 720f) * 2 * 20);
        tfpxgeduan.setLayoutParams(layoutParams);
        tfpxgeduan1.setLayoutParams(layoutParams);
        tfpxgeduan2.setLayoutParams(layoutParams);
        findViewById(R.id.tfpxgeduan22).setLayoutParams(layoutParams);
        findViewById(R.id.tfpxgeduan21).setLayoutParams(layoutParams);
        findViewById(R.id.tfpxgeduan26).setLayoutParams(layoutParams);

        //中部

        //tiaoxingma
        tiaoxingma = (ImageView) findViewById(R.id.tiaoxingma);
        // The barcode address gets & and a random number from 0 to 99 appended, so successive taps
        // usually request a different URL. getData uses the same suffix when it loads the barcode
        // image.
        tiaoxingma.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageShowHelper.showBigImage2(MyActivity.this, "http://www.space.example/Api/App/UBarCode/UIDBarC?UserID=" + UserInfor.getUserID(MyActivity.this) + "&" + new Random().nextInt(100));
            }
        });

        //个人信息
        myPhoto = (ImageView) findViewById(R.id.myPhoto);
        // Opens XXDtouxiang with request 123 and profile fields from model, which getData fills;
        // onActivityResult reloads getData for request 123. Until getData's response arrives, the
        // extras carry whatever model holds.
        myPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(MyActivity.this, XXDtouxiang.class);
                mIntent.putExtra("UserID",UserInfor.getUserID(MyActivity.this));
                mIntent.putExtra("UserName",model.getUserName());
                mIntent.putExtra("HeadPic",model.getHeadPic());
                mIntent.putExtra("UserLvName",model.getUserLvName());
                mIntent.putExtra("MobArea",model.getMobArea());
                mIntent.putExtra("IDRegAddr",model.getIDRegAddr());
                mIntent.putExtra("IPArea",model.getIPArea());
                mIntent.putExtra("Verified",model.getVerified());
                mIntent.putExtra("from","MyActivity");
                startActivityForResult(mIntent, 123);
            }
        });
        // The photo width comes from the window width and the height keeps a fixed ratio; for
        // example a width of 262 px gives (int)(262 × 1.2994…) = 340 px. These margins also
        // position the badge computed further down.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) myPhoto.getLayoutParams();
        layoutParams1.width = SetView.WindowsWidthMultiple(getBaseContext(), 0.3638889f);
        layoutParams1.height = (int) (layoutParams1.width * 1.29940119760479);
        layoutParams1.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 33f / 720f), SetView.WindowsWidthMultiple(getBaseContext(), 29f / 720f), 0, SetView.WindowsWidthMultiple(getBaseContext(), 33f / 720f));
        //星座图标
        xingzuoPhoto = (ImageView) findViewById(R.id.xingzuoPhoto);
        // DetailInfo sets the tag to 1 only when SignID is above 0. Without the tag, a tap shows a
        // hint dialog instead of opening SelectSign. SelectSign returns through request 123, which
        // reloads getData.
        xingzuoPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    ActivityUtils.activityResultJump(MyActivity.this, SelectSign.class, 123, false, true, "选择星座图标");
                } else {
                    DialogHelper.oneLineDialog(MyActivity.this, "\n填写星座后才能设置星座图标 ！");
                }
            }
        });
        ((FrameLayout.LayoutParams) xingzuoPhoto.getLayoutParams()).height = SetView.WindowsWidthMultiple(getBaseContext(), 0.060689654f);
        FrameLayout.LayoutParams padding = (FrameLayout.LayoutParams) findViewById(R.id.xingzuoLayout).getLayoutParams();
        padding.height = SetView.WindowsWidthMultiple(getBaseContext(), 0.106206894f);
        padding.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.568f), SetView.WindowsWidthMultiple(getBaseContext(), 0.043055557f), 0, 0);

        //属相图标
        shuxiangPhoto = (ImageView) findViewById(R.id.shuxiangPhoto);
        // Same rule as the other icon, keyed on CnSignID through DetailInfo.
        shuxiangPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    ActivityUtils.activityResultJump(MyActivity.this, SelectSign.class, 123, false, true, "选择属相图标");
                } else {
                    DialogHelper.oneLineDialog(MyActivity.this, "\n填写属相后才能设置属相图标 ！");
                }
            }
        });
        ((FrameLayout.LayoutParams) shuxiangPhoto.getLayoutParams()).height = SetView.WindowsWidthMultiple(getBaseContext(), 0.060689654f);
        padding = (FrameLayout.LayoutParams) findViewById(R.id.shuxiangLayout).getLayoutParams();
        padding.height = SetView.WindowsWidthMultiple(getBaseContext(), 0.106206894f);
        padding.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.4513889f), SetView.WindowsWidthMultiple(getBaseContext(), 0.043055557f), 0, 0);

        float textSize = SetView.WindowsWidthMultiple(getBaseContext(), 29f / 720f);

        xxxhuiyuan = (TextView) findViewById(R.id.xxxhuiyuan);
        LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) xxxhuiyuan.getLayoutParams();
        // topM is a common vertical offset: each header text line below sits at its own fraction
        // plus topM, so changing topM moves the whole text column.
        int topM = SetView.WindowsWidthMultiple(getBaseContext(), 0.23809524f);
        mlp.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.4913889f), SetView.WindowsWidthMultiple(getBaseContext(), 0.028625f) + topM, 0, 0);

        guanzhuwoderenN = (TextView) findViewById(R.id.guanzhuwoderenN);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) guanzhuwoderenN.getLayoutParams();
        flp.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.4913889f), SetView.WindowsWidthMultiple(getBaseContext(), 0.085875005f) + topM, 0, 0);

        woguanzhudeN = (TextView) findViewById(R.id.woguanzhudeN);
        flp = (FrameLayout.LayoutParams) woguanzhudeN.getLayoutParams();
        flp.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.4913889f), SetView.WindowsWidthMultiple(getBaseContext(), 0.10305f) + topM, 0, 0);

        // The barcode width matches the photo width, and its height is a fifth of the photo width;
        // for example a 262 px photo gives (int)(262 × 0.2) = 52 px.
        FrameLayout.LayoutParams lLayparams = (FrameLayout.LayoutParams) tiaoxingma.getLayoutParams();
        lLayparams.width = SetView.WindowsWidthMultiple(getBaseContext(), 0.3638889f);
        lLayparams.height = (int) (layoutParams1.width * 0.2);
        lLayparams.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.4913889f), SetView.WindowsWidthMultiple(getBaseContext(), 0.0916f) + topM, 0, 0);


        flp = (FrameLayout.LayoutParams) wolaheideren.getLayoutParams();
        flp.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.4913889f), SetView.WindowsWidthMultiple(getBaseContext(), 0.17175001f) + topM, 0, 0);
        flp = (FrameLayout.LayoutParams) shangxiancishu.getLayoutParams();
        flp.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.4913889f), SetView.WindowsWidthMultiple(getBaseContext(), 0.17175001f) + topM, 0, 0);
        flp = (FrameLayout.LayoutParams) jinshecishu.getLayoutParams();
        flp.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.4913889f), SetView.WindowsWidthMultiple(getBaseContext(), 0.229f) + topM, 0, 0);

        zuijindaoD = (TextView) findViewById(R.id.zuijindaoD);
        flp = (FrameLayout.LayoutParams) zuijindaoD.getLayoutParams();
        flp.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.4913889f), topM + SetView.WindowsWidthMultiple(getBaseContext(), 0.229f), 0, 0);

        SetView.setTextSize(textSize, xxxhuiyuan, guanzhuwoderenN, woguanzhudeN, zuijindaoD
                , wolaheideren, shangxiancishu, jinshecishu);


        // Hidden from the start. initView still gives it a click handler, which opens
        // HuiYuanShengJiActivity if it is ever made visible.
        huiyuanshengJ = (TextView) findViewById(R.id.huiyuanshengJ);
        huiyuanshengJ.setVisibility(View.GONE);
        SetView.setTextSize(SetView.WindowsWidthMultiple(getBaseContext(), 0.031555556f), huiyuanshengJ);
        mlp = (LinearLayout.LayoutParams) huiyuanshengJ.getLayoutParams();
        mlp.width = SetView.WindowsWidthMultiple(getBaseContext(), 88f / 720f);
        mlp.height = SetView.WindowsWidthMultiple(getBaseContext(), 0.04972222f);
        mlp.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.03f), SetView.WindowsWidthMultiple(getBaseContext(), 0.23309524f) - SetView.WindowsWidthMultiple(getBaseContext(), 0.018095238f), 0, 0);
        SetView.setTextSize(SetView.WindowsWidthMultiple(getBaseContext(), 19f / 720f), huiyuanshengJ);


        secondHorzScroll = (HorizontalScrollView) findViewById(R.id.secondHorzScroll);
        // addAPhoto copies this button's LayoutParams onto each thumbnail, so the thumbnails share
        // its wrap-content width and fixed height.
        shangchuanzhaopian = (ImageView) findViewById(R.id.shangchuanzhaopian);
        shangchuanzhaopian.setOnClickListener(this);
        mlp = (LinearLayout.LayoutParams) shangchuanzhaopian.getLayoutParams();
        mlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mlp.height = SetView.WindowsWidthMultiple(getBaseContext(), 166f / 720f);

        padding = (FrameLayout.LayoutParams) findViewById(R.id.dingbuanniuLL).getLayoutParams();
        padding.height = SetView.WindowsWidthMultiple(getBaseContext(), 0.112777784f);
        padding.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.4595862f), SetView.WindowsWidthMultiple(getBaseContext(), 0.043055557f), SetView.WindowsWidthMultiple(getBaseContext(), 0.035586208f), 0);

        mlp = (LinearLayout.LayoutParams) findViewById(R.id.世界支柱).getLayoutParams();
        mlp.height = SetView.WindowsWidthMultiple(getBaseContext(), 15f / 720f);

        secondH = (LinearLayout) findViewById(R.id.secondH);

        ziliaosheDLayout = (FrameLayout) findViewById(R.id.ziliaosheDLayout);
        listHome = (LinearLayout) findViewById(R.id.listHome);

        sheiguanzhuWdot = (TextView) findViewById(R.id.sheiguanzhuWdot);
        shwikanguoWdot = (TextView) findViewById(R.id.shwikanguoWdot);


        // Two floating buttons near the right edge: float_liuying opens the capture/pick popup for
        // the photo section, and float_dongtai opens the post dialog.
        float_liuying = (ImageView) findViewById(R.id.float_liuying);
        FrameLayout.LayoutParams moveLayoutParams = (FrameLayout.LayoutParams) float_liuying.getLayoutParams();
        moveLayoutParams.leftMargin = SetView.WindowsWidthMultiple(getBaseContext(), 0.79310346f);
        moveLayoutParams.topMargin = SetView.WindowsWidthMultiple(getBaseContext(), 0.46206897f);

        float_dongtai = (ImageView) findViewById(R.id.float_dongtai);
        moveLayoutParams = (FrameLayout.LayoutParams) float_dongtai.getLayoutParams();
        moveLayoutParams.leftMargin = SetView.WindowsWidthMultiple(getBaseContext(), 0.79310346f);
        moveLayoutParams.topMargin = SetView.WindowsWidthMultiple(getBaseContext(), 0.6737931f);

        TextView wodeQuanzi = (TextView) findViewById(R.id.wodquanzi);
        findViewById(R.id.float_liuying).setOnClickListener(v -> showSelectImageLiuying(v));

        float_dongtai.setOnClickListener(v -> sendDongtai());

        findViewById(R.id.fadongtaiimg1).setOnClickListener(v -> Yuanquan.start(MyActivity.this));

        findViewById(R.id.fadongtaiimg).setOnClickListener(v -> ActivityUtils.activityJump(MyActivity.this, YygzActivity.class, false, true));

        // FenxiangActivity, like ServiceActivity and SetZiLiaoFragment, has no import, so it
        // resolves from this class's own package.
        findViewById(R.id.kanZJ).setOnClickListener(v -> {
            startActivity(new Intent(MyActivity.this, FenxiangActivity.class));
        });

        TextView photoText = (TextView) findViewById(R.id.photoText);

        // Places the count badge near the lower-left corner of the head photo
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photoText.getLayoutParams();
        // Example: a badge 50 px high gives badgeInset 10. The left margin is photo left + 10, and
        // the top margin is photo top + photo height − 50 − 10. This needs a fixed pixel height; a
        // negative constant such as WRAP_CONTENT gives badgeInset 0 and pushes the badge down.
        int badgeInset =  params.height/5;
        params.setMargins(layoutParams1.leftMargin + badgeInset, layoutParams1.topMargin + layoutParams1.height - params.height - badgeInset, 0, 0);


        // The badge on the head photo follows the model's simple-info data. A missing result or an
        // ImprNum of 0 hides it, and values above 99 are capped, so 150 shows as 99. The cap is
        // written back into the received object.
        model = ViewModelProviders.of(this).get(FieldModel.class);
        model.getSimpleInfo().observe(this, myYuandi -> {
            if (myYuandi != null && myYuandi.Data.ImprNum != 0) {
                if (myYuandi.Data.ImprNum > 99) {
                    myYuandi.Data.ImprNum = 99;
                }
                photoText.setVisibility(View.VISIBLE);
                photoText.setText("" + myYuandi.Data.ImprNum);
            } else
                photoText.setVisibility(View.GONE);
        });

        chakanlaheideren.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyActivity.this, WoLaHeiDeRen.class));
            }
        });


        zuijindaoD.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyActivity.this, MyQianxian.class));
            }
        });


        // NEW_TASK with CLEAR_TASK ends every activity in the task, this one included, and starts
        // MainActivity as the new root.
        findViewById(R.id.huidaoshouye).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MyActivity.this.startActivity(intent);
            }
        });

        // A long press copies user_id, which getData sets from MCUID; before that response arrives
        // the copied value is null. Returning false leaves the long press unconsumed.
        guanzhuwoderenN.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) MyActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(user_id);
                ToastUtils.setMsgTextSize(18);
                ToastUtils.showLong("会员ID已复制！");
                return false;
            }
        });
    }

    /**
     * Wires the post list, its paging and refresh, and routes the bottom bar, the profile button
     * and the counter views to onClick. Needs findViewById to have run first, since it uses the
     * view fields that method assigns.
     */
    @Override
    protected void initView() {
        this.recyclerView.setFocusable(true);
        this.recyclerView.setFocusableInTouchMode(true);
        this.recyclerView.requestFocus();
        this.recyclerView.setAdapter(mAdapter = new MembersAdapter(this, recyclerView));
        mAdapter.set显示对谁谁谁说(false);
        // A long press on a post reads the Guangchang.Entity stored in the item view's tag and
        // asks before deleting; 删除 calls 删除一条我的园地列表项 and closes the dialog straight away.
        mAdapter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                final Guangchang.Entity data = (Guangchang.Entity) v.getTag();
                KlDialog klDialog = new KlDialog(MyActivity.this);
                TextView textView = new TextView(MyActivity.this);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                textView.setLineSpacing(0, 1.3f);
                textView.setMinHeight(SetView.WindowsWidthMultiple(MyActivity.this, 0.23333333f));
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setText("\n你要删除本条信息吗 ？");
                textView.setTextColor(getResources().getColor(R.color.black));
                klDialog.setMiddleContentView(textView);
                klDialog.setOK("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        删除一条我的园地列表项(data);
                        klDialog.dismiss();
                    }
                });
                klDialog.setCancle("返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        klDialog.dismiss();
                    }
                });
                klDialog.show();
                return false;
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        // Loads the next page when the list can no longer scroll down. getListData turns the
        // refresh spinner on before its request, and both of its callbacks turn it off, so the
        // isRefreshing check blocks a second load while one is running. getListData reads
        // page.getPageNo() into its parameters before nextPage advances the cursor. Paging only
        // runs once the cursor has left page 1.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1)) {
                    if (page.getPageNo() != 1) {
                        if (page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                            getListData();
                            page.nextPage();
                        }
                    }
                }
            }
        });
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        // Pull-to-refresh starts over: a new cursor at page 1 with size 10, an emptied adapter,
        // then a fresh load.
        RefreshLayoutOption.init(mSwipeLayout, new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = new Guangchang(1, 10);
                mAdapter.removeAllData();
                mAdapter.notifyDataSetChanged();
                getListData();
            }
        });
        // tousu is wired here but has no case in onClick, so a tap on it only runs clearTagSelect.
        shouye.setOnClickListener(this);
        jilu.setOnClickListener(this);
        yinshen.setOnClickListener(this);
        jianzhi.setOnClickListener(this);
        tousu.setOnClickListener(this);
        findViewById(R.id.ziliaosheD).setOnClickListener(this);
        huiyuanshengJ.setOnClickListener(this);
        findViewById(R.id.sheiguanzhuW).setOnClickListener(this);
        findViewById(R.id.woguanzhuS).setOnClickListener(this);
        findViewById(R.id.shwikanguoW).setOnClickListener(this);
        findViewById(R.id.wokanguoS).setOnClickListener(this);
        findViewById(R.id.sheiguanzhuW1).setOnClickListener(this);
        findViewById(R.id.woguanzhuS1).setOnClickListener(this);
        findViewById(R.id.shwikanguoW1).setOnClickListener(this);
        findViewById(R.id.shwikanguoW16).setOnClickListener(this);
    }

    /**
     * Every tap first runs clearTagSelect, which hides the profile fragment and resets the title
     * and bar icons; only ziliaosheD then opens it again. The other cases open screens by view id.
     */
    @Override
    public void onClick(View v) {
        clearTagSelect();
        switch (v.getId()) {
            case R.id.huiyuanshengJ:
                ActivityUtils.activityJump(this, HuiYuanShengJiActivity.class, false, true);
                break;
            case R.id.jianzhi:
                // Mybeiwanglu receives a JSON string under datas with a single title field.
                JSONObject object=new JSONObject();
                object.put("title","交友备忘录");
                Intent mIntent=new Intent(this, Mybeiwanglu.class);
                mIntent.putExtra("datas",object.toJSONString());
                startActivity(mIntent);
                break;
            case R.id.jilu:
                showJiLu();
                break;
            case R.id.sheiguanzhuW1:
                ActivityUtils.activityJump(this, RangwoZCDRen.class, false, true);
                break;
            case R.id.woguanzhuS1:
                ActivityUtils.activityJump(this, WRZCDR.class, false, true);
                break;
            case R.id.sheiguanzhuW:
                // Passes the count from the last getData response, or 0 if none has arrived.
                ActivityUtils.activityJump(this, GuanZhuWodeRen.class, false, true, 关注我的人);
                break;
            case R.id.woguanzhuS:
                ActivityUtils.activityJump(this, WoGuanZhuDeRen.class, false, true, 我关注的人);
                break;
            case R.id.wokanguoS:
                ActivityUtils.activityJump(this, ISawPeople.class, false, true);
                break;
            case R.id.shwikanguoW:
                ActivityUtils.activityJump(this, PeopleSawMe.class, false, true);
                break;
            case R.id.shwikanguoW1:
                ActivityUtils.activityJump(this, GXhuiJDR.class, false, true);
                break;
            case R.id.shwikanguoW16:
                ActivityUtils.activityJump(this, YuwoHelpDRen.class, false, true);
                break;
            case R.id.ziliaosheD:
                showZiliaosheDFragment();
                break;
            case R.id.shangchuanzhaopian:
                showSelectImage(v);
                break;
            case R.id.yinshen:
                ActivityUtils.activityJump(this, ServiceActivity.class, false, true);
                break;
            case R.id.shouye:
                // Opens this user's public page by appending the user id to the /space/seeme/
                // address.
                WebActivity.start(this, "", HttpConstants.getNewHttpAddress("/space/seeme/") + UserInfor.getUserID(this));
                break;
            default:
                break;
        }
    }

    /**
     * Returns the screen to its main state: title 我的空间, profile container hidden, no current
     * fragment, and the five bar icons set to their default images. finish() also uses it to close
     * the profile view instead of the activity.
     */
    private void clearTagSelect() {
        setNavTitleText("我的空间");
        ziliaosheDLayout.setVisibility(View.GONE);
        currentFragment = null;
        shouye.setImageResource(R.mipmap.shouyeg);
        jilu.setImageResource(R.mipmap.jilug);
        yinshen.setImageResource(R.mipmap.fuwug);
        jianzhi.setImageResource(R.mipmap.jianzhig);
        tousu.setImageResource(R.mipmap.shezhig);
    }

    /**
     * Fills bottomToolsBox through BottomTool with six references to one listener that dispatches
     * on the clicked view's tag. Tags must be Integers 0 to 5: other integers do nothing, and a
     * missing tag throws NullPointerException when unboxed.
     */
    private void showJiLu() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                switch (tag) {
                    case 0:
                        ActivityUtils.activityJump(MyActivity.this, YuejianJilu.class, false, true);
                        break;
                    case 1:
                        ActivityUtils.activityJump(MyActivity.this, Wodehuodongjilu.class, false, true);
                        break;
                    case 2:
                        ActivityUtils.activityJump(MyActivity.this, Wodedaodianjilu.class, false, true);
                        break;
                    case 3:
                        ActivityUtils.activityJump(MyActivity.this, Wodeshangxianjilu.class, false, true);
                        break;
                    case 4:
                        ActivityUtils.activityJump(MyActivity.this, Wodeshenfenjilu.class, false, true);
                        break;
                    case 5:
                        ActivityUtils.activityJump(MyActivity.this, Bankajilu.class, false, true);
                        break;
                    default:
                        break;
                }
            }
        };
        BottomTool.getViewWode(this, (LinearLayout) findViewById(R.id.bottomToolsBox), onClickListener, onClickListener, onClickListener, onClickListener, onClickListener, onClickListener);
    }

    /**
     * Shows the profile container with a new SetZiLiaoFragment each time; reached from onCreate's
     * intent check and from the ziliaosheD button.
     */
    private void showZiliaosheDFragment() {
        setNavTitleText("我的资料");
        ziliaosheDLayout.setVisibility(View.VISIBLE);
        showFragment(SetZiLiaoFragment.newInstance(null));
    }

    //显示fragment
    private void showFragment(Fragment fragment) {
        // A null fragment is ignored. Otherwise the container's views are cleared, the fragment is
        // added (or shown if already added), and the previous current fragment is hidden when it
        // is a different one. commit() is carried out later by the FragmentManager, but
        // currentFragment is updated at once.
        if (fragment == null) {
            return;
        }
        // removeAllViews only detaches views; fragments added earlier stay in the FragmentManager.
        ziliaosheDLayout.removeAllViews();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.ziliaosheDLayout, fragment);
        }
        if (currentFragment != null) {
            if (currentFragment == fragment) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(currentFragment);
            }
        }
        fragmentTransaction.commit();
        currentFragment = fragment;
    }

    /**
     * Loads /user/SimpleInfo and fills the header: photo, sign icons, barcode, level, ID, counts
     * and online stats. It also stores the follower counts, user_id, the model fields read by the
     * photo click and the static OHeadPic, and may show the visibility dialog once. Runs from
     * onCreate, for resultCode 321 and for request 123.
     */
    public void getData() {
        GHttpLoad<MyYuandi> gHttpLoad = new GHttpLoad<MyYuandi>("/user/SimpleInfo", getBaseContext(), MyYuandi.class) {
            @Override
            public void postExecute(MyYuandi result) {

                ImageOptions.showImage(result.getHeadPic(), myPhoto, ImageOptions.getMyOption(), null);

                ImageOptions.showImage(result.getXingZuoPic(), xingzuoPhoto, ImageOptions.get星座Option(), null);
                ImageOptions.showImage(result.getShuXiangPic(), shuxiangPhoto, ImageOptions.get属相Option(), null);
                ImageOptions.showImage("http://www.space.example/Api/App/UBarCode/UIDBarC?UserID=" + UserInfor.getUserID(getBaseContext()) + "&" + new Random().nextInt(100), tiaoxingma, ImageOptions.getMyOption(), null);

                xxxhuiyuan.setText(result.getUserLvName());
                // The ID line shows MCUID formatted by KlStringUtil.addSpac, while user_id keeps
                // the raw value for the clipboard copy.
                guanzhuwoderenN.setText("ID：" + KlStringUtil.addSpac(result.getMCUID()));
                user_id = result.getMCUID();
                woguanzhudeN.setText("缘圈人数：" + result.getMomentPNum());
                zuijindaoD.setText("我的牵线：" + result.MyHelpPull);
                shangxiancishu.setText("上线次数：" + result.getOnlineNum());
                jinshecishu.setText("进社次数：" + result.getToBarNum());

                setNavTitleText("我的空间");
                关注我的人 = result.getBeFocusOn();
                我关注的人 = result.getFocusOn();
                // Runs on every response but acts only once per intent; see 进入页面提示dialog.
                进入页面提示dialog(result);
                model.setUserName(result.getUserName());
                model.setHeadPic(result.getHeadPic());
                model.setUserLvName(result.getUserLvName());
                model.setMobArea(result.getMobArea());
                model.setIDRegAddr(result.getIDRegAddr());
                model.setIPArea(result.getIPArea());
                model.setVerified(result.isVerified());
                MyActivity.OHeadPic=result.getOHeadPic();
            }
        };
        gHttpLoad.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        gHttpLoad.parallel();
    }

    /**
     * Loads /user/DetailInfo to mark which sign icons may be changed and to store the sex value.
     * Tags are set to 1 when the IDs are above 0; nothing in this class clears them.
     */
    private void DetailInfo() {
        GHttpLoad gHttpLoad = new GHttpLoad<MyYuandi>("/user/DetailInfo", getBaseContext(), MyYuandi.class) {
            @Override
            public void postExecute(MyYuandi result) {
                if (result.getSignID() > 0) {
                    xingzuoPhoto.setTag(1);
                }
                if (result.getCnSignID() > 0)
                    shuxiangPhoto.setTag(1);

                //保存性别
                SharedPreferences sp = GSP.getSp(MyActivity.this);
                // Saved under Sex in the GSP preferences; commit() writes synchronously, and its
                // boolean result is not checked.
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("Sex", result.getSex());
                ed.commit();
            }
        };
        gHttpLoad.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        gHttpLoad.parallel();
    }

    /**
     * Requests one page of the user's own posts from /Say/Show using the current cursor: PageNo,
     * PageSize and the ReqID from the last page. On success the cursor takes the page info from
     * the result and the entities go to the adapter; either outcome stops the spinner.
     */
    private void getListData() {
        GHttpLoad gHttpLoad = new GHttpLoad<Guangchang>("/Say/Show", getBaseContext(), Guangchang.class) {
            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(Guangchang result) {
                mSwipeLayout.setRefreshing(false);
                page.setPageInfo(result);
                // Refresh and the delete error path empty the adapter themselves before calling
                // this loader, so this call only passes on the new page's entities.
                mAdapter.onDateChange(result.getEntity());
            }
        };
        gHttpLoad.addParam("SWV", 1);
        gHttpLoad.addParam("SayUserID", UserInfor.getUserID(this));
        gHttpLoad.addParam("PageNo", page.getPageNo());
        gHttpLoad.addParam("PageSize", page.getPageSize());
        gHttpLoad.addParam("ReqID", page.getLastReqID());
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(this));
        // Set before dispatch, so the scroll listener's isRefreshing check sees the load as
        // running.
        mSwipeLayout.setRefreshing(true);
        gHttpLoad.parallel();
    }

    /**
     * Last unread counts from 获取未读消息, indexed the same way as msgTextViews.
     */
    private int[] 未读消息;

    private void 获取缘圈未读消息() {
        GHttpLoad<CircleUnreadMessage> gHttpLoad = new GHttpLoad<CircleUnreadMessage>("/UserMoment/Contact", this, CircleUnreadMessage.class) {
            @Override
            public void postExecute(CircleUnreadMessage result) {
                if (result != null && result.getCount() > 0) {
                    fadongtaireddot.setVisibility(View.VISIBLE);
                } else {
                    fadongtaireddot.setVisibility(View.GONE);
                }
            }
        };

        gHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(this));
        gHttpLoad.parallel();
    }

    /**
     * Loads unread counts from /Alert/Msg on every resume with a user id. A Moment count above 0
     * shows the posts dot, a Count above 0 shows the message dot with the total, and then each
     * registered label shows its own count. Errors go to an empty listener, which leaves the dots
     * as they were.
     */
    private void 获取未读消息() {
        GHttpLoad gHttpLoad = new GHttpLoad<WeiduXiaoxi>("/Alert/Msg", this, WeiduXiaoxi.class) {
            @Override
            public void postExecute(WeiduXiaoxi result) {
                if (result != null && result.getMoment() > 0) {
                    fadongtaireddot.setVisibility(View.VISIBLE);
                } else {
                    fadongtaireddot.setVisibility(View.GONE);
                }
                未读消息 = null;
                // Position in this array is the contract with msgTextViews: view i shows
                // unreadCounts[i].
                // The order is Notice, Chat, LMsg, Whisper, RMsg, FocusOn, YueJian, TuiJian,
                // Liked, ByFocusOn, BySeen, so views must be registered in the same order.
                int[] unreadCounts = {result.getNotice(), result.getChat(), result.getLMsg(), result.getWhisper(), result.getRMsg()
                        , result.getFocusOn(), result.getYueJian(), result.getTuiJian(), result.getLiked(), result.getByFocusOn()
                        , result.getBySeen()};
                // The total Count drives msgreddot on its own, separately from the per-label
                // counts below.
                if (result.getCount() > 0) {
                    msgreddot.setText("" + result.getCount());
                    msgreddot.setVisibility(View.VISIBLE);
                } else
                    msgreddot.setVisibility(View.GONE);
                未读消息 = unreadCounts;
                // Index i reads unreadCounts[i], so msgTextViews may hold at most 11 views; a
                // twelfth would throw ArrayIndexOutOfBoundsException. A count of 0 hides its label
                // but still writes 0 into it; a Chat of 3 shows the second label with 3.
                synchronized (msgTextViews) {
                    for (int i = 0; i < msgTextViews.size(); i++) {
                        if (未读消息 != null) {
                            int unreadCount = 未读消息[i];
                            if (unreadCount > 0)
                                msgTextViews.get(i).setVisibility(View.VISIBLE);
                            else
                                msgTextViews.get(i).setVisibility(View.GONE);
                            msgTextViews.get(i).setText(String.valueOf(unreadCount));
                        }
                    }
                }

            }
        };
        gHttpLoad.setOnErrorListener(new GHttpLoad.onErrorListener() {
            @Override
            public void onError(String errorMsg) {

            }
        });
        gHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(this));
        gHttpLoad.parallel();
    }

    /**
     * Deletes one post through /Say/Del using its ID and IsR flag. postExecute is empty, so the
     * list is reloaded only from the error path: a message containing A00004 resets the cursor and
     * reloads from page 1, and any other error changes nothing.
     */
    private void 删除一条我的园地列表项(final Guangchang.Entity entity) {
        GHttpLoad gHttpLoad = new GHttpLoad<Integer>("/Say/Del", this, Integer.class) {
            @Override
            public void postExecute(Integer result) {
            }
        };
        gHttpLoad.setOnErrorListener(new GHttpLoad.onErrorListener() {
            @Override
            public void onError(String errorMsg) {
                if (errorMsg.contains("A00004")) {
                    page = new Guangchang(1, 10);
                    mAdapter.removeAllData();
                    mAdapter.notifyDataSetChanged();
                    getListData();
                }
            }
        });
        gHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(this));
        gHttpLoad.addParam("SayID", entity.getID());
        gHttpLoad.addParam("IsR", entity.getIsR());
        gHttpLoad.parallel();
    }

    /**
     * Asks once per activity intent whether to leave hidden mode. The marker extra 提示过 is written
     * into getIntent() before MyShowSt is checked, so later getData replies skip this even when no
     * dialog was shown. Only MyShowSt == 1 opens the dialog.
     */
    private void 进入页面提示dialog(final MyYuandi result) {
        Intent intent = getIntent();
        if (intent.getStringExtra("提示过") != null) {
            return;
        }
        intent.putExtra("提示过", "提示过");
        if (result.getMyShowSt() == 1) {
            KlDialog klDialog = new KlDialog(this);
            TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setLineSpacing(0, 1.3f);
            textView.setMinHeight(SetView.WindowsWidthMultiple(this, 0.23333333f));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setText("\n你现在处于隐身状态，\n你想恢复公开显示吗？");
            textView.setTextColor(getResources().getColor(R.color.black));
            klDialog.setMiddleContentView(textView);
            klDialog.setOK("公开显示", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 公开显示 posts ShowSt 0 to /User/ShowSet. A reply of exactly 1 shows a
                    // confirmation; null or any other value shows nothing. The dialog closes
                    // without waiting for the reply.
                    GHttpLoad gHttpLoad = new GHttpLoad<Integer>("/User/ShowSet", getBaseContext(), Integer.class) {
                        @Override
                        public void postExecute(Integer result) {
                            if (result != null && result == 1) {
                                DialogHelper.oneLineDialog(MyActivity.this, "\n修改隐身状态成功了 ！");
                            }
                        }
                    };
                    gHttpLoad.addParam("UserID", UserInfor.getUserID(getBaseContext()));
                    gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
                    gHttpLoad.addParam("ShowSt", 0);
                    gHttpLoad.parallel();
                    klDialog.dismiss();
                }
            });
            klDialog.setCancle("继续隐身", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    klDialog.dismiss();
                }
            });
            klDialog.show();
        }
    }

    /**
     * Called from onResume when a user id is present; after the base refresh it asks the model to
     * reload its simple info for this user id and its getWolaheideren data.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        model.getSimpleInfo(this, UserInfor.getUserID(getBaseContext()));
        model.getWolaheideren(this);
    }

    /**
     * Loads /user/UserPhoto as a raw list of maps, rebuilds the photo strip and shows the count in
     * parentheses; 5 photos give （5）. Runs from onCreate, from each onResume with a user id, and
     * after an album upload completes.
     */
    private void UserPhoto() {
        GHttpLoad<List> gHttpLoad = new GHttpLoad<List>("/user/UserPhoto", getBaseContext(), List.class) {
            @Override
            public void postExecute(List result) {

                addAPhoto(result);
                main_wodexiangce_tv.setText("（"+result.size()+"）");

            }
        };
        gHttpLoad.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        gHttpLoad.parallel();
    }

    /**
     * Rebuilds the thumbnails after the strip's first child. The loop removes index 1 once per
     * extra child: with 5 children z is 4, so four removals leave only child 0. Each map's SSrc
     * value becomes the image URL; a missing key gives the string null.
     */
    private void addAPhoto(final List datas) {
        LinearLayout mLinearLayout = (LinearLayout) secondHorzScroll.getChildAt(0);
        if (mLinearLayout.getChildCount() > 1) {
            for (int i = 0, z = mLinearLayout.getChildCount() - 1; i < z; i++) {
                mLinearLayout.removeViewAt(1);
            }
        }
        shangchuanzhaopian.setVisibility(View.VISIBLE);

        for (int i = 0; i < datas.size(); i++) {
            Map map = (Map) datas.get(i);
            ImageView imageView = new ImageView(getBaseContext());
            imageView.setLayoutParams(shangchuanzhaopian.getLayoutParams());
            // The tag carries the list index. A click opens PhotoAlbum with request 555, that
            // index, an empty string, the user id, and the whole list as datas.toString().
            imageView.setTag(i);
            imageView.setAdjustViewBounds(true);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.activityResultJump(MyActivity.this, PhotoAlbum.class, 555, false, true, view.getTag(), "", UserInfor.getUserID(getBaseContext()), datas.toString());
                }
            });
            ImageOptions.showImage("" + map.get("SSrc"), imageView, ImageOptions.getMyOptionAdapt_Cache(), null);
            mLinearLayout.addView(imageView);
            // This count includes the upload button, so the button hides once 8 photos are in the
            // strip (9 children). It is shown again above before the strip is rebuilt.
            if (((LinearLayout) secondHorzScroll.getChildAt(0)).getChildCount() > 8) {
                shangchuanzhaopian.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads most sections each time the activity returns to the front, but only with a user id
     * other than -1. Then it handles the one-shot need_re_ren reload, closes when
     * HuiyuanActivity.finish is set, and deletes the downloaded head picture. The finish() here
     * only closes the profile view when that view is open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserInfor.getUserID(this) != -1) {
            获取未读消息();
            getLiuying();
            UserPhoto();
            getWodeDongtai();
            getWodeWenda();
            onRefresh();
        }
        if (need_re_ren) {
            getYWYYDR();
            need_re_ren = false;
        }
        if(HuiyuanActivity.finish){
            finish();
        }
        delFile();
    }

    /**
     * While the profile container is visible, finish only hides it and returns; a second call then
     * really finishes. Every caller in this class goes through this rule: the back key, onResume's
     * check and resultCode 10086.
     */
    @Override
    public void finish() {
        if (ziliaosheDLayout.getVisibility() == View.VISIBLE) {
            clearTagSelect();
            return;
        }
        super.finish();
    }

    /**
     * 按下键盘事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down goes through the overridden finish, so back first closes the profile view;
        // returning true consumes the event.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            //确定按下退出键
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setImage() {

    }

    /**
     * Shows a popup from dialog_selectimage below the given view. Its inner LinearLayout must hold
     * option TextViews at indexes 0, 2 and 4 and dividers at 1 and 3: option 0 captures, 1 picks
     * and 2 cancels. A capture or pick keeps its CaptureUtil in mCaptureUtil1 so results and
     * permission callbacks reach it; when it finishes it clears the field and reloads getLiuying.
     * A ready local image opens UploadingLiuyingNew with request 110.
     */
    private void showSelectImageLiuying(View view) {
        PopupWindow popWnd = new PopupWindow(this);
        FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.dialog_selectimage, null);
        layout.getChildAt(0).setPadding(0, SetView.WindowsWidthMultiple(this, 0.05f), 0, SetView.WindowsWidthMultiple(this, 0.05f));
        for (int i = 0; i < 3; i++) {
            TextView optionText = (TextView) ((LinearLayout) layout.getChildAt(0)).getChildAt(0 + i * 2);
            optionText.setTag(i);
            SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.05f), optionText);
            optionText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    switch (tag) {
                        case 0:
                            // MODE_CAPTURE uses the camera and MODE_PICK below picks a stored
                            // image; both save with WHERE_LiuYing.
                            mCaptureUtil1 = new CaptureUtil(MyActivity.this, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing, new Map[0]);
                            mCaptureUtil1.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil1 = null;
                                    getLiuying();
                                }
                            });
                            popWnd.dismiss();
                            break;
                        case 1:
                            mCaptureUtil1 = new CaptureUtil(MyActivity.this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing, new Map[0]);
                            mCaptureUtil1.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil1 = null;
                                    getLiuying();
                                }
                            });
                            popWnd.dismiss();
                            break;
                        case 2:
                            popWnd.dismiss();
                            break;
                    }
                    if (mCaptureUtil1 != null) {
                        mCaptureUtil1.setLocalImageOK(new CaptureUtil.localImageOK() {
                            @Override
                            public void imageOK(String filePath) {
                                Intent intent = new Intent(MyActivity.this, UploadingLiuyingNew.class);
                                intent.putExtra("imagePath", filePath);
                                startActivityForResult(intent, 110);
                            }
                        });
                    }
                }
            });
            // Only the two dividers at indexes 1 and 3 get their height set; the third option has
            // no divider after it.
            if (i < 2) {
                ((LinearLayout.LayoutParams) ((LinearLayout) layout.getChildAt(0)).getChildAt(1 + i * 2).getLayoutParams()).height = SetView.WindowsWidthMultiple(this, 1f / 720f);
            }
        }
        popWnd.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setContentView(layout);
        // Both sizes are taken from the window width, using 500 and 360 over 720 as fractions.
        popWnd.setWidth(SetView.WindowsWidthMultiple(this, 500f / 720f));
        popWnd.setHeight(SetView.WindowsWidthMultiple(this, 360f / 720f));
        popWnd.showAsDropDown(view, 0, 0);
    }

    /**
     * Same popup for the album strip, using mCaptureUtil2 and WHERE_XiangCe. When done it clears
     * the memory cache of ImageOptions' loader and the memory and disk caches of the ImageLoader
     * singleton before calling UserPhoto, so the thumbnails are fetched again. A ready local image
     * opens UploadingPhoto with request 111.
     */
    private void showSelectImage(View view) {
        PopupWindow popWnd = new PopupWindow(getBaseContext());
        FrameLayout layout = (FrameLayout) LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_selectimage, null);
        layout.getChildAt(0).setPadding(0, SetView.WindowsWidthMultiple(getBaseContext(), 0.05f), 0, SetView.WindowsWidthMultiple(getBaseContext(), 0.05f));
        for (int i = 0; i < 3; i++) {
            TextView optionText = (TextView) ((LinearLayout) layout.getChildAt(0)).getChildAt(0 + i * 2);
            optionText.setTag(i);
            SetView.setTextSize(SetView.WindowsWidthMultiple(getBaseContext(), 0.05f), optionText);
            optionText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    switch (tag) {
                        case 0:
                            mCaptureUtil2 = new CaptureUtil(MyActivity.this, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_XiangCe, new Map[0]);
                            popWnd.dismiss();
                            break;
                        case 1:
                            mCaptureUtil2 = new CaptureUtil(MyActivity.this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_XiangCe, new Map[0]);
                            popWnd.dismiss();
                            break;
                        case 2:
                            popWnd.dismiss();
                            break;
                    }
                    // Both checks below test the field set just above; they attach the completion
                    // and local-image listeners to the new CaptureUtil.
                    if (mCaptureUtil2 != null) {
                        mCaptureUtil2.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                            @Override
                            public void onExecute() {
                                ImageOptions.getImageLoader().clearMemoryCache();
                                mCaptureUtil2 = null;
                                ImageLoader.getInstance().clearMemoryCache();
                                ImageLoader.getInstance().clearDiskCache();
                                UserPhoto();
                            }
                        });
                    }
                    if (mCaptureUtil2 != null) {
                        mCaptureUtil2.setLocalImageOK(new CaptureUtil.localImageOK() {
                            @Override
                            public void imageOK(String filePath) {
                                Intent intent = new Intent(getBaseContext(), UploadingPhoto.class);
                                intent.putExtra("imagePath", filePath);
                                startActivityForResult(intent, 111);
                            }
                        });
                    }
                }
            });
            if (i < 2) {
                ((LinearLayout.LayoutParams) ((LinearLayout) layout.getChildAt(0)).getChildAt(1 + i * 2).getLayoutParams()).height = SetView.WindowsWidthMultiple(getBaseContext(), 1f / 720f);
            }
        }
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setContentView(layout);
        popWnd.setWidth(SetView.WindowsWidthMultiple(getBaseContext(), 500f / 720f));
        popWnd.setHeight(SetView.WindowsWidthMultiple(getBaseContext(), 360f / 720f));
        popWnd.showAsDropDown(view, 0, 0);
    }

    /**
     * Forwards every result to whichever CaptureUtil is pending, then acts on codes. resultCode
     * 321 reloads getData, and 10086 calls finish, subject to the profile-view rule. Request 110
     * with resultCode 1 posts photo details when mCaptureUtil1.WHERE is 2; request 111 with
     * resultCode 1 posts album details through mCaptureUtil2. Request 123 reloads getData, and 323
     * reloads the joined groups.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCaptureUtil1 != null) {
            mCaptureUtil1.onActivityResult(requestCode, resultCode, data);
        }
        if (mCaptureUtil2 != null) {
            mCaptureUtil2.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == 321) {
            getData();
        }
        if (resultCode == 10086) {
            finish();
        }
        if (mCaptureUtil1 != null) {
            if (requestCode == 110 || requestCode == 111) {
                mCaptureUtil1.onActivityResult(requestCode, resultCode, data);
                if (requestCode == 110) {
                    // With resultCode 1 the data intent must be non-null, since its extras are
                    // read directly.
                    if (resultCode == 1) {
                        if (mCaptureUtil1.WHERE == 2) {
                            // PhotoInfo, PhotoWhere and PhotoDo are copied unchanged from the
                            // upload screen's extras; a missing extra becomes null in the map.
                            Map<String, Object> map = new HashMap<>();
                            map.put("PhotoInfo", data.getStringExtra("PhotoInfo"));
                            map.put("PhotoWhere", data.getStringExtra("PhotoWhere"));
                            map.put("PhotoDo", data.getStringExtra("PhotoDo"));
                            mCaptureUtil1.postLiuying(map);
                        }
                    }
                }
            }
        }
        if (mCaptureUtil2 != null) {
            if (requestCode == 111) {
                mCaptureUtil2.onActivityResult(requestCode, resultCode, data);
                if (requestCode == 111) {
                    if (resultCode == 1) {
                        // The album map renames extras: 说明 becomes PhInfo, 地点 becomes PhTitle and
                        // 时间 becomes PhDTime; a missing extra becomes null in the map.
                        Map<String, Object> map = new HashMap<>();
                        map.put("PhInfo", data.getStringExtra("说明"));
                        map.put("PhTitle", data.getStringExtra("地点"));
                        map.put("PhDTime", data.getStringExtra("时间"));
                        mCaptureUtil2.postXiangCe(map);
                    }
                }
            }
        }
        if (requestCode == 123) {
            //这里应该刷新窗口
            getData();
        }
        if(requestCode==323){
            getHudong();
        }
    }

    /**
     * Permission results go to both CaptureUtil fields, and each one that is non-null receives the
     * same arguments.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mCaptureUtil1 != null) {
            mCaptureUtil1.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (mCaptureUtil2 != null) {
            mCaptureUtil2.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
