/*
 * Static helpers act on another member from the current Activity: opening a chat, following,
 * requesting a meeting, and leaving a message or a whisper. Several entry points first read the
 * stored user ID and send the user to the login screen when it is -1. Each network action builds
 * an anonymous GHttpLoad subclass with its result callbacks, adds the user ID, target ID and
 * AuthCode parameters, then calls parallel(). The meeting flow chains a check request, a confirm
 * dialog and a second request. The whisper flow chains a warning dialog, the input dialog and
 * sendMsg.
 */
package cc.kl.com.Tools;

import RaldaTor.evnotec.online.PlusGuanzhu;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.ChatActivity;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.kl.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.DensityUtils;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.List;

/**
 * 对方的这个用户的操作事件
 */
public class UserHandlerManager {

    /**
     * Opens ChatActivity with the extras in the order nickname, head image, user ID; there is no
     * login check here.
     */
    public static  void goChatActivity(final Activity activity, int toUserID,String toNickName,String toHeadImg){
        // ObjectUtils.isEmpty treats null and "" alike, so a target with no head image returns
        // without opening anything and without feedback.
        if(ObjectUtils.isEmpty(toHeadImg)){
            return;
        }
        ActivityUtils.activityJump(activity, ChatActivity.class, false, true, toNickName,toHeadImg,toUserID);
    }

