/*
 * Builds a vertical profile screen out of IResume sections, fills each section from its own
 * network request, and lets the user edit several text fields through one shared dialog.
 * onCreateView creates the sections in a fixed order and then calls reference(), which starts one
 * loader per section. Where a loader has a placeholder, it first gives its section that
 * placeholder, then replaces it in postExecute with a one-element list holding the response.
 * showDialog's Type picks the save method, and each save refreshes the affected sections on
 * success. Photo capture runs through the mCaptureUtil field; activity and permission results are
 * forwarded to it while it is set.
 */
package cc.kl.com.Activity.MyField;

import Camera.evnotec.online.CaptureUtil;
import Camera.evnotec.online.SavePhoto2Service;

import RaldaTor.evnotec.online.Liuying;
import RaldaTor.evnotec.online.MyYuandi;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cc.kl.com.Activity.HuiyuanField.HuiyuanDeLiuyingAdapter;
import cc.kl.com.Activity.MyField.Editor.AskedNeed;
import cc.kl.com.Activity.MyField.Editor.EditorZiliao;
import cc.kl.com.Activity.MyField.Editor.MyTag;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.BuZhaoshayangderen;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyBiaoqian.MyBiaoqian;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyLike.MyLike;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyLike.MyLikeKJ;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyLiveModel;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyZiliao;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.NeiXinDubai;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.WoDeLiuYing;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.Wojiarudequnzu;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.ZeOuYaoQiu;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.Zhaoshayangderen;
import cc.kl.com.Activity.MyField.mylive.MyLive;
import cc.kl.com.Activity.MyField.weixin.UploadWXEWM;
import cc.kl.com.Activity.TakeThePhoto.SaveYingActivity;
import cc.kl.com.Activity.UploadingLiuying;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Fragment.IResume;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;
import cc.kl.com.pubmodel.FieldModel;

import com.alibaba.fastjson.JSONObject;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.DensityUtils;
import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 展示所有的资料
 */
public class ZiLiaoListFragment extends Fragment {

    /**
     * Section for the main profile data, filled by getData; it is public, unlike most of the
     * section fields.
     */
    public IResume gerenxinxi;
    private IResume neixindubai;
    /**
     * Section for the personal signature, loaded by get个人签名 and edited through
     * showDialog(Type.个人签名).
     */
    private IResume 个人签名;
    private IResume zeouyaoqiu;
    private IResume zhaoshayangderen;
    /**
     * Section showing the NNOther text; getAskedNeed fills it from the same list it gives
     * zeouyaoqiu and zhaoshayangderen.
     */
    private IResume buzhaoshayangderen;//不找啥样的人
    private IResume mybiaoqian;
    private IResume mylike;
    /**
     * Section for the login tip, loaded by getDenglutishi and saved by editDenglutishi.
     */
    private IResume denglutishi;
    private IResume woguanzhudequnzu;
    /**
     * Stays null unless addwodeliuying runs; getLiuying and the photo click handler both use it.
     */
    private IResume wodeliuying;
    private IResume wojiarudequnzu;
    private IResume wodeweixin;
    /**
     * Public section fed by the FieldModel LiveData observer registered in addwylive, not by a
     * request in this class.
     */
    public IResume mylive;
    /**
     * Gives getLiuying the ReqID, PageNo and PageSize request parameters.
     */
    private Liuying page = new Liuying(1, 1000);
    private View wodeliuyingsfeng;//我的留影小封套
    /**
     * Spacer added after the photo section, kept like wodeliuyingsfeng so the two spacers can be
     * reached later.
     */
    private View wodeliuyingbigfeng;
    /**
     * User name from the last /user/DetailInfo response; it is passed to SaveYingActivity and
     * exposed through getUserName/setUserName.
     */
    private String name;
    /**
     * Taken from the hosting activity's ViewModelProvider, so fragments in the same activity share
     * this FieldModel instance and its my-life LiveData.
     */
    private FieldModel model;
    /**
     * Non-null only while a capture or pick started from the photo popup is under way; each
     * onExecute callback clears it after the upload finishes.
     */
    private CaptureUtil mCaptureUtil;

