/*
 * Lets the user pick a date in an AlertDialog and writes it to a TextView as "year-month-day" text
 * when confirmed, or clears the TextView when cancelled. dateTimePicKDialog inflates the picker,
 * seeds it through init from the initial string or from today, and shows the dialog. This object
 * then listens for date changes, resets any date later than now back to today, and keeps the
 * current pick in dateTime. Months stay zero-based Calendar values in the parsed initial string,
 * the title and the output text. spliteString is a standalone string helper.
 */
package com.prinetec.www.codes.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dreamsxuan.www.R;

import java.util.Calendar;

public class DialogTimePicker implements DatePicker.OnDateChangedListener,TimePicker.OnTimeChangedListener {
    private DatePicker datePicker;
    private AlertDialog ad;
    /**
     * Last picked date as text; onDateChanged writes it and the confirm button copies it into the
     * TextView.
     */
    private String dateTime;
    /**
     * Initial date text, also used as the dialog title; init fills it with today when it is null
     * or empty.
     */
    private String initDateTime;
    private Activity activity;

    public DialogTimePicker(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime=initDateTime;
    }
    /**
     * Registers this object as the picker's change listener, so every later date change passes
     * through onDateChanged.
     */
    public void init(DatePicker datePicker) {
        Calendar calendar=Calendar.getInstance();
        if(initDateTime==null||"".equals(initDateTime)){
            initDateTime=calendar.get(Calendar.YEAR)+"-"+calendar.get(Calendar.MONTH)+"-"+calendar.get(Calendar.DAY_OF_MONTH);
        }else{
            calendar=getCalendarByInintData(initDateTime);
        }
        datePicker.init(calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),this);
    }

    public AlertDialog dateTimePicKDialog(final TextView inputDate) {
        LinearLayout dateTimeLayout = (LinearLayout) activity
                .getLayoutInflater().inflate(R.layout.dialog_time, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
        datePicker.setBackgroundResource(R.color.maincolor);
        init(datePicker);
        ad = new AlertDialog.Builder(activity)
                .setTitle(initDateTime)
                .setView(dateTimeLayout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        inputDate.setText(dateTime);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        inputDate.setText("");
                    }
                }).show();

        // The three zeros are ignored because onDateChanged reads the picker itself; this call
        // fills dateTime so confirming without touching the picker still writes the initial date.
        onDateChanged(datePicker, 0, 0, 0);
        return ad;
    }
    /**
     * Ignores the time arguments and only refreshes dateTime from the date picker.
     */
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        onDateChanged(datePicker, 0, 0, 0);
    }

    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        /*
        *选择的日期晚于今天时重置为今天
         */
        if(isDateAfter(view)){
            Calendar today = Calendar.getInstance();
            view.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH),today.get(Calendar.DAY_OF_MONTH),this);
        }
        // With a zero-based month, the fifth day of the third month of year Y is stored as
        // "Y-2-5".
        this.dateTime=view.getYear()+"-"+view.getMonth()+"-"+view.getDayOfMonth();
    }
    private boolean isDateAfter(DatePicker view){
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.set(view.getYear(), view.getMonth(),view.getDayOfMonth(),0,0,0);
        if(c2.after(c1)){
            return true;
        }
        return false;
    }
    /**
     * Expects "year-month-day" with a zero-based month. Fewer than three parts throws
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException. The time
     * of day is kept from now.
     */
    private Calendar getCalendarByInintData(String initData){
        Calendar calendar=Calendar.getInstance();
        String[] temp=initData.split("-");
        calendar.set(Integer.valueOf(temp[0].trim()), Integer.valueOf(temp[1].trim()), Integer.valueOf(temp[2].trim()));
        return calendar;
    }
    /**
     * indexOfStr "index" (any case) uses the first match and anything else the last; frontOrBack
     * "front" returns the text before the match, and anything else the text from one character
     * after its start. With no match the result is "". Example: ("a-b-c", "-", "last", "front")
     * finds loc 3 and returns "a-b".
     */
    public static String spliteString(String srcStr,String pattern,String indexOfStr,String frontOrBack){
        String result="";
        int loc=-1;
        if(indexOfStr.equalsIgnoreCase("index")){
            loc=srcStr.indexOf(pattern);
        }else{
            loc=srcStr.lastIndexOf(pattern);
        }
        if(frontOrBack.equalsIgnoreCase("front")){
            if(loc!=-1){
                result=srcStr.substring(0, loc);
            }
        }else{
            if(loc!=-1){
                result=srcStr.substring(loc+1, srcStr.length());
            }
        }
        return result;
    }
}