    public static void guanzhu(final Activity activity, int toUserID){
        // A stored user ID of -1 routes to LoginActivity, and no follow request is sent.
        if(UserInfor.getUserID(activity)==-1){
            ActivityUtils.activityJump(activity, LoginActivity.class,false, true);
        }else{
            GHttpLoad<PlusGuanzhu> gHttpLoad = new GHttpLoad<PlusGuanzhu>("/HuDong/AddFocusOn",activity, PlusGuanzhu.class) {

                @Override
                public void onError(String getmsg) {
                    // Error codes are matched by substring, and the two checks run independently;
                    // an error text containing neither code shows no dialog.
                    if(getmsg.indexOf("A00016")!=-1){
                        DialogHelper.oneLineDialog(activity,"\n已关注过了 ！");
                    }
                    if(getmsg.indexOf("A00017")!=-1){
                        DialogHelper.oneLineDialog(activity,"\n超过最大关注数目 ！");
                    }
                }

                @Override
                public void postExecute(PlusGuanzhu getmsg) {
                    // The follow counts as done when the status contains F03, and FocusAddHelper
                    // then handles it; any other status shows the server's message, prefixed with
                    // a newline like the other dialogs here.
                    if(getmsg.getSt().indexOf("F03")!=-1){
                        FocusAddHelper.success(activity,toUserID);
                    }else {
                        DialogHelper.oneLineDialog(activity, "\n" + getmsg.getMsg());
                    }
                }
            };
            // UserID1 is the current user and UserID2 the member being followed.
            gHttpLoad.addParam("UserID1", UserInfor.getUserID(activity));
            gHttpLoad.addParam("UserID2", toUserID);
            gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(activity));
            gHttpLoad.parallel();
        }
    }

    /**
     * Asks /HuDong/ChkNeed first and shows the returned lines as a notice; only the 继续约见 button
     * goes on to 坚持约见, which sends the actual request. Nothing here checks for login.
     */
    public static void 约见(final Activity activity, final int toUserID) {
        // postExecute is left empty; the response arrives as a list of strings in postExecutes,
        // which builds the dialog.
        GHttpLoad<String> loadChkNeed = new GHttpLoad<String>("/HuDong/ChkNeed", activity, String.class, String.class) {
            @Override
            public void postExecute(String getmsg) {
            }

            @Override
            public void postExecutes(List<String> mlist) {
                final KlDialog kd = new KlDialog(activity);
                TextView tv_notice = new TextView(getContext());
                // The height uses the same window-width factor, 0.23333333, as the input dialog's
                // minimum height, and bottom gravity places the text just above the buttons.
                tv_notice.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(getContext(), 0.23333333f)));
                tv_notice.setLineSpacing(0f, 1.3f);
                tv_notice.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                tv_notice.setTextColor(activity.getResources().getColor(R.color.black));
                SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(), 0.041977778f), tv_notice);
                String str = "";
                // Joins the lines with newlines: ["a","b"] becomes "a\nb". Because the separator
                // is added only once str is non-empty, ["","b"] gives "b". An empty list still
                // shows the dialog with no text.
                for (String S : mlist) {
                    if (!str.equals("")) {
                        str += "\n";
                    }
                    str += S;
                }
                tv_notice.setText(str);
                kd.setOK("继续约见", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The meeting request is sent before the dialog is dismissed, and toUserID
                        // comes from the enclosing final parameter.
                        坚持约见(activity, toUserID);
                        kd.dismiss();
                    }
                });
                kd.setCancle("取消约见", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        kd.dismiss();
                    }

                });
                kd.setMiddleContentView(tv_notice);
                kd.show();
            }
        };

        loadChkNeed.addParam("UserID", UserInfor.getUserID(activity));
        loadChkNeed.addParam("ToUserID", toUserID);
        loadChkNeed.addParam("AuthCode", UserInfor.getAuthCode(activity));
        loadChkNeed.parallel();
    }


    /**
     * Sends /HuDong/YueJian. An exact Y01 status shows a confirmation with a bold title and three
     * notes; any other status shows the server message.
     */
    private static void 坚持约见(final Activity activity,final int toUserID) {
        final GHttpLoad<PlusGuanzhu> gHttpLoad = new GHttpLoad<PlusGuanzhu>("/HuDong/YueJian", activity, PlusGuanzhu.class) {

            @Override
            public void postExecute(PlusGuanzhu getmsg) {
                if(getmsg.getYJSt().equals("Y01")){
                    final KlDialog kd = new KlDialog((Activity)getContext());
                    TextView tv_title = new TextView(getContext());
                    TextView tv_content = new TextView(getContext());
                    tv_content.setTextColor(((Activity)getContext()).getResources().getColor(R.color.TextA3A2A7));
                    // The one LayoutParams object is shared by title and content, so both get the
                    // same left margin of 0.068055555 of window width.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin=SetView.WindowsWidthMultiple(getContext(),0.068055555f);
                    tv_content.setLayoutParams(layoutParams);
                    tv_title.setLayoutParams(layoutParams);
                    // Double line spacing separates the three star-marked notes in the smaller
                    // content text.
                    tv_content.setLineSpacing(0f,2f);
                    tv_title.setTextColor(((Activity)getContext()).getResources().getColor(R.color.black));
                    tv_title.getPaint().setFakeBoldText(true);
                    SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(),0.03888889f),tv_title);
                    SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(),0.025f),tv_content);
                    tv_title.setText("\n网站已经把你的约见申请通知了对方！\n");
                    tv_content.setText("★  对方回复\"同意\"，服务主管将提供约见服务。\n★  如果对方回复\"不同意\"，你将收到短信通知。\n★  如果对方不予处理，本约见申请视为无效。");
                    kd.setOK("确 定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            kd.dismiss();
                        }
                    });
                    // A vertical LinearLayout stacks the title above the content, because
                    // setMiddleContentView is handed a single view.
                    LinearLayout body=new LinearLayout(getContext());
                    body.setOrientation(LinearLayout.VERTICAL);
                    body.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                    body.addView(tv_title);
                    body.addView(tv_content);
                    kd.setMiddleContentView(body);
                    kd.show();
                }else{
                    DialogHelper.oneLineDialog((Activity)getContext(),"\n"+getmsg.getMsg());
                }

            }
        };
        gHttpLoad.addParam("UserID", UserInfor.getUserID(activity));
        gHttpLoad.addParam("ToUserID", toUserID);
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(activity));
        gHttpLoad.parallel();
    }

    /**
     * Shows a text box with the given hint. sendmsgType passes unchanged to sendMsg, where 1 is a
     * public message and 2 a whisper.
     */
    public static void showInputDialog(final Activity activity, final int toUserID, String hentText, final int sendmsgType) {
        if(UserInfor.getUserID(activity)==-1){
            ActivityUtils.activityJump(activity, LoginActivity.class,false, true);
        }else{
            final EditText editText = new EditText(activity);
            // A null background removes the EditText's default underline, so the box blends into
            // the dialog body.
            editText.setBackground(null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin= DensityUtils.dip2px(activity,25);
            layoutParams.rightMargin= DensityUtils.dip2px(activity,25);
            editText.setLayoutParams(layoutParams);
            editText.setLineSpacing(0f, 1.3f);
            editText.setMinHeight(SetView.WindowsWidthMultiple(activity, 0.23333333f));
            editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            editText.setTextColor(activity.getResources().getColor(R.color.black));
            editText.setHint(hentText);
            final KlDialog dialog = new KlDialog(activity);
            dialog.setMiddleContentView(editText);
            dialog.setOK("发送", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before sending. Blank text is then dropped inside sendMsg
                    // with no message to the user.
                    dialog.dismiss();
                    sendMsg(activity, toUserID, editText.getText().toString(), sendmsgType);
                }
            });

            dialog.setCancle("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    /**
     * Shows a safety warning first. Only the 我知道了 button leads on to the input dialog with type 2;
     * this dialog sets no cancel button.
     */
    public static void qiaoQiaoHua(final Activity activity, final int toUserID) {
        if(UserInfor.getUserID(activity)==-1){
            ActivityUtils.activityJump(activity, LoginActivity.class,false, true);
        }else{
            final KlDialog dialog = new KlDialog(activity);
            TextView warningText = new TextView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin= DensityUtils.dip2px(activity,25);
            layoutParams.rightMargin= DensityUtils.dip2px(activity,25);
            warningText.setLayoutParams(layoutParams);
            warningText.setLineSpacing(0f, 1.3f);
            // The minimum height matches the input dialog that follows, so both dialogs share a
            // body size.
            warningText.setMinHeight(SetView.WindowsWidthMultiple(activity, 0.23333333f));
            warningText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            warningText.setTextColor(activity.getResources().getColor(R.color.black));
            warningText.setText("\n危险提示：\n" +
                    "1. 网上会员没有进行过身份验证，交往时请保持警惕 ！ \n" +
                    "2. 与异性见面最好选择青松交友会馆或其它公共空间，以免发生意外 ！ \n" +
                    "3. 小心酒托、饭托，不要进入对方选择的高档消费场所 !  \n" +
                    "4. 凡是劝你挣钱的人，凡是让你掏钱的人都是骗子，请果断与其断绝来往！\n" +
                    "5. 身心受到伤害和财产遭到损失请自负其责 ！");
            dialog.setMiddleContentView(warningText);
            dialog.setOK("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showInputDialog(activity, toUserID, "点我输入悄悄话内容！", 2);
                }
            });
            dialog.show();
        }
    }

    /**
     * sendmsgType: 1 留言, 2 悄悄话
     */
    private static void sendMsg(final Activity activity, final int toUserID, final String content, final int sendmsgType) {
        // Empty content returns before any request is built.
        if(ObjectUtils.isEmpty(content)){
            return;
        }
        // postExecute does nothing, so every message the user sees comes from onError.
        GHttpLoad<Integer> gHttpLoad = new GHttpLoad<Integer>("/Say/Add", activity, Integer.class) {
            @Override
            public void postExecute(Integer getmsg) {

            }

            @Override
            public void onError(String getmsg) {
                // Unlike the follow handler, this match is exact. For any other text, types 1 and
                // 2 show their sent messages, and other types show nothing.
                if(getmsg.equals("A00031")){
                    DialogHelper.oneLineDialog(activity,"\n只有正式会员才可以发消息 !");
                }else{
                    if(sendmsgType==1){
                        DialogHelper.oneLineDialog(activity,"\n报告主人：发送留言成功了 !");
                    }else if(sendmsgType==2){
                        DialogHelper.oneLineDialog(activity,"\n报告主人：发送悄悄话成功了 !");
                    }
                }
            }
        };
        gHttpLoad.addParam("UserID", UserInfor.getUserID(activity));
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(activity));
        gHttpLoad.addParam("ToUserID", toUserID);
        // ShowType is always 0, whatever the message type.
        gHttpLoad.addParam("ShowType", 0);
        // Type 1 sends IsPrivate 0 and type 2 sends IsPrivate 1, both with PubFrom 2; any other
        // type sends neither parameter.
        if (sendmsgType==1) {
            gHttpLoad.addParam("IsPrivate", 0);
            gHttpLoad.addParam("PubFrom", 2);
        } else if (sendmsgType==2) {
            gHttpLoad.addParam("IsPrivate", 1);
            gHttpLoad.addParam("PubFrom", 2);
        }
        // The text is added last, after the routing parameters, and parallel() then starts the
        // request.
        gHttpLoad.addParam("CTxt", content);
        gHttpLoad.parallel();
    }

}
