/*
 * Shows a list of profile entries as stacked rows, each row displaying the entry's about-me text.
 * setData replaces the rows: a non-empty list clears and rebuilds them through setDataHandler, an
 * empty list just clears them, and null leaves the current rows in place. Each row is followed by
 * a thin spacer view.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import RaldaTor.evnotec.online.MyYuandi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;

import valdaTor.DensityUtils;

import java.util.List;

public class NeiXinDubai extends ListBase {

    public NeiXinDubai(Context context) {
        super(context);
    }


    @Override
    public void setData(List data) {
        this.data = data;
        if (data != null && data.size() > 0) {
            removeAllViews();
            setDataHandler(data);
        }
        if (data != null && data.size() <= 0) {
            removeAllViews();
        }

    }

    @Override
    public void setr(BackCallback callback) {
        this.callback = callback;
    }

    //设置返回为第一级的时候的监听事件   也就是退出页面的监听事件
    @Override
    public void setBackOnClick(OnClickListener OnClick) {
        this.BackOnClick = OnClick;
    }

    /**
     * Every element must be a MyYuandi, or the cast throws ClassCastException. The context must be
     * an Activity because the inflater is taken from it.
     */
    private void setDataHandler(List data) {
        LayoutInflater inflater;
        MyYuandi mydata;

        for (int i = 0; i < data.size(); i++) {
            mydata = (MyYuandi) data.get(i);

            inflater = ((Activity) getContext()).getLayoutInflater();
            View view = inflater.inflate(R.layout.yuandilayout_neixindubai, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            view.setTag(data.get(i));
            LinearLayout chakanquanbu = (LinearLayout) view.findViewById(R.id.chakanquanbu);
            final TextView neixindubai = (TextView) view.findViewById(R.id.neixindubai);

            // A null about-me becomes an empty string, so neither the TextView nor the setString
            // call below gets null.
            neixindubai.setText(mydata.getAboutMe() == null ? "" : mydata.getAboutMe());

            setString(neixindubai.getText().toString());
            setViewHandler(data.get(i), view);
            addView(view);
            // Adds a spacer 1 px wide and 10 dp tall after each row to keep rows apart.
            addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
        }
    }

    /**
     * 预留的单项视图自定义处理
     *
     * @param data
     * @param view
     */
    private void setViewHandler(Object data, View view) {
    }

}
