/*
 * Builds one row per MyYuandi item, showing its getNOther text or an empty string when that is
 * null. The text also goes to ListBase's setString on each item, so with several items the last
 * call carries the last item's text. After each row a blank spacer view is added. setData rebuilds
 * the rows for a non-empty list and removes them for a null or empty one.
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

import java.util.List;

public class Zhaoshayangderen  extends ListBase {

    public Zhaoshayangderen(Context context) {
        super(context);
    }

    @Override
    public void setData(List data) {
        this.data = data;
        if(data!=null&&data.size()>0)
        {
            removeAllViews();
            setDataHandler(data);
        }
        if(data==null||data.size()<=0)removeAllViews();
    }
    @Override
    public void setr(BackCallback back) {
        this.callback = back;
    }
    @Override
    public void setBackOnClick(OnClickListener on) {
        this.BackOnClick = on;
    }

    private void setDataHandler(List<?> data) {
        for(int i=0;i<data.size();i++)
        {
            MyYuandi yuandi=(MyYuandi) data.get(i);
            LinearLayout.LayoutParams ps=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View view = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.yuandilayout_zhaoshayangderen, null);
            view.setLayoutParams(ps);
            view.setTag(data.get(i));

            TextView 应聘主张=(TextView) view.findViewById(R.id.neixindubai);
            应聘主张.setText(yuandi.getNOther()==null?"":yuandi.getNOther());
            this.setString(应聘主张.getText().toString());

            setViewHandler(data.get(i),view);
            this.addView(view);


            // ViewGroup.addView(child, width, height) appends a spacer that is 1 pixel wide and
            // 10dp tall, converted to pixels by DensityUtils.dip2px, after each row.
            this.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10f));



        }}

    private void setViewHandler(Object data,View view) {
        if(data==null||view==null)return;
    }


}
