/*
 * Gives list-style TypeViews a full-width vertical LinearLayout base plus helpers for filling item
 * views: null-safe text setting, date formatting, a 20 dp spacer and hiding child views. It keeps
 * fields for subclasses (callback, BackOnClick, data, type, string), but within this class only
 * setCallback, setType and setString write any of them.
 */
package cc.kl.com.Fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.kl.R;

import valdaTor.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Base TypeView. The TypeView methods do nothing here except setType, which stores type for subclasses
 * to read.
 */
public class ListBase extends LinearLayout implements TypeView {

    protected BackCallback callback;
    protected OnClickListener BackOnClick;
    protected List data;
    protected int type;
    protected String string = "";

    public ListBase(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Null content is shown as an empty string; id must name a TextView inside view.
     */
    protected void setView(View view, int id, String content) {
        if(content == null) content = "";
        TextView tv = view.findViewById(id);
        tv.setText(content);
    }

    /**
     * Builds a new formatter on each call; the output uses the device's default time zone.
     */
    protected String data2String(Date data2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(data2);
    }

    /**
     * Appends a full-width spacer 20 dp tall, filled with the white colour resource.
     */
    protected void add20dpwhite() {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(R.color.white);
        iv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 20)));
        addView(iv);
    }
    /**
     * A missing id or other error is printed instead of thrown.
     */
    protected void goneView(View view, int id) {
        try {
            view.findViewById(id).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    /**
     * Does not store the callback; only setCallback fills the callback field.
     */
    @Override
    public void setr(BackCallback backCall) {
    }

    public void setCallback(BackCallback backCall) {
        callback = backCall;
    }

    @Override
    public void setData(List da) {
    }

    @Override
    public void setBackOnClick(View.OnClickListener callback) {
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    protected String isItEmpty(String content){
        return content != null ? content : "";
    }
}
