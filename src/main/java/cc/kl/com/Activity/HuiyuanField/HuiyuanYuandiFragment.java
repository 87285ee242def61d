/*
 * Shows one member's profile page and lets the signed-in viewer act on that member: chat, leave a
 * message or private note, follow, request a meeting, send flowers, swap WeChat IDs, or call the
 * member's staff contact. createView first runs setView, which binds, sizes and wires the views
 * and reads the member's id from intent extra "0". It then fires the /user/SimpleInfo and
 * /user/UserPhoto requests, whose callbacks fill in the profile and the photo strip. Most actions
 * first treat UserInfor.getUserID returning -1 as logged out and open LoginActivity; the rest send
 * the viewer's id and AuthCode and report the reply in dialogs. Both message kinds share one
 * editor: sendMsgPrepare tags it 留言 or 悄悄话 and swaps bottomBOX for editLayout, and sendMsg reads
 * that tag and swaps them back.
 */
package cc.kl.com.Activity.HuiyuanField;

import RaldaTor.evnotec.online.MyYuandi;
import RaldaTor.evnotec.online.PlusGuanzhu;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cc.kl.com.Activity.Album.PhotoAlbum;
import cc.kl.com.Activity.Album.XXDtouxiang;
import cc.kl.com.Activity.Album.XXDtouxiangBeanIgnoreData;
import cc.kl.com.Activity.HuiyuanField.yuehui.YuehuiActivity;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.MyField.MyActivitySecondTag.HuiYuanShengJiActivity;
import cc.kl.com.Activity.MyField.weixin.PlusWeChar;
import cc.kl.com.Activity.qianxian.QianxianActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.Tools.FocusAddHelper;
import cc.kl.com.Tools.KlStringUtil;
import cc.kl.com.kl.R;
import cc.kl.com.kl.wxapi.ShareHelper;
import cc.kl.com.pubmodel.FieldModel;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.DensityUtils;
import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.GHttpLoadEx;
import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import evnotec.online.gViews.GSnackBar;
import evnotec.online.handler.ThreadPool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that setView can register this fragment for the buttons handled in
 * the switch of onClick. The remaining buttons get their own anonymous listeners.
 */
public class HuiyuanYuandiFragment extends Fragment implements View.OnClickListener {

    /**
     * Single editor for both message kinds. Its tag, either 留言 or 悄悄话, must be set before sending,
     * and sendMsg() reads it both to choose IsPrivate and to pick the text it reports back.
     */
    EditText 留言悄悄话输入框;
    /**
     * Holds whatever newInstance passes in. The override below keeps the bundle here and does not
     * hand it to Fragment, so getArguments() will not return it.
     */
    private Bundle argumentBundle;
    /**
     * FieldModel scoped to the host activity, so any fragment of that activity asking
     * ViewModelProviders for it gets this same instance.
     */
    private FieldModel model;
    /**
     * Only one of editLayout and bottomBOX is shown at a time: sendMsgPrepare hides bottomBOX and
     * shows the editor, and sendMsg reverses that.
     */
    private View editLayout;
    private View bottomBOX;
    private TextView 留言悄悄话发送;
    private ImageView 右上角加关注;
    private ImageView myPhoto;
    private ImageView xingzuoPhoto;
    private ImageView chat, jilu, jianzhi, tousu;
    private TextView woguanzhudeN;
    private TextView woguanzhuderenshu;
    private TextView guanzhuwoderenshu;
    private TextView guanzhuwoderenN;
    private TextView zuijindaoD;
    private TextView xxxhuiyuan;
    private TextView huiyuanshengJ;
    private ImageView xiaoxiangJ;
    /**
     * Injected through set会员园地列表 and never created here. getData's callback, the send and flower
     * results and the photo and placeholder taps all dereference it, so it must be set before any
     * of them run.
     */
    private HuiyuanYuandiList 会员园地列表;
    /**
     * Stays null until /user/SimpleInfo answers. The chat button does nothing while it is null,
     * and sendPhone and isSameSex read it on the assumption that it has loaded.
     */
    private MyYuandi myYuandi;
    private HorizontalScrollView secondHorzScroll;
    private ImageView shangchuanzhaopian;
    private ImageView songflower;
    private ImageView shuxiangPhoto;
    private LinearLayout jiaweixin;
    /**
     * Text copied by the two clipboard actions. It is the raw MCUID once getData answers for a
     * logged-in viewer, an empty string for a logged-out viewer, and null before any answer.
     */
    private String user_id;
    private TextView kuailianliazi, kuailian_fuzhi;
    private LinearLayout kuailianliazi_ll;
    private TextView 最后登陆;

    private ImageView float_weixin;
    private ImageView float_guanzhu;
    private ImageView float_yuejian;
    private ScrollView 会员园地ScrollView;
    private TextView main_wodexiangce_tv;
    /**
     * Id of the member on show, read from intent extra "0" in setView (0 if that extra is absent).
     * The requests below send it as UserID, ToUserID or UserID2, and it stays 0 until setView
     * runs.
     */
    private Integer userId = 0;
    private ImageView yinshen;
    /**
     * getData shows at most one of these two: heartbeatButton when the member has no staff record,
     * otherwise bodadianhua inside the allowed hours and neither outside them.
     */
    private ImageView bodadianhua;
    private ImageView heartbeatButton;


    /**
     * A non-null bundle goes through the overridden setArguments and so ends up in argumentBundle.
     * A null bundle leaves that field null.
     */
    public static HuiyuanYuandiFragment newInstance(Bundle r_bundle) {
        HuiyuanYuandiFragment arg_fm_huiyuan_yuandi = new HuiyuanYuandiFragment();

        if (r_bundle != null) {
            arg_fm_huiyuan_yuandi.setArguments(r_bundle);
        }

        return arg_fm_huiyuan_yuandi;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,   Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    /**
     * The order of steps matters here. setView binds the views and reads userId, and getData and
     * UserPhoto then send that id. The opening action runs last because it writes into the editor
     * that setView bound.
     */
    private View createView(LayoutInflater inflater, ViewGroup container,   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_huiyuanyuandi, container, false);

        setView(view);
        getData();
        UserPhoto();

        {
            Intent intent = getActivity().getIntent();
            // Extra "1" picks an opening action: 1 starts the 悄悄话 flow and 2 the 留言 flow. A value
            // of 0, or a missing extra, starts neither.
            int intExtra = intent.getIntExtra("1", 0);
            if(intExtra==1){
                qiaoqiaohuaDo();
            }else if(intExtra==2){
                liuyanDo();
            }
        }

        return view;
    }

