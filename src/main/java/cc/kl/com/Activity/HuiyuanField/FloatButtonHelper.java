/*
 * Drives three floating image buttons that act on one other user, whose id is fixed at
 * construction. getListener first places and hides the buttons through setLayout, then routes each
 * click by view id: amarker opens a dialog whose text is sent as a private message by sendMsg,
 * guanzhu posts a follow request, and zixun runs a two-step flow in which checkAppointment shows
 * the server's notes before confirmAppointment sends the request. Every step reads the context
 * through a weak reference and casts it to Activity, so the helper must be built with an Activity
 * that is still alive when a button is pressed.
 */
package cc.kl.com.Activity.HuiyuanField;

import RaldaTor.evnotec.online.PlusGuanzhu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Tools.FocusAddHelper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 浮动按钮的帮助类方法
 */
public class FloatButtonHelper {
    private Integer itUserId;//被点击用户id

    /**
     * Held weakly so the helper does not keep the Activity alive; get() returns null once the
     * context has been collected.
     */
    private WeakReference<Context> contextReference;
    public FloatButtonHelper(Context context, Integer itUserId){
        contextReference = new WeakReference<Context>(context);
        this.itUserId = itUserId;
    }

    protected Context getContext(){
        return contextReference.get();
    }

    /**
     * Call once per set of buttons: it repositions and hides all three views first, so they stay
     * gone until other code makes them visible, then installs one shared listener on them and
     * returns it. The switch relies on the ids amarker, guanzhu and zixun; a click from any other
     * id does nothing.
     */
    public View.OnClickListener getListener(ImageView amarker,ImageView guanzhu,ImageView zixun){
        setLayout(amarker,guanzhu,zixun);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.amarker://联系方式
                        sendWeixin();
                        break;
                    case R.id.guanzhu://关注
                        guanzhu();
                        break;
                    case R.id.zixun://约见
                        checkAppointment();
                        break;
                }
            }
        };
        amarker.setOnClickListener(listener);
        guanzhu.setOnClickListener(listener);
        zixun.setOnClickListener(listener);
        return listener;
    }

    //发微信
    private void sendWeixin(){
        final KlDialog kd = new KlDialog((Activity) getContext());
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the inflater service is unavailable, no dialog is shown at all.
        if (layoutInflater != null) {
            // inflate with a non-null root attaches the layout to kd.middle and returns kd.middle
            // itself, so view below is that container: the padding goes on it, and findViewById
            // searches the inflated children inside it.
            View view = layoutInflater.inflate(R.layout.dialog_floatbuttonhelper_weixin, kd.middle);
            final EditText editText = (EditText) view.findViewById(R.id.edit);
            int padding =  SetView.WindowsWidthMultiple(getContext(),0.07777778f);
            view.setPadding(padding,padding,padding,0);
            int textSize=SetView.WindowsWidthMultiple(getContext(),0.03888889f);
            SetView.setTextSize(textSize,(((TextView) view.findViewById(R.id.text))),((TextView) view.findViewById(R.id.left)),editText);

            kd.title.setText("以下信息将发送给对方");
            kd.title.setTextColor(getContext().getResources().getColor(R.color.white));
            kd.titleLayout.setVisibility(View.VISIBLE);
            kd.lp.width =SetView.WindowsWidthMultiple(getContext(),0.8541667f);
            kd.titleLayout.setBackgroundResource(R.drawable.dialogtitlebgpink);
            kd.setOK("发送", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A blank or whitespace-only entry keeps the dialog open and shows a toast;
                    // only a trimmed, non-empty id is passed on, and the dialog closes after
                    // sendMsg returns.
                    if(editText.getText().toString().trim().isEmpty()){
                        Toast.makeText(getContext(),"请填写微信号",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sendMsg(editText.getText().toString().trim());
                    kd.dismiss();
                }
            });
            kd.setCancle("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    kd.dismiss();
                }
            });
            kd.show();
        }
    }

    private void sendMsg(final String wchat){
        // Posts one private text message to the target user; the Integer result is ignored, and
        // any successful answer shows the same confirmation dialog.
        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/Say/Add",getContext(), Integer.class) {
            @Override
            public void postExecute(Integer integer) {
                DialogHelper.oneLineDialog((Activity) getContext(),"\n报告主人：悄悄发送成功了 !");
            }

        };
        load.addParam("UserID",UserInfor.getUserID(getContext()));
        load.addParam("AuthCode",UserInfor.getAuthCode(getContext()));
        load.addParam("ToUserID",itUserId);
        load.addParam("ShowType",0);
        load.addParam("IsPrivate",1);//私密
        load.addParam("PubFrom",2);
        // The trimmed id from the dialog is placed between the brackets, e.g. an entry of " abc "
        // becomes 【abc】 in the message.
        load.addParam("CTxt","我请求与你交换微信，你能把你的微信号告诉我吗？或者你加我的微信【"+wchat+"】");
        load.parallel();
    }

    //动态设置布局
    public void setLayout(ImageView amarker,ImageView guanzhu,ImageView zixun){
        // Each cast assumes the button's parent is a FrameLayout, and the margins are changed on
        // the existing params. All three share one left margin and differ only in top margin,
        // stacking amarker, guanzhu and zixun from top to bottom.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) amarker.getLayoutParams();
        layoutParams1.leftMargin = SetView.WindowsWidthMultiple(getContext(),0.79310346f);
        layoutParams1.topMargin =  SetView.WindowsWidthMultiple(getContext(),0.3452778f);

        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) guanzhu.getLayoutParams();
        layoutParams3.leftMargin = SetView.WindowsWidthMultiple(getContext(),0.79310346f);
        layoutParams3.topMargin =  SetView.WindowsWidthMultiple(getContext(),0.53555554f);

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) zixun.getLayoutParams();
        layoutParams2.leftMargin = SetView.WindowsWidthMultiple(getContext(),0.79310346f);
        layoutParams2.topMargin =  SetView.WindowsWidthMultiple(getContext(),0.72f);

        amarker.setVisibility(View.GONE);
        guanzhu.setVisibility(View.GONE);
        zixun.setVisibility(View.GONE);
    }

    //关注
    public void guanzhu(){
        // A user id of -1 is treated as not logged in, and the user is sent to LoginActivity
        // instead of making the request.
        if(UserInfor.getUserID(getContext())!= -1) {
            GHttpLoad<PlusGuanzhu> load = new GHttpLoad<PlusGuanzhu>("/HuDong/AddFocusOn", getContext(), PlusGuanzhu.class) {
                @Override
                public void postExecute(PlusGuanzhu plusGuanzhu) {
                    // Success means St contains F03 anywhere, not that it equals it;
                    // FocusAddHelper then gets the int extra stored under key "0" in the
                    // Activity's intent, or 0 if absent. Any other status shows the server's Msg.
                    if(plusGuanzhu.getSt().indexOf("F03")!=-1) {
                        FocusAddHelper.success((Activity) getContext(),((Activity) getContext()).getIntent().getIntExtra("0",0));

                    }else{
                        DialogHelper.oneLineDialog((Activity) getContext(),"\n"+plusGuanzhu.getMsg());
                    }
                }
                @Override
                public void onError(String error) {
                    // The two checks are independent: an error text with neither code shows
                    // nothing from this override, and one containing both would show two dialogs.
                    if(error.indexOf("A00016")!=-1){
                        DialogHelper.oneLineDialog((Activity) getContext(),"\n已关注过了 ！");
                    }
                    if(error.indexOf("A00017")!=-1){
                        DialogHelper.oneLineDialog((Activity) getContext(),"\n超过最大关注数目 ！");
                    }
                }



            };
            load.addParam("UserID1", UserInfor.getUserID(getContext()));
            load.addParam("UserID2", itUserId);
            load.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
            load.parallel();
        }else{
            ActivityUtils.activityJump((Activity)getContext(),LoginActivity.class,false,true);
        }
    }


    private void checkAppointment(){

        // The data shown arrives through the list callback postExecutes; postExecute is left
        // empty. Unlike guanzhu, no login check is made before posting.
        GHttpLoad<String> load = new GHttpLoad<String>("/HuDong/ChkNeed",getContext(), String.class,String.class) {
            @Override
            public void postExecute(String toUserName) {

            }

            @Override
            public void postExecutes(List<String> data) {
                final KlDialog kd = new KlDialog((Activity) getContext());
                TextView contentView = new TextView(getContext());
                contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        SetView.WindowsWidthMultiple(getContext(), 0.23333333f)));
                contentView.setLineSpacing(0, 1.3f);
                contentView.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.BOTTOM);
                contentView.setTextColor(((Activity)getContext()).getResources().getColor(R.color.black));
                SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(), 0.041977778f), contentView);
                String toUserName = "";
                // Joins the returned strings one per line, e.g. a list of "a" and "b" becomes a, a
                // line break, then b; an empty list still opens the dialog with empty text.
                for(String toname : data){
                    if(!toUserName.isEmpty())   toUserName += "\n";
                    toUserName += toname;
                }
                contentView.setText(toUserName);
                kd.setOK("继续约见", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only this button continues to confirmAppointment; cancelling just closes
                        // the dialog, so no request is sent.
                        confirmAppointment();
                        kd.dismiss();

                    }
                });

                kd.setCancle("取消约见", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        kd.dismiss();

                    }
                });

                kd.setMiddleContentView(contentView);
                kd.show();
            }
        };

        load.addParam("UserID",UserInfor.getUserID(getContext()));
        load.addParam("ToUserID",itUserId);
        load.addParam("AuthCode",UserInfor.getAuthCode(getContext()));
        load.parallel();

    }
    //约见
    private void confirmAppointment(){
        // Sends the appointment request. Failures are reported to the user by onErrorExecute
        // below.
        GHttpLoad<PlusGuanzhu> load = new GHttpLoad<PlusGuanzhu>("/HuDong/YueJian",getContext(), PlusGuanzhu.class) {
            @Override
            public void postExecute(PlusGuanzhu datas) {
                // Only the exact status Y01 opens the two-part notice; any other status shows the
                // server's Msg instead.
                if(datas.getYJSt().equals("Y01")) {
                    final KlDialog kd = new KlDialog((Activity) getContext());
                    final TextView text1 = new TextView(getContext());
                    final TextView text2 = new TextView(getContext());
                    text2.setTextColor(((Activity) getContext()).getResources().getColor(R.color.TextA3A2A7));
                    // One params object is shared by both text views, so the left margin set on it
                    // applies to both.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = SetView.WindowsWidthMultiple(getContext(),0.068055555f);
                    text2.setLayoutParams(params);
                    text1.setLayoutParams(params);
                    // The second argument is a line-spacing multiplier, doubling the spacing of
                    // the bullet list.
                    text2.setLineSpacing(0, 2);
                    text1.setTextColor(((Activity) getContext()).getResources().getColor(R.color.black));
                    text1.getPaint().setFakeBoldText(true);
                    SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(),0.03888889f), text1);
                    SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(),0.025f), text2);
                    text1.setText("\n网站已经把你的约见申请通知了对方！\n");
                    text2.setText("★ " + " " + "对方回复\"同意\"，服务主管将提供约见服务。\n" +
                            "★ " + " " + "如果对方回复\"不同意\"，你将收到短信通知。\n" +
                            "★ " + " " + "如果对方不予处理，本约见申请视为无效。");
                    kd.setOK("确 定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            kd.dismiss();
                        }
                    });

                    // The two texts are stacked vertically in a new LinearLayout, which becomes
                    // the dialog's middle content.
                    LinearLayout linearLayout = new LinearLayout(getContext());
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    linearLayout.addView(text1);
                    linearLayout.addView(text2);
                    kd.setMiddleContentView(linearLayout);
                    kd.show();
                }else{
                    DialogHelper.oneLineDialog((Activity) getContext(),"\n"+datas.getMsg());
                }
            }

            // Runs only when the request fails: no network, an error code or an unreadable
            // answer. The error listener below also receives the success code, so it stays empty.
            @Override
            protected void onErrorExecute() {
                DialogHelper.oneLineDialog((Activity) getContext(),"\n约见申请发送失败 ！");
            }
        };
        load.setOnErrorListener(new GHttpLoad.onErrorListener() {
            @Override
            public void onError(String error) {
            }
        });
        load.addParam("UserID",UserInfor.getUserID(getContext()));
        load.addParam("ToUserID",itUserId);
        load.addParam("AuthCode",UserInfor.getAuthCode(getContext()));
        load.parallel();
    }
}
