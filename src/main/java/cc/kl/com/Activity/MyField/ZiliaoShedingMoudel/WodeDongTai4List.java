/*
 * Renders a list of text items as stacked rows whose links can be tapped. setData rebuilds the
 * rows for a non-empty list, only clears them for an empty one, and leaves them untouched for
 * null. Each row's text size is scaled from the window width, and a spacer follows every row.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;

import valdaTor.DensityUtils;
import valdaTor.SetView;

import java.util.List;

public class WodeDongTai4List extends ListBase {

    public WodeDongTai4List(Context context) {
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



    private void setDataHandler(List data) {
        LayoutInflater inflater;
        CharSequence sequence;

        for (int i = 0; i < data.size(); i++) {
            // Each element must be a CharSequence; a Spanned value keeps its styling and link
            // spans in the TextView.
            sequence = (CharSequence) data.get(i);

            inflater = ((Activity) getContext()).getLayoutInflater();
            View view = inflater.inflate(R.layout.yuandilayout_zhaoshayangderen, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            view.setTag(data.get(i));

            TextView neixindubai = (TextView) view.findViewById(R.id.neixindubai);
            neixindubai.setText(sequence);
            // LinkMovementMethod makes clickable or URL spans in the text respond to taps; without
            // it, links are shown but do nothing.
            neixindubai.setMovementMethod(LinkMovementMethod.getInstance());
            // The text size is the window width times 0.037444446, so it scales with screen width
            // rather than using a fixed sp value.
            SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(), 0.037444446f), neixindubai);

            setString(neixindubai.getText().toString());

            setViewHandler(data.get(i), view);
            addView(view);
            // Adds a spacer 1 px wide and 10 dp tall after each row.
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
