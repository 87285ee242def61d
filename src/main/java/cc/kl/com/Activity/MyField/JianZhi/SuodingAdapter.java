/*
 * Feeds the first list: the first row inflates a header layout with a text field and a button, and
 * every later row inflates a plain item layout. The row count comes from mDatas, which
 * onDateChange appends to. onBindViewHolder writes nothing into the rows, so what they show comes
 * from the layouts and the holder constructors. Those constructors size margins and text through
 * SetView.WindowsWidthMultiple fractions of the window width. Clicking the header button shows the
 * field's trimmed text in a GSnackBar.
 */
package cc.kl.com.Activity.MyField.JianZhi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.kl.R;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evnotec.online.gViews.GSnackBar;

public class SuodingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<Map<String,Object>> mDatas;
    private RecyclerView mRecyclerView;

    public SuodingAdapter(Context context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        this.mDatas =new ArrayList<>();
    }

    //创建新View，被LayoutManager所调用
    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, where only position 0 gives 0, so exactly one
        // header row is created at the top.
        if(viewType == 0){
            return new MyViewHolder1((LayoutInflater.from(context).inflate(R.layout.item_suoding_head,parent,false)));
        }else{
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_suoding_item,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        // The header occupies position 0 and counts as one entry; with 5 maps there is one header
        // and 4 item rows, and an empty list shows no header at all.
        return mDatas.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout titleLayout;

        /**
         * Item rows inset titleLayout with left and right margins of factors 0.0833 and 0.0875 of
         * the window width; top and bottom are 0.
         */
        public MyViewHolder(View view){
            super(view);
            titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
            ((LinearLayout.LayoutParams)(titleLayout.getLayoutParams())).setMargins(SetView.WindowsWidthMultiple(context,0.083333334f),0, SetView.WindowsWidthMultiple(context,0.0875f),0);
        }
    }
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private android.widget.EditText edittext;
        private LinearLayout titleLayout;
        private TextView text;
        private View suodingLP;
        private TextView suodingButton;

        public MyViewHolder1(View view){
            super(view);
            text = (TextView)view.findViewById(R.id.text);
            suodingLP = view.findViewById(R.id.suodingLP);
            suodingButton =(TextView)view.findViewById(R.id.suodingButton);
            edittext = (EditText)view.findViewById(R.id.edittext);
            titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
            // The field is read when the button is clicked, not when the holder is built, so the
            // snackbar shows whatever was typed last.
            suodingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GSnackBar.make(v,edittext.getText().toString().trim());
                }
            });
            ((LinearLayout.LayoutParams)(text.getLayoutParams())).setMargins(SetView.WindowsWidthMultiple(context,0.120833337f),SetView.WindowsWidthMultiple(context,0.058333334f),0,0);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.031944446f),text);
            // The suodingLP view gets a fixed height of factor 0.0583, with the same value as its
            // top and bottom margins.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)suodingLP.getLayoutParams();
            lp.height = SetView.WindowsWidthMultiple(context,0.058333334f);
            lp.setMargins(SetView.WindowsWidthMultiple(context,0.120833337f),SetView.WindowsWidthMultiple(context,0.058333334f),SetView.WindowsWidthMultiple(context,0.13055556f),SetView.WindowsWidthMultiple(context,0.058333334f));
            ((LinearLayout.LayoutParams)(titleLayout.getLayoutParams())).setMargins(SetView.WindowsWidthMultiple(context,0.083333334f),0,SetView.WindowsWidthMultiple(context,0.0875f),0);
        }
    }

    //列表数据变化时的操作
    public void onDateChange(List<Map<String,Object>> data){
        // Appends rather than replaces, so calling it twice without removeAllData shows every
        // entry twice; notifyDataSetChanged redraws all rows.
        this.mDatas.addAll(data);
        notifyDataSetChanged();
    }

    //删除数据集合中所有数据
    public void removeAllData(){
        // Removes index 0 count times, which empties the list. It does not notify the view, so
        // follow it with onDateChange before the list is redrawn.
        int count = mDatas.size();
        for(int i=0;i<count;i++){
            this.mDatas.remove(0);
        }
    }
    @Override
    public int getItemViewType(int position) {
        if(position==0)
            return 0;
        else
            return 1;
    }
}
