/*
 * Feeds a RecyclerView with one fixed header row followed by one card per entry in mDatas. Each
 * card shows a visitor's photo, name, age, level name and seen time. The owning PeopleSawMe screen
 * adds entries with onDateChange, which appends them, and clears them with removeAllData. Every
 * adapter position is shifted by one for the header: getItemViewType and onCreateViewHolder give
 * position 0 the header layout, and onBindViewHolder reads mDatas at position minus one. Tapping a
 * photo jumps using the tag set during binding, and tapping the follow icon sends an add-follow
 * request through guanzhu.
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

public class PeopleSawMeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView mRecyclerView;
    /**
     * The owning screen, used as the inflation context and as the context for size calculations,
     * dialogs and requests.
     */
    private PeopleSawMe  context;
    /**
     * Visitor entries in display order; the entry at index i here is shown at adapter position i +
     * 1.
     */
    private List<Guanzhu.Entity> mDatas;


    public PeopleSawMeAdapter(PeopleSawMe context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is returned by getItemViewType only for position 0, so only that position gets
        // the header layout and all other positions get a visitor card.
        if (viewType == 0) {
            return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_somesawsomeone_head, parent, false));
        } else {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_somesawsomeone, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has nothing to bind; its spacing is set once in MyViewHolder1.
        if (position == 0) {
            //头部，什么也不做
        } else {
            // Shifts past the header, so adapter position 3 reads mDatas.get(2); the cast below
            // holds because getItemViewType gives every non-zero position the card type.
            position = position - 1;
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The photo tag carries the value that the photo click listener, set in the holder
            // constructor, passes to JumptoHuiyuanYuandiHelper.jumpTo.
            myViewHolder.img.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getUserInfo().getUserID(),mDatas.get(position).getUserInfo().getShowSt()));
            ImageOptions.showImage(mDatas.get(position).getUserInfo().getHeadPic(), myViewHolder.img, ImageOptions.getMyOptionAdapt_Cache(), null);
            myViewHolder.name.setText(mDatas.get(position).getUserInfo().getUserName());
            myViewHolder.age.setText(mDatas.get(position).getUserInfo().getAge() + "岁");
            myViewHolder.height.setText(mDatas.get(position).getUserInfo().getUserLvName());
            // The user ID is stored as the tag so the listener reads it back from the view and
            // casts it to Integer for guanzhu; the listener is replaced on every bind, so a
            // recycled card acts on the user it currently shows.
            myViewHolder.plusGuanzhu.setTag(mDatas.get(position).getUserInfo().getUserID());
            myViewHolder.plusGuanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guanzhu((Integer) v.getTag());
                }
            });
            myViewHolder.time.setText(mDatas.get(position).getSeenDateTime());
        }
    }


    @Override
    public int getItemCount() {
        // Plus one for the header, so the list still has one row when mDatas is empty.
        return mDatas.size() + 1;
    }


    public void onDateChange(List<Guanzhu.Entity> entity) {
        // Appends rather than replaces, so successive pages accumulate; callers clear first with
        // removeAllData when starting over.
        mDatas.addAll(entity);
        this.notifyDataSetChanged();
    }

    public void removeAllData() {
        // The size is read once before the loop because each removal shrinks the list; removing
        // index 0 that many times empties it.
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }


    /**
     * Sends an add-follow request for frindId on behalf of the signed-in user; the response is
     * handled asynchronously in the overrides below, which use the screen as the dialog context.
     */
    private void guanzhu(final Integer frindId) {
        GHttpLoad<PlusGuanzhu> load = new GHttpLoad<PlusGuanzhu>("/HuDong/AddFocusOn", context, PlusGuanzhu.class) {

            @Override
            public void onError(String errorMsg) {
                // Only two error codes produce feedback: A00016 shows an already-followed message
                // and A00017 shows a follow-limit message; any other error message is ignored.
                if (errorMsg.indexOf("A00016") != -1) {
                    DialogHelper.oneLineDialog(context, "\n已关注过了 ！");
                }
                if (errorMsg.indexOf("A00017") != -1) {
                    DialogHelper.oneLineDialog(context, "\n超过最大关注数目 ！");
                }
            }

            @Override
            public void postExecute(PlusGuanzhu result) {
                // A status containing F03 counts as success and is passed to FocusAddHelper with
                // the followed ID; any other status shows the server's message text in a dialog.
                if (result.getSt().indexOf("F03") != -1) {
                    FocusAddHelper.success(context, frindId);
                } else {
                    DialogHelper.oneLineDialog(context, "\n" + result.getMsg());
                }
            }
        };
        // UserID1 is the signed-in user and UserID2 is the user to follow, both sent with the
        // stored auth code.
        load.addParam("UserID1", UserInfor.getUserID(context));
        load.addParam("UserID2", frindId);
        load.addParam("AuthCode", UserInfor.getAuthCode(context));
        load.parallel();
    }


    //如果是第0项，则使用第一布局，如果不是第0项，则使用第二布局
    @Override
    public int getItemViewType(int position) {
        // Must agree with onCreateViewHolder and onBindViewHolder, which both treat position 0 as
        // the header.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    class MyViewHolder1 extends RecyclerView.ViewHolder {

        public MyViewHolder1(View arg0) {
            super(arg0);
            // Adjusts only the top and bottom margins of the tishiLayout block, using values from
            // SetView.WindowsWidthMultiple.
            FrameLayout.LayoutParams    parms =(FrameLayout.LayoutParams)arg0.findViewById(R.id.tishiLayout).getLayoutParams();
            parms.setMargins(0,SetView.WindowsWidthMultiple(context,0.047222223f),0,SetView.WindowsWidthMultiple(context,0.030222222f));
        }
    }

    /**
     * Card holder in which every size, margin and text size is computed once at creation through
     * SetView, so binding only changes content and tags.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        //头像
        private ImageView img;
        //显示的文字，名字年龄身高啊什么的
        private LinearLayout infl;
        private TextView name;
        private TextView age;
        private TextView height;
        //关注图标
        private ImageView plusGuanzhu;

        private TextView middleMsg;
        private TextView time;


        public MyViewHolder(View arg0) {
            super(arg0);

            // The first child of the root LinearLayout is the card box; its width is set first
            // because the side margin is derived from it.
            LinearLayout.LayoutParams outBox = (LinearLayout.LayoutParams) ((LinearLayout) arg0).getChildAt(0).getLayoutParams();
            outBox.height = SetView.WindowsWidthMultiple(context, 0.3938889f);
            outBox.width = SetView.WindowsWidthMultiple(context, 0.94305557f);
            // Centers the card: for a window 1080 wide and a card 1018 wide, diff is 31, which is
            // used as both the left and the right margin.
            int diff = (SetView.getWindowsWidth(context) - outBox.width) / 2;
            outBox.setMargins(diff, SetView.WindowsWidthMultiple(context, 0.022222223f), diff, 0);

            img = (ImageView) arg0.findViewById(R.id.Photo);
            FrameLayout.LayoutParams FImg = (FrameLayout.LayoutParams) img.getLayoutParams();
            FImg.height = SetView.WindowsWidthMultiple(context, 0.27916667f);
            FImg.width = SetView.WindowsWidthMultiple(context, 0.20833333f);
            FImg.setMargins(SetView.WindowsWidthMultiple(context, 0.0375f), SetView.WindowsWidthMultiple(context, 0.052166667f), 0, 0);


            infl = (LinearLayout) arg0.findViewById(R.id.infl);
            FrameLayout.LayoutParams finfl = (FrameLayout.LayoutParams) infl.getLayoutParams();
            finfl.setMargins(SetView.WindowsWidthMultiple(context, 0.2631111f), SetView.WindowsWidthMultiple(context, 0.075f), 0, 0);


            name = (TextView) arg0.findViewById(R.id.name);
            age = (TextView) arg0.findViewById(R.id.age);
            height = (TextView) arg0.findViewById(R.id.height);
            // The same params object is given to age and height, so all three texts share this
            // left margin.
            LinearLayout.LayoutParams layoutd = (LinearLayout.LayoutParams) name.getLayoutParams();
            layoutd.setMargins(SetView.WindowsWidthMultiple(context, 0.027777778f), 0, 0, 0);
            age.setLayoutParams(layoutd);
            height.setLayoutParams(layoutd);

            int size = SetView.WindowsWidthMultiple(context, 0.03888889f);
            SetView.setTextSize(size, name, age, height);


            plusGuanzhu = (ImageView) arg0.findViewById(R.id.plusGuanzhu);
            LinearLayout.LayoutParams layoutPlusG = (LinearLayout.LayoutParams) plusGuanzhu.getLayoutParams();
            layoutPlusG.width = SetView.WindowsWidthMultiple(context, 0.11111111f);
            layoutPlusG.height = SetView.WindowsWidthMultiple(context, 0.11111111f);
            layoutPlusG.rightMargin = SetView.WindowsWidthMultiple(context, 0.043055557f);

            middleMsg = (TextView) arg0.findViewById(R.id.middleMsg);
            middleMsg.setTextColor(context.getResources().getColor(R.color._5D5C5C));
            middleMsg.setText("我来你的空间看过了，\r\n欢迎你也来看看我的空间。");
            // The left offset adds the info block's left margin to the name margin, so the message
            // lines up with the name text.
            FrameLayout.LayoutParams tv1F = (FrameLayout.LayoutParams) middleMsg.getLayoutParams();
            tv1F.setMargins(
                    SetView.WindowsWidthMultiple(context, 0.2631111f) + SetView.WindowsWidthMultiple(context, 0.027777778f),
                    SetView.WindowsWidthMultiple(context, 0.14544444f),
                    0,
                    0
            );

            time = (TextView) arg0.findViewById(R.id.time);
            time.setTextColor(context.getResources().getColor(R.color._C4C3C7));
            time.setText("2017年5月18日 21:23:00");
            FrameLayout.LayoutParams tv2F = (FrameLayout.LayoutParams) time.getLayoutParams();
            // Uses the same left offset as middleMsg and a larger top offset, which places the
            // time below the message.
            tv2F.setMargins(
                    SetView.WindowsWidthMultiple(context, 0.2631111f) + SetView.WindowsWidthMultiple(context, 0.027777778f),
                    SetView.WindowsWidthMultiple(context, 0.16944444f) + SetView.WindowsWidthMultiple(context, 0.11111111f),
                    0,
                    0
            );
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.037444446f), middleMsg, time);


            // Set once per holder, but it reads the tag that onBindViewHolder refreshes, so it
            // opens the user currently bound to the card.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.jumpTo(context,v.getTag());
                }
            });

        }
    }
}
