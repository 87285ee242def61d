// Stand-in for jsc.kit.wheel's DateTimeWheelDialog (a jitpack library that no registry serves).
// Only the members that the app calls, written for this project on the platform's DatePicker and
// TimePicker instead of wheels.
package jsc.kit.wheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date-time picker dialog. configShowUI(level) sets the finest unit shown: 0 year, 1 month,
 * 2 day, 3 hour, 4 minute (finer units read as their lowest value). setDateArea limits the days
 * that can be picked (whole days from the start's day to the end's day); the time of day is free.
 * The OK callback gets the chosen Date; it returns true to keep the dialog open, false to close it.
 */
public class DateTimeWheelDialog extends Dialog {

    private final TextView titleView;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final Button okButton;
    private final Button cancelButton;
    private int showLevel = 4;
    private Long areaStart;
    private Long areaEnd;

    public DateTimeWheelDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setId(android.R.id.title);
        titleView.setTextSize(18);
        titleView.setPadding(24, 24, 24, 8);
        root.addView(titleView);
        datePicker = new DatePicker(context);
        root.addView(datePicker);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        root.addView(timePicker);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(context);
        cancelButton.setId(android.R.id.button2);
        okButton = new Button(context);
        okButton.setId(android.R.id.button1);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        setCancelButton("Cancel", null);
        setOKButton("OK", null);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void configShowUI(int level) {
        showLevel = Math.max(0, Math.min(4, level));
        timePicker.setVisibility(showLevel >= 3 ? View.VISIBLE : View.GONE);
    }

    public void setCancelButton(CharSequence text, final OnClickCallBack callBack) {
        cancelButton.setText(text);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack == null || !callBack.callBack(v, getSelectedDate())) dismiss();
            }
        });
    }

    public void setOKButton(CharSequence text, final OnClickCallBack callBack) {
        okButton.setText(text);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack == null || !callBack.callBack(v, getSelectedDate())) dismiss();
            }
        });
    }

    public void setDateArea(Date start, Date end, boolean moveToStart) {
        areaStart = dayStart(start.getTime());
        areaEnd = dayStart(end.getTime()) + 24L * 3600 * 1000 - 1;
        datePicker.setMaxDate(areaEnd);
        datePicker.setMinDate(areaStart);
        if (moveToStart) updateSelectedDate(start);
    }

    /** Shows the given date and time; a date outside the area moves to the nearest allowed day. */
    public void updateSelectedDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Calendar day = Calendar.getInstance();
        long t = date.getTime();
        if (areaStart != null && t < areaStart) day.setTimeInMillis(areaStart);
        else if (areaEnd != null && t > areaEnd) day.setTimeInMillis(areaEnd);
        else day.setTimeInMillis(t);
        datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
    }

    /** The picked date and time, down to the unit set by configShowUI. */
    public Date getSelectedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(datePicker.getYear(),
                showLevel >= 1 ? datePicker.getMonth() : 0,
                showLevel >= 2 ? datePicker.getDayOfMonth() : 1,
                showLevel >= 3 ? timePicker.getCurrentHour() : 0,
                showLevel >= 4 ? timePicker.getCurrentMinute() : 0, 0);
        return c.getTime();
    }

    private static long dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public interface OnClickCallBack {
        boolean callBack(View v, Date selectedDate);
    }
}
