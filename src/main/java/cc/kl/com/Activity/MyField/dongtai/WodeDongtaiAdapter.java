/*
 * Backs the post list RecyclerView of the WodeDongtai screen. Whether the list is the signed-in
 * user's own is decided by comparing UserInfor.getUserID with the intent's "userId" extra (default
 * -2), and that same test drives getItemCount, getItemViewType and onBindViewHolder, so the three
 * must stay in agreement. On the own list an extra Head row at position 0 holds a text box and a
 * send button that posts to MySpeak/Add, clears the box and calls context.refresh(); every other
 * row is an item holder with a nested vertical RecyclerView whose DongtaiItemAdapter gets one
 * entry. onDateChange appends rather than replaces.
 */
package cc.kl.com.Activity.MyField.dongtai;

import RaldaTor.evnotec.online.WodeDongtaiBean;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.kl.com.kl.R;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.ArrayList;
import java.util.List;

public class WodeDongtaiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private WodeDongtai context;
    private List<WodeDongtaiBean.Entity> mDatas;
    private RecyclerView mRecyclerView;

    public WodeDongtaiAdapter(WodeDongtai context, RecyclerView recyclerView){
        this.mRecyclerView=recyclerView;
        this.context=context;
        mDatas=new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Type 0 comes only from getItemViewType for position 0 of the user's own list; every
        // other row is an item.
        if (viewType==0){
            View view = LayoutInflater.from(context).inflate(R.layout.item_wodedongtai_head,parent,false);
            return new Head(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_wodedongtaiitem,parent,false);
            return new item(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // At position 0 only a list belonging to another user is bound, with entry 0; on the own
        // list that row is the Head, which needs no data.
        if (position==0){
            if (UserInfor.getUserID(context).intValue()!=context.getIntent().getIntExtra("userId",-2)){
                ((item)holder).mAdapter.onDateChange(mDatas.get(position));
            }
        }else {
            // In the user's own list, row n shows entry n-1 whatever the "mode" extra is. For
            // example, with 3 entries there are 4 rows, and rows 1..3 map to entries 0..2.
            if (UserInfor.getUserID(context).intValue()==context.getIntent().getIntExtra("userId",-2)){
                ((item)holder).mAdapter.onDateChange(mDatas.get(position-1));
            }else {
                ((item)holder).mAdapter.onDateChange(mDatas.get(position));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with userId extra 7 and signed-in user 7, position 0 gives 0 (Head) and
        // positions 1 and up give 1; for signed-in user 5 every position gives 1.
        if (UserInfor.getUserID(context).intValue()==context.getIntent().getIntExtra("userId",-2)&&position==0){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // The own list has one extra row for the Head, so 3 entries give 4 rows, while another
        // user's 3 entries give 3 rows.
        if (UserInfor.getUserID(context).intValue()==context.getIntent().getIntExtra("userId",-2)) {
            return mDatas.size()+1;
        }else {
            return mDatas.size();
        }
    }


    /**
     * set data and notify change
     * @param data
     */
    public void onDateChange(List<WodeDongtaiBean.Entity> data){
        // Appends to the existing entries and redraws every row.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * remove all Data
     */
    public void removeAllData(){
        // Empties the list by removing index 0 once per entry; no notify is sent, so the
        // RecyclerView still shows the old rows until the next notify.
        int size=mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }

    class item extends RecyclerView.ViewHolder{
        private RecyclerView itemrecycleView;
        private View fengxi;
        private DongtaiItemAdapter mAdapter;
        public item(View itemView) {
            super(itemView);
            fengxi=itemView.findViewById(R.id.fengxi);
            itemrecycleView= (RecyclerView) itemView.findViewById(R.id.itemrecycleView);
            // Each item holder owns a separate nested adapter, and onBindViewHolder passes it a
            // single entry.
            mAdapter=new DongtaiItemAdapter(context,itemrecycleView);
            itemrecycleView.setAdapter(mAdapter);
            // The nested list is vertical, and the fengxi view's height is then set from
            // 0.026378896f of the window width.
            itemrecycleView.setLayoutManager(new LinearLayoutManager(context));
            ((LinearLayout.LayoutParams)fengxi.getLayoutParams()).height= SetView.WindowsWidthMultiple(context,0.026378896f);
        }
    }

    class Head extends RecyclerView.ViewHolder{
        private EditText edittext;
        private View seamView;
        private ImageView sendButton;
        public Head(View itemView) {
            super(itemView);
            edittext= (EditText) itemView.findViewById(R.id.edittext);
            seamView=itemView.findViewById(R.id.seam);
            sendButton=(ImageView)itemView.findViewById(R.id.sendButton);
            // Text size, the seam height and the text box size and margins are all derived from
            // window-width factors through SetView so the header scales with the screen.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.035555556f),edittext);
            ((LinearLayout.LayoutParams)seamView.getLayoutParams()).height= SetView.WindowsWidthMultiple(context,0.030555556f);
            FrameLayout.LayoutParams flp= (FrameLayout.LayoutParams) edittext.getLayoutParams();
            flp.height=SetView.WindowsWidthMultiple(context,0.2777778f);
            flp.width=SetView.WindowsWidthMultiple(context,0.6388889f);
            flp.topMargin=SetView.WindowsWidthMultiple(context,0.06527778f);
            flp.leftMargin=SetView.WindowsWidthMultiple(context,0.045833334f);
            flp.bottomMargin=SetView.WindowsWidthMultiple(context,0.06944445f);
            flp= (FrameLayout.LayoutParams) sendButton.getLayoutParams();
            flp.topMargin=SetView.WindowsWidthMultiple(context,0.16666667f);
            flp.leftMargin=SetView.WindowsWidthMultiple(context,0.77916664f);

            // Each click sends a new request with whatever text is in the box at that moment.
            sendButton.setOnClickListener(v->send());
        }
        public void send(){
            GHttpTask<Object> task=new GHttpTask<Object>(context,HttpConstants.getNewHttpAddress("/api/App/MySpeak/Add"),Object.class) {
                @Override
                public void postExecute(Object obj) {
                    // The box is cleared only after the server replies, and then the screen
                    // reloads the list.
                    edittext.setText("");
                    context.refresh();
                }
            };
            task.setGetOpost(GHttpTask.POST);
            task.addParam("UserID", UserInfor.getUserID(context));
            task.addParam("AuthCode",UserInfor.getAuthCode(context));
            // The text is trimmed of leading and trailing spaces before it is sent as CTxt.
            task.addParam("CTxt",edittext.getText().toString().trim());
            task.excute();
        }
    }
}
