/*
 * Binds a list of group maps to rows that show the group name between hash marks. Tapping a name
 * opens TagSearchActivity with that name as the search tag, plus fixed extras for the request
 * path, tag type and type. onDateChange appends items and refreshes, and removeAllData empties the
 * list.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyBiaoqian.TagSearchActivity;
import cc.kl.com.kl.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WoguanzhudequnzuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private RecyclerView mRecyclerView;
    /**
     * A raw list of Map items that starts empty and only grows through onDateChange.
     */
    private List mDatas;


    public WoguanzhudequnzuAdapter(Context context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_huiyuanyuandi_woguanzhudequnzu_item, parent, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each item must be a Map holding a GrpName entry.
        final Map data = (Map) mDatas.get(position);
        MyViewHolder holder1 = (MyViewHolder) holder;
        // For a GrpName of "Hiking" the label reads "# Hiking #"; a missing name becomes "# null
        // #" through string concatenation.
        String GrpName = "# " + data.get("GrpName") + " #";
        holder1.第二个字.setText("" + GrpName);

        holder1.第二个字.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, TagSearchActivity.class);
                //传递参数
                intent.putExtra("flag", "/TagLike/ShowByLikeTag");
                intent.putExtra("TagTy", "0");
                intent.putExtra("type", 99);
                // The cast requires GrpName to be a String or null. The same value shown in the
                // label becomes the search tag.
                intent.putExtra("STag", (String) data.get("GrpName"));                //用于搜索的数据
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 追加适配器数据
     *
     * @param mData 最新数据源
     */
    public void onDateChange(List mData) {
        mDatas.addAll(mData);
        notifyDataSetChanged();
    }


    /**
     * 删除全部数据
     */
    public void removeAllData() {
        // Reads the size once, then removes the head that many times, which leaves the list empty;
        // the adapter is not notified here.
        int itemCount = mDatas.size();
        for (int i = 0; i < itemCount; i++) {
            mDatas.remove(0);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView 第二个字;
        private LinearLayout titleLayout;

        public int id;


        public MyViewHolder(View view) {
            super(view);
            第二个字 = (TextView) view.findViewById(R.id.第二个字);
            titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
            LinearLayout.LayoutParams TimeTextViewSize = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        }
    }


}
