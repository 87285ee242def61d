/*
 * Shows notifications held in a fastjson JSONArray, binding each entry's CTxt and DTime strings
 * into two TextViews of item_notifation. onDateChange appends entries and refreshes the list.
 * removeAllData only empties the array and leaves the RecyclerView to be notified by the caller.
 */
package cc.kl.com.Activity.Message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.kl.com.kl.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prinetec.www.codes.base.ActivityBase;

/**
 * 通知列表Adapter
 */
public class NotifationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView mRecyclerView;
    private ActivityBase context;
    /**
     * The array is public and starts out empty, so getItemCount returns 0 until data arrives; code
     * that changes it directly must call a notify method itself.
     */
    public JSONArray mDatas = new JSONArray();
    private String title;
    public NotifationAdapter(ActivityBase context,RecyclerView mRecyclerView,String title) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        this.title = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StaffHolder(LayoutInflater.from(context).inflate(R.layout.item_notifation, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each entry is assumed to be a JSONObject; getString returns null for a missing key, and
        // the TextView then shows nothing.
        JSONObject json=(JSONObject) mDatas.get(position);
        StaffHolder hold= (StaffHolder) holder;
        hold.text.setText(json.getString("CTxt"));
        hold.time.setText(json.getString("DTime"));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 追加数据并刷新列表
     *
     * @param data 新数据
     */
    public void onDateChange(JSONArray data) {
        // New entries are added after the existing ones, in the order the server returned them.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * 删除全部数据
     */
    public void removeAllData() {
        // The size is read once because each remove(0) shortens the array; no notify follows, so
        // the caller must call notifyDataSetChanged afterwards.
        int sizee=mDatas.size();
        for(int i=0;i<sizee;i++){
            mDatas.remove(0);
        }
    }
    class StaffHolder extends RecyclerView.ViewHolder {
        TextView text,time;
        public StaffHolder(View v) {
            super(v);
            text=v.findViewById(R.id.text);
            // The time text goes to the view whose id is image in item_notifation.
            time=v.findViewById(R.id.image);
        }
    }
}
