/*
 * Builds a member's profile page as one vertical LinearLayout of IResume cards and fills each card
 * from its own server request. onCreateView appends the cards in display order, with every card
 * except the profile card starting hidden, and then reference() fires all requests in parallel.
 * Most callbacks hand a one-element list to their card through setData and show the card and its
 * spacers only when the response has content; otherwise they leave the section GONE or put it back
 * to GONE. Several pieces of state are shared across callbacks: the viewed userId, the static name
 * and userSex (which other instances also see), the isStaff flag, and the activity-scoped
 * FieldModel. The feed card is created by getListData on its first successful response and
 * appended last, and 留言 posts a message and then reloads that feed through referenceData.
 */
package cc.kl.com.Activity.HuiyuanField;

import RaldaTor.evnotec.online.Guangchang;
import RaldaTor.evnotec.online.Liuying;
import RaldaTor.evnotec.online.MyYuandi;
import RaldaTor.evnotec.online.QGroup;
import RaldaTor.evnotec.online.WodeDongtaiBean;
import RaldaTor.evnotec.online.WodeWendaBean;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.MyField.FenxiangZJDActivity;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.BuZhaoshayangderen;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyBiaoqian.MyBiaoqian;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyLike.MyLikeKJ;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyLiveHuiyuanModel;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyZiliao;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.NeiXinDubai;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.WodeDongTai4List;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.Woguanzhudequnzu;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.Wojiarudequnzu;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.ZeOuYaoQiu;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.Zhaoshayangderen;
import cc.kl.com.Activity.MyField.dongtai.WodeDongtai;
import cc.kl.com.Activity.MyField.guanxilian.KongJXRenListBean;
import cc.kl.com.Activity.MyField.wodewenda.WodeWenda;
import cc.kl.com.Activity.TakeThePhoto.SaveYingActivity;
import cc.kl.com.Activity.yuanquan.YuanQuanInfo;
import cc.kl.com.Activity.yuanquan.Yuanquan;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Fragment.IResume;
import cc.kl.com.kl.R;
import cc.kl.com.pubmodel.FieldModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import java.util.List;
import java.util.Objects;

import evnotec.online.handler.HttpUtil;
import evnotec.online.handler.ThreadPool;

/**
 * When nested in a parent fragment, that parent must be a HuiyuanYuandiFragment, because
 * onCreateView casts it without a check and registers this list with it.
 */
public class HuiyuanYuandiList extends Fragment {
    /**
     * Static and public, so every instance shares one name. Each DetailInfo response overwrites
     * it, and it is read for titles, launch extras and the intent extra "name". A space that comes
     * back to the front takes its own name back from that extra in onResume.
     */
    public static String name = "会员";
    /**
     * Static like name. Each DetailInfo response overwrites it with the loaded user's sex, so the
     * most recently loaded profile wins across instances.
     */
    public static String userSex = "";
    /**
     * Most card fields below come with two spacer View fields. The spacer added before the card is
     * 2 dp tall and the one after it is 10 dp, and a section's card and both spacers are shown and
     * hidden together.
     */
    private IResume buzhaoshayangderen;
    private View buzhaoshayangderen大缝;
    private View buzhaoshayangderen小缝;
    private IResume fuwuzhuguan;
    private View fuwuzhuguanBig;
    private View fuwuzhuguanSmall;
    private IResume gerenxinxi;
    /**
     * Public. It is read as the photo path for every launch that passes a photo, and it is null
     * until something assigns it.
     */
    public String headPhotoPath;
    private LinearLayout listLayout;
    private FieldModel model;
    private IResume mybiaoqian;
    private View mybiaoqianbigfeng;
    private View mybiaoqiansmallfeng;
    private IResume mylike;
    private View mylikebigfeng;
    private View mylikesfeng;
    private IResume mylive;
    private View mylivebig;
    private View mylivesmall;
    private IResume neixindubai;
    private View neixindubaiBig;
    private View neixindubaiSmall;
    private IResume wodedongtai;
    private View wodedongtaiBig;
    private View wodedongtaiSmall;
    private IResume wodefenxiang;
    private View wodefenxiangbigfeng;
    private View wodefenxiangsfeng;
    private IResume wodeliuying;
    private View wodeliuyingbigfeng;
    private View wodeliuyingsfeng;
    private IResume wodewenda;
    private View wodewendaBig;
    private View wodewendaSmall;
    private IResume wodeyuanquan;
    private View wodeyuanquanbigfeng;
    private View wodeyuanquansfeng;
    private IResume woguanzhudequnzu;
    private View woguanzhudequnzu大缝;
    private View woguanzhudequnzu小缝;
    private IResume wojiarudequnzu;
    private View wojiarudequnzu大缝;
    private View wojiarudequnzu小缝;
    /**
     * Stays null until the first /Say/Show response arrives. getListData uses that null to build
     * the feed card only once, however many times the feed is reloaded.
     */
    private IResume xxx的园地;
    private IResume xxx的注册介绍人;
    private View xxx的注册介绍人Big;
    private View xxx的注册介绍人Small;
    private IResume zeouyaoqiu;
    private View zeouyaoqiu大缝;
    private View zeouyaoqiu小缝;
    private IResume zhaoshayangderen;
    private View zhaoshayangderen大缝;
    private View zhaoshayangderen小缝;
    private IResume 个人签名;
    private View 个人签名Big;
    private View 个人签名Small;
    /**
     * Starts null, and only set这个人资料完整 assigns it, so the getter returns null until the setter has
     * been called.
     */
    private Boolean 这个人资料完整;
    /**
     * Stays 0 unless the fragment is nested in a parent fragment; in that case onCreateView reads
     * it from the activity intent's int extra "0". Every request sends it as the id of the user
     * whose page is shown.
     */
    public Integer userId = 0;
    /**
     * Written by the DetailInfo callback and read by the AskedNeed callback. It is reset in
     * onCreateView, so a rebuilt view starts out treating the account as a non-staff member.
     */
    private boolean isStaff = false;
    /**
     * Supplies ReqID, PageNo and PageSize for the photo request, and ReqID or PageNo for the feed
     * and group requests. Nothing here advances it, so every call asks for the same page.
     */
    private Liuying page = new Liuying(1, 1000);
    /**
     * Receives the relationship-chain result from the worker thread in getguanxilian as a message
     * whose obj is a one-element list. The callback returns false, so Handler's own handleMessage
     * still runs after it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.obj != null) {
                List data = (List) msg.obj;
            }
            return false;
        }
    });

    /**
     * Builds the whole card column in a fixed order and then starts every request. The add calls
     * must come before reference(), because getMyTag and getMylike write to their cards
     * immediately and every response callback dereferences the card fields. The feed card is not
     * created here; getListData appends it at the bottom when its first response arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        isStaff = false;
        // Scoped to the activity, so fragments in the same activity share this FieldModel and its
        // LiveData.
        model = ViewModelProviders.of(getActivity()).get(FieldModel.class);
        // Only a nested instance registers itself with the parent and reads userId from the
        // intent. A top-level instance keeps userId at 0 for every request.
        if (getParentFragment() != null) {
            ((HuiyuanYuandiFragment) getParentFragment()).set会员园地列表(this);
            // requireNonNull throws a NullPointerException if the fragment has no activity at this
            // point, rather than failing later inside getIntent.
            userId = Objects.requireNonNull(getActivity()).getIntent().getIntExtra("0", 0);
        }
        listLayout = new LinearLayout(getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        // Full width, with a height that wraps the stacked cards.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listLayout.setLayoutParams(linearParams);

        // The order of these calls is the on-screen order, because each one appends its spacer,
        // card and spacer to the end of listLayout.
        addwodeziliao(listLayout);
        addneixindubai(listLayout);
        addzeouyaoqiu(listLayout);
        addzhaoshayangderen(listLayout);
        addbuzhaoshayangderen(listLayout);
        addwylive(listLayout);
        add个人签名(listLayout);
        addmybiaoqian(listLayout);
        addmylike(listLayout);
        addwojiarudequnzu(listLayout);
        addwoguanzhudequnzu(listLayout);
        addwodeliuying(listLayout);
        addwodedongtai(listLayout);
        addwodewenda(listLayout);
        addWodeYuanQuan(listLayout);
        addWodeFenXiang(listLayout);
        addfuwuzhuguan(listLayout);

        // Requests are started before the view is returned and are not awaited. Responses can
        // arrive in any order, and each callback touches only its own section, except for the
        // staff rule shared by getData and getAskedNeed.
        reference();
        getListData(listLayout);
        return listLayout;
    }

    /**
     * Starts one request per section, plus two loads on the shared FieldModel for the same userId.
     * No call blocks here. Results come back through each loader's callbacks, through the worker
     * thread in getguanxilian, or through the model.
     */
    private void reference() {
        getData();
        getAskedNeed();
        getMyTag();
        getMylike();
        getLiuying();
        getYuanquan();
        get个人签名();
        getHudong();
        getWGZDQZ();
        getWodeDongtai();
        getWodeWenda();
        getFenxiang();
        getguanxilian();

        // getMyLive takes the boxed Integer, while getSimpleInfo takes the unboxed int of the same
        // userId.
        model.getMyLive(getActivity(), userId);
        model.getSimpleInfo(getActivity(), userId.intValue());
    }

