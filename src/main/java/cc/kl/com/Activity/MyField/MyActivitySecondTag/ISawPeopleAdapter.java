/*
 * RecyclerView adapter that shows one header row and then one card per Guanzhu.Entity, with the
 * person's avatar, name, age, level name and seen time. Every adapter position after the header
 * maps to the list index one lower. Each card's size and margins are set in the holder constructor
 * as fractions of the window width, computed by SetView. Tapping the avatar navigates through
 * JumptoHuiyuanYuandiHelper using a tag set at bind time. Tapping the plus icon posts the person's
 * ID to /HuDong/AddFocusOn and reports the result in a dialog or through FocusAddHelper.
 */
package cc.kl.com.Activity.MyField.MyActivitySecondTag;

import RaldaTor.evnotec.online.Guanzhu;
import RaldaTor.evnotec.online.PlusGuanzhu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.Tools.FocusAddHelper;
import cc.kl.com.kl.R;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * context is the hosting ISawPeople screen, used as the Context for inflating rows, sizing views,
 * showing dialogs and navigating; mDatas starts empty and changes only through onDateChange and
 * removeAllData.
 */
public class ISawPeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {private ISawPeople context;
    private List<Guanzhu.Entity> mDatas;
    private RecyclerView mRecyclerView;

    public ISawPeopleAdapter(ISawPeople context, RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes only from position 0 in getItemViewType, so a single header is inflated and
        // every other position gets a data card.
        if (viewType == 0)
            return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_somesawsomeone_head, parent, false));
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_somesawsomeone, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Position 0 is the header row
        if (position == 0) return;
        // Shifts from adapter position to list index, because the header takes position 0:
        // position 3 reads mDatas.get(2).
        position--;
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The avatar's tag holds the navigation target built from the person's ID and show status.
        // The listener installed once in MyViewHolder reads this tag at click time, so a recycled
        // holder opens whoever is bound to it now.
        myViewHolder.img.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getUserInfo().getUserID(),
                mDatas.get(position).getUserInfo().getShowSt()));
        ImageOptions.showImage(mDatas.get(position).getUserInfo().getHeadPic(), myViewHolder.img, ImageOptions.getMyOption(), null);
        myViewHolder.name.setText(mDatas.get(position).getUserInfo().getUserName());
        myViewHolder.age.setText(mDatas.get(position).getUserInfo().getAge() + "岁");
        myViewHolder.height.setText(mDatas.get(position).getUserInfo().getUserLvName());
        // The ID is kept on the view rather than captured from position, and onClick casts it back
        // to Integer, so the tag must be an Integer.
        myViewHolder.plusGuanzhu.setTag(mDatas.get(position).getUserInfo().getUserID());
        myViewHolder.plusGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guanzhu((Integer) v.getTag());
            }
        });
        myViewHolder.time.setText(mDatas.get(position).getSeenDateTime());
    }

    @Override
    public int getItemCount() {
        // The extra slot is for the header: 5 entries give 6 items, and an empty list still shows
        // the header.
        return mDatas.size() + 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView name;
        private TextView age;
        private TextView height;
        private TextView time;
        private ImageView plusGuanzhu;
        private TextView middleMsg;
        private LinearLayout infl;

        public MyViewHolder(View itemView) {
            super(itemView);
            LinearLayout l = (LinearLayout) itemView;
            // The row root must be a LinearLayout whose first child is the card, or these casts
            // throw ClassCastException.
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) l.getChildAt(0).getLayoutParams();
            p.height = SetView.WindowsWidthMultiple(context, 0.3938889f);
            p.width = SetView.WindowsWidthMultiple(context, 0.94305557f);

            // Splits the leftover width evenly so the card is centred: a 1000 px window with a 940
            // px card gives 30 px on each side.
            int l1 = (SetView.getWindowsWidth(context) - p.width) / 2;

            p.setMargins(l1, SetView.WindowsWidthMultiple(context, 0.022222223f), l1, 0);
            img = (ImageView) itemView.findViewById(R.id.img);
            FrameLayout.LayoutParams p2 = (FrameLayout.LayoutParams) img.getLayoutParams();
            p2.height = SetView.WindowsWidthMultiple(context, 0.27916667f);
            p2.width = SetView.WindowsWidthMultiple(context, 0.20833333f);
            p2.setMargins(SetView.WindowsWidthMultiple(context, 0.0375f),
                    SetView.WindowsWidthMultiple(context, 0.052166667f), 0, 0);

            infl = (LinearLayout) itemView.findViewById(R.id.infl);
            FrameLayout.LayoutParams p3 = (FrameLayout.LayoutParams) infl.getLayoutParams();
            p3.setMargins(SetView.WindowsWidthMultiple(context, 0.2631111f),
                    SetView.WindowsWidthMultiple(context, 0.075f),
                    0, 0);

            name = (TextView) itemView.findViewById(R.id.name);
            age = (TextView) itemView.findViewById(R.id.age);
            height = (TextView) itemView.findViewById(R.id.height);
            LinearLayout.LayoutParams p4 = (LinearLayout.LayoutParams) name.getLayoutParams();
            p4.setMargins(SetView.WindowsWidthMultiple(context, 0.027777778f), 0, 0, 0);
            // age and height share name's LayoutParams object, so all three get the same left
            // margin, and a later change to p4 affects all three.
            age.setLayoutParams(p4);
            height.setLayoutParams(p4);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.03888889f), name, age, height);

            plusGuanzhu = (ImageView) itemView.findViewById(R.id.plusGuanzhu);
            LinearLayout.LayoutParams p5 = (LinearLayout.LayoutParams) plusGuanzhu.getLayoutParams();
            p5.width = SetView.WindowsWidthMultiple(context, 0.11111111f);
            p5.height = SetView.WindowsWidthMultiple(context, 0.11111111f);
            p5.rightMargin = SetView.WindowsWidthMultiple(context, 0.043055557f);


            middleMsg = (TextView) itemView.findViewById(R.id.middleMsg);
            middleMsg.setTextColor(context.getResources().getColor(R.color.black));
            middleMsg.setText("访问时间 ：");
            FrameLayout.LayoutParams p6 = (FrameLayout.LayoutParams) middleMsg.getLayoutParams();
            p6.setMargins(SetView.WindowsWidthMultiple(context, 0.2631111f) + SetView.WindowsWidthMultiple(context, 0.027777778f),
                    SetView.WindowsWidthMultiple(context, 0.16544445f),
                    0, 0);
            time = (TextView) itemView.findViewById(R.id.time);
            time.setTextColor(context.getResources().getColor(R.color.black));
            time.setText("2017年5月18日 21:23:00");
            FrameLayout.LayoutParams p7 = (FrameLayout.LayoutParams) time.getLayoutParams();
            p7.setMargins(SetView.WindowsWidthMultiple(context, 0.2631111f) + SetView.WindowsWidthMultiple(context, 0.027777778f),
                    SetView.WindowsWidthMultiple(context, 0.16944444f) + SetView.WindowsWidthMultiple(context, 0.072222225f),
                    0, 0);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.037444446f), middleMsg, time);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.jumpTo(context,v.getTag());
                }
            });
        }
    }

    class MyViewHolder1 extends RecyclerView.ViewHolder {

        public MyViewHolder1(View itemView) {
            super(itemView);
            View fr = itemView.findViewById(R.id.tishiLayout);
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) fr.getLayoutParams();
            p.setMargins(0, SetView.WindowsWidthMultiple(context, 0.047222223f), 0, SetView.WindowsWidthMultiple(context, 0.030222222f));
        }
    }

    public void onDateChange(List<Guanzhu.Entity> more) {
        mDatas.addAll(more);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        // Size is read before the loop, so it removes exactly that many head elements and leaves
        // the list empty. It does not notify, so the caller must call notifyDataSetChanged
        // afterward.
        int l = mDatas.size();
        for (int i = 0; i < l; i++)
            mDatas.remove(0);
    }

    private void  guanzhu(Integer i){
        GHttpLoad<PlusGuanzhu> guanzhuGHttpLoad= new GHttpLoad<PlusGuanzhu>("/HuDong/AddFocusOn",context,PlusGuanzhu.class) {
            @Override
            public void onError(String errorSt) {
                // Each of these two error codes shows its own one-line dialog; the checks are
                // independent, and an error string with neither code shows nothing.
                if (errorSt.indexOf("A00016")!=-1){
                    DialogHelper.oneLineDialog(context,"\n已关注过了 ！");
                }
                if (errorSt.indexOf("A00017")!=-1){
                    DialogHelper.oneLineDialog(context,"\n超过最大关注数目 ！");
                }
            }

            @Override
            public void postExecute(PlusGuanzhu entity) {
                // A status containing F03 counts as success and is handed to FocusAddHelper with
                // the tapped ID; any other status shows the server's message.
                if (entity.getSt().indexOf("F03")!=-1){
                    FocusAddHelper.success(context,i);
                }else
                    DialogHelper.oneLineDialog(context,"\n" + entity.getMsg());
            }
        };
        // Sends the signed-in user as UserID1 and the tapped user as UserID2, with the stored auth
        // code.
        guanzhuGHttpLoad.addParam("UserID1", UserInfor.getUserID(context));
        guanzhuGHttpLoad.addParam("UserID2",i);
        guanzhuGHttpLoad.addParam("AuthCode",UserInfor.getAuthCode(context));
        guanzhuGHttpLoad.parallel();
    }
    @Override
    public int getItemViewType(int position) {
        // This must agree with onCreateViewHolder and with the index shift in onBindViewHolder.
        if (position == 0) return 0;
        return 1;
    }
}
