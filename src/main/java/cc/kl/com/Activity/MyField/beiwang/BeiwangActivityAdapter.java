/*
 * Backs the memo list RecyclerView of the Mybeiwanglu screen. onDateChange appends entries and
 * redraws, and onBindViewHolder fills each row's text, time and top gap from the entry at that
 * position. Each row's delete button posts that row's MemoID with the user's AuthCode and UserID
 * to UserMemo/Del, then calls context.onref() on the screen once the reply arrives. Because
 * onDateChange appends rather than replaces, loading a fresh list without removeAllData first
 * repeats entries.
 */
package cc.kl.com.Activity.MyField.beiwang;

import RaldaTor.evnotec.online.BaseBean;
import RaldaTor.evnotec.online.BeiwangBean;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.kl.R;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.ArrayList;
import java.util.List;

public class BeiwangActivityAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Mybeiwanglu context;
    private List<BeiwangBean.Entity> mDatas;
    private RecyclerView mRecyclerView;
    private View.OnClickListener searchListener;

    public BeiwangActivityAdapter(Mybeiwanglu context,RecyclerView recyclerView){
        this.mRecyclerView=recyclerView;
        this.context=context;
        mDatas=new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_beiwanglu,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The first row gets no top gap; every other row gets a gap of 0.029333333f times the
            // window width, as computed by SetView.
            int topmargin=0;
            if (position!=0){
                topmargin=SetView.WindowsWidthMultiple(context,0.029333333f);
            }
        MyViewHolder myViewHolder= (MyViewHolder) holder;
        BeiwangBean.Entity item=mDatas.get(position);
        // lp is the cached LayoutParams object of the row's topMargin view, so changing it in
        // place changes that view's margin; it must be reset here because holders are reused for
        // other positions.
        myViewHolder.lp.topMargin=topmargin;
        myViewHolder.text.setText(item.CTxt);
        myViewHolder.time.setText(item.DTime);
        // The MemoID is stored on the holder so the delete click uses the entry currently bound,
        // not the one the holder was created for.
        myViewHolder.ID=item.MemoID;
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * set data and notify change
     * @param data
     */
    public void onDateChange(List<BeiwangBean.Entity> data){
        // Appends to the existing entries and redraws every row.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * remove all Data
     */
    public void removeAllData(){
        // Removes from index 0 as many times as there were entries, leaving the list empty; it
        // does not notify the RecyclerView, so the screen changes only on a later notify such as
        // onDateChange.
        int size=mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView text;
        public TextView time;
        public Integer ID;
        public LinearLayout.LayoutParams lp;
        public MyViewHolder(View itemView) {
            super(itemView);
            text=(TextView)itemView.findViewById(R.id.text);
            time=(TextView) itemView.findViewById(R.id.time);
            // The cast requires the topMargin view's parent to be a LinearLayout in
            // item_beiwanglu.
            lp= (LinearLayout.LayoutParams) itemView.findViewById(R.id.topMargin).getLayoutParams();
            itemView.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete listener is attached once per holder and reads ID at click time.
                    GHttpTask<BaseBean> task=new GHttpTask<BaseBean>(context, HttpConstants.getNewHttpAddress("/api/App/UserMemo/Del"),BaseBean.class) {
                        @Override
                        public void postExecute(BaseBean obj) {
                            // postExecute runs with the server reply, whatever its content, and
                            // asks the screen to reload.
                            context.onref();
                        }
                    };
                    task.setGetOpost(GHttpTask.POST);
                    task.addParam("MemoID",ID);
                    task.addParam("AuthCode",UserInfor.getAuthCode(context));
                    task.addParam("UserID", UserInfor.getUserID(context));
                    task.excute();
                }
            });
        }

    }

    public void setSearchListener(View.OnClickListener searchListener) {
        this.searchListener = searchListener;
    }
}