    /**
     * Order matters: the model must exist before addwylive subscribes to it, and every section
     * must exist before reference() calls setData on it. The cast requires the parent fragment to
     * be a SetZiLiaoFragment, which also receives this fragment for later access.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        model = ViewModelProviders.of(getActivity()).get(FieldModel.class);
        ((SetZiLiaoFragment) getParentFragment()).setZiLiaoListFragment(ZiLiaoListFragment.this);
        LinearLayout llt_main = new LinearLayout(getContext());
        llt_main.setOrientation(LinearLayout.VERTICAL);
        // Width fills the parent and height wraps the content, so the stacked sections decide the
        // total height.
        llt_main.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Sections appear top to bottom in this call order; each add method also puts spacer views
        // around its section.
        addwodeziliao(llt_main);
        addzeouyaoqiu(llt_main);
        addzhaoshayangderen(llt_main);
        addbuzhaoshayangderen(llt_main);
        addwylive(llt_main);
        addneixindubai(llt_main);
        add个人签名(llt_main);
        adddenglutishi(llt_main);
        addmybiaoqian(llt_main);
        addmylike(llt_main);
        addwodeweixin(llt_main);
        // Starts the loads only after every section field has been set, because the callbacks
        // write into those fields.
        reference();
        return llt_main;
    }

    /**
     * 刷新
     */
    private void reference() {
        // Starts a set of independent requests with no ordering between them; each callback
        // updates only its own sections. It runs again from onResume, so changes made in the
        // editor activities opened from the sections show up on return.
        getData();
        getAskedNeed();
        getMyTag();
        getMylike();
        get个人签名();
        getDenglutishi();
        // The my-life data arrives through the LiveData observer set up in addwylive, not through
        // a callback here.
        model.getMyLive(getContext(), UserInfor.getUserID(getContext()));
    }

