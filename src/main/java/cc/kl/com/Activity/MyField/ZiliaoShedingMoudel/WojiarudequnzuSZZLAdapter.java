/*
 * Lists groups the user belongs to, with a visible quit action on each row. Rows show name and
 * member count. Tapping the name opens QunDetail, and tapping the second text view calls Quit with
 * the row's group id. Quit posts GrpID, UserID and AuthCode to "/QGroup/Quit", and on success asks
 * the owning MyActivity to reload through getHudong, which presumably rebuilds this list.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import RaldaTor.evnotec.online.QGroup;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.Activity.qunzu.QunDetail;
import cc.kl.com.kl.R;

import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;
import java.util.List;

public class WojiarudequnzuSZZLAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView mRecyclerView;
    private List<QGroup.Entity> mDatas;
    /**
     * Typed as MyActivity because Quit's success callback calls getHudong on it.
     */
    private MyActivity context;

    public WojiarudequnzuSZZLAdapter(MyActivity context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(
                LayoutInflater.from(context).
                        inflate(R.layout.item_huiyuanyuandi_wojiarudequnzu_item,
                                parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        QGroup.Entity entity = mDatas.get(position);
        final MyViewHolder hold = (MyViewHolder) holder;
        String name=entity.Name;

        int pnum=entity.PNum;
        hold.第二个字.setText(name+"（"+pnum+"人）");
        hold.id=entity.GrpID;
        // The quit listener is replaced on every bind and reads hold.id when tapped, so a recycled
        // holder quits the group it shows at that moment.
        hold.第三个字.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        Quit(hold.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public int id;
        private LinearLayout titleLayout;
        private TextView 第二个字;
        private TextView 第三个字;
        private TextView 第四个字;

        public MyViewHolder(View itemView) {
            super(itemView);
            第二个字= (TextView) itemView.findViewById(R.id.第二个字);
            第三个字= (TextView) itemView.findViewById(R.id.第三个字);
            第四个字= (TextView) itemView.findViewById(R.id.第四个字);
            // This adapter shows the third text view, which serves as the quit button, alongside
            // the name.
            第三个字.setVisibility(View.VISIBLE);

            titleLayout = (LinearLayout) itemView.findViewById(R.id.titleLayout);
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();

            // Created once per holder. It opens QunDetail with the id field, which the most recent
            // bind has set.
            第二个字.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View v) {

                    Intent intent=new Intent(context, QunDetail.class);
                    intent.putExtra("id",id);
                    context.startActivity(intent);
                    }
            });

        }
    }



    /**
     * Appends to the existing rows. Loading the same data twice duplicates it.
     */
    public void onDateChange(List<QGroup.Entity> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清除数据
     */
    public void removeAllData() {
        // Captured before removal because the list shrinks by one on every remove(0). No change is
        // signalled to the RecyclerView.
        int mDataSize = mDatas.size();
        for (int i = 0; i < mDataSize; i++) {
            mDatas.remove(0);
        }
    }
    /**
     * The int id from the holder is boxed to Integer here and sent as the GrpID parameter.
     */
    public void Quit(Integer GrpID) {

        GHttpLoad<Integer> gl = new GHttpLoad<Integer>("/QGroup/Quit", context, Integer.class) {
            @Override
            public void postExecute(Integer result) {
                // The Integer result is not read. Success only triggers the activity's getHudong
                // refresh.
                context.getHudong();
            }

            @Override
            public void onError(String readable) {
                // The base handling in GHttpLoad runs first for every error.
                super.onError(readable);
                if (readable.equals("A00004")) {

                }
            }
        };
        gl.addParam("GrpID", GrpID);
        // User id and auth code are read from UserInfor storage for the same activity on each
        // call.
        gl.addParam("UserID", UserInfor.getUserID(context));
        gl.addParam("AuthCode", UserInfor.getAuthCode(context));
        // Sends the request with the three parameters added above. The outcome arrives through
        // postExecute or onError.
        gl.parallel();
    }
}