    /**
     * Inflates the small button layout and shows its red-dot badge with the count only when count
     * is positive. For zero or a negative count the badge keeps the visibility set in the layout.
     * It returns null when there is no context, so a caller has to check the result before using
     * it.
     */
    private View getRightButtonView(Context context, int count) {
        if (context == null) {
            return null;
        }
        // Inflated without a parent, so layout params on the XML root are not applied until the
        // caller adds the view somewhere.
        View view = LayoutInflater.from(context).inflate(R.layout.res_smallbutton_duihua, null);
        TextView redDot = (TextView) view.findViewById(R.id.reddot);
        if (count > 0) {
            redDot.setVisibility(View.VISIBLE);
            redDot.setText(String.valueOf(count));
        }
        return view;
    }

    /**
     * The live section is driven by the FieldModel's LiveData instead of a request of its own. The
     * observer uses the activity as its lifecycle owner, so it stays registered for the activity's
     * lifetime rather than only while this view exists.
     */
    private void addwylive(LinearLayout listLayout) {
        IResume item = new IResume(getContext());
        mylive = item;
        mylive.setVisibility(View.GONE);
        MyLiveHuiyuanModel islist = new MyLiveHuiyuanModel(getContext());
        islist.model = 1;
        item.setTitle(R.mipmap.title_logo_shenghuo, "我的生活", islist, SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        mylivebig = new View(getContext());
        mylivesmall = new View(getContext());
        // This is addView(child, width, height): the 1 is a width of one pixel, and the height is
        // 2 dp converted to pixels. Every spacer in this class is added with this same
        // three-argument form.
        listLayout.addView(mylivesmall, 1, DensityUtils.dip2px(getContext(), 2));

        listLayout.addView(item);

        listLayout.addView(mylivebig, 1, DensityUtils.dip2px(getContext(), 10));

        model.getMylivedata().observe(getActivity(), new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject jsonObject) {
                // The whole response object, not its Data array, is passed to the card as the
                // single list element.
                List list = new ArrayList();
                list.add(jsonObject);
                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                // A missing Data array counts as empty. With an empty array the card is left as it
                // was, and this observer never hides the card again once it has been shown.
                int length = jsonArray != null ? jsonArray.size() : 0;
                if (length > 0) {
                    mylive.setData(list);
                    mylivebig.setVisibility(View.VISIBLE);
                    mylivesmall.setVisibility(View.VISIBLE);
                    mylive.setVisibility(View.VISIBLE);
                }
            }
        });
        // Gives the card a one-element list holding an empty JSONObject before any response
        // arrives, so it already has data while it is still hidden.
        List<JSONObject> jsonObjects = new ArrayList<>();
        jsonObjects.add(new JSONObject());
        mylive.setData(jsonObjects);
    }

    /**
     * Builds the Q&A card hidden; getWodeWenda later replaces its body and reveals it. The prompt
     * button opens the full Q&A list for userId, passing the current static name and
     * headPhotoPath.
     */
    private void addwodewenda(LinearLayout listLayout) {
        IResume item = new IResume(getActivity(), true);
        wodewenda = item;
        item.setTitle(R.mipmap.title_logo_wenda, "我的问答", new WodeDongTai4List(getActivity()), SetView.WindowsWidthMultiple(getActivity(), 0.020383693f), "按钮靠右边");

        item.setPrompt(R.layout.res_quanbuimagebutton, R.layout.res_quanbuimagebutton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that arrives after the fragment is detached does nothing, instead of
                // passing a null activity onward.
                if (getActivity() == null) return;
                WodeWenda.goOthersWenda(getActivity(), userId, name, headPhotoPath);
            }
        });

        wodewendaSmall = new View(getActivity());
        wodewendaBig = new View(getActivity());
        wodewendaSmall.setVisibility(View.GONE);
        wodewendaBig.setVisibility(View.GONE);
        wodewenda.setVisibility(View.GONE);
        if (getActivity() != null) {
            listLayout.addView(wodewendaSmall, 1, DensityUtils.dip2px(getActivity(), 2));
        }

        listLayout.addView(item);

        listLayout.addView(wodewendaBig, 1, DensityUtils.dip2px(getActivity(), 10));
    }

    /**
     * Builds the circle card hidden; getYuanquan reveals it. Its prompt button opens the Yuanquan
     * screen with extras that name this list as the source and carry userId, the current name and
     * the photo path.
     */
    private void addWodeYuanQuan(LinearLayout listLayout) {
        IResume item = new IResume(getContext(), true);
        wodeyuanquan = item;
        item.setTitle(R.mipmap.title_logo_yuanquan, "我的缘圈", new TypeWdyq(this, 1), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        item.setPrompt(R.layout.res_quanbuimagebutton, R.layout.res_quanbuimagebutton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Yuanquan.class);
                intent.putExtra("classFrom", "HuiyuanYuandiList");
                intent.putExtra("hyydlUserID", userId);
                intent.putExtra("UserName", getUserName());
                intent.putExtra("phoneUrl", getUserPhoto());
                getContext().startActivity(intent);
            }
        });
        // Copies the static name into the activity intent's "name" extra. Because onCreateView
        // runs before the first onResume, the extra is already in place when onResume reads it
        // back.
        getActivity().getIntent().putExtra("name", name);
        wodeyuanquansfeng = new View(getContext());
        listLayout.addView(wodeyuanquansfeng, 1, DensityUtils.dip2px(getContext(), 2));

        listLayout.addView(item);

        wodeyuanquanbigfeng = new View(getContext());
        listLayout.addView(wodeyuanquanbigfeng, 1, DensityUtils.dip2px(getContext(), 10));
        wodeyuanquan.setVisibility(View.GONE);
        wodeyuanquansfeng.setVisibility(View.GONE);
        wodeyuanquanbigfeng.setVisibility(View.GONE);
    }

    /**
     * Requests the first page, with a page size of one, for userId. The entity list in the
     * response decides visibility, and its amount fills the count shown in the title.
     */
    public void getYuanquan() {
        GHttpLoad<YuanQuanInfo> load = new GHttpLoad<YuanQuanInfo>("/UserMoment/Show", getContext(), YuanQuanInfo.class) {
            @Override
            public void onErrorExecute() {
                // Only the card is hidden on failure. Its spacers keep whatever state they had,
                // which is GONE unless an earlier response showed them.
                wodeyuanquan.setVisibility(View.GONE);
            }

            @Override
            public void postExecute(final YuanQuanInfo bean) {
                // Example: an entity list with one item and an amount of 12 shows the card and
                // sets the title to the label followed by "( 12 )". An empty entity list hides the
                // card and both spacers.
                if (bean.getEntity().size() > 0) {
                    final List data = new ArrayList();
                    data.add(bean);
                    // Data, visibility and title are applied 150 ms later on the card's message
                    // queue, while the spacers below are shown at once. For that short moment the
                    // spacers are visible without the card.
                    wodeyuanquan.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wodeyuanquan.setData(data);
                            wodeyuanquan.setVisibility(View.VISIBLE);
                            SpannableStringBuilder builder = new SpannableStringBuilder("我的缘圈 ");
                            SpannableString amount = new SpannableString("( " + bean.getAmount() + " )");
                            // The count is drawn grey at 28 px, since AbsoluteSizeSpan(int) takes
                            // pixels.
                            amount.setSpan(new ForegroundColorSpan(Color.parseColor("#898989")), 0, amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            amount.setSpan(new AbsoluteSizeSpan(28), 0, amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            builder.append(amount);
                            wodeyuanquan.titleText.setText(builder);
                        }
                    }, 150);
                    wodeyuanquansfeng.setVisibility(View.VISIBLE);
                    wodeyuanquanbigfeng.setVisibility(View.VISIBLE);
                } else {
                    wodeyuanquan.setVisibility(View.GONE);
                    wodeyuanquansfeng.setVisibility(View.GONE);
                    wodeyuanquanbigfeng.setVisibility(View.GONE);
                }

            }
        };
        // getFenxiang sends the same four parameters to its own endpoint.
        load.addParam("UserID", userId);
        load.addParam("PageNo", 1);
        load.addParam("PageSize", 1);
        load.addParam("ReqID", 0);
        load.parallel();
    }

    /**
     * Built the same way as the circle card, but for the sharing section. Its prompt button opens
     * FenxiangZJDActivity with the same four extras.
     */
    private void addWodeFenXiang(LinearLayout listLayout) {
        IResume item = new IResume(getContext(), true);
        wodefenxiang = item;
        item.setTitle(R.mipmap.title_logo_fenxiang, "我的共享", new TypeWdfx(this, 1), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        item.setPrompt(R.layout.res_quanbuimagebutton, R.layout.res_quanbuimagebutton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FenxiangZJDActivity.class);
                intent.putExtra("classFrom", "HuiyuanYuandiList");
                intent.putExtra("hyydlUserID", userId);
                intent.putExtra("UserName", getUserName());
                intent.putExtra("phoneUrl", getUserPhoto());
                getContext().startActivity(intent);
            }
        });

        // The same intent update as in addWodeYuanQuan. Either call leaves the "name" extra set to
        // the current static name.
        getActivity().getIntent().putExtra("name", name);
        wodefenxiangsfeng = new View(getContext());
        listLayout.addView(wodefenxiangsfeng, 1, DensityUtils.dip2px(getContext(), 2));

        listLayout.addView(item);

        wodefenxiangbigfeng = new View(getContext());
        listLayout.addView(wodefenxiangbigfeng, 1, DensityUtils.dip2px(getContext(), 10));
        wodefenxiang.setVisibility(View.GONE);
        wodefenxiangsfeng.setVisibility(View.GONE);
        wodefenxiangbigfeng.setVisibility(View.GONE);
    }

    /**
     * Follows the same flow as getYuanquan against /UserInfoShare/Show and parses the reply into
     * the same YuanQuanInfo type. The 150 ms delayed update and the spacer timing behave the same
     * way.
     */
    public void getFenxiang() {
        GHttpLoad<YuanQuanInfo> load = new GHttpLoad<YuanQuanInfo>("/UserInfoShare/Show", getContext(), YuanQuanInfo.class) {
            @Override
            public void onErrorExecute() {
                wodefenxiang.setVisibility(View.GONE);
            }

            @Override
            public void postExecute(final YuanQuanInfo bean) {
                if (bean.getEntity().size() > 0) {
                    final List data = new ArrayList();
                    data.add(bean);
                    wodefenxiang.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wodefenxiang.setData(data);
                            wodefenxiang.setVisibility(View.VISIBLE);
                            SpannableStringBuilder builder = new SpannableStringBuilder("我的共享 ");
                            SpannableString amount = new SpannableString("( " + bean.getAmount() + " )");
                            amount.setSpan(new ForegroundColorSpan(Color.parseColor("#898989")), 0, amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            amount.setSpan(new AbsoluteSizeSpan(28), 0, amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            builder.append(amount);
                            wodefenxiang.titleText.setText(builder);
                        }
                    }, 150);
                    wodefenxiangsfeng.setVisibility(View.VISIBLE);
                    wodefenxiangbigfeng.setVisibility(View.VISIBLE);
                } else {
                    wodefenxiang.setVisibility(View.GONE);
                    wodefenxiangsfeng.setVisibility(View.GONE);
                    wodefenxiangbigfeng.setVisibility(View.GONE);
                }

            }
        };
        load.addParam("UserID", userId);
        load.addParam("PageNo", 1);
        load.addParam("PageSize", 1);
        load.addParam("ReqID", 0);
        load.parallel();
    }

    /**
     * The profile card is the only section that starts visible. Its two spacers are not kept in
     * fields, so nothing in this class can hide them. getData later hands this card the DetailInfo
     * bean.
     */
    private void addwodeziliao(LinearLayout listLayout) {
        IResume item = new IResume(getContext());
        gerenxinxi = item;
        item.setTitle(R.mipmap.title_logo_ziliao, "我的资料", new MyZiliao(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        ((MyZiliao) gerenxinxi.getType()).setWellGone();
        listLayout.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 2));
        listLayout.addView(item);
        listLayout.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
    }

    /**
     * Starts hidden. getData shows it only when the bean's about-me text is neither null nor
     * empty.
     */
    private void addneixindubai(LinearLayout listLayout) {
        IResume item = new IResume(getContext());
        neixindubai = item;
        item.setTitle(R.mipmap.title_logo_jieshao, "自我介绍", new NeiXinDubai(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        neixindubaiSmall = new View(getContext());
        neixindubaiBig = new View(getContext());
        neixindubai.setVisibility(View.GONE);
        neixindubaiSmall.setVisibility(View.GONE);
        neixindubaiBig.setVisibility(View.GONE);
        listLayout.addView(neixindubaiSmall, 1, DensityUtils.dip2px(getContext(), 2));
        listLayout.addView(item);

        listLayout.addView(neixindubaiBig, 1, DensityUtils.dip2px(getContext(), 10));
    }

    /**
     * Reuses the NeiXinDubai body type with a different icon and title. get个人签名 fills it with a
     * bean whose about-me field holds the signature text.
     */
    private void add个人签名(LinearLayout listLayout) {
        IResume item = new IResume(getContext());
        个人签名 = item;
        item.setTitle(R.mipmap.title_logo_qianming, "个性签名", new NeiXinDubai(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        个人签名Small = new View(getContext());
        个人签名Big = new View(getContext());
        个人签名.setVisibility(View.GONE);
        个人签名Small.setVisibility(View.GONE);
        个人签名Big.setVisibility(View.GONE);
        listLayout.addView(个人签名Small, 1, DensityUtils.dip2px(getContext(), 2));
        listLayout.addView(item);
        listLayout.addView(个人签名Big, 1, DensityUtils.dip2px(getContext(), 10));
    }

    /**
     * Hidden until getAskedNeed finds at least one of its four preference fields non-null.
     */
    private void addzeouyaoqiu(LinearLayout listLayout) {
        IResume item = new IResume(getContext());
        zeouyaoqiu = item;
        zeouyaoqiu.setVisibility(View.GONE);
        item.setTitle(R.mipmap.title_logo_jiaoyouyaoqiu, "我的交友要求", new ZeOuYaoQiu(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        zeouyaoqiu小缝 = new View(getContext());
        zeouyaoqiu小缝.setVisibility(View.GONE);
        zeouyaoqiu大缝 = new View(getContext());
        zeouyaoqiu大缝.setVisibility(View.GONE);
        listLayout.addView(zeouyaoqiu小缝, 1, DensityUtils.dip2px(getContext(), 2));
        listLayout.addView(item);
        listLayout.addView(zeouyaoqiu大缝, 1, DensityUtils.dip2px(getContext(), 10));
    }


    /**
     * Hidden until getAskedNeed finds a non-empty NOther value.
     */
    private void addzhaoshayangderen(LinearLayout listLayout) {
        IResume item = new IResume(getContext());
        zhaoshayangderen = item;
        zhaoshayangderen.setVisibility(View.GONE);
        zhaoshayangderen.setTitle(R.mipmap.title_logo_zhao, "找啥样的人", new Zhaoshayangderen(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        zhaoshayangderen小缝 = new View(getContext());
        zhaoshayangderen小缝.setVisibility(View.GONE);
        zhaoshayangderen大缝 = new View(getContext());
        zhaoshayangderen大缝.setVisibility(View.GONE);
        listLayout.addView(zhaoshayangderen小缝, 1, DensityUtils.dip2px(getContext(), 2));
        listLayout.addView(item);
        listLayout.addView(zhaoshayangderen大缝, 1, DensityUtils.dip2px(getContext(), 10));
    }

    /**
     * Hidden until getAskedNeed finds a non-empty NNOther value.
     */
    private void addbuzhaoshayangderen(LinearLayout listLayout) {
        IResume item = new IResume(getContext());
        buzhaoshayangderen = item;
        buzhaoshayangderen.setTitle(R.mipmap.title_logo_buzhao, "不找啥样的人", new BuZhaoshayangderen(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        buzhaoshayangderen.setVisibility(View.GONE);
        buzhaoshayangderen小缝 = new View(getContext());
        buzhaoshayangderen大缝 = new View(getContext());
        buzhaoshayangderen小缝.setVisibility(View.GONE);
        buzhaoshayangderen大缝.setVisibility(View.GONE);
        listLayout.addView(buzhaoshayangderen小缝, 1, DensityUtils.dip2px(getContext(), 2));
        listLayout.addView(item);
        listLayout.addView(buzhaoshayangderen大缝, 1, DensityUtils.dip2px(getContext(), 10));
    }

    /**
     * Must run before getMyTag, which writes a placeholder into this card synchronously before its
     * request is sent.
     */
    private void addmybiaoqian(LinearLayout listLayout) {

        IResume item = new IResume(getContext());
        mybiaoqian = item;
        item.setTitle(R.mipmap.title_logo_yuanfen, "缘分标签", new MyBiaoqian(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        mybiaoqian.setVisibility(View.GONE);
        mybiaoqianbigfeng = new View(getContext());
        mybiaoqiansmallfeng = new View(getContext());
        mybiaoqianbigfeng.setVisibility(View.GONE);
        mybiaoqiansmallfeng.setVisibility(View.GONE);
        listLayout.addView(mybiaoqiansmallfeng, 1, DensityUtils.dip2px(getContext(), 2));
        listLayout.addView(item);
        listLayout.addView(mybiaoqianbigfeng, 1, DensityUtils.dip2px(getContext(), 10));
    }


    /**
     * Must run before getMylike, which writes a placeholder into this card synchronously.
     */
    private void addmylike(LinearLayout listLayout) {
        IResume item = new IResume(getContext());
        mylike = item;
        item.setTitle(R.mipmap.title_logo_xihuande, "我喜欢的", new MyLikeKJ(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        mylike.setVisibility(View.GONE);
        mylikebigfeng = new View(getContext());
        mylikesfeng = new View(getContext());
        mylikebigfeng.setVisibility(View.GONE);
        mylikesfeng.setVisibility(View.GONE);
        listLayout.addView(mylikesfeng, 1, DensityUtils.dip2px(getContext(), 2));
        listLayout.addView(item);
        listLayout.addView(mylikebigfeng, 1, DensityUtils.dip2px(getContext(), 10));
    }

    /**
     * The photo card has two routes into SaveYingActivity: the prompt button, and any image click
     * other than the custom entry. Both pass userId, name and the photo path. The custom entry
     * instead posts a fixed message to the viewed user through 留言.
     */
    private void addwodeliuying(LinearLayout listLayout) {
        IResume item = new IResume(getContext(), false);
        wodeliuying = item;
        item.setTitle(R.mipmap.title_logo_liuying, "我的留影", new HuiyuanDeLiuying(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        ((HuiyuanDeLiuying) wodeliuying.getType()).setOnImageOnClick(new HuiyuanDeLiuyingAdapter.ImageOnClick() {
            @Override
            public void onClick(View view, String jumpMessage) {
                // equals is called on jumpMessage, so the adapter has to pass a non-null value.
                if (jumpMessage.equals("自定义")) {
                    留言("你做了什么 ？你看到什么 ？请拍照留影 ！");
                } else {
                    ActivityUtils.activityJump(getActivity(), SaveYingActivity.class, false, true,
                            userId, name, getUserPhoto());
                }
            }
        });
        item.setPrompt(R.layout.res_quanbuimagebutton, R.layout.res_quanbuimagebutton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.activityJump(getActivity(), SaveYingActivity.class, false, true,
                        userId, name, getUserPhoto());
            }
        });

        wodeliuyingsfeng = new View(getContext());
        listLayout.addView(wodeliuyingsfeng, 1, DensityUtils.dip2px(getContext(), 2));

        listLayout.addView(item);

        wodeliuyingbigfeng = new View(getContext());
        listLayout.addView(wodeliuyingbigfeng, 1, DensityUtils.dip2px(getContext(), 10));
        wodeliuying.setVisibility(View.GONE);
        wodeliuyingsfeng.setVisibility(View.GONE);
        wodeliuyingbigfeng.setVisibility(View.GONE);
    }


    /**
     * Hidden until getHudong returns a non-empty Entity list.
     */
    private void addwojiarudequnzu(LinearLayout listLayout) {
        IResume item = new IResume(getContext());
        wojiarudequnzu = item;
        wojiarudequnzu.setVisibility(View.GONE);
        wojiarudequnzu小缝 = new View(getContext());
        wojiarudequnzu大缝 = new View(getContext());
        wojiarudequnzu小缝.setVisibility(View.GONE);
        wojiarudequnzu大缝.setVisibility(View.GONE);
        item.setTitle(R.mipmap.title_logo_jiaruqunzu, "我加入的群组", new Wojiarudequnzu(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        listLayout.addView(wojiarudequnzu小缝, 1, DensityUtils.dip2px(getContext(), 2));
        listLayout.addView(item);
        listLayout.addView(wojiarudequnzu大缝, 1, DensityUtils.dip2px(getContext(), 10));
    }


    /**
     * Hidden until getWGZDQZ returns a non-empty list. Nothing hides it again if a later reply is
     * empty.
     */
    private void addwoguanzhudequnzu(LinearLayout listLayout) {
        IResume item = new IResume(getContext());
        woguanzhudequnzu = item;
        woguanzhudequnzu.setVisibility(View.GONE);
        woguanzhudequnzu小缝 = new View(getContext());
        woguanzhudequnzu大缝 = new View(getContext());
        woguanzhudequnzu小缝.setVisibility(View.GONE);
        woguanzhudequnzu大缝.setVisibility(View.GONE);
        item.setTitle(R.mipmap.title_logo_guanzhuqunzu, "我关注的群组", new Woguanzhudequnzu(getContext()), SetView.WindowsWidthMultiple(getContext(), 0.020383693f), "按钮靠右边");
        listLayout.addView(woguanzhudequnzu小缝, 1, DensityUtils.dip2px(getContext(), 2));
        listLayout.addView(item);
        listLayout.addView(woguanzhudequnzu大缝, 1, DensityUtils.dip2px(getContext(), 10));
    }

    /**
     * Sends the viewed userId together with the logged-in user's id and auth code. The returned
     * list is nested as the single element of the list given to the card, so the card receives one
     * item that is itself the whole list.
     */
    public void getWGZDQZ() {
        GHttpLoad<List> load = new GHttpLoad<List>("/TagGroup/FollowShow", getContext(), List.class) {
            @Override
            public void postExecute(List data) {
                // A null or empty response leaves the card in the hidden state it was built with.
                if (data != null && data.size() > 0) {
                    List wrapper = new ArrayList<>();
                    wrapper.add(data);
                    woguanzhudequnzu.setData(wrapper);
                    woguanzhudequnzu.setVisibility(View.VISIBLE);
                    woguanzhudequnzu小缝.setVisibility(View.VISIBLE);
                    woguanzhudequnzu大缝.setVisibility(View.VISIBLE);
                }
            }
        };
        load.addParam("UserID", userId);
        load.addParam("ByUserID", UserInfor.getUserID(getContext()));
        load.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
        load.parallel();
    }

    /**
     * Uses the four-argument setTitle, without the right-side button text the other cards pass.
     * The card stays hidden until getData shows it for every user; getData then hides it again for
     * staff accounts.
     */
    private void addfuwuzhuguan(LinearLayout listLayout) {
        IResume item = new IResume(getContext());
        fuwuzhuguan = item;
        Typefuwuzhuguanxieguan typeUserInfor = new Typefuwuzhuguanxieguan(getContext());
        item.setTitle(R.mipmap.title_logo_wodefuwuzhuguan, "我的服务主管", typeUserInfor, SetView.WindowsWidthMultiple(getContext(), 0.020383693f));
        fuwuzhuguanSmall = new View(getContext());
        fuwuzhuguanBig = new View(getContext());
        fuwuzhuguan.setVisibility(View.GONE);
        fuwuzhuguanSmall.setVisibility(View.GONE);
        fuwuzhuguanBig.setVisibility(View.GONE);

        listLayout.addView(fuwuzhuguanSmall, 1, DensityUtils.dip2px(getContext(), 2));
        listLayout.addView(item);
        listLayout.addView(fuwuzhuguanBig, 1, DensityUtils.dip2px(getContext(), 10));
    }


    /**
     * Builds a card with icon id 0 and an empty title. The card and its spacers keep their default
     * visibility instead of being set to GONE.
     */
    private void add注册介绍人(LinearLayout listLayout) {
        IResume item = new IResume(getContext(), false);
        xxx的注册介绍人 = item;
        TypeZhuceJieshaoren typeUserInfor = new TypeZhuceJieshaoren(getContext());
        item.setTitle(0, "", typeUserInfor, SetView.WindowsWidthMultiple(getContext(), 0.020383693f));
        xxx的注册介绍人Small = new View(getContext());
        xxx的注册介绍人Big = new View(getContext());
        listLayout.addView(xxx的注册介绍人Small, 1, DensityUtils.dip2px(getContext(), 2));
        listLayout.addView(item);
        listLayout.addView(xxx的注册介绍人Big, 1, DensityUtils.dip2px(getContext(), 10));
    }

    /**
     * Same shape as the Q&A card, and its prompt button opens the viewed user's full list of
     * posts. requireNonNull makes both the spacer creation and the click throw if the fragment has
     * no activity at that moment.
     */
    private void addwodedongtai(LinearLayout listLayout) {
        IResume item = new IResume(getActivity(), true);
        wodedongtai = item;
        item.setTitle(R.mipmap.title_logo_xiangshuo, "我想说的", new WodeDongTai4List(getActivity()), SetView.WindowsWidthMultiple(getActivity(), 0.020383693f), "按钮靠右边");

        item.setPrompt(R.layout.res_quanbuimagebutton, R.layout.res_quanbuimagebutton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WodeDongtai.goOthersDongtai(Objects.requireNonNull(getActivity()), userId.intValue(), name, headPhotoPath);
            }
        });
        wodedongtaiSmall = new View(getActivity());
        wodedongtaiBig = new View(getActivity());
        wodedongtaiSmall.setVisibility(View.GONE);
        wodedongtaiBig.setVisibility(View.GONE);
        wodedongtai.setVisibility(View.GONE);
        listLayout.addView(wodedongtaiSmall, 1, DensityUtils.dip2px(Objects.requireNonNull(getActivity()), 2));
        listLayout.addView(item);

        listLayout.addView(wodedongtaiBig, 1, DensityUtils.dip2px(getActivity(), 10));
    }

    // Counts failed detail loads; never reset, so getData retries at most three times.
    private int times = 0;

    /**
     * Loads the viewed user's detail bean and fans it out: to the shared static userSex and name,
     * the about-me card, the profile card and the service card, and then to the staff rule.
     * ByUserID carries the logged-in user's id.
     */
    private void getData() {
        GHttpLoad<MyYuandi> load = new GHttpLoad<MyYuandi>("/user/DetailInfo", getContext(), MyYuandi.class) {
            @Override
            public void postExecute(MyYuandi bean) {
                List data = new ArrayList();
                data.add(bean);

                userSex = bean.getSex();
                // Null and "" are both treated as empty. The bean's about-me is then replaced with
                // the fill-in text and the section stays hidden. For example, an about-me of ""
                // hides the card and its spacers, while "hello" shows them and hands the bean to
                // the card.
                if (bean.getAboutMe() == null || (bean.getAboutMe() != null && bean.getAboutMe().equals(""))) {
                    bean.setAboutMe("未填写");
                    neixindubai.setVisibility(View.GONE);
                    neixindubaiSmall.setVisibility(View.GONE);
                    neixindubaiBig.setVisibility(View.GONE);
                } else {
                    neixindubai.setVisibility(View.VISIBLE);
                    neixindubaiSmall.setVisibility(View.VISIBLE);
                    neixindubaiBig.setVisibility(View.VISIBLE);
                    neixindubai.setData(data);
                }
                // name is static, so this also changes the name read by every other instance and
                // by the pending feed-card check in getListData.
                name = bean.getUserName();
                getActivity().getIntent().putExtra("name", name);
                gerenxinxi.setData(data);
                // The profile card and the service card receive the same list instance.
                fuwuzhuguan.setData(data);
                fuwuzhuguan.setVisibility(View.VISIBLE);
                fuwuzhuguanSmall.setVisibility(View.VISIBLE);
                fuwuzhuguanBig.setVisibility(View.VISIBLE);
                // Level 100 marks a staff account; member-only sections are hidden
                if (bean.getUserLvID() == 100) {
                    isStaff = true;
                    zeouyaoqiu大缝.setVisibility(View.GONE);
                    zeouyaoqiu小缝.setVisibility(View.GONE);
                    zeouyaoqiu.setVisibility(View.GONE);
                    zhaoshayangderen大缝.setVisibility(View.GONE);
                    zhaoshayangderen小缝.setVisibility(View.GONE);
                    zhaoshayangderen.setVisibility(View.GONE);
                    buzhaoshayangderen大缝.setVisibility(View.GONE);
                    buzhaoshayangderen小缝.setVisibility(View.GONE);
                    buzhaoshayangderen.setVisibility(View.GONE);
                    // The service section shown just above is hidden again here, so after this
                    // callback it is visible only for non-staff levels.
                    fuwuzhuguan.setVisibility(View.GONE);
                    fuwuzhuguanSmall.setVisibility(View.GONE);
                    fuwuzhuguanBig.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorExecute() {
                // Each failure issues the same request again until the counter reaches 3.
                if (times < 3) {
                    times++;
                    getData();
                }
            }
        };
        load.addParam("UserID", userId);
        load.addParam("ByUserID", UserInfor.getUserID(getContext()));
        load.parallel();
    }

    /**
     * Wraps the signature string in a fresh bean's about-me field so the NeiXinDubai body can
     * render it. A non-empty string shows the section and returns early; a null or empty string
     * hides it.
     */
    private void get个人签名() {
        GHttpLoad<String> load = new GHttpLoad<String>("/User/QianMing", getContext(), String.class) {
            @Override
            public void postExecute(String signature) {
                List data = new ArrayList();
                MyYuandi bean = new MyYuandi(0, 0);
                if (signature != null && !signature.equals("")) {
                    bean.setAboutMe(signature);
                    data.add(bean);
                    个人签名.setData(data);
                    个人签名.setVisibility(View.VISIBLE);
                    个人签名Small.setVisibility(View.VISIBLE);
                    个人签名Big.setVisibility(View.VISIBLE);
                    return;
                }
                个人签名.setVisibility(View.GONE);
                个人签名Small.setVisibility(View.GONE);
                个人签名Big.setVisibility(View.GONE);
                bean.setAboutMe("未填写");
            }
        };
        // For an error code containing A00030, the section is hidden but still gets a prompt
        // layout and a placeholder bean holding the fill-in text. This listener ignores every
        // other code.
        load.setOnErrorListener(new GHttpLoad.onErrorListener() {
            @Override
            public void onError(String code) {
                if (code.contains("A00030")) {
                    个人签名.setVisibility(View.GONE);
                    个人签名Small.setVisibility(View.GONE);
                    个人签名Big.setVisibility(View.GONE);
                    List data = new ArrayList();
                    MyYuandi bean = new MyYuandi(0, 0);
                    bean.setAboutMe("未填写");
                    个人签名.upLoadPrompt(R.layout.res_plus_urge_gerenqianming);
                    data.add(bean);
                    个人签名.setData(data);
                }
            }
        });
        load.addParam("UserID", userId);
        load.parallel();
    }


    /**
     * One response drives three sections, each shown only by its own test. Because the sections
     * start GONE, a failed test simply leaves that section hidden.
     */
    private void getAskedNeed() {
        GHttpLoad<MyYuandi> load = new GHttpLoad<MyYuandi>("/user/AskedNeed", getContext(), MyYuandi.class) {
            @Override
            public void postExecute(MyYuandi bean) {
                List data = new ArrayList();
                data.add(bean);
                // One non-null field is enough. The values themselves are not inspected, so an
                // empty string still counts as set.
                if (bean.getBAge() != null || bean.getBHeight() != null
                        || bean.getNEdu() != null || bean.getSMarry() != null) {
                    zeouyaoqiu大缝.setVisibility(View.VISIBLE);
                    zeouyaoqiu小缝.setVisibility(View.VISIBLE);
                    zeouyaoqiu.setData(data);
                    zeouyaoqiu.setVisibility(View.VISIBLE);
                }
                if (bean.getNOther() != null && !bean.getNOther().equals("")) {
                    zhaoshayangderen大缝.setVisibility(View.VISIBLE);
                    zhaoshayangderen小缝.setVisibility(View.VISIBLE);
                    zhaoshayangderen.setData(data);
                    zhaoshayangderen.setVisibility(View.VISIBLE);
                }
                if (bean.getNNOther() != null && !bean.getNNOther().equals("")) {
                    buzhaoshayangderen大缝.setVisibility(View.VISIBLE);
                    buzhaoshayangderen小缝.setVisibility(View.VISIBLE);
                    buzhaoshayangderen.setData(data);
                    buzhaoshayangderen.setVisibility(View.VISIBLE);
                }
                // Covers the case where DetailInfo arrived first and has already marked the
                // account as staff. If AskedNeed arrives first instead, getData hides these three
                // sections later, so staff never end up seeing them whatever the order.
                if (isStaff) {
                    zeouyaoqiu大缝.setVisibility(View.GONE);
                    zeouyaoqiu小缝.setVisibility(View.GONE);
                    zeouyaoqiu.setVisibility(View.GONE);
                    zhaoshayangderen大缝.setVisibility(View.GONE);
                    zhaoshayangderen小缝.setVisibility(View.GONE);
                    zhaoshayangderen.setVisibility(View.GONE);
                    buzhaoshayangderen大缝.setVisibility(View.GONE);
                    buzhaoshayangderen小缝.setVisibility(View.GONE);
                    buzhaoshayangderen.setVisibility(View.GONE);
                }
            }
        };
        // Only the card itself is hidden for this error code; its spacers keep their state.
        load.setOnErrorListener(new GHttpLoad.onErrorListener() {
            @Override
            public void onError(String code) {
                if (code.contains("A00030")) {
                    zeouyaoqiu.setVisibility(View.GONE);
                }
            }
        });

        load.addParam("UserID", userId);
        load.parallel();
    }


    /**
     * Installs a placeholder bean synchronously and keeps the card hidden before sending the
     * request, so the card has data even if the request fails.
     */
    private void getMyTag() {
        List placeholder = new ArrayList();
        placeholder.add(new MyYuandi(0, 0));
        mybiaoqian.setData(placeholder);
        mybiaoqian.setVisibility(View.GONE);
        mybiaoqianbigfeng.setVisibility(View.GONE);
        mybiaoqiansmallfeng.setVisibility(View.GONE);
        GHttpLoad<MyYuandi> load = new GHttpLoad<MyYuandi>("/user/MyTag", getContext(), MyYuandi.class) {
            @Override
            public void postExecute(MyYuandi bean) {
                // The card stays hidden only when all five tag fields are null. Any single
                // non-null field, even an empty string, shows it. The Other field is not part of
                // this test.
                if (bean.getHomeplace() == null && bean.getArea() == null && bean.getSchool() == null && bean.getHangYe() == null && bean.getHobby() == null) {
                    mybiaoqian.setVisibility(View.GONE);
                    mybiaoqianbigfeng.setVisibility(View.GONE);
                    mybiaoqiansmallfeng.setVisibility(View.GONE);
                    return;
                }
                List data = new ArrayList();
                data.add(bean);
                mybiaoqian.setData(data);
                mybiaoqian.setVisibility(View.VISIBLE);
                mybiaoqianbigfeng.setVisibility(View.VISIBLE);
                mybiaoqiansmallfeng.setVisibility(View.VISIBLE);
            }
        };
        // For error codes containing A00030, the card gets a bean with all six fields set to the
        // fill-in text, plus a prompt layout. The card and its spacers still stay hidden.
        load.setOnErrorListener(new GHttpLoad.onErrorListener() {
            @Override
            public void onError(String code) {
                if (code.contains("A00030")) {
                    List data = new ArrayList();
                    MyYuandi bean = new MyYuandi(0, 0);
                    bean.setHomeplace("未填写");
                    bean.setArea("未填写");
                    bean.setSchool("未填写");
                    bean.setHangYe("未填写");
                    bean.setHobby("未填写");
                    bean.setOther("未填写");
                    data.add(bean);
                    mybiaoqian.setData(data);
                    mybiaoqian.upLoadPrompt(R.layout.res_plus_urge_gerenbiaoqian);
                    mybiaoqian.setVisibility(View.GONE);
                    mybiaoqianbigfeng.setVisibility(View.GONE);
                    mybiaoqiansmallfeng.setVisibility(View.GONE);
                }
            }
        });

        load.addParam("UserID", userId);
        load.parallel();
    }


    /**
     * Unlike the tag and group sections, any successful response shows this card, with no check on
     * the bean's content.
     */
    private void getMylike() {
        List placeholder = new ArrayList();
        placeholder.add(new MyYuandi(0, 0));
        mylike.setData(placeholder);
        mylike.setVisibility(View.GONE);
        mylikebigfeng.setVisibility(View.GONE);
        mylikesfeng.setVisibility(View.GONE);
        GHttpLoad<MyYuandi> load = new GHttpLoad<MyYuandi>("/TagLike/Show", getContext(), MyYuandi.class) {
            @Override
            public void postExecute(MyYuandi bean) {
                List data = new ArrayList();
                data.add(bean);
                mylike.setData(data);
                mylike.setVisibility(View.VISIBLE);
                mylikebigfeng.setVisibility(View.VISIBLE);
                mylikesfeng.setVisibility(View.VISIBLE);
            }
        };

        load.addParam("UserID", userId);
        load.parallel();
    }

    /**
     * Sets the title count before handing the photo bean to the card, all inside the callback with
     * no delay. For example, two entities and an amount of 2 show the section with "( 2 )" after
     * the label, and zero entities hide it.
     */
    private void getLiuying() {
        GHttpLoad<Liuying> load = new GHttpLoad<Liuying>("/takephoto/show", getContext(), Liuying.class) {
            @Override
            public void postExecute(Liuying liuying) {
                if (liuying.getEntity().size() > 0) {
                    SpannableStringBuilder builder = new SpannableStringBuilder("我的留影 ");
                    SpannableString amount = new SpannableString("( " + liuying.getAmount() + " )");
                    amount.setSpan(new ForegroundColorSpan(Color.parseColor("#898989")), 0, amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    amount.setSpan(new AbsoluteSizeSpan(28), 0, amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append(amount);
                    wodeliuying.titleText.setText(builder);
                    List data = new ArrayList();
                    data.add(liuying);
                    wodeliuying.setData(data);
                    wodeliuying.setVisibility(View.VISIBLE);
                    wodeliuyingsfeng.setVisibility(View.VISIBLE);
                    wodeliuyingbigfeng.setVisibility(View.VISIBLE);
                } else {
                    wodeliuying.setVisibility(View.GONE);
                    wodeliuyingsfeng.setVisibility(View.GONE);
                    wodeliuyingbigfeng.setVisibility(View.GONE);
                }
            }
        };
        // Paging values come from the page field rather than from literals as in the circle and
        // sharing requests.
        load.addParam("UserID", userId);
        load.addParam("ReqID", page.getLastReqID());
        load.addParam("PageNo", page.getPageNo());
        load.addParam("PageSize", page.getPageSize());
        load.parallel();
    }

    /**
     * Uses GHttpTask with a full URL and POST instead of GHttpLoad, asking for page 1 with two
     * entries. On a non-empty result it rebuilds the card body by hand instead of calling setData.
     */
    private void getWodeWenda() {
        GHttpTask<WodeWendaBean> task = new GHttpTask<WodeWendaBean>(getActivity(),
                HttpConstants.getNewHttpAddress("/api/App/SpaceQue/ShowAll"), WodeWendaBean.class) {
            @Override
            public void postExecute(WodeWendaBean bean) {
                // A null Entity list is treated as empty, but bean.Data itself must be non-null.
                if (bean.Data.Entity != null && bean.Data.Entity.size() > 0) {
                    WodeDongTai4List wendaType = (WodeDongTai4List) wodewenda.getType();
                    SpannableStringBuilder builder = new SpannableStringBuilder("我的问答 ");
                    SpannableString amount = new SpannableString("( " + bean.Data.getAmount() + " )");
                    amount.setSpan(new ForegroundColorSpan(Color.parseColor("#898989")), 0, amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    amount.setSpan(new AbsoluteSizeSpan(28), 0, amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append(amount);
                    wodewenda.titleText.setText(builder);
                    SpannableStringBuilder content = new SpannableStringBuilder();
                    // With two entries the content is: question one, a newline, the answer prefix
                    // plus answer one, a newline, question two, a newline, then answer two. The
                    // separator is skipped for the first entry because content is still empty at
                    // that point.
                    for (WodeWendaBean.Entity entity : bean.Data.Entity) {
                        if (content.length() > 0) {
                            content.append("\n");
                        }
                        SpannableString question = new SpannableString(entity.Que.Quetion);
                        question.setSpan(new ForegroundColorSpan(Color.parseColor("#95b5db")), 0, question.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        content.append(question);
                        content.append("\n");
                        SpannableString answer = new SpannableString("答：" + entity.Answer);
                        answer.setSpan(new ForegroundColorSpan(Color.parseColor("#9fa0a0")), 0, answer.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        content.append(answer);
                    }
                    // getContext() must be an Activity here, since the cast is unchecked and the
                    // inflater is taken from it.
                    View view = ((Activity) getContext()).getLayoutInflater()
                            .inflate(R.layout.yuandilayout_zhaoshayangderen, null);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // The styled text is stored as the view's tag, and its plain-text copy goes to
                    // setString below, so the body type can work with both forms.
                    view.setTag(content);
                    TextView contentText = (TextView) view.findViewById(R.id.neixindubai);
                    contentText.setText(content);
                    contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(), 0.037444446f), contentText);
                    ((LinearLayout.LayoutParams) contentText.getLayoutParams()).bottomMargin = 0;
                    // The old body is cleared first, so a repeated response replaces the content
                    // instead of appending to it. A 10 dp, one-pixel-wide spacer follows the text
                    // view.
                    wendaType.removeAllViews();
                    wendaType.setString(contentText.getText().toString());
                    wendaType.addView(view);
                    wendaType.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
                    // upLoadPrompt is posted to the card's queue, so it runs after the views added
                    // above are attached.
                    wodewenda.post(new Runnable() {
                        @Override
                        public void run() {
                            wodewenda.upLoadPrompt();
                        }
                    });
                    wodewendaSmall.setVisibility(View.VISIBLE);
                    wodewendaBig.setVisibility(View.VISIBLE);
                    wodewenda.setVisibility(View.VISIBLE);
                } else {
                    wodewendaSmall.setVisibility(View.GONE);
                    wodewendaBig.setVisibility(View.GONE);
                    wodewenda.setVisibility(View.GONE);
                }
            }
        };
        task.addParam("UserID", userId);
        task.addParam("PageNo", 1);
        task.addParam("PageSize", 2);
        task.addParam("ReqID", 0);
        task.setGetOpost(GHttpTask.POST);
        task.excute();
    }

    /**
     * Runs a blocking HTTP call on a ThreadPool worker rather than the main thread. It logs the
     * raw reply and the parsed chain, then sends the parsed bean to handler as message 1.
     */
    private void getguanxilian() {
        ThreadPool.post(new Runnable() {
            // Number of retries after an unparseable response
            int retries = 0;

            @Override
            public void run() {
                HttpUtil httpUtil = new HttpUtil();
                // sendMsg blocks the worker until it has a reply. The body is just "UserID="
                // followed by the id, for example "UserID=42" for user 42.
                String son = httpUtil.sendMsg(HttpConstants.getNewHttpAddress("/api/app/UserFriendChain/Show"), "UserID=" + userId, null, null);
                Evnotec.w(HttpConstants.getNewHttpAddress("/api/app/UserFriendChain/Show") + " UserID=" + userId + " son=" + son);

                List data = new ArrayList();
                KongJXRenListBean chain = JSON.parseObject(son, KongJXRenListBean.class);
                Evnotec.w("te =" + chain);
                if (chain == null) {
                    // The same Runnable object is posted again, so retries survives between
                    // attempts. Reposts happen at counts 0 through 4, which gives at most six
                    // attempts before the method gives up without a message.
                    if (retries < 5)
                        ThreadPool.post(this);
                    retries++;
                    return;
                }
                data.add(chain);
                // obtainMessage(1, data) sets what to 1 and obj to the one-element list.
                // sendToTarget delivers the message on the handler's thread, not on this worker.
                handler.obtainMessage(1, data).sendToTarget();
                son.contains("A00004");
            }
        });
    }

    /**
     * listLayout is read only when the 园地 card does not exist yet, so a reload through
     * referenceData also builds the card if the first response never came.
     */
    private void getListData(final LinearLayout listLayout) {
        GHttpLoad<Guangchang> load = new GHttpLoad<Guangchang>("/Say/Show", getContext(), Guangchang.class) {
            @Override
            public void postExecute(Guangchang guangchang) {
                // The whole Guangchang bean becomes the single element the feed card receives.
                final List data = new ArrayList();
                data.add(guangchang);
                // The card is appended when the response arrives, so it always lands below the
                // sections built in onCreateView.
                if (xxx的园地 == null) {
                    IResume item = xxx的园地 = new IResume(getContext(), false);
                    item.setTitle(R.mipmap.title_logo_dongtai, "园地", new TypeXxxDeYuandi(getContext(), 0), SetView.WindowsWidthMultiple(getContext(), 0.040767387f));
                    listLayout.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 2));
                    listLayout.addView(item);
                    listLayout.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
                }
                if (xxx的园地 != null) {
                    // The first check runs 150 ms after the response. While name equals the
                    // literal tested below, the Runnable posts itself again every 100 ms.
                    xxx的园地.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Wait until the user name has been loaded
                            if (name.equals("园地")) {
                                xxx的园地.postDelayed(this, 100);
                            } else {
                                xxx的园地.setVisibility(View.VISIBLE);
                                // The title is the current static name joined with a fixed suffix,
                                // so it reflects whichever name is set at the moment the wait
                                // ends.
                                xxx的园地.updateTitleContent(getUserName() + "的空间动态");
                                xxx的园地.setData(data);
                            }
                        }
                    }, 150);
                }
            }

            // Errors are ignored. The feed card keeps its previous state, and it is never created
            // if no request succeeds.
            @Override
            public void onErrorExecute() {
            }
        };
        // ToUserID is the viewed user, and AuthCode is the logged-in user's code.
        load.addParam("SWV", 1);
        load.addParam("ToUserID", userId);
        load.addParam("PageNo", 1);
        load.addParam("PageSize", 10);
        load.addParam("ReqID", page.getLastReqID());
        load.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
        load.parallel();
    }

    /**
     * Posts str to the viewed user as the logged-in sender, or opens the login screen when
     * UserInfor reports -1 as the current user id. On success it shows a confirmation dialog and
     * reloads the feed.
     */
    public void 留言(final String str) {
        int currentUserId = UserInfor.getUserID(getContext());
        if (currentUserId != -1) {
            GHttpLoad<Integer> load = new GHttpLoad<Integer>("/Say/Add", getContext(), Integer.class) {
                @Override
                public void postExecute(Integer result) {
                    final KlDialog dialog = new KlDialog(getActivity());
                    TextView view = new TextView(getActivity());
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    view.setLineSpacing(0.0f, 1.3f);
                    view.setMinHeight(SetView.WindowsWidthMultiple(getActivity(), 0.23333333f));
                    view.setGravity(Gravity.CENTER);
                    view.setTextColor(getActivity().getResources().getColor(R.color.black));
                    view.setText("\n已发送 ：\n"
                            + (str.length() >= 24 ? new StringBuffer(str).insert(12, "\n").toString() : str));
                    view.setTextColor(getActivity().getResources().getColor(R.color.black));
                    dialog.setMiddleContentView(view);
                    // The button only dismisses the dialog. show() returns at once, so the feed
                    // reload below starts while the dialog is still open.
                    dialog.setOK("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Reloads the feed through referenceData.
                    referenceData();
                }
            };
            // UserID is the sender, and ToUserID the receiver.
            load.addParam("UserID", UserInfor.getUserID(getContext()));
            load.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
            load.addParam("ToUserID", userId);
            load.addParam("ShowType", 0);
            load.addParam("IsPrivate", 0);
            load.addParam("PubFrom", 2);
            load.addParam("CTxt", str);
            load.parallel();
        } else {
            ActivityUtils.activityJump(getActivity(), LoginActivity.class, false, true);
        }
    }

    /**
     * Loads the groups userId has joined, with a fixed page size. The Entity list itself, not the
     * whole bean, is wrapped as the card's single data item.
     */
    public void getHudong() {
        GHttpLoad<QGroup> load = new GHttpLoad<QGroup>("/QGroup/Show", getContext(), QGroup.class) {
            @Override
            public void postExecute(QGroup group) {
                // A null or empty Entity list hides the section again, so a later empty reply
                // undoes an earlier non-empty one.
                if (group.Entity != null && group.Entity.size() > 0) {
                    List data = new ArrayList();
                    data.add(group.Entity);
                    wojiarudequnzu.setData(data);
                    wojiarudequnzu.setVisibility(View.VISIBLE);
                    wojiarudequnzu大缝.setVisibility(View.VISIBLE);
                    wojiarudequnzu小缝.setVisibility(View.VISIBLE);
                } else {
                    wojiarudequnzu.setVisibility(View.GONE);
                    wojiarudequnzu大缝.setVisibility(View.GONE);
                    wojiarudequnzu小缝.setVisibility(View.GONE);
                }
            }
        };
        load.addParam("UserID", userId);
        load.addParam("PageNo", page.getPageNo());
        load.addParam("PageSize", 10086);
        load.parallel();
    }

    /**
     * Mirrors getWodeWenda against the posts endpoint, with the same page, POST method, body
     * rebuild, tag and posted upLoadPrompt. The difference is that each entry is a single line.
     */
    private void getWodeDongtai() {
        GHttpTask<WodeDongtaiBean> task = new GHttpTask<WodeDongtaiBean>(getActivity(),
                HttpConstants.getNewHttpAddress("/api/App/MySpeak/Show"), WodeDongtaiBean.class) {
            @Override
            public void postExecute(WodeDongtaiBean bean) {
                if (bean.Data.Entity != null && bean.Data.Entity.size() > 0) {
                    WodeDongTai4List dongtaiType = (WodeDongTai4List) wodedongtai.getType();
                    SpannableStringBuilder builder = new SpannableStringBuilder("我想说的 ");
                    SpannableString amount = new SpannableString("( " + bean.Data.getAmount() + " )");
                    amount.setSpan(new ForegroundColorSpan(Color.parseColor("#898989")), 0, amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    amount.setSpan(new AbsoluteSizeSpan(28), 0, amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append(amount);
                    wodedongtai.titleText.setText(builder);
                    SpannableStringBuilder content = new SpannableStringBuilder();
                    for (WodeDongtaiBean.Entity entity : bean.Data.Entity) {
                        if (content.length() > 0) {
                            content.append("\n");
                        }
                        // Each line is the entry's time in corner brackets followed by its text.
                        // For example, two entries give two such lines joined by one newline.
                        SpannableString line = new SpannableString("【" + entity.AddDTime + "】" + entity.CTxt);
                        line.setSpan(new ForegroundColorSpan(Color.parseColor("#9fa0a0")), 0, line.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        content.append(line);
                    }
                    View view = ((Activity) getContext()).getLayoutInflater()
                            .inflate(R.layout.yuandilayout_zhaoshayangderen, null);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    view.setTag(content);
                    TextView contentText = (TextView) view.findViewById(R.id.neixindubai);
                    contentText.setText(content);
                    contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(), 0.037444446f), contentText);
                    ((LinearLayout.LayoutParams) contentText.getLayoutParams()).bottomMargin = 0;
                    // The same replace-then-append sequence as the Q&A body: clear, store the
                    // plain text, add the view, then add a 10 dp spacer.
                    dongtaiType.removeAllViews();
                    dongtaiType.setString(contentText.getText().toString());
                    dongtaiType.addView(view);
                    dongtaiType.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
                    wodedongtai.post(new Runnable() {
                        @Override
                        public void run() {
                            wodedongtai.upLoadPrompt();
                        }
                    });
                    wodedongtaiSmall.setVisibility(View.VISIBLE);
                    wodedongtaiBig.setVisibility(View.VISIBLE);
                    wodedongtai.setVisibility(View.VISIBLE);
                } else {
                    wodedongtaiSmall.setVisibility(View.GONE);
                    wodedongtaiBig.setVisibility(View.GONE);
                    wodedongtai.setVisibility(View.GONE);
                }
            }
        };
        task.addParam("UserID", userId);
        task.addParam("PageNo", 1);
        task.addParam("PageSize", 2);
        task.addParam("ReqID", 0);
        task.setGetOpost(GHttpTask.POST);
        task.excute();
    }

    /**
     * Reads the static name, so the value may come from another instance's most recent DetailInfo
     * response.
     */
    public String getUserName() {
        return name;
    }

    /**
     * Returns the public headPhotoPath field, which is null until something assigns it.
     */
    public String getUserPhoto() {
        return headPhotoPath;
    }

    /**
     * Only the feed is reloaded; every other section keeps its current data. Once the feed card
     * exists, listLayout is not touched.
     */
    public void referenceData() {
        getListData(listLayout);
    }

    /**
     * Runs on every resume, and on the first start it runs after onCreateView, so the extra
     * written while the view was built is already present. System.gc only asks the runtime for a
     * collection.
     */
    @Override
    public void onResume() {
        super.onResume();
        name = getActivity().getIntent().getStringExtra("name");
        System.gc();
    }

    /**
     * Adds a request for a garbage collection after the fragment's normal teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    /**
     * May return null, because the field starts unset.
     */
    public Boolean get这个人资料完整() {
        return 这个人资料完整;
    }

    public void set这个人资料完整(Boolean b) {
        这个人资料完整 = b;
    }
}