    /**
     * Adds the WeChat section; its click opens UploadWXEWM, and it is given an empty list because
     * no request in this class loads its content.
     */
    private void addwodeweixin(LinearLayout llt) {
        wodeweixin = new IResume(getContext());
        wodeweixin.setTitle(R.mipmap.title_logo_weixin, "我的微信", new Wojiarudequnzu(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        wodeweixin.setPrompt(R.layout.res_plus_jiaru, R.layout.res_plus_jiaru, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), UploadWXEWM.class));
            }
        });
        List datas7 = new ArrayList<>();
        wodeweixin.setData(datas7);
        // addView(child, width, height) adds a 1 px wide, 2 dp high spacer above the section and a
        // 10 dp spacer below it; every section uses this same pattern.
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 2));
        llt.addView(wodeweixin);
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));


    }


    /**
     * Profile section; passing 0 for both prompt layouts differs from the other sections, which
     * pass a layout resource, and its click opens EditorZiliao.
     */
    private void addwodeziliao(LinearLayout llt) {
        gerenxinxi = new IResume(getContext());
        gerenxinxi.setTitle(R.mipmap.title_logo_ziliao, "我的资料", new MyZiliao(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        gerenxinxi.setPrompt(0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.activityJump(getActivity(), EditorZiliao.class, false, true);
            }
        });
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 2));
        llt.addView(gerenxinxi);
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
    }

    /**
     * Self-introduction section; its edit button opens the shared text dialog, and getData fills
     * it with the same MyYuandi it gives the profile section.
     */
    private void addneixindubai(LinearLayout llt) {
        neixindubai = new IResume(getContext());
        neixindubai.setTitle(R.mipmap.title_logo_jieshao, "自我介绍", new NeiXinDubai(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        neixindubai.setPrompt(R.layout.res_plus_bianji, R.layout.res_plus_bianji, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Evnotec.i("内心独白");
                showDialog(Type.内心独白);
            }
        });
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 2));
        llt.addView(neixindubai);
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
    }

    /**
     * Uses the NeiXinDubai section type, like the self-introduction; that is why get个人签名 carries
     * the signature in the AboutMe field of a placeholder MyYuandi.
     */
    private void add个人签名(LinearLayout llt) {
        个人签名 = new IResume(getContext());
        个人签名.setTitle(R.mipmap.title_logo_qianming, "个人签名", new NeiXinDubai(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        个人签名.setPrompt(R.layout.res_plus_bianji, R.layout.res_plus_bianji, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Evnotec.i("个人签名");
                showDialog(Type.个人签名);
            }
        });
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 2));
        llt.addView(个人签名);
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
    }

    /**
     * Also uses NeiXinDubai, so getDenglutishi and editDenglutishi wrap the tip text in
     * MyYuandi.AboutMe in the same way.
     */
    private void adddenglutishi(LinearLayout llt) {
        denglutishi = new IResume(getContext());
        denglutishi.setTitle(R.mipmap.title_logo_dengluyu, "登录提示语", new NeiXinDubai(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        denglutishi.setPrompt(R.layout.res_plus_bianji, R.layout.res_plus_bianji, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(Type.编辑登录提示);
            }
        });
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 2));
        llt.addView(denglutishi);
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
    }

    /**
     * Besides building the section, this subscribes to the model's my-life LiveData with the
     * activity as lifecycle owner, so updates arrive while the activity is alive.
     */
    private void addwylive(LinearLayout llt) {
        mylive = new IResume(getContext());
        mylive.setTitle(R.mipmap.title_logo_shenghuo, "我的生活", new MyLiveModel(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        mylive.setPrompt(R.layout.res_plus_xuantian, R.layout.res_plus_xuantian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.activityJump(getActivity(), MyLive.class, false, true);
            }
        });
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 2));
        llt.addView(mylive);
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
        // Each emitted JSONObject replaces the section's data with a one-element list; the request
        // that emits it is model.getMyLive in reference().
        model.getMylivedata().observe(Objects.requireNonNull(getActivity()), new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject jsonObject) {
                List<JSONObject> jsonObjects = new ArrayList<>();
                jsonObjects.add(jsonObject);
                mylive.setData(jsonObjects);
            }
        });
    }

    /**
     * Partner-requirement section; it opens the AskedNeed activity rather than a dialog, and its
     * data comes from getAskedNeed.
     */
    private void addzeouyaoqiu(LinearLayout llt) {
        zeouyaoqiu = new IResume(getContext());
        zeouyaoqiu.setTitle(R.mipmap.title_logo_jiaoyouyaoqiu, "交友要求", new ZeOuYaoQiu(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        zeouyaoqiu.setPrompt(R.layout.res_plus_bianji, R.layout.res_plus_bianji, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.activityJump(getActivity(), AskedNeed.class, false, true);
            }
        });
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 2));
        llt.addView(zeouyaoqiu);
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
    }


    /**
     * Shows the NOther text; the dialog prefills from this section's current text and saves
     * through 找什么样的人 with Type.找啥样的人.
     */
    private void addzhaoshayangderen(LinearLayout llt) {
        zhaoshayangderen = new IResume(getContext());
        zhaoshayangderen.setTitle(R.mipmap.title_logo_zhao, "找啥样的人", new Zhaoshayangderen(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        zhaoshayangderen.setPrompt(R.layout.res_plus_bianji, R.layout.res_plus_bianji, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Evnotec.i("找啥样的人");
                showDialog(Type.找啥样的人);
            }
        });
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 2));
        llt.addView(zhaoshayangderen);
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
    }

    /**
     * Mirror of the previous section for NNOther; saving sends the NNOthers parameter instead of
     * NOthers.
     */
    private void addbuzhaoshayangderen(LinearLayout llt) {
        buzhaoshayangderen = new IResume(getContext());
        buzhaoshayangderen.setTitle(R.mipmap.title_logo_buzhao, "不找啥样的人", new BuZhaoshayangderen(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        buzhaoshayangderen.setPrompt(R.layout.res_plus_bianji, R.layout.res_plus_bianji, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Evnotec.i("不找啥样的人");
                showDialog(Type.不找啥样的人);

            }
        });
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 2));
        llt.addView(buzhaoshayangderen);
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
    }

    /**
     * Tag section, edited in the MyTag activity and reloaded by getMyTag on resume.
     */
    private void addmybiaoqian(LinearLayout llt) {
        mybiaoqian = new IResume(getContext());
        mybiaoqian.setTitle(R.mipmap.title_logo_yuanfen, "缘分标签", new MyBiaoqian(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        mybiaoqian.setPrompt(R.layout.res_plus_xuantian, R.layout.res_plus_xuantian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Evnotec.i("点了编辑");
                ActivityUtils.activityJump(getActivity(), MyTag.class, false, true);
            }
        });
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 2));
        llt.addView(mybiaoqian);
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
    }

    /**
     * Liked-items section with the MyLikeKJ type, edited in the MyLike activity and reloaded by
     * getMylike.
     */
    private void addmylike(LinearLayout llt) {
        mylike = new IResume(getContext());
        mylike.setTitle(R.mipmap.title_logo_xihuande, "我喜欢的", new MyLikeKJ(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        mylike.setPrompt(R.layout.res_plus_xuantian, R.layout.res_plus_xuantian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Evnotec.i("点了编辑");
                ActivityUtils.activityJump(getActivity(), MyLike.class, false, true);
            }
        });
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 2));
        llt.addView(mylike);
        llt.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
    }

    /**
     * Creates its IResume with the two-argument constructor, unlike the other sections, and keeps
     * both spacer views in fields.
     */
    private void addwodeliuying(LinearLayout llt) {
        wodeliuying = new IResume(getContext(), false);
        wodeliuying.setTitle(R.mipmap.title_logo_liuying, "我的留影", new WoDeLiuYing(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        ((WoDeLiuYing) wodeliuying.getType()).setOnImageOnClick(new HuiyuanDeLiuyingAdapter.ImageOnClick() {
            @Override
            public void onClick(View v, String headimgurl) {
                // headimgurl must be non-null here, because equals is called on it.
                if (headimgurl.equals("自定义"))
                    showSelectImage(v);
                else {
                    ActivityUtils.activityJump(getActivity(), SaveYingActivity.class, false, true, UserInfor.getUserID(getActivity()), name, "0");
                }
            }
        });
        llt.addView(wodeliuyingsfeng = new View(getContext()), 1, DensityUtils.dip2px(getContext(), 2));
        llt.addView(wodeliuying);
        llt.addView(wodeliuyingbigfeng = new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
    }

    /**
     * 从网络获取我的详细资料
     */
    private void getData() {
        // Requests the user's detail record for UserID; the response feeds two sections and sets
        // the cached name.
        GHttpLoad loadTools = new GHttpLoad<MyYuandi>("/user/DetailInfo", getContext(), MyYuandi.class) {
            @Override
            public void postExecute(MyYuandi yuandi) {
                List datas1 = new ArrayList<>();
                datas1.add(yuandi);
                // Stored for SaveYingActivity; the value stays null until this callback has run.
                name = yuandi.getUserName();
                gerenxinxi.setData(datas1);
                // Both sections get the same list instance, so they show the same MyYuandi object.
                neixindubai.setData(datas1);
                // A positive SignID marks the parent's xingzuoPhoto view with tag 1, and a
                // positive CnSignID does the same for shuxiangPhoto; zero or negative ids leave
                // the tags unchanged.
                if (yuandi.getSignID() > 0)
                    ((SetZiLiaoFragment) getParentFragment()).xingzuoPhoto.setTag(1);
                if (yuandi.getCnSignID() > 0)
                    ((SetZiLiaoFragment) getParentFragment()).shuxiangPhoto.setTag(1);
            }
        };
        loadTools.addParam("UserID", UserInfor.getUserID(getContext()));
        loadTools.parallel();
    }

    /**
     * Shows an empty signature at once so the section has data before the response; the callback
     * then replaces it with the server text.
     */
    private void get个人签名() {
        List datas1 = new ArrayList<>();
        MyYuandi myYuandi = new MyYuandi(0, 0);
        myYuandi.setAboutMe("");
        datas1.add(myYuandi);
        个人签名.setData(datas1);
        GHttpLoad loadTools = new GHttpLoad<String>("/User/QianMing", getContext(), String.class) {
            @Override
            public void postExecute(String qianming) {
                List datas1 = new ArrayList<>();
                MyYuandi myYuandi = new MyYuandi(0, 0);
                // A null response becomes "", so the section never receives a null AboutMe.
                myYuandi.setAboutMe(qianming == null ? "" : qianming);
                datas1.add(myYuandi);
                个人签名.setData(datas1);
            }
        };
        loadTools.addParam("UserID", UserInfor.getUserID(getContext()));
        loadTools.parallel();
    }

    /**
     * Gives the three requirement sections a shared empty placeholder, then replaces it with the
     * /user/AskedNeed response. The placeholder goes through the same normalisation as the
     * response.
     */
    private void getAskedNeed() {
        List datas1 = new ArrayList<>();
        MyYuandi myYuandi = new MyYuandi(0, 0);
        datas1.add(myYuandi);
        zeouyaoqiu.setData(datas1);
        // Both branches call setData with the same list; the only effect is that a null NOther
        // becomes "". For example, null becomes "" before display, while "tall" passes unchanged.
        if (myYuandi.getNOther() != null && !myYuandi.getNOther().equals(""))
            zhaoshayangderen.setData(datas1);
        else {
            myYuandi.setNOther("");
            zhaoshayangderen.setData(datas1);
        }
        // Same rule for NNOther, applied to the same MyYuandi object that zhaoshayangderen already
        // holds.
        if (myYuandi.getNNOther() != null && !myYuandi.getNNOther().equals(""))
            buzhaoshayangderen.setData(datas1);
        else {
            myYuandi.setNNOther("");
            buzhaoshayangderen.setData(datas1);
        }

        GHttpLoad loadTools = new GHttpLoad<MyYuandi>("/user/AskedNeed", getContext(), MyYuandi.class) {
            @Override
            public void postExecute(MyYuandi yuandi) {
                List datas1 = new ArrayList<>();
                datas1.add(yuandi);
                zeouyaoqiu.setData(datas1);
                // The response is normalised in place, so all three sections share one object
                // whose NOther and NNOther are never null.
                if (yuandi.getNOther() != null && !yuandi.getNOther().equals(""))
                    zhaoshayangderen.setData(datas1);
                else {
                    yuandi.setNOther("");
                    zhaoshayangderen.setData(datas1);
                }
                if (yuandi.getNNOther() != null && !yuandi.getNNOther().equals(""))
                    buzhaoshayangderen.setData(datas1);
                else {
                    yuandi.setNNOther("");
                    buzhaoshayangderen.setData(datas1);
                }

            }
        };
        loadTools.addParam("UserID", UserInfor.getUserID(getContext()));
        loadTools.parallel();
    }

    /**
     * Placeholder first, then the server's tag data; the section never holds an empty list.
     */
    private void getMyTag() {
        List datas1 = new ArrayList<>();
        MyYuandi myYuandi = new MyYuandi(0, 0);
        datas1.add(myYuandi);
        mybiaoqian.setData(datas1);
        GHttpLoad loadTools = new GHttpLoad<MyYuandi>("/user/MyTag", getContext(), MyYuandi.class) {
            @Override
            public void postExecute(MyYuandi yuandi) {
                List datas1 = new ArrayList<>();
                datas1.add(yuandi);
                mybiaoqian.setData(datas1);
            }
        };
        loadTools.addParam("UserID", UserInfor.getUserID(getContext()));
        loadTools.parallel();
    }

    /**
     * Same placeholder-then-replace pattern as getMyTag, for the /TagLike/Show endpoint.
     */
    private void getMylike() {
        List datas1 = new ArrayList<>();
        MyYuandi myYuandi = new MyYuandi(0, 0);
        datas1.add(myYuandi);
        mylike.setData(datas1);
        GHttpLoad loadTools = new GHttpLoad<MyYuandi>("/TagLike/Show", getContext(), MyYuandi.class) {
            @Override
            public void postExecute(MyYuandi yuandi) {
                List datas1 = new ArrayList<>();
                datas1.add(yuandi);
                mylike.setData(datas1);
            }
        };
        loadTools.addParam("UserID", UserInfor.getUserID(getContext()));
        loadTools.parallel();
    }

    /**
     * Resets the photo section to an empty Liuying, then requests the photos with the paging
     * values from page.
     */
    private void getLiuying() {
        List datas1 = new ArrayList<>();
        Liuying liuying = new Liuying(1, 1);
        liuying.Entity = new ArrayList<>();
        datas1.add(liuying);
        wodeliuying.setData(datas1);
        GHttpLoad loadTools = new GHttpLoad<Liuying>("/takephoto/show", getContext(), Liuying.class) {
            @Override
            public void postExecute(Liuying result) {
                // Only a non-empty entity list replaces the data, so an empty result leaves the
                // empty placeholder set above; result and its entity list must be non-null here.
                if (result.getEntity().size() > 0) {
                    List datas1 = new ArrayList<>();
                    datas1.add(result);
                    wodeliuying.setData(datas1);
                }
            }
        };
        loadTools.addParam("UserID", UserInfor.getUserID(getContext()));
        loadTools.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
        loadTools.addParam("ReqID", page.getLastReqID());
        loadTools.addParam("PageNo", page.getPageNo());
        loadTools.addParam("PageSize", page.getPageSize());
        loadTools.parallel();
    }

    private void getDenglutishi() {
        // Unlike the GHttpLoad loaders, this uses GHttpTask with an address built by
        // HttpConstants.getNewHttpAddress and is sent as POST.
        GHttpTask loadTools = new GHttpTask<JSONObject>(getActivity(), HttpConstants.getNewHttpAddress("/api/App/User/LoginTip"), JSONObject.class) {
            @Override
            public void postExecute(JSONObject result) {
                List datas1 = new ArrayList<>();
                MyYuandi myYuandi = new MyYuandi(0, 0);
                // Reads the tip from the response's "Data" field; a missing or null value becomes
                // "", which showDialog later swaps for its default greeting.
                myYuandi.setAboutMe(result.getString("Data") == null ? "" : result.getString("Data"));
                datas1.add(myYuandi);
                denglutishi.setData(datas1);
            }
        };
        loadTools.addParam("UserID", UserInfor.getUserID(getContext()));
        loadTools.setGetOpost(GHttpTask.POST);
        loadTools.excute();
    }

    /**
     * The parameter shadows the denglutishi field, so the callback reaches the section through
     * ZiLiaoListFragment.this.
     */
    private void editDenglutishi(String denglutishi, KlDialog dialog) {
        GHttpTask loadTools = new GHttpTask<JSONObject>(getActivity(), HttpConstants.getNewHttpAddress("/api/App/User/EditLoginTip"), JSONObject.class) {
            @Override
            public void postExecute(JSONObject result) {
                Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                List datas1 = new ArrayList<>();
                MyYuandi myYuandi = new MyYuandi(0, 0);
                myYuandi.setAboutMe(denglutishi == null ? "" : denglutishi);
                datas1.add(myYuandi);
                ZiLiaoListFragment.this.denglutishi.setData(datas1);
                // This callback is what closes the login-tip dialog, because showDialog returns
                // early for that type instead of dismissing.
                if (dialog != null)
                    dialog.dismiss();
            }
        };
        loadTools.addParam("UserID", UserInfor.getUserID(getContext()));
        loadTools.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
        loadTools.addParam("LoginTip", denglutishi);
        loadTools.setGetOpost(GHttpTask.POST);
        loadTools.excute();
    }

    /**
     * 显示图片选择器
     *
     * @param v
     */
    private void showSelectImage(View v) {
        PopupWindow win = new PopupWindow(getActivity());
        // The layout must have a LinearLayout as child 0, with TextViews at indexes 0, 2 and 4 and
        // divider views at 1 and 3; the casts and index math below depend on this.
        FrameLayout view = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_selectimage, null);
        // Vertical padding is 5% of window width; for example, 72 px on a 1440 px wide window.
        view.getChildAt(0).setPadding(0, SetView.WindowsWidthMultiple(getContext(), 0.05f), 0, SetView.WindowsWidthMultiple(getContext(), 0.05f));
        for (int i = 0; i < 3; i++) {
            TextView tv = (TextView) ((LinearLayout) view.getChildAt(0)).getChildAt(i * 2);
            // The loop index becomes the tag the click handler switches on: 0 takes a photo, 1
            // picks one, and 2 only closes the popup.
            tv.setTag(i);
            SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(), 0.050000f), tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    switch (tag) {
                        case 0:
                            // A new CaptureUtil replaces any earlier one; its finish callback
                            // clears the field and reloads the photo list.
                            mCaptureUtil = new CaptureUtil(ZiLiaoListFragment.this, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil = null;
                                    getLiuying();
                                }
                            });
                            win.dismiss();
                            break;
                        case 1:
                            mCaptureUtil = new CaptureUtil(ZiLiaoListFragment.this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil = null;
                                    getLiuying();
                                }
                            });
                            win.dismiss();
                            break;
                        case 2:
                            win.dismiss();
                            break;
                    }
                    // The upload hook is attached only when a capture was started. It opens
                    // UploadingLiuying with request code 110, which onActivityResult handles
                    // below.
                    if (mCaptureUtil != null) {
                        mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {//不经过待剪裁的情况直接上传

                            @Override
                            public void imageOK(String path) {
                                Intent intent = new Intent(getContext(), UploadingLiuying.class);
                                intent.putExtra("imagePath", path);
                                startActivityForResult(intent, 110);
                            }
                        });
                    }
                }
            });
            // Only the two dividers, at indexes 1 and 3, get a height of 2/1440 of window width,
            // which is 2 px on a 1440 px screen.
            if (i < 2) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((LinearLayout) view.getChildAt(0)).getChildAt(i * 2 + 1).getLayoutParams();
                lp.height = SetView.WindowsWidthMultiple(getContext(), (float) 2 / 1440);
            }

        }
        win.setOutsideTouchable(true);
        // A background drawable is set so that setOutsideTouchable can close the popup when the
        // user touches outside it.
        win.setBackgroundDrawable(new BitmapDrawable());
        win.setContentView(view);
        // Size scales with window width: on a 1440 px wide window the popup is 1000 × 720 px.
        win.setWidth(SetView.WindowsWidthMultiple(getContext(), (float) 1000 / 1440));
        win.setHeight(SetView.WindowsWidthMultiple(getContext(), (float) 720 / 1440));
        win.showAsDropDown(v, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CaptureUtil sees every result first, then code 110 is handled here.
        if (mCaptureUtil != null)
            mCaptureUtil.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:
                switch (resultCode) {
                    // Result code 1 from UploadingLiuying carries the caption in the "说明" extra,
                    // which is sent as PhotoInfo. This needs mCaptureUtil and data to be non-null,
                    // meaning the capture flow must still be under way.
                    case 1://上传留影图片
                        Map<String, Object> map = new HashMap<>();
                        map.put("PhotoInfo", data.getStringExtra("说明"));
                        mCaptureUtil.postLiuying(map);
                        break;
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so that CaptureUtil can go on after the camera or storage permission prompt it
        // may have started.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mCaptureUtil != null)
            mCaptureUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public String getUserName() {
        return this.name;
    }

    public void setUserName(String name) {
        this.name = name;
    }

    /**
     * Builds one editing dialog for every Type. The OK handler chooses the save method and the
     * validation, and the field is prefilled after show() from the section's current text.
     */
    private void showDialog(Type type) {
        KlDialog dialog = new KlDialog(getActivity());
        dialog.setBackGround(getResources().getDrawable(R.drawable.bg_xuxianbantouming_gray));
        final EditText edittext = new EditText(getActivity());
        edittext.setBackgroundColor(getResources().getColor(R.color.white));
        edittext.setPadding(SetView.WindowsWidthMultiple(getActivity(), (float) 20 / 1440), 0, 0, 0);
        edittext.setGravity(Gravity.LEFT);
        SetView.setTextSize(SetView.WindowsWidthMultiple(getActivity(), 0.042688888f), edittext);
        // The height is 0.5736 of window width, about 826 px on a 1440-px-wide window.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(getActivity(), 0.57361114f));
        layoutParams.setMargins(DensityUtils.dip2px(getContext(), 20), DensityUtils.dip2px(getContext(), 20), DensityUtils.dip2px(getContext(), 20), 0);
        edittext.setLayoutParams(layoutParams);
        dialog.setTopmargin(SetView.WindowsWidthMultiple(getContext(), (float) 106 / 1440));
        dialog.setMiddleContentView(edittext);
        dialog.setOK("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are trimmed for every type except the login tip,
                // which sends the raw text.
                String textstream = edittext.getText().toString().trim();
                switch (type) {
                    case 内心独白:
                        // For the four text types below, the dialog closes right after the request
                        // starts; a failed save leaves no dialog open to retry in.
                        getSave(textstream);
                        break;
                    case 个人签名:
                        编辑签名(textstream);
                        break;
                    case 找啥样的人:
                        // Both requirement types share one save method, which uses type to pick
                        // the parameter name.
                        找什么样的人(textstream, type);
                        break;
                    case 不找啥样的人:
                        找什么样的人(textstream, type);
                        break;
                    case 编辑登录提示:
                        // This counts the untrimmed text and needs at least 10 characters, so
                        // exactly 10 characters passes and 9 is rejected.
                        if (edittext.getText().length() >= 10) {//十个字以上才提交
                            editDenglutishi(edittext.getText().toString(), dialog);
                        } else {
                            DialogHelper.oneLineDialog(getActivity(), "登录提示语不能少于十个字");
                        }
                        // Returning here skips the dismiss below, so the dialog stays open after a
                        // rejected tip and while a save is in progress.
                        return;
                }
                dialog.dismiss();
            }
        });
        dialog.setCancle("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, getResources().getDrawable(R.drawable.dialog_buttonbg_iwhiteopink5dp));
        dialog.show();
        // Each case casts the section's type to ListBase, so every section reached here must use a
        // ListBase type.
        switch (type) {
            case 内心独白:
                edittext.setText(((ListBase) neixindubai.getType()).getString());
                break;
            case 个人签名:
                edittext.setText(((ListBase) 个人签名.getType()).getString());
                break;
            case 找啥样的人:
                edittext.setText(((ListBase) zhaoshayangderen.getType()).getString());
                break;
            case 不找啥样的人:
                edittext.setText(((ListBase) buzhaoshayangderen.getType()).getString());
                break;
            case 编辑登录提示:
                String denglustr = ((ListBase) denglutishi.getType()).getString();
                // An empty stored tip is replaced by a default greeting in the field, so
                // submitting without editing sends that greeting.
                edittext.setText(denglustr.isEmpty() ? "我上线了！欢迎你到我的空间看看！" : denglustr);
                break;
        }
    }

    /**
     * One constant per editable text field; showDialog and 找什么样的人 switch on it.
     */
    public enum Type {
        内心独白, 个人签名, 找啥样的人, 不找啥样的人, 编辑登录提示
    }

    /**
     * 内心独白
     *
     * @param AboutMe
     */
    private void getSave(String AboutMe) {
        // Saves the self-introduction as AboutMe; only a result of exactly 1 shows the toast and
        // reloads the detail record through getData.
        GHttpLoad loadTools = new GHttpLoad<Integer>("/User/EditInfo", getContext(), Integer.class) {
            @Override
            public void postExecute(Integer result) {
                if (result == 1) {
                    Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    getData();
                }
            }
        };
        loadTools.addParam("UserID", UserInfor.getUserID(getContext()));
        loadTools.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
        loadTools.addParam("AboutMe", AboutMe);
        loadTools.execute(new Void[0]);
    }

    /**
     * 编辑签名
     *
     * @param AboutMe
     */
    private void 编辑签名(String AboutMe) {
        // Saves the signature as QianMing and, on a result of 1, reloads it through get个人签名.
        GHttpLoad loadTools = new GHttpLoad<Integer>("/User/EditQM", getContext(), Integer.class) {
            @Override
            public void postExecute(Integer result) {
                if (result == 1) {
                    Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    get个人签名();
                }
            }
        };
        loadTools.addParam("UserID", UserInfor.getUserID(getContext()));
        loadTools.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
        loadTools.addParam("QianMing", AboutMe);
        loadTools.execute(new Void[0]);
    }

    /**
     * 找啥样的人
     */
    private void 找什么样的人(String NOthers, Type type) {
        // Saves either requirement text to one endpoint. A result of 1 triggers a reload of both
        // the requirement sections and the signature.
        GHttpLoad loadTools = new GHttpLoad<Integer>("/User/EditAskedNeed", getContext(), Integer.class) {
            @Override
            public void postExecute(Integer result) {
                if (result == 1) {
                    Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    getAskedNeed();
                    get个人签名();
                }
            }
        };
        loadTools.addParam("UserID", UserInfor.getUserID(getContext()));
        loadTools.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
        // Only the two requirement types add a text parameter; any other type sends just UserID
        // and AuthCode.
        switch (type) {
            case 找啥样的人:
                loadTools.addParam("NOthers", NOthers);
                break;
            case 不找啥样的人:
                loadTools.addParam("NNOthers", NOthers);
                break;
        }
        loadTools.execute(new Void[0]);
    }

    @Override
    public void onResume() {
        super.onResume();
        reference();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
