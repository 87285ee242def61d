/*
 * Binds followed groups to rows that show the group name, an unfollow control and a red dot for
 * new messages. Tapping the name opens TagSearchActivity to search by that name. Tapping the
 * unfollow text sends an unfollow request, and when the server answers 1, the owning MyActivity is
 * asked to reload the followed groups through getWGZDQZ. Items are Maps and are appended through
 * onDateChange.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyBiaoqian.TagSearchActivity;
import cc.kl.com.kl.R;

import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WoguanzhudequnzuSSZLAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as MyActivity rather than Context so the response handler in unFollowGroup can call
     * getWGZDQZ.
     */
    private MyActivity context;
    private RecyclerView mRecyclerView;
    private List mDatas;


    public WoguanzhudequnzuSSZLAdapter(MyActivity context, RecyclerView mRecyclerView) {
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
        final Map data = (Map) mDatas.get(position);
        MyViewHolder holder1 = (MyViewHolder) holder;
        String GrpName = "# " + data.get("GrpName") + " #";
        holder1.第二个字.setText("" + GrpName);


        // The unfollow control passes this row's GrpName, and the cast requires that value to be a
        // String.
        holder1.第三个字.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                通知服务器，取消关注这个组队
                unFollowGroup((String) data.get("GrpName"));
            }
        });

        holder1.第二个字.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, TagSearchActivity.class);
                //传递参数
                intent.putExtra("flag", "/TagLike/ShowByLikeTag");
                intent.putExtra("TagTy", "0");
                intent.putExtra("type", 99);
                intent.putExtra("STag", (String) data.get("GrpName"));                //用于搜索的数据
                context.startActivity(intent);
            }
        });

        // NewMsgNum must be a Double: for example, 3.0 shows the dot and 0.0 hides it. A missing
        // value or another number type throws on the cast or on unboxing.
        if ((Double) data.get("NewMsgNum") > 0)
            holder1.gzdqz_hongdian.setVisibility(View.VISIBLE);
        else
            holder1.gzdqz_hongdian.setVisibility(View.GONE);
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
        // The size is read first because each remove(0) shrinks the list; no notify call follows.
        int itemCount = mDatas.size();
        for (int i = 0; i < itemCount; i++) {
            mDatas.remove(0);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView 第二个字;
        private TextView 第三个字;
        private TextView gzdqz_hongdian;
        private LinearLayout titleLayout;

        public int id;


        public MyViewHolder(View view) {
            super(view);
            第二个字 = (TextView) view.findViewById(R.id.第二个字);
            第三个字 = (TextView) view.findViewById(R.id.第三个字);
            gzdqz_hongdian = (TextView) view.findViewById(R.id.gzdqz_hongdian);
            // The unfollow text is made visible on every row this adapter creates, because it
            // shares the item layout used by WoguanzhudequnzuAdapter.
            第三个字.setVisibility(View.VISIBLE);
            titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
        }
    }


    private void unFollowGroup(String GroupName) {

        /**
         * 取消关注该组队，成功后刷新关注的组队列表
         */
        GHttpLoad<Integer> unfollowHttp = new GHttpLoad<Integer>("/TagGroup/Unfollow", context, Integer.class) {                    //参数一为接口路径

            @Override
            public void postExecute(Integer result) {

                // Only a result of 1 triggers the reload; any other value leaves the list as it
                // is.
                if (result == 1) {
                    context.getWGZDQZ();
                }
            }

        };

        //设置参数
        unfollowHttp.addParam("TagName", GroupName);
        // The request is identified by the user id and auth code that UserInfor returns for this
        // context.
        unfollowHttp.addParam("UserID", UserInfor.getUserID(context));
        unfollowHttp.addParam("AuthCode", UserInfor.getAuthCode(context));

        //并行执行
        unfollowHttp.parallel();
    }


}
