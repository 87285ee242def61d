/*
 * Walks the user through proposing a meeting and then submits it. 显示所有约吧 lists venues from
 * BaseDataTemp.allStroeList, stores the chosen ID in a ButtonInfo and opens 月日时分. That dialog's
 * four pickers build the meeting-time text, store it in the same ButtonInfo and call 约见. 约见 posts
 * the venue, time, target user and login credentials to /HuDong/EchFocusOnAdd. Each dialog
 * dismisses itself after starting the next step, so the ButtonInfo carries the choices along the
 * chain.
 */
package cc.kl.com.Tools;

import BaseData.evnotec.online.BaseDataTemp;
import BaseData.evnotec.online.baseData;

import android.app.Activity;
import android.view.View;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.View.SelectList;
import cc.kl.com.kl.R;

import valdaTor.Evnotec;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FocusAddHelper {
    public static void success(final Activity context, final Integer OtherUserID) {
        DialogHelper.oneLineDialog(context,"\n"+
                "你们相互关注了 ！"+"\n"+"请等待服务主管提供约见服务！");

    }

    //第一步，选择所有约吧
    private static void 显示所有约吧(final Activity context, final ButtonInfo 按钮信息){
        final KlDialog klDialog = new KlDialog(context);
        klDialog.setTitle("选择约见地点",context.getResources().getColor(R.color.TextA3A2A7));
        final SelectList selectList = new SelectList(context);
        selectList.allDateChange(BaseDataTemp.allStroeList);
        klDialog.setMiddleContentView(selectList);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected row's ID becomes the venue ID; it has to be set here because 约见
                // reads it at the end of the chain.
                baseData baseData = selectList.getSelectPositionData();
                按钮信息.set约吧ID(baseData.getID());
                //选择约见时间
                月日时分(context,按钮信息);
                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    private  static void 月日时分(final Activity context, final ButtonInfo 按钮信息){
        // tArr holds year, month (1 to 12) and day of month as ints, parsed from today's
        // yyyy-MM-dd text.
        String currentDateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String[] 当前时间 = currentDateTime.split("-");
        int[] tArr = {Integer.parseInt(当前时间[0]),Integer.parseInt(当前时间[1]),Integer.parseInt(当前时间[2])};

        Evnotec.i("年"+tArr[0]+"月"+tArr[1]+"日"+tArr[2]);

        final KlDialog klDialog = new KlDialog(context);
        klDialog.setTitle("选择见面时间",context.getResources().getColor(R.color.TextA3A2A7));


        final SelectList 月 = new SelectList(context);
        final SelectList 日 = new SelectList(context);
        final SelectList 时 = new SelectList(context);
        final SelectList 分 = new SelectList(context);

        月.allDateChange(BaseDataTemp.monthList);
        日.allDateChange(BaseDataTemp.dayList);
        时.allDateChange(BaseDataTemp.hourList181920);
        分.allDateChange(BaseDataTemp.minList);

        // Month and day are preselected from today's values plus one, so month 5 selects position
        // 6 and day 12 selects position 13; hour and minute are not preset here.
        月.setSelectPosition(tArr[1]+1);
        日.setSelectPosition(tArr[2]+1);

        klDialog.addMiddleContentView(月);
        klDialog.addMiddleContentView(日);
        klDialog.addMiddleContentView(时);
        klDialog.addMiddleContentView(分);

        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the IDs of the four selected rows with 月, 日, 点 and 分; IDs 5, 12, 18 and 30
                // give 5月12日18点30分, which is sent as OpDTime.
                String 日期 = 月.getSelectPositionData().getID()+"月"+日.getSelectPositionData().getID()+"日"
                        +时.getSelectPositionData().getID()+"点"+分.getSelectPositionData().getID()+"分";
                按钮信息.set见面时间(日期);
                约见(context,按钮信息);
                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    public static  void 约见(final Activity context, final ButtonInfo 按钮信息){
        // A YJSt containing Y01 shows the submitted/SMS-sent notice. Any other non-null result
        // shows the server's Msg, and a null result shows nothing.
        GHttpLoad<MeetResult> httpLoad = new GHttpLoad<MeetResult>("/HuDong/EchFocusOnAdd",context,MeetResult.class) {
            @Override
            public void postExecute(MeetResult msg) {
                if (msg!=null&&msg.getYJSt().contains("Y01")){
                    DialogHelper.oneLineDialog(context,"\n"+
                            "提交成功了！"+"\n"+"网站已经给对方发送了短信通知 ！");
                }else if (msg!=null){
                    DialogHelper.oneLineDialog(context,"\n"+
                            msg.getMsg());
                }
            }
        };
        // UserID and AuthCode come from the stored login; the other three parameters come from the
        // ButtonInfo filled in by the earlier dialogs.
        httpLoad.addParam("UserID", UserInfor.getUserID(context));
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(context));
        httpLoad.addParam("ToUserID",按钮信息.getToUserID());
        httpLoad.addParam("StoreID",按钮信息.get约吧ID());
        httpLoad.addParam("OpDTime",按钮信息.get见面时间());
        httpLoad.parallel();
    }

    /**
     * Result class handed to GHttpLoad: YJSt carries the status that is checked for Y01, and Msg
     * the text shown otherwise.
     */
    private class MeetResult{
        private String YJSt;
        private String Msg;

        public String getYJSt() {
            return YJSt;
        }

        public void setYJSt(String YJSt) {
            this.YJSt = YJSt;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String msg) {
            Msg = msg;
        }
    }

    /**
     * Holds the venue ID, meeting-time text and target user ID while the dialogs run; each field
     * stays null until its setter is called.
     */
    private static class ButtonInfo {
        private Integer 约吧ID;
        private String 见面时间;
        private Integer ToUserID;

        public Integer get约吧ID() {
            return 约吧ID;
        }

        public void set约吧ID(Integer 约吧ID) {
            this.约吧ID = 约吧ID;
        }

        public String get见面时间() {
            return 见面时间;
        }

        public void set见面时间(String 见面时间) {
            this.见面时间 = 见面时间;
        }

        public Integer getToUserID() {
            return ToUserID;
        }

        public void setToUserID(Integer toUserID) {
            ToUserID = toUserID;
        }
    }
}
