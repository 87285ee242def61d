/*
 * Renders each MyYuandi record as an inflated row showing its getNNOther text, and puts a 10 dp
 * spacer after every row. setData decides whether the rows are rebuilt, only cleared, or left
 * alone.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import RaldaTor.evnotec.online.MyYuandi;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;

import valdaTor.DensityUtils;
import valdaTor.SetView;

import java.util.List;

public class BuZhaoshayangderen extends ListBase {

    public BuZhaoshayangderen(Context context) {
        super(context);
    }
    /**
     * A non-empty list clears the old rows and rebuilds them. An empty list only clears them. With
     * null, the current rows stay but data is still set to null.
     */
    @Override
    public void setData(List data) {
        this.data = data;
        if (data != null && data.size() > 0) {
            removeAllViews();
            setDataHandler(data);
        }
        if (data != null && data.size() <= 0) {removeAllViews(); }
    }

    @Override
    public void setr(BackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setBackOnClick(OnClickListener BackOnClick) {
        this.BackOnClick = BackOnClick;
    }
    /**
     * Builds one row per element, in list order. Every element must be a MyYuandi and the context
     * must be an Activity, or the casts throw ClassCastException.
     */
    private void  setDataHandler(List data){
        for(int a =0;a<data.size();a++){
            MyYuandi model = (MyYuandi) data.get(a);
            View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.yuandilayout_zhaoshayangderen, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            // The tag holds the source element, so code that has only the row view can reach its
            // record.
            view.setTag(data.get(a));
            TextView 内心独白 = (TextView) view.findViewById(R.id.neixindubai);
            // A null getNNOther is shown as empty text instead of being passed to setText.
            内心独白.setText(model.getNNOther()==null?"":model.getNNOther());
            SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(),0.037444446f), 内心独白);
            setString(内心独白.getText().toString());
            view = setViewHandler(data.get(a),view);
            addView(view);
            // ViewGroup.addView(child, width, height) adds a spacer 1 px wide and 10 dp tall after
            // each row.
            addView(new View(getContext()),1, DensityUtils.dip2px(getContext(),10));
        }

    }

    /**
     * Returns the view unchanged.
     */
    private View setViewHandler(Object item,View view){
        return view;
    }



}
