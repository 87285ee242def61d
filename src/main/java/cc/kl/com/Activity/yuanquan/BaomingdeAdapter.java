/*
 * Displays one of four result lists as a four-column table in a RecyclerView, with a header as the
 * first row. The activity's static nowType (1 to 4) picks both the header labels and the entity
 * getters that fill each data row. It is read at bind time, so every change to it must be followed
 * by clearing and refilling the data. Rows arrive through onDateChange, which appends pages, and
 * leave through removeAllData, which empties the list without notifying. Tapping the fourth column
 * of a type 4 row posts a lookup for that row's lock ID and shows the reply in a dialog.
 */
package cc.kl.com.Activity.yuanquan;

import RaldaTor.evnotec.online.ChaKanHaoYou;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Album.XXDtouxiangBeanIgnoreData2;
import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.ArrayList;
import java.util.List;

public class BaomingdeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Typed as CkhyActivity rather than a plain Context; it is used to inflate rows, to size
     * margins through SetView and to host the dialogs that getBeizhu shows.
     */
    private CkhyActivity context;
    private RecyclerView mRecyclerView;
    // 数据容器
    private List<ChaKanHaoYou.Entity> mDatas;


    public BaomingdeAdapter(CkhyActivity context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 only for position 0, so only the header gets a MyViewHolder1
        // and every other position gets a data row.
        if (viewType == 0) {/*头部*/
            RecyclerView.ViewHolder holder = new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_baomingde_head, parent, false));
            return holder;
        } else {/*内容*/

            RecyclerView.ViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_baomingde_item, parent, false));
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header, so data rows are shifted by one. With 3 entries getItemCount
        // is 4, and position 3 reads mDatas.get(2).
        if (position != 0) {
            final ChaKanHaoYou.Entity data = mDatas.get(position - 1);
            final MyViewHolder hold = (MyViewHolder) holder;
            // nowType is read at bind time, so rows keep their old contents until the activity
            // clears and notifies after changing it. A value outside 1 to 4 matches no case and
            // leaves the recycled view's previous text.
            switch (CkhyActivity.nowType) {
                case 1://报名的
                    hold.第一个字.setText(data.getMob());
                    hold.第二个字.setText(data.getSignUpDTime());
                    hold.第三个字.setText(data.getLockUser());
                    hold.第四个字.setText(data.getCameStore());
                    hold.第四个字.setTextColor(Color.parseColor("#000000"));
                    break;
                case 2://注册的
                    hold.第一个字.setText(data.getMob());
                    hold.第二个字.setText(data.getRegDTime());
                    hold.第三个字.setText(data.getLockUser());
                    hold.第四个字.setText(data.getCameStore());
                    hold.第四个字.setTextColor(Color.parseColor("#000000"));
                    break;
                case 3://绑卡的
                    hold.第一个字.setText(data.getUserName());
                    hold.第二个字.setText(data.getMob());
                    hold.第三个字.setText(data.getDTime());
                    // Concatenating with an empty string passes a String, so setText shows the
                    // amount as text whatever its type.
                    hold.第四个字.setText(data.getAmount() + "");
                    hold.第四个字.setTextColor(Color.parseColor("#000000"));
                    break;
                case 4://待报名的
                    hold.第一个字.setText(data.getMob());
                    hold.第二个字.setText(data.getLkDTime());
                    hold.第三个字.setText(data.getCameStore());
                    // Only this case writes 查看 into the fourth column, and the click listener
                    // below checks for exactly that text, so only type 4 rows open the remark
                    // lookup.
                    hold.第四个字.setText("查看");
                    hold.第四个字.setTextColor(Color.RED);
                    break;
            }
            // Stored on the holder at every bind because the first-column listener, set once in
            // the holder's constructor, reads jump at click time. A recycled holder therefore
            // jumps for the row it currently shows.
            hold.jump = JumptoHuiyuanYuandiHelper.getType(mDatas.get(position - 1).getUserID(), 0);
            // Replaced on every bind so it captures this row's data. It tests the text shown at
            // click time, not nowType.
            hold.第四个字.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hold.第四个字.getText().equals("查看")) {
                        getBeizhu(data.getLkID());
                    }
                }
            });
        } else {
            final MyViewHolder1 holder1 = (MyViewHolder1) holder;
            // Header labels follow the same nowType cases as the rows, so each title sits over the
            // matching getter above. For type 4 the third column is the arrival flag and the
            // fourth is the remark link.
            switch (CkhyActivity.nowType) {
                case 1://报名的
                    holder1.diyigezi.setText("手机");
                    holder1.diergezi.setText("报名时间");
                    holder1.disangezi.setText("锁定人");
                    holder1.disigezi.setText("是否到店");
                    break;
                case 2://注册的
                    holder1.diyigezi.setText("手机");
                    holder1.diergezi.setText("注册时间");
                    holder1.disangezi.setText("锁定人");
                    holder1.disigezi.setText("是否到店");
                    break;
                case 3://绑卡的
                    holder1.diyigezi.setText("姓名");
                    holder1.diergezi.setText("手机");
                    holder1.disangezi.setText("交费时间");
                    holder1.disigezi.setText("交费金额");
                    break;
                case 4://待报名的
                    holder1.diyigezi.setText("手机");
                    holder1.diergezi.setText("报名时间");
                    holder1.disangezi.setText("是否到店");
                    holder1.disigezi.setText("备注");
                    break;
            }
        }
    }

    /**
     * Posts the current user's ID and auth code with the row's lock ID, then POSTs through excute.
     * The reply is handled in the onPostExecute override, which is why postExecute is left empty.
     */
    private void getBeizhu(int id) {
        GHttpTask<XXDtouxiangBeanIgnoreData2> task = new GHttpTask<XXDtouxiangBeanIgnoreData2>(context, HttpConstants.getNewHttpAddress("/Api/App/LockResRefer/ReviewLkRemark"), XXDtouxiangBeanIgnoreData2.class) {
            @Override
            public void postExecute(XXDtouxiangBeanIgnoreData2 xxDtouxiangBeanIgnoreData2) {

            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // A null result shows a generic error. Otherwise a Code containing A00005 shows
                // Data, and any other code shows OtherData.
                if (o != null) {
                    XXDtouxiangBeanIgnoreData2 xx = (XXDtouxiangBeanIgnoreData2) o;
                    if (xx.Code.contains("A00005")) {
                        DialogHelper.oneLineDialog(context, xx.Data);
                    } else {
                        DialogHelper.oneLineDialog(context, xx.OtherData);
                    }
                } else {
                    DialogHelper.oneLineDialog(context, "未知错误！");
                }


            }
        };
        task.addParam("UserID", UserInfor.getUserID(context));
        task.addParam("ID", id);
        task.addParam("AuthCode", UserInfor.getAuthCode(context));
        task.setGetOpost(GHttpTask.POST);
        task.excute();


    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView 第一个字, 第二个字, 第三个字, 第四个字, 第五个字;
        private LinearLayout titleLayout;
        private JumptoHuiyuanYuandiHelper.Hymodel jump;


        public MyViewHolder(View view) {
            super(view);
            第一个字 = (TextView) view.findViewById(R.id.第一个字);
            第二个字 = (TextView) view.findViewById(R.id.第二个字);
            第三个字 = (TextView) view.findViewById(R.id.第三个字);
            第四个字 = (TextView) view.findViewById(R.id.第四个字);
            第五个字 = (TextView) view.findViewById(R.id.第五个字);
            // The row layout has a fifth column but this table uses four, so the fifth is removed
            // from layout to keep the rows aligned with the four header labels.
            第五个字.setVisibility(View.GONE);
            titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
            LinearLayout.LayoutParams titleLayoutLayoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            // The left margin is a fraction of the window width taken from SetView, and the right
            // uses a zero fraction. The header holder applies the same values so header and rows
            // line up.
            titleLayoutLayoutParams.setMargins(SetView.WindowsWidthMultiple(context, 0.083333336f), 0, SetView.WindowsWidthMultiple(context, 0.f), 0);
            第一个字.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.jumpTo(context, jump);
                }
            });
        }
    }

    /**
     * Holds the header row's four labels; their text is written in onBindViewHolder according to
     * nowType.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private TextView diyigezi, diergezi, disangezi, disigezi;

        private LinearLayout titleLayout;

        public MyViewHolder1(View view) {
            super(view);
            diyigezi = (TextView) view.findViewById(R.id.diyigezi);
            diergezi = (TextView) view.findViewById(R.id.diergezi);
            disangezi = (TextView) view.findViewById(R.id.disangezi);
            disigezi = (TextView) view.findViewById(R.id.disigezi);
            titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
            LinearLayout.LayoutParams titleLayoutLayoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            titleLayoutLayoutParams.setMargins(SetView.WindowsWidthMultiple(context, 0.083333336f), 0, SetView.WindowsWidthMultiple(context, 0.f), 0);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, so an empty list still shows the header row.
        return mDatas.size() + 1;
    }

    /**
     * 追加数据
     */
    public void onDateChange(List<ChaKanHaoYou.Entity> list) {

        // Appends rather than replaces, so successive pages accumulate. Callers starting over must
        // empty the list with removeAllData first.
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 移除所有数据
     */
    public void removeAllData() {
        // Removes index 0 once for each entry counted before the loop, leaving the list empty. It
        // does not notify, so each caller calls notifyDataSetChanged right after.
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {/*头部*/
            return 0;
        } else {/*内容*/
            return 1;
        }
    }


}
