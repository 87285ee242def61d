/*
 * Edits and stores a single diary entry that a RecyclerView shows as rows: type 1 is a dated
 * header, each type 2 row is a timed text line, and type 3 is a trailing row. initView rebuilds
 * the rows from the "kuailian" preferences, reading key "sgrj" (a JSON array of text/time objects)
 * and key "sgrjTime" (the header date). If nothing is stored, it seeds a fresh header, one empty
 * line and a trailing row; reFdate clears storage and reseeds the same way. zancundate writes the
 * adapter's rows back to storage. fabiao saves first and then calls postWZYaunQuan, which builds
 * the published text from the stored values, not from the list. createDialog opens a time wheel,
 * and the chosen time goes back to one adapter row.
 */
package cc.kl.com.Activity.yuanquan;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jsc.kit.wheel.dialog.DateTimeWheelDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shaguariji extends ActivityBase {

    public static long time;
    /**
     * Raw JSON string read from storage; an empty string means no saved entry.
     */
    String sgrj;
    List<ShaguarijiDetail> list=new ArrayList<>();
    ShaguarijiAdapter adapter;
    RecyclerView sgrj_recyclerview;
    TextView yincangjianpan;
    /**
     * Assigned in initView; reFdate, zancundate and postWZYaunQuan all use it, so initView must
     * run before any of them.
     */
    SharedPreferences sp=null;
    /**
     * Saved header date in milliseconds; 0 when nothing was saved.
     */
    long sgrjTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_shaguariji);
        setNavTitleText("傻瓜日记");
        setNavBackButton();
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        sgrj_recyclerview=(RecyclerView)findViewById(R.id.sgrj_recyclerview);
        yincangjianpan=(TextView)findViewById(R.id.yincangjianpan);

    }

    @Override
    protected void initView() {
        // The list takes focus first, and focus is later handed to yincangjianpan once the rows
        // are filled.
        sgrj_recyclerview.setFocusable(true);
        sgrj_recyclerview.setFocusableInTouchMode(true);
        sgrj_recyclerview.requestFocus();
        adapter=new ShaguarijiAdapter(this,sgrj_recyclerview);
        sgrj_recyclerview.setAdapter(adapter);
        sgrj_recyclerview.setLayoutManager(new LinearLayoutManager(this));

         // All save and restore methods in this class share this preferences file and the keys
         // "sgrj" and "sgrjTime".
         sp = getSharedPreferences("kuailian", MODE_PRIVATE);
        sgrj=sp.getString("sgrj","");
        sgrjTime=sp.getLong("sgrjTime",0);
        // An empty string covers both a first run and the state reFdate leaves behind. Either way
        // the header and the single empty line are both stamped with the current time.
        if (sgrj.equals("")){
            ShaguarijiDetail zuoyouShaguarijiDetail = new ShaguarijiDetail();
            zuoyouShaguarijiDetail.type = 1;
            zuoyouShaguarijiDetail.time = System.currentTimeMillis();
            // The header reads in yyyy年M月d日 form followed by the weekday in full-width
            // parentheses.
            zuoyouShaguarijiDetail.showTime = timeChange(zuoyouShaguarijiDetail.time,3)+"（"+getWeek(zuoyouShaguarijiDetail.time)+"）";

            ShaguarijiDetail zhongShaguarijiDetail = new ShaguarijiDetail();
            zhongShaguarijiDetail.type = 2;
            zhongShaguarijiDetail.time = System.currentTimeMillis();
            // Type 5 prints hour and minute without padding; 9:05 becomes "9点5分".
            zhongShaguarijiDetail.showTime = timeChange(zhongShaguarijiDetail.time,5);
            zhongShaguarijiDetail.text = "";

            ShaguarijiDetail youShaguarijiDetail = new ShaguarijiDetail();
            youShaguarijiDetail.type = 3;
            list.add(zuoyouShaguarijiDetail);
            list.add(zhongShaguarijiDetail);
            list.add(youShaguarijiDetail);
        }else {
            ShaguarijiDetail zuoyouShaguarijiDetail = new ShaguarijiDetail();
            zuoyouShaguarijiDetail.type = 1;
            zuoyouShaguarijiDetail.time = sgrjTime;
            zuoyouShaguarijiDetail.showTime = timeChange(zuoyouShaguarijiDetail.time,3)+"（"+getWeek(zuoyouShaguarijiDetail.time)+"）";
            list.add(zuoyouShaguarijiDetail);
            try {
                // Each array element becomes a type 2 row in stored order. On a JSONException,
                // rows parsed before the failure stay, later ones are dropped, and the trailing
                // row is still appended.
                JSONArray jsonArray=new JSONArray(sgrj);
                for (int i=0;i<jsonArray.length();i++){
                    ShaguarijiDetail zhongShaguarijiDetail = new ShaguarijiDetail();
                    zhongShaguarijiDetail.type = 2;
                    zhongShaguarijiDetail.text = jsonArray.getJSONObject(i).getString("text");
                    zhongShaguarijiDetail.time = jsonArray.getJSONObject(i).getLong("time");
                    zhongShaguarijiDetail.showTime = timeChange(zhongShaguarijiDetail.time,5);
                    list.add(zhongShaguarijiDetail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            ShaguarijiDetail youShaguarijiDetail = new ShaguarijiDetail();
            youShaguarijiDetail.type = 3;
            list.add(youShaguarijiDetail);
        }

        adapter.onDateChange(list);
        yincangjianpan.setFocusable(true);
        yincangjianpan.setFocusableInTouchMode(true);
        yincangjianpan.requestFocus();
    }

    /**
     * 重刷
     */
    public void reFdate(){
        // Storage is reset to "" and 0, so the next initView also starts from the seeded list.
        list.clear();
        intoSharedPreferencesS(sp,"sgrj","");
        intoSharedPreferencesL(sp,"sgrjTime",0);
        ShaguarijiDetail zuoyouShaguarijiDetail = new ShaguarijiDetail();
        zuoyouShaguarijiDetail.type = 1;
        zuoyouShaguarijiDetail.time = System.currentTimeMillis();
        zuoyouShaguarijiDetail.showTime = timeChange(zuoyouShaguarijiDetail.time,3)+"（"+getWeek(zuoyouShaguarijiDetail.time)+"）";

        ShaguarijiDetail zhongShaguarijiDetail = new ShaguarijiDetail();
        zhongShaguarijiDetail.type = 2;
        zhongShaguarijiDetail.time = System.currentTimeMillis();
        zhongShaguarijiDetail.showTime = timeChange(zhongShaguarijiDetail.time,5);
        zhongShaguarijiDetail.text = "";

        ShaguarijiDetail youShaguarijiDetail = new ShaguarijiDetail();
        youShaguarijiDetail.type = 3;
        list.add(zuoyouShaguarijiDetail);
        list.add(zhongShaguarijiDetail);
        list.add(youShaguarijiDetail);
        adapter.removeAllData();
        adapter.onDateChange(list);
    }

        /**
         * 暂存
         */
    public void zancundate(List<ShaguarijiDetail> list,int finishAfterSave){
    // Rows are saved in list order. The type 1 row's time goes to sgrjTime (if there are several,
    // the last wins), each type 2 row becomes one {text,time} object, and type 3 rows are skipped.
    JSONArray jsonArray=new JSONArray();
        for (int i=0;i<list.size();i++){
            if (list.get(i).getType()==1){
                intoSharedPreferencesL(sp,"sgrjTime",list.get(i).getTime());
            }
            if (list.get(i).getType()==2){
                JSONObject objs = new JSONObject();
                try {
                    objs.put("text",list.get(i).getText());
                    objs.put("time",list.get(i).getTime());
                    jsonArray.put(objs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The whole array replaces the previous value, so rows removed from the list also
        // disappear from storage.
        intoSharedPreferencesS(sp,"sgrj",jsonArray.toString());
        // Only the value 1 closes the activity, and only after both keys are committed; fabiao
        // passes 0 so the screen stays open while publishing.
        if (finishAfterSave==1){
            finish();
        }
    }

    /**
     * 发表
     */
    public void  fabiao(List<ShaguarijiDetail> list){
        // postWZYaunQuan reads from preferences, so the save has to happen first or stale text
        // would be published.
        zancundate(list,0);
        postWZYaunQuan();
    }


    /**
     * 发表日记到元圈
     */
    public void  postWZYaunQuan(){
        GHttpLoad<Integer> ghpl = new GHttpLoad<Integer>("/UserMoment/Pub", this, new Class[]{Integer.class}) {
            @Override
            public void postExecute(Integer contentData) {
                // Only this success path clears the stored draft and closes the screen.
                reFdate();
                finish();
            }
        };
        // The text is the header line, then one "H点m分：text" line per entry, with no trailing
        // newline; entries at 8:00 and 13:30 add "8点0分：a" and "13点30分：b".
        StringBuffer sb=new StringBuffer();
        try {
            sb.append(timeChange(sp.getLong("sgrjTime",0),3)+"（"+getWeek(sp.getLong("sgrjTime",0))+"）");
            sb.append("\n");
        String jsonString=sp.getString("sgrj","");
        JSONArray jsonArray=new JSONArray(jsonString);
        for (int i=0;i<jsonArray.length();i++){
            sb.append(timeChange(jsonArray.getJSONObject(i).getLong("time"),5)+"：");
            sb.append(jsonArray.getJSONObject(i).getString("text"));
            if (i!=jsonArray.length()-1){
                sb.append("\n");
            }
        }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ghpl.addParam("CText", sb.toString());
        ghpl.addParam("UserID", UserInfor.getUserID(this));
        ghpl.addParam("AuthCode", UserInfor.getAuthCode(this));
        ghpl.parallel();
    }

    /**
     * 时间戳转字符串
     * @param timestampString
     * @param type
     * @return
     *   1：yyyy-MM-dd HH:mm:ss
     *   2：yyyy-MM-dd HH:mm
     *   3：yyyy年M月d日
     *   4：HH:mm:ss
     *   5：H点m分
     *   6：MM-dd HH:mm
     */
    public static String timeChange(long timestampString,int type) {
        // A timestamp of 0 is treated as the current time. Types 1 to 6 select one of the listed
        // patterns.
        Long timestamp = timestampString == 0 ? System.currentTimeMillis() : timestampString;
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = null;
        switch (type) {
            case 1:
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                break;
            case 2:
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                break;
            case 3:
                sdf = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());
                break;
            case 4:
                sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                break;
            case 5:
                sdf = new SimpleDateFormat("H点m分", Locale.getDefault());
                break;
            case 6:
                sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                break;
        }
        // Output uses fixed GMT+8 rather than the device's zone, so the same timestamp prints
        // identically on every device.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String date_String = sdf.format(date);
        return date_String;
    }


    /**
     * Calendar.DAY_OF_WEEK runs from 1 = Sunday to 7 = Saturday, and the default branch covers 7.
     * This uses GMT+8, the same zone in which timeChange prints the date.
     */
    public static String getWeek(long pTime) {
        String Week = "";
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        c.setTime(new Date(pTime));
        // For example, a moment whose GMT+8 day has DAY_OF_WEEK 4 returns 星期三.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                Week = "星期天";
                break;
            case 2:
                Week = "星期一";
                break;
            case 3:
                Week = "星期二";
                break;
            case 4:
                Week = "星期三";
                break;
            case 5:
                Week = "星期四";
                break;
            case 6:
                Week = "星期五";
                break;
            default:
                Week = "星期六";
                break;
        }
        return Week;
    }

    /**
     * 将数据写入sharedPreferences
     * @param sp    SharedPreferences
     * @param key   Key
     * @param value Value
     */
    public static void intoSharedPreferencesS(SharedPreferences sp, String key,
                                             String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes before returning, so a read that follows in the same flow, such as
        // postWZYaunQuan after zancundate, sees the new value.
        editor.commit();
    }


    /**
     * 时间的保存
     * @param sp    SharedPreferences
     * @param key   Key
     * @param value Value
     */
    public static void intoSharedPreferencesL(SharedPreferences sp, String key,
                                              long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }



    /**
     * 时间选择器
     * @param type
     * @param yearL
     * @param month
     * @param day
     * @param index
     * @return
     */
    public DateTimeWheelDialog createDialog(int type,int yearL,int month,int day,int index) {
        // Focus moves to yincangjianpan before the dialog opens, the same view initView focuses
        // last.
        yincangjianpan.setFocusable(true);
        yincangjianpan.setFocusableInTouchMode(true);
        yincangjianpan.requestFocus();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.YEAR, yearL);
        // Calendar.MONTH is zero-based, so callers pass 0 for January.
        calendar1.set(Calendar.MONTH, month);
        calendar1.set(Calendar.DAY_OF_MONTH, day);
        // from is the start of the chosen day and to is its last millisecond.
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);
        Date from = calendar1.getTime();
        calendar1.add(Calendar.DAY_OF_MONTH, 1);
        calendar1.add(Calendar.MILLISECOND, -1);
        Date to = calendar1.getTime();
        DateTimeWheelDialog mDateTimeWheelDialog = new DateTimeWheelDialog(this);
        mDateTimeWheelDialog.show();
        mDateTimeWheelDialog.setTitle("选择时间");
        // 显示样式：type 1~4 对应 0~3，其余为 4
        int t = 4;
        switch (type) {
            case 1:
                t = 0;
                break;
            case 2:
                t = 1;
                break;
            case 3:
                t = 2;
                break;
            case 4:
                t = 3;
                break;
        }
        mDateTimeWheelDialog.configShowUI(t);
        mDateTimeWheelDialog.setCancelButton("取消", null);
        mDateTimeWheelDialog.setOKButton("确定", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean callBack(View view, Date selectedDate) {
                // The chosen time is sent to the adapter row at index, both as raw milliseconds
                // and in the H点m分 form.
                adapter.onOneDateChange(index,selectedDate.getTime(),timeChange(selectedDate.getTime(),5));
                return false;
            }
        });
        //设置可选区域
        mDateTimeWheelDialog.setDateArea(from, to, true);
        //更新选择时间
        mDateTimeWheelDialog.updateSelectedDate(new Date());
        return mDateTimeWheelDialog;
    }
}