    /**
     * Two-phase pulse on the imageviewvv view, looked up under the given root: it grows from 1.3x
     * to 1.8x while fading to 0.8 alpha, then shrinks back.
     */
    private void playHeartbeatAnimation(View view) {

        // First phase: 200 ms on an accelerating curve, with fillAfter holding 1.8x and 0.8 alpha
        // until the second phase starts from those same values. Both phases run between 1.3x and
        // 1.8x, so the view jumps to 1.3x as a pulse starts and returns to normal size after the
        // second phase, which does not fill after.
        AnimationSet animEnlarged = new AnimationSet(true);
        ScaleAnimation scaleAnimAdd = new ScaleAnimation(1.3f, 1.8f, 1.3f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimAdd = new AlphaAnimation(1.0f, 0.8f);
        animEnlarged.addAnimation(scaleAnimAdd);
        animEnlarged.addAnimation(alphaAnimAdd);
        animEnlarged.setDuration(200);
        animEnlarged.setInterpolator(new AccelerateInterpolator());
        animEnlarged.setFillAfter(true);
        animEnlarged.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The second phase mirrors the first over 600 ms on a decelerating curve. A full
                // pulse therefore takes 200 + 600 = 800 ms, which fits inside the 1000 ms repost
                // interval set up in setView.
                AnimationSet animEnlarged = new AnimationSet(true);
                ScaleAnimation scaleAnimAdd = new ScaleAnimation(1.8f, 1.3f, 1.8f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                AlphaAnimation alphaAnimAdd = new AlphaAnimation(0.8f, 1.0f);
                animEnlarged.addAnimation(scaleAnimAdd);
                animEnlarged.addAnimation(alphaAnimAdd);
                animEnlarged.setDuration(600);
                animEnlarged.setInterpolator(new DecelerateInterpolator());
                animEnlarged.setFillAfter(false);
                view.findViewById(R.id.imageviewvv).startAnimation(animEnlarged);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        view.findViewById(R.id.imageviewvv).startAnimation(animEnlarged);


    }


    /**
     * Posts the given text to /FollowChat/Say for the member named by intent extra "0", which is
     * read here directly rather than from userId. On success it shows a confirmation dialog.
     */
    private void sendMsg(final String str) {

        GHttpLoad<ChatEntity> varhttp = new GHttpLoad<ChatEntity>("/FollowChat/Say", getActivity(), ChatEntity.class) {
            @Override
            public void postExecute(final ChatEntity r_api_entity) {
                LogUtils.dTag("[FuckY]", "发送成功");
                DialogHelper.oneLineDialog(HuiyuanYuandiFragment.this.getActivity(), "\n消息发送成功了！");
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);

                // super.onError runs first for every code, and A00004 then gets nothing more. Any
                // other errorCode is parsed as a JSON object and its OtherData is shown if it is
                // not empty; a code that is not valid JSON only prints a stack trace.
                if (!errorCode.equals("A00004")) {
                    try {
                        JSONObject jsonObject = new JSONObject(errorCode);
                        String msg = jsonObject.optString("OtherData");
                        if (!ObjectUtils.isEmpty(msg)) {
                            DialogHelper.oneLineDialog(HuiyuanYuandiFragment.this.getActivity(), "\n" + msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        };
        varhttp.addParam("ByUserID", UserInfor.getUserID(getActivity()));
        varhttp.addParam("AuthCode", UserInfor.getAuthCode(getActivity()));
        varhttp.addParam("UserID", getActivity().getIntent().getIntExtra("0", 0));
        varhttp.addParam("CTxt", str);
        varhttp.parallel();

    }

    /**
     * POSTs the viewer's like of this member to /api/app/UserLiked/Add through GHttpTask. Code
     * A00004 counts as success, any other code shows the server's OtherData text, and a null
     * response shows nothing.
     */
    private void xindong() {
        GHttpTask<XXDtouxiangBeanIgnoreData> varhttp = new GHttpTask<XXDtouxiangBeanIgnoreData>(getActivity(), HttpConstants.getNewHttpAddress("/api/app/UserLiked/Add"), XXDtouxiangBeanIgnoreData.class) {
            @Override
            protected void onErrorExecute() {
                super.onErrorExecute();
            }

            @Override
            public void postExecute(XXDtouxiangBeanIgnoreData responseData) {
                if (responseData != null) {
                    if (responseData.Code.equals("A00004")) {
                        DialogHelper.oneLineDialog(HuiyuanYuandiFragment.this.getActivity(), "\n点击「心动」成功了！");
                    } else
                        DialogHelper.oneLineDialog(HuiyuanYuandiFragment.this.getActivity(), "\n" + responseData.OtherData);
                }
            }
        };
        varhttp.addParam("ByUserID", UserInfor.getUserID(getActivity()));
        varhttp.addParam("AuthCode", UserInfor.getAuthCode(getActivity()));
        varhttp.addParam("UserID", getActivity().getIntent().getIntExtra("0", 0));
        varhttp.setGetOpost(GHttpTask.POST);
        varhttp.excute();
    }


    /**
     * Confirm dialog for the heartbeat button. 发送 sends the fixed greeting through sendMsg(String)
     * and 取消 only closes the dialog. The dialog and text sizes use the same SetView factors as
     * sendPhone.
     */
    private void sendWeixin() {

        final KlDialog kl = new KlDialog(getActivity());
        TextView t = new TextView(getActivity());
        t.setText("\n你好！\n可以认识你吗？");
        t.setTextColor(getResources().getColor(R.color.black));
        t.setGravity(Gravity.CENTER);
        t.setLineSpacing(0, 1.4f);
        SetView.setTextSize(SetView.WindowsWidthMultiple(getActivity(), 0.041666668f), t);
        kl.lp.width = SetView.WindowsWidthMultiple(getActivity(), 0.8541667f);
        kl.lp.height = SetView.WindowsWidthMultiple(getActivity(), 0.7625f);
        kl.setOK("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsg("你好！可以认识你吗？");
                kl.dismiss();
            }
        });
        kl.setCancle("取消", view -> {
            kl.dismiss();
        });
        kl.setMiddleContentView(t);
        // The layout params are read only after setMiddleContentView, because a TextView built in
        // code has none until a parent adds it. The cast assumes that parent is a LinearLayout,
        // and the text is then stretched to fill it both ways.
        LinearLayout.LayoutParams tlp = (LinearLayout.LayoutParams) t.getLayoutParams();
        tlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        kl.show();


    }

    private void sendPhone() {
        final KlDialog kl = new KlDialog(getActivity());
        TextView t = new TextView(getActivity());
        // Relies on myYuandi and its staff record being loaded. getData makes the button that
        // calls this visible only when getStaff() is non-null.
        t.setText("\n你真的想给\n" + myYuandi.getStaff().getStore() + "服务主管" + myYuandi.getStaff().getStaffName() + "\n拨打电话吗？\n（仅限早10:00-晚10:00之间）");
        t.setTextColor(getResources().getColor(R.color.black));
        t.setGravity(Gravity.CENTER);
        t.setLineSpacing(0, 1.4f);
        SetView.setTextSize(SetView.WindowsWidthMultiple(getActivity(), 0.041666668f), t);
        kl.lp.width = SetView.WindowsWidthMultiple(getActivity(), 0.8541667f);
        kl.lp.height = SetView.WindowsWidthMultiple(getActivity(), 0.7625f);
        kl.setOK("拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the staff number filled in, and the user still
                // places the call. That is why this needs no call permission.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + myYuandi.getStaff().getStaffMob());
                intent.setData(data);
                startActivity(intent);
                kl.dismiss();
            }
        });
        kl.setCancle("放弃", view -> {
            kl.dismiss();
        });
        kl.setMiddleContentView(t);
        LinearLayout.LayoutParams tlp = (LinearLayout.LayoutParams) t.getLayoutParams();
        tlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        kl.show();
    }

    /**
     * Binds every view, sizes most of them from SetView.WindowsWidthMultiple factors and wires the
     * listeners. It also reads userId from the intent and hooks up the FieldModel observers, so it
     * must run before getData and UserPhoto.
     */
    private void setView(View view) {

        jiaweixin = view.findViewById(R.id.jiaweixin);
        bodadianhua = view.findViewById(R.id.bodadianhua);
        heartbeatButton = view.findViewById(R.id.imageviewvv);

        {
            bodadianhua.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    sendPhone();
                }
            });

            heartbeatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Throughout this class, UserInfor.getUserID returning -1 is treated as logged
                    // out, and such taps open LoginActivity instead of the action.
                    if (UserInfor.getUserID(HuiyuanYuandiFragment.this.getActivity()) != -1){
                        sendWeixin();}
                    else
                        ActivityUtils.activityJump(getActivity(), LoginActivity.class, false, true);


                }
            });

            heartbeatButton.setOnTouchListener(new View.OnTouchListener() {
                // These values belong to this one listener instance. ACTION_DOWN sets them, and
                // ACTION_MOVE and ACTION_UP read them.
                private int lastX, lastY;
                private Long LastTime;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //获取当前触摸点坐标x,y
                    int currentX = (int) event.getX();
                    int currentY = (int) event.getY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //手指按下时，记录坐标
                            lastX = currentX;
                            lastY = currentY;
                            LastTime = System.currentTimeMillis();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // getX and getY are measured relative to the button itself. Once
                            // v.layout has moved the button, the finger is back at the down point
                            // in the button's own coordinates, which is why lastX and lastY are
                            // not updated here. For example, a down at (20, 20) and a move
                            // reported at (35, 26) give dx 15 and dy 6, so the button shifts 15 px
                            // right and 6 px down.
                            int dx = currentX - lastX;
                            int dy = currentY - lastY;

                            //通过 v.layout 拖动按钮
                            int left = v.getLeft() + dx;
                            int top = v.getTop() + dy;
                            int right = v.getRight() + dx;
                            int bottom = v.getBottom() + dy;
                            v.layout(left, top, right, bottom);

                            break;
                        case MotionEvent.ACTION_UP:
                            // 按住超过 350 毫秒视为拖动，不触发点击
                            Long pressDuration = System.currentTimeMillis() - LastTime;
                            if (pressDuration > 350) {
                                return true;
                            }
                            break;
                    }
                    // Returning false for DOWN, MOVE and short UPs lets the view's own touch
                    // handling keep running, and that handling is what fires the click listener
                    // above on a quick tap.
                    return false;

                }
            });
            // Starts a loop: the Runnable plays one pulse and then reposts itself on the button
            // 1000 ms later, so a new pulse begins every second for as long as the view keeps
            // processing its message queue.
            heartbeatButton.post(new Runnable() {
                @Override
                public void run() {
                    playHeartbeatAnimation(view);
                    view.findViewById(R.id.imageviewvv).postDelayed(this, 1000);
                }
            });

        }

        最后登陆 = view.findViewById(R.id.最后登陆);
        留言悄悄话输入框 = view.findViewById(R.id.留言悄悄话输入框);
        留言悄悄话发送 = view.findViewById(R.id.留言悄悄话发送);
        editLayout = view.findViewById(R.id.editLayout);
        bottomBOX = view.findViewById(R.id.bottomBOX);
        chat = view.findViewById(R.id.chat);
        jilu = view.findViewById(R.id.jilu);
        yinshen = view.findViewById(R.id.yinshen);
        jianzhi = view.findViewById(R.id.jianzhi);
        tousu = view.findViewById(R.id.tousu);
        右上角加关注 = view.findViewById(R.id.右上角加关注);
        songflower = view.findViewById(R.id.songflower);


        myPhoto = view.findViewById(R.id.myPhoto);
        // The photo is sized from width factors, and its height keeps a fixed ratio of 1.2994 to
        // its width. For example, a width of 400 px gives a height of (int)(400 * 1.2994) = 519
        // px.
        FrameLayout.LayoutParams myphoto_lp = (FrameLayout.LayoutParams) myPhoto.getLayoutParams();
        myphoto_lp.width = SetView.WindowsWidthMultiple(getContext(), 0.5888889f);
        myphoto_lp.height = (int) (myphoto_lp.width * 1.29940119760479);
        myphoto_lp.setMargins(SetView.WindowsWidthMultiple(getContext(), 0.045833334f), SetView.WindowsWidthMultiple(getContext(), 0.04027778f), 0, SetView.WindowsWidthMultiple(getContext(), 0.045833334f));

        xingzuoPhoto = view.findViewById(R.id.xingzuoPhoto);
        xingzuoPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The middle column stacks an invisible spacer with 50 px top padding, the
                // picture, and a second invisible spacer with 40 px top padding. The spacers are
                // INVISIBLE rather than GONE, so they still take up room.
                final KlDialog kl = new KlDialog(getActivity());
                kl.middle.setOrientation(LinearLayout.VERTICAL);
                {
                    //文字
                    {
                        TextView textView = new TextView(getActivity());
                        textView.setVisibility(View.INVISIBLE);
                        textView.setText("123");
                        textView.setPadding(0, 50, 0, 0);
                        kl.middle.addView(textView, LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                    }

                    //图片
                    {
                        ImageView imageView = new ImageView(getActivity());
                        imageView.setAdjustViewBounds(true);
                        imageView.setImageResource(R.mipmap.zaikuailianwangdadada);
                        kl.middle.addView(imageView, LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    //文字
                    {
                        TextView textView = new TextView(getActivity());
                        textView.setVisibility(View.INVISIBLE);
                        textView.setPadding(0, 40, 0, 0);
                        kl.middle.addView(textView, LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                }
                // Equal side padding of factor 0.1528 narrows the column. The picture fills the
                // width that remains because of MATCH_PARENT and setAdjustViewBounds.
                kl.middle.setPadding(SetView.WindowsWidthMultiple(getContext(), 0.15277778f), 0, SetView.WindowsWidthMultiple(getContext(), 0.15277778f), 0);
                kl.setOK("下一步", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        kl.dismiss();
                        QianxianActivity.start(Objects.requireNonNull(getActivity()), userId);
                    }
                });

                // The dialog is built before the login check but is shown only to a logged-in
                // viewer. Its 下一步 button opens QianxianActivity for userId.
                if (UserInfor.getUserID(getActivity()) != -1)
                    kl.show();
                else
                    ActivityUtils.activityJump(getActivity(), LoginActivity.class, false, true);
            }
        });

        shuxiangPhoto = view.findViewById(R.id.shuxiangPhoto);
        shuxiangPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a logged-in viewer, opens YuehuiActivity with the member's id under the
                // UserID extra.
                if (UserInfor.getUserID(getContext()) != -1) {
                    Intent intent = new Intent(getActivity(), YuehuiActivity.class);
                    intent.putExtra("UserID", userId);
                    startActivity(intent);
                } else
                    ActivityUtils.activityJump(getActivity(), LoginActivity.class, false, true);
            }
        });

        FrameLayout.LayoutParams dingbuanniuLL_lp = (FrameLayout.LayoutParams) (view.findViewById(R.id.dingbuanniuLL)).getLayoutParams();
        dingbuanniuLL_lp.height = SetView.WindowsWidthMultiple(getContext(), 0.112777784f);
        dingbuanniuLL_lp.setMargins(SetView.WindowsWidthMultiple(getContext(), 0.4595862f), SetView.WindowsWidthMultiple(getContext(), 0.043055557f), SetView.WindowsWidthMultiple(getContext(), 0.035586208f), 0);

        float wodefont = SetView.WindowsWidthMultiple(getContext(), 0.04027778f);
        SetView.WindowsWidthMultiple(getContext(), 0.045277778f);

        xxxhuiyuan = view.findViewById(R.id.xxxhuiyuan);
        // height is a shared offset added to the top margin of every label in the column that uses
        // left factor 0.6873889, so those labels move down together. Their own factors, 0.1145,
        // 0.28625, 0.34922, 0.456225 and 0.566775, order them from xxxhuiyuan down to zuijindaoD.
        int height = SetView.WindowsWidthMultiple(getContext(), 0.13809524f);
        LinearLayout.LayoutParams xxxhuiyuan_lp = (LinearLayout.LayoutParams) xxxhuiyuan.getLayoutParams();
        xxxhuiyuan_lp.setMargins(SetView.WindowsWidthMultiple(getContext(), 0.6873889f), SetView.WindowsWidthMultiple(getContext(), 0.1145f) + height, 0, 0);

        guanzhuwoderenN = view.findViewById(R.id.guanzhuwoderenN);
        FrameLayout.LayoutParams guanzhuwoderenN_lp = (FrameLayout.LayoutParams) guanzhuwoderenN.getLayoutParams();
        guanzhuwoderenN_lp.setMargins(SetView.WindowsWidthMultiple(getContext(), 0.6873889f), SetView.WindowsWidthMultiple(getContext(), 0.34922498f) + height, 0, 0);

        kuailianliazi = view.findViewById(R.id.kuailianliazi);
        kuailian_fuzhi = view.findViewById(R.id.kuailian_fuzhi);
        kuailianliazi_ll = view.findViewById(R.id.kuailianliazi_ll);
        FrameLayout.LayoutParams kuailianliazi_ll_lp = (FrameLayout.LayoutParams) kuailianliazi_ll.getLayoutParams();
        kuailianliazi_ll_lp.setMargins(SetView.WindowsWidthMultiple(getContext(), 0.6873889f), SetView.WindowsWidthMultiple(getContext(), 0.28625f) + height, 0, 0);

        woguanzhudeN = view.findViewById(R.id.woguanzhudeN);
        woguanzhuderenshu = view.findViewById(R.id.woguanzhuderenshu);
        guanzhuwoderenshu = view.findViewById(R.id.guanzhuwoderenshu);
        zuijindaoD = view.findViewById(R.id.zuijindaoD);
        FrameLayout.LayoutParams 最后登陆_lp = (FrameLayout.LayoutParams) 最后登陆.getLayoutParams();
        最后登陆_lp.setMargins(SetView.WindowsWidthMultiple(getContext(), 0.6873889f), SetView.WindowsWidthMultiple(getContext(), 0.456225f) + height, 0, 0);

        FrameLayout.LayoutParams zuijindaoDLayoutParams = (FrameLayout.LayoutParams) zuijindaoD.getLayoutParams();
        zuijindaoDLayoutParams.setMargins(SetView.WindowsWidthMultiple(getContext(), 0.6873889f), SetView.WindowsWidthMultiple(getContext(), 0.56677496f) + height, 0, 0);
        // Gives the five column labels one text size, taken from wodefont.
        SetView.setTextSize(wodefont, xxxhuiyuan, kuailianliazi, guanzhuwoderenN, zuijindaoD, 最后登陆);

        huiyuanshengJ = view.findViewById(R.id.huiyuanshengJ);
        SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(), 0.030555556f), huiyuanshengJ);
        LinearLayout.LayoutParams huiyuanshengJLp = (LinearLayout.LayoutParams) huiyuanshengJ.getLayoutParams();
        huiyuanshengJLp.width = SetView.WindowsWidthMultiple(getContext(), 0.18472221f);
        huiyuanshengJLp.height = SetView.WindowsWidthMultiple(getContext(), 0.059722222f);
        // The top margin is the same height offset the column labels use. The second setTextSize
        // call below replaces the size set above it, so the final factor is 0.0264.
        huiyuanshengJLp.setMargins(SetView.WindowsWidthMultiple(getContext(), 0.005f), height, 0, 0);
        SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(), 0.02638889f), huiyuanshengJ);

        xiaoxiangJ = view.findViewById(R.id.xiaoxiangJ);
        xiaoxiangJ.setVisibility(View.GONE);
        FrameLayout.LayoutParams jianglilingquJLayoutParams = (FrameLayout.LayoutParams) xiaoxiangJ.getLayoutParams();
        jianglilingquJLayoutParams.width = SetView.WindowsWidthMultiple(getContext(), 0.059722222f);
        jianglilingquJLayoutParams.height = jianglilingquJLayoutParams.width;
        jianglilingquJLayoutParams.setMargins(SetView.WindowsWidthMultiple(getContext(), 0.19527778f), SetView.WindowsWidthMultiple(getContext(), 0.2638889f), 0, 0);

        secondHorzScroll = view.findViewById(R.id.secondHorzScroll);
        main_wodexiangce_tv = view.findViewById(R.id.main_wodexiangce_tv);
        shangchuanzhaopian = view.findViewById(R.id.shangchuanzhaopian);
        shangchuanzhaopian.setBackground(null);
        // Tapping this placeholder leaves a message on the member's list, through 会员园地列表.留言,
        // asking for more photos.
        shangchuanzhaopian.setImageDrawable(getResources().getDrawable(R.drawable.yaoqingshangchuanzhaopian));
        shangchuanzhaopian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                会员园地列表.留言("请你在相册中多传几张照片吧！");
            }
        });

        LinearLayout.LayoutParams secondHorzScroll_lp = (LinearLayout.LayoutParams) secondHorzScroll.getLayoutParams();
        secondHorzScroll_lp.setMargins(SetView.WindowsWidthMultiple(getContext(), 0.075833336f), 0, 0, 0);


        // addAPhoto hands this same LayoutParams object to every new photo. These values, content
        // width and a 0.2306 height factor, therefore size every photo in the strip as well.
        LinearLayout.LayoutParams shangchuanzhaopian_lp = (LinearLayout.LayoutParams) shangchuanzhaopian.getLayoutParams();
        shangchuanzhaopian_lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        shangchuanzhaopian_lp.height = SetView.WindowsWidthMultiple(getContext(), 0.23055555f);


        // These views go to this fragment's onClick switch; the other buttons have listeners of
        // their own.
        xiaoxiangJ.setOnClickListener(this);
        huiyuanshengJ.setOnClickListener(this);
        右上角加关注.setOnClickListener(this);
        chat.setOnClickListener(this);
        jilu.setOnClickListener(this);
        yinshen.setOnClickListener(this);
        jianzhi.setOnClickListener(this);
        tousu.setOnClickListener(this);
        留言悄悄话发送.setOnClickListener(this);


        float_weixin = view.findViewById(R.id.float_weixin);
        float_guanzhu = view.findViewById(R.id.float_guanzhu);
        float_yuejian = view.findViewById(R.id.float_yuejian);

        // userId is read here, before FloatButtonHelper receives it and before createView fires
        // the requests. requireNonNull throws at once if the fragment has no activity yet.
        userId = Objects.requireNonNull(getActivity()).getIntent().getIntExtra("0", 0);
        FloatButtonHelper floatButtonHelper = new FloatButtonHelper(getActivity(), userId);
        floatButtonHelper.getListener(float_weixin, float_guanzhu, float_yuejian);

        songflower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfor.getUserID(getContext()) != -1) {
                    Intent intent = new Intent(getContext(), SendFlowerActivity.class);
                    intent.putExtra("user", userId);
                    // onActivityResult matches request code 100, and treats result code 666 as a
                    // successful flower.
                    startActivityForResult(intent, 100);
                } else {
                    ActivityUtils.activityJump(getActivity(), LoginActivity.class, false, true);
                }
            }
        });


        TextView textView = view.findViewById(R.id.photoText);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
        // Places photoText inside the photo's bottom-left corner, inset by a fifth of the text's
        // own height. With a text height of 50 px, the margin is 10; with a photo top margin of 29
        // and height of 519, its top margin is 29 + 519 - 50 - 10 = 488. This needs a fixed pixel
        // height in the layout, since WRAP_CONTENT is -2 and would give a margin of 0.
        int margin = layoutParams.height / 5;
        layoutParams.setMargins(myphoto_lp.leftMargin + margin, myphoto_lp.topMargin + myphoto_lp.height - layoutParams.height - margin, 0, 0);

        // The impression-count observer below follows this fragment's lifecycle, while the WeChat
        // observer follows the activity's lifecycle.
        model = ViewModelProviders.of(getActivity()).get(FieldModel.class);
        model.getSimpleInfo().observe(this, info -> {
            // Null info or a count of 0 hides the badge. A count over 99 is shown as 99, and that
            // cap is written back into info.Data itself: 150 displays 99 and 7 displays 7.
            if (info == null || info.Data.ImprNum == 0) {
                textView.setVisibility(View.INVISIBLE);
                textView.setText(0 + "");
            } else {
                if (info.Data.ImprNum > 99) {
                    info.Data.ImprNum = 99;
                }
                textView.setVisibility(View.VISIBLE);
                textView.setText(info.Data.ImprNum + "");
            }
        });

        // The server code picks the branch. A00008 asks the viewer for their own WeChat ID and
        // sends a swap request as a private message. A00005 opens PlusWeChar with data.Data,
        // A00031 shows OtherData, and any other code or null data does nothing.
        Objects.requireNonNull(model.getWeixin()).observe(getActivity(), data -> {
            if (data != null && data.Code.equals("A00008")) {
                final KlDialog kl = new KlDialog((Activity) HuiyuanYuandiFragment.this.getContext());
                kl.setTopmargin(100);
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater == null) return;

                // Inflates straight into kl.middle, so the view returned is that container with
                // the form inside it. The padding set next therefore applies to the container.
                View dialogView = inflater.inflate(R.layout.dialog_floatbuttonhelper_weixin, kl.middle);
                EditText editText = dialogView.findViewById(R.id.dialog_floatbuttonhelper_weixin_edittext);
                int padding = SetView.WindowsWidthMultiple(getContext(), 0.07777778f);

                dialogView.setPadding(padding, padding, padding, 0);

                SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(), 0.03888889f),
                        (TextView) dialogView.findViewById(R.id.text), (TextView) dialogView.findViewById(R.id.篓空), editText);

                kl.title.setText("以下信息将发送给对方");
                kl.title.setTextColor(getContext().getResources().getColor(R.color.white));
                kl.titleLayout.setVisibility(View.VISIBLE);
                kl.lp.width = SetView.WindowsWidthMultiple(getContext(), 0.8541667f);

                kl.titleLayout.setBackgroundResource(R.drawable.dialogtitlebgpink);
                kl.setOK("发送", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty or blank WeChat ID only shows a toast and leaves the dialog
                        // open.
                        if (editText.getText().toString().trim().isEmpty()) {
                            Toast.makeText(getContext(), "请填写微信号", Toast.LENGTH_SHORT).show();
                        } else {
                            // Putting the swap request with the WeChat ID into the message box and
                            // tagging it "悄悄话" makes sendMsg() send it as a private message.
                            留言悄悄话输入框.setText("我请求与你互换微信，你能把你的微信号告诉我吗？或者你加我的微信【" + editText.getText().toString().trim() + "】");
                            留言悄悄话输入框.setTag("悄悄话");
                            sendMsg();
                            kl.dismiss();
                        }
                    }
                });
                kl.setCancle("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        kl.dismiss();
                    }
                });
                kl.show();
            } else if (data != null && data.Code.equals("A00005")) {
                PlusWeChar.start(getActivity(), data.Data);
            } else if (data != null && data.Code.equals("A00031")) {
                DialogHelper.oneLineDialog(getActivity(), data.OtherData);
            }
        });

        // Long-pressing the member id and tapping kuailian_fuzhi both copy user_id to the
        // clipboard and show a toast with 18-size text.
        guanzhuwoderenN.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, user_id));
                ToastUtils.setMsgTextSize(18);
                ToastUtils.showLong("会员ID已复制！");


                return false;
            }
        });


        kuailian_fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, user_id));
                ToastUtils.setMsgTextSize(18);
                ToastUtils.showLong("会员ID已复制！");
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the flower request (code 100) with result 666 counts. A confirmation is then shown
        // and the member's list is reloaded. The dismiss handler expects DialogHelper to have
        // stored its Dialog in the clicked view's tag.
        if (requestCode == 100 && resultCode == 666) {
            DialogHelper.oneLineDialog(getActivity(), "\n送花成功啦 ！", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Dialog) v.getTag()).dismiss();
                }
            });
            会员园地列表.referenceData();
        }

    }


    /**
     * Each entry is read as a Map whose SSrc value is the image address; a missing key becomes the
     * text "null" through string concatenation. Each ImageView is tagged with its index, and a tap
     * passes that index to PhotoAlbum along with the whole list as text.
     */
    private void addAPhoto(final List photoList) {
        for (int i = 0; i < photoList.size(); i++) {
            Map photoMap = (Map) photoList.get(i);
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(shangchuanzhaopian.getLayoutParams());
            imageView.setAdjustViewBounds(true);
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Evnotec.i("第几个图第几个图第几个图第几个图第几个图"+v.getTag());
                    ActivityUtils.activityJump(getActivity(), PhotoAlbum.class, false, true, v.getTag(), 会员园地列表.getUserName(), userId, photoList.toString(), 会员园地列表.getUserPhoto());
                }
            });
            ImageOptions.showImage(photoMap.get("SSrc") + "", imageView, ImageOptions.getMyOptionAdapt_Cache(), null);

            LinearLayout photoStrip = (LinearLayout) secondHorzScroll.getChildAt(0);
            // Inserting at the current last index keeps the strip's last child at the end, and the
            // photos stay in list order ahead of it.
            photoStrip.addView(imageView, photoStrip.getChildCount() - 1);

            // The placeholder is hidden once the strip holds more than 8 children. If the strip
            // starts with a single child, the eighth photo brings the count to 9.
            if (((LinearLayout) secondHorzScroll.getChildAt(0)).getChildCount() > 8) {
                shangchuanzhaopian.setVisibility(View.GONE);
            }
        }
        // The counter shows the full list size, even when the placeholder has been hidden.
        main_wodexiangce_tv.setText("（" + photoList.size() + "）");
    }


    /**
     * Code 1 shows one snackbar text and any other code shows the other; the only call here passes
     * 1.
     */
    private void showSelectImage(View view, int code) {
        if (code == 1)
            GSnackBar.make(view, "头像来的");
        else
            GSnackBar.make(view, "邀请他拍照留影");
    }

    @Override
    public void setArguments(Bundle argu) {
        this.argumentBundle = argu;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat:

                // Chat needs a login and a loaded profile. A member whose level name contains 网上会员
                // gets only the risk warning, whose single button just closes it. Other levels go
                // to isSameSex, which opens the chat if the server allows it.
                if (UserInfor.getUserID(getContext()) != -1) {

                    if (myYuandi != null) {
                        // 网上会员先弹出风险提示
                        if (myYuandi.getUserLvName().contains("网上会员")) {
                            final KlDialog kl = new KlDialog(getActivity());
                            TextView t = new TextView(getActivity());
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp.leftMargin = DensityUtils.dip2px(getActivity(), 25);
                            lp.rightMargin = DensityUtils.dip2px(getActivity(), 25);
                            t.setLayoutParams(lp);
                            t.setLineSpacing(0, 1.3f);
                            t.setMinHeight(SetView.WindowsWidthMultiple(getActivity(), 0.23333333f));
                            t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            t.setTextColor(getActivity().getResources().getColor(R.color.black));
                            t.setText("\n危险提示：1. 网上会员未进行身份验证，请保持警惕 ！ 2. 凡是让你掏钱的人或劝你挣钱的人都是骗子，请断绝交往！3. 身心受伤害、财产遭损失请自负其责！");
                            kl.setMiddleContentView(t);
                            kl.setOK("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    kl.dismiss();
                                }
                            });
                            kl.show();
                        } else {
                            isSameSex();
                        }
                    }
                } else
                    ActivityUtils.activityJump(getActivity(), LoginActivity.class, false, true);

                break;
            // Opens the upgrade screen with no login check.
            case R.id.huiyuanshengJ:
                ActivityUtils.activityJump(getActivity(), HuiYuanShengJiActivity.class, false, true);
                break;
            // These cases map jilu to following, yinshen to a meeting request, jianzhi to a 留言 and
            // tousu to a 悄悄话.
            case R.id.jilu:
                guanzhu();
                break;
            case R.id.yinshen:
                约见();
                break;
            case R.id.jianzhi:
                liuyanDo();
                break;
            case R.id.tousu:
                qiaoqiaohuaDo();

                break;
            case R.id.xiaoxiangJ:
                showSelectImage(xiaoxiangJ, 1);
                break;
            case R.id.右上角加关注:

                // For a logged-in viewer, the request goes to FieldModel.addWXFriend with the
                // member's id.
                if (UserInfor.getUserID(getContext()) != -1)
                    model.addWXFriend(getActivity(), userId);
                else
                    ActivityUtils.activityJump(getActivity(), LoginActivity.class, false, true);


                break;
            case R.id.留言悄悄话发送:
                // Empty text, or text made only of spaces, is rejected here. Anything else is
                // sent trimmed.
                if (留言悄悄话输入框.getText().toString().trim().equals(""))
                    GSnackBar.make(留言悄悄话输入框, "发送内容不能为空");
                else
                    sendMsg();
                break;
        }
    }

    /**
     * Focuses the editor, selects its text and asks for the keyboard, all before the login check.
     * For a logged-in viewer, sendMsgPrepare then clears the text and switches the editor to 留言
     * mode.
     */
    private void liuyanDo() {
        留言悄悄话输入框.setEnabled(true);
        留言悄悄话输入框.setFocusable(true);
        留言悄悄话输入框.setFocusableInTouchMode(true);
        留言悄悄话输入框.requestFocus();
        留言悄悄话输入框.requestFocusFromTouch();
        留言悄悄话输入框.selectAll();

        //打开软键盘
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(留言悄悄话输入框, InputMethodManager.SHOW_IMPLICIT);

        if (UserInfor.getUserID(getContext()) != -1)
            sendMsgPrepare("留言");
        else
            ActivityUtils.activityJump(getActivity(), LoginActivity.class, false, true);

    }

    /**
     * kl.show() does not wait for the user, so sendMsgPrepare switches the editor to 悄悄话 mode as
     * soon as the warning appears. 我知道了 only focuses the editor, toggles the keyboard and closes
     * the dialog. A logged-out viewer sees the warning and is sent to LoginActivity at the same
     * moment.
     */
    private void qiaoqiaohuaDo() {
        final KlDialog kl = new KlDialog(getActivity());
        TextView t = new TextView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtils.dip2px(getContext(), 25);
        lp.rightMargin = DensityUtils.dip2px(getContext(), 25);
        t.setLayoutParams(lp);
        t.setLineSpacing(0, 1.3f);
        t.setMinHeight(SetView.WindowsWidthMultiple(getActivity(), 0.23333333f));
        t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        t.setTextColor(getActivity().getResources().getColor(R.color.black));
        t.setText("\n危险提示：\n1. 网上会员没有进行过身份验证，交往时请保持警惕 ！ \n2. 与异性见面最好选择晨光联谊会馆或其它公共空间，以免发生意外 ！ \n3. 小心酒托、饭托，不要进入对方选择的高档消费场所 !  \n4. 凡是劝你挣钱的人，凡是让你掏钱的人都是骗子，请果断与其断绝来往！\n5. 身心受到伤害和财产遭到损失请自负其责 ！");
        t.setTextColor(getActivity().getResources().getColor(R.color.black));
        kl.setMiddleContentView(t);
        kl.setOK("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                留言悄悄话输入框.setEnabled(true);
                留言悄悄话输入框.setFocusable(true);
                留言悄悄话输入框.setFocusableInTouchMode(true);
                留言悄悄话输入框.requestFocus();
                留言悄悄话输入框.requestFocusFromTouch();
                留言悄悄话输入框.selectAll();

                //打开软键盘
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state, unlike the showSoftInput
                // call in liuyanDo, so it shows the keyboard only when the keyboard is hidden at
                // that point.
                inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                kl.dismiss();
            }
        });
        kl.show();

        if (UserInfor.getUserID(getContext()) != -1)
            sendMsgPrepare("悄悄话");
        else
            ActivityUtils.activityJump(getActivity(), LoginActivity.class, false, true);
    }

    /**
     * sendMsg reads the tag set here. The hint becomes 请输入 followed by the mode, and the text is
     * cleared before the editor panel replaces bottomBOX.
     */
    private void sendMsgPrepare(String msg) {
        留言悄悄话输入框.setTag(msg);
        留言悄悄话输入框.setHint("请输入" + msg);
        留言悄悄话输入框.setText("");
        bottomBOX.setVisibility(View.GONE);
        editLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the editor's text from the viewer to userId through /Say/Add. It then restores
     * bottomBOX and hides the editor and the keyboard at once, without waiting for the reply. The
     * editor's tag must already be set, by sendMsgPrepare or by the WeChat dialog, because it is
     * read with toString().
     */
    final void sendMsg() {
        GHttpLoad<Integer> varhttp = new GHttpLoad<Integer>("/Say/Add", getActivity(), Integer.class) {
            @Override
            public void postExecute(final Integer iStatus) {
            }

            @Override
            public void onError(String errorCode) {

                // The reply is handled here, since postExecute is empty. A detached fragment
                // ignores it. A00031 reports that only full members may send, and any other code
                // shows the sent-message text for the current mode and reloads the member's list.
                if (HuiyuanYuandiFragment.this.getActivity() == null) {
                    return;
                }

                if (errorCode.equals("A00031")) {
                    DialogHelper.oneLineDialog(HuiyuanYuandiFragment.this.getActivity(), "\n只有正式会员才可以发消息 !");
                } else {
                    if (留言悄悄话输入框.getTag().toString().equals("悄悄话"))
                        DialogHelper.oneLineDialog(HuiyuanYuandiFragment.this.getActivity(), "\n报告主人：发送悄悄话成功了 !");
                    else
                        DialogHelper.oneLineDialog(HuiyuanYuandiFragment.this.getActivity(), "\n报告主人：发送留言成功了 !");
                    会员园地列表.referenceData();
                }

            }

        };

        varhttp.addParam("UserID", UserInfor.getUserID(getContext()));
        varhttp.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
        varhttp.addParam("ToUserID", userId);
        varhttp.addParam("ShowType", 0);
        // A tag of 悄悄话 gives IsPrivate 1 and any other tag gives 0; PubFrom is 2 and ShowType is 0
        // in both cases.
        if (留言悄悄话输入框.getTag().toString().equals("悄悄话")) {
            varhttp.addParam("IsPrivate", 1);
            varhttp.addParam("PubFrom", 2);
        } else {
            varhttp.addParam("IsPrivate", 0);
            varhttp.addParam("PubFrom", 2);
        }
        // Whatever was typed is trimmed and sent as it is, for 留言 and 悄悄话 alike.
        varhttp.addParam("CTxt", 留言悄悄话输入框.getText().toString().trim());
        varhttp.parallel();

        bottomBOX.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);
        hideInputMethodManager();

    }

    /**
     * Loads the member's profile from /user/SimpleInfo and fills the page with it; ByUserID and
     * AuthCode identify the viewer.
     */
    private void getData() {
        GHttpLoad<MyYuandi> varhttp = new GHttpLoad<MyYuandi>("/user/SimpleInfo", getContext(), MyYuandi.class) {
            @Override
            public void postExecute(final MyYuandi r_api_entity) {

                // A null activity means the fragment was detached before the reply arrived, so
                // nothing is touched.
                if (HuiyuanYuandiFragment.this.getActivity() == null) {
                    return;
                }

                // finish() does not end this callback, so the page is still filled in while the
                // activity closes.
                if (r_api_entity.OnBlackLi) {
                    Toast.makeText(HuiyuanYuandiFragment.this.getActivity(), "你被对方拉黑了！", Toast.LENGTH_SHORT).show();
                    HuiyuanYuandiFragment.this.getActivity().finish();
                }


                // Kept for the chat, phone and chat-check paths that read it later.
                myYuandi = r_api_entity;

                xingzuoPhoto.setTag(r_api_entity.getXingZuoPic());
                shuxiangPhoto.setTag(r_api_entity.getShuXiangPic());

                会员园地列表.headPhotoPath = r_api_entity.getOHeadPic();

                if (HuiyuanYuandiFragment.this.myYuandi.getStaff() == null) {
                    heartbeatButton.setVisibility(View.VISIBLE);
                    bodadianhua.setVisibility(View.GONE);
                } else {
                    heartbeatButton.setVisibility(View.GONE);
                    // 只在 10 点到 21 点之间显示拨打电话
                    if (Integer.valueOf(HuiyuanYuandiFragment.timeChange(0, 7)) > 9 && Integer.valueOf(HuiyuanYuandiFragment.timeChange(0, 7)) < 22)
                        bodadianhua.setVisibility(View.VISIBLE);
                    else bodadianhua.setVisibility(View.GONE);
                }

                // Runs ShareHelper.getURLimage on a ThreadPool thread and stores the result in the
                // host activity's bitmap field. This and the title call below both cast the
                // activity to HuiyuanActivity, so the fragment must be hosted by one.
                ThreadPool.post(new Runnable() {
                    @Override
                    public void run() {

                        if (HuiyuanYuandiFragment.this.getActivity() != null) {
                            ((HuiyuanActivity) HuiyuanYuandiFragment.this.getActivity()).bitmap = ShareHelper.getURLimage(r_api_entity.getHeadPic());
                        }

                    }
                });

                // With no uploaded head picture, a tap asks the member to upload one through the
                // list. With one, a tap opens XXDtouxiang with the profile details. The picture is
                // shown in both cases.
                if (!r_api_entity.isHadHPic()) {
                    myPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            会员园地列表.留言("请你上传头像好吗？");
                        }
                    });
                    ImageOptions.showImage(r_api_entity.getHeadPic(), myPhoto, ImageOptions.getMyOption(), null);

                } else {
                    ImageOptions.showImage(r_api_entity.getHeadPic(), myPhoto, ImageOptions.getMyOption(), null);
                    myPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            XXDtouxiang.start(HuiyuanYuandiFragment.this.getActivity(), userId, r_api_entity.getUserName(), r_api_entity.getHeadPic(), r_api_entity.getUserLvName(), r_api_entity.getMobArea(), r_api_entity.getIDRegAddr(), r_api_entity.getIPArea(), r_api_entity.isVerified());
                        }
                    });

                }
                xxxhuiyuan.setText(r_api_entity.getUserName() + "\n" + r_api_entity.getUserLvName());

                // isStaff is a static field on HuiyuanActivity, so the most recently loaded
                // profile sets it for every instance.
                if (r_api_entity.getUserLvName().contains("工作人员")) {
                    HuiyuanActivity.isStaff = true;
                } else
                    HuiyuanActivity.isStaff = false;

                woguanzhudeN.setText("缘圈人数：" + r_api_entity.getMomentPNum());
                woguanzhuderenshu.setText("我关注的人：" + r_api_entity.FocusOn);
                guanzhuwoderenshu.setText("关注我的人：" + r_api_entity.BeFocusOn);
                zuijindaoD.setText("最近进社\n" + r_api_entity.getLastCame());
                最后登陆.setText("最后登录\n" + r_api_entity.getLastLogin());
                ((HuiyuanActivity) HuiyuanYuandiFragment.this.getActivity()).setNavTitleText(r_api_entity.getUserName() + "的空间");


                // The member id is shown only to a logged-in viewer, spaced out by
                // KlStringUtil.addSpac. user_id keeps the unspaced value for copying, or an empty
                // string when logged out.
                if (UserInfor.getUserID(getContext()) == -1) {
                    guanzhuwoderenN.setText("登录后可查看");
                    user_id = "";
                } else {
                    guanzhuwoderenN.setText(KlStringUtil.addSpac(r_api_entity.getMCUID()));
                    user_id = r_api_entity.getMCUID();
                }

                会员园地列表.set这个人资料完整(r_api_entity.isPerfact());
            }
        };
        varhttp.addParam("UserID", userId);
        varhttp.addParam("ByUserID", UserInfor.getUserID(getContext()));
        varhttp.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
        varhttp.parallel();

    }

    /**
     * Asks /FollowChat/CheckCan whether the viewer may chat with the member and parses the raw
     * JSON reply itself. Code A00005 opens ChatActivity with the member's name, original head
     * picture and id, and A00019 reports a same-sex pair. Any other code, or text that fails to
     * parse, shows nothing.
     */
    private void isSameSex() {

        GHttpLoadEx<String> http = new GHttpLoadEx<String>("/FollowChat/CheckCan", getContext(), String.class) {
            @Override
            public void onErrorExecute() {
                super.onErrorExecute();
            }

            @Override
            public void postExecute(String responseData) {
                if (responseData != null) {
                    JSONObject jsonObject = null;

                    try {
                        jsonObject = new JSONObject(responseData);
                        String code = jsonObject.getString("Code");

                        if ("A00005".equals(code)) {
                            // myYuandi is non-null here because the chat case only calls this
                            // after checking it.
                            String name = myYuandi.getUserName();
                            String headPic = myYuandi.getOHeadPic();
                            ActivityUtils.activityJump(HuiyuanYuandiFragment.this.getActivity(), ChatActivity.class, false, true, name, headPic, userId);

                        } else if ("A00019".equals(code)) {
                            DialogHelper.oneLineDialog(HuiyuanYuandiFragment.this.getActivity(), "\n同性之间不能聊天哦！");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        http.addParam("ByUserID", UserInfor.getUserID(getContext()));
        http.addParam("UserID", userId);
        http.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
        http.parallel();

    }

    /**
     * Fetches the member's photo list using only UserID, with no viewer credentials, and hands the
     * result to addAPhoto.
     */
    private void UserPhoto() {
        GHttpLoad<List> varhttp = new GHttpLoad<List>("/user/UserPhoto", getContext(), List.class) {
            @Override
            public void postExecute(final List list) {
                addAPhoto(list);
            }
        };
        varhttp.addParam("UserID", userId);
        varhttp.parallel();
    }


    /**
     * Follows the member: UserID1 is the viewer and UserID2 the member on show.
     */
    public void guanzhu() {
        if (UserInfor.getUserID(getContext()) != -1) {
            GHttpLoad<PlusGuanzhu> http = new GHttpLoad<PlusGuanzhu>("/HuDong/AddFocusOn", getContext(), PlusGuanzhu.class) {
                @Override
                public void onError(String errorCode) {
                    {
                        // errorCode is searched rather than compared, and both checks always run,
                        // so a string holding both codes shows two dialogs. Other codes show
                        // nothing.
                        if (errorCode.indexOf("A00016") != -1) {
                            DialogHelper.oneLineDialog(HuiyuanYuandiFragment.this.getActivity(), "\n已关注过了 ！");
                        }
                        if (errorCode.indexOf("A00017") != -1) {
                            DialogHelper.oneLineDialog(HuiyuanYuandiFragment.this.getActivity(), "\n超过最大关注数目 ！");
                        }
                    }
                }

                @Override
                public void postExecute(PlusGuanzhu guanzhu) {

                    // A state containing F03 counts as success and goes to FocusAddHelper.success;
                    // any other state shows the server's Msg.
                    if (guanzhu.getSt().indexOf("F03") != -1) {
                        FocusAddHelper.success(HuiyuanYuandiFragment.this.getActivity(), userId);
                        return;
                    }

                    DialogHelper.oneLineDialog(HuiyuanYuandiFragment.this.getActivity(), "\n" + guanzhu.getMsg());

                }
            };

            http.addParam("UserID1", UserInfor.getUserID(getContext()));
            http.addParam("UserID2", userId);
            http.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
            http.parallel();
        } else
            ActivityUtils.activityJump(getActivity(), LoginActivity.class, false, true);

    }

    /**
     * Pre-checks a meeting request with /HuDong/ChkNeed. The reply arrives as a list of strings in
     * postExecutes and is shown one per line, with 继续约见 leading on to 坚持约见.
     */
    public void 约见() {

        if (UserInfor.getUserID(getContext()) != -1) {
            GHttpLoad<String> varhttp = new GHttpLoad<String>("/HuDong/ChkNeed", getContext(), String.class, String.class) {
                @Override
                public void postExecutes(List<String> r_api_entity) {
                    final KlDialog kl = new KlDialog(HuiyuanYuandiFragment.this.getActivity());
                    TextView t = new TextView(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(getContext(), 0.23333333f));
                    t.setLayoutParams(lp);
                    t.setLineSpacing(0, 1.3f);
                    t.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                    t.setTextColor(HuiyuanYuandiFragment.this.getResources().getColor(R.color.black));
                    SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(), 0.041977778f), t);
                    // Joins the entries with a newline between them: [a, b, c] becomes a, b and c
                    // on three lines. The separator is skipped while s is still empty, so an empty
                    // first entry leaves no blank line.
                    String s = "";
                    for (String order : r_api_entity) {
                        if (!s.equals(""))
                            s += "\n";
                        s += order;
                    }
                    t.setText(s);
                    kl.setOK("继续约见", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            坚持约见();
                            kl.dismiss();
                        }
                    });
                    kl.setCancle("取消约见", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            kl.dismiss();
                        }
                    });
                    kl.setMiddleContentView(t);
                    kl.show();
                }

                @Override
                public void postExecute(String r_api_entity) {
                }
            };
            varhttp.addParam("UserID", UserInfor.getUserID(getContext()));
            varhttp.addParam("ToUserID", userId);
            varhttp.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
            varhttp.parallel();
        } else
            ActivityUtils.activityJump(getActivity(), LoginActivity.class, false, true);


    }

    /**
     * Sends the meeting request to /HuDong/YueJian. YJSt Y01 shows a two-part confirmation, a bold
     * title over three notes; any other state shows the server's Msg. getContext() is cast to
     * Activity, which holds while the fragment is attached to its activity.
     */
    private void 坚持约见() {

        GHttpLoad<PlusGuanzhu> varhttp = new GHttpLoad<PlusGuanzhu>("/HuDong/YueJian", getContext(), PlusGuanzhu.class) {
            @Override
            public void postExecute(PlusGuanzhu r_api_entity) {
                if (r_api_entity.getYJSt().equals("Y01")) {
                    final KlDialog kl = new KlDialog((Activity) getContext());
                    TextView title = new TextView(getContext());
                    TextView t = new TextView(getContext());
                    t.setTextColor(((Activity) getContext()).getResources().getColor(R.color.TextA3A2A7));
                    // title and t share this one LayoutParams object, so both get the same full
                    // width and left margin.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = SetView.WindowsWidthMultiple(getContext(), 0.068055555f);
                    t.setLayoutParams(lp);
                    title.setLayoutParams(lp);
                    t.setLineSpacing(0, 2f);
                    title.setTextColor(((Activity) getContext()).getResources().getColor(R.color.black));
                    title.getPaint().setFakeBoldText(true);
                    SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(), .03888889f), title);
                    SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(), .025f), t);
                    title.setText("\n网站已经把你的约见申请通知了对方！\n");
                    t.setText("★  对方回复\"同意\"，服务主管将提供约见服务。\n★  如果对方回复\"不同意\"，你将收到短信通知。\n★  如果对方不予处理，本约见申请视为无效。");

                    kl.setOK("确 定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            kl.dismiss();
                        }
                    });
                    LinearLayout linearLayout = new LinearLayout(getContext());

                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    linearLayout.addView(title);
                    linearLayout.addView(t);
                    kl.setMiddleContentView(linearLayout);
                    kl.show();
                } else {
                    DialogHelper.oneLineDialog((Activity) getContext(), "\n" + r_api_entity.getMsg());
                }
            }
        };
        varhttp.addParam("UserID", UserInfor.getUserID(getContext()));
        varhttp.addParam("ToUserID", userId);
        varhttp.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
        varhttp.parallel();

    }

    /**
     * Hides the keyboard using the decor view's window token, and only when the input method
     * reports being active.
     */
    protected void hideInputMethodManager() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
    }

    /**
     * Must be called before the request callbacks, the photo taps or the flower result run, since
     * they all dereference this list.
     */
    public void set会员园地列表(HuiyuanYuandiList 会员园地列表) {
        this.会员园地列表 = 会员园地列表;


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 把 long 类型的时间戳按 type 指定的格式转为 GMT+8 的日期字符串
     * time 为 0 时取当前时间
     */
    public static String timeChange(long time, int type) {
        // A time of 0 means the current time; any other value is taken as milliseconds since the
        // epoch.
        long realTime = time != 0 ? time : System.currentTimeMillis();
        Date d1 = new Date(realTime);
        SimpleDateFormat simpleDateFormat = null;
        switch (type) {
            case 1:
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                break;
            case 2:
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                break;
            case 3:
                simpleDateFormat = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());
                break;
            case 4:
                simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                break;
            case 5:
                simpleDateFormat = new SimpleDateFormat("H点m分", Locale.getDefault());
                break;
            case 6:
                simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                break;
            case 7:
                // Gives the hour without padding, which getData uses for the call window. At 21:30
                // GMT+8 it returns 21, which passes the 9 < h < 22 test; at 22:05 it returns 22,
                // which fails.
                simpleDateFormat = new SimpleDateFormat("H", Locale.getDefault());
                break;
            default:
                break;
        }

        // The zone is fixed to GMT+8 whatever the device's zone, so a device at 06:05 UTC gets 14
        // from type 7 and 14点5分 from type 5.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return simpleDateFormat.format(d1);
    }
}
