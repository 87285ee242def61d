/*
 * Lists group members with photo, name and age, and lets the viewer remove a member by sending a
 * quit request to the server. getItemViewType(position) always returns 0x002, so every row gets a
 * Type3 holder. The separate ItemViewType field, changed with setItemViewType, picks how rows are
 * bound: 4 shows the remove button and 2 hides it. The remove button carries the member's UserID
 * as its tag. Quit sends that ID, and the AllMember activity reloads members through getMember
 * when the request finishes.
 */
package cc.kl.com.Activity.qunzu;

import RaldaTor.evnotec.online.Qunchengyuan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Activity.SendJZ;
import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;

import static valdaTor.SetView.WindowsWidthMultiple;
import static valdaTor.SetView.setTextSize;

import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;
import java.util.List;

public class ALLMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced as a whole by onDateChange.
     */
    private List<Qunchengyuan.Entity> mDatas;
    private AllMember context;
    private RecyclerView mRecyclerView;
    /**
     * Binding mode, not the holder type; it starts at 2, the plain member view.
     */
    private int ItemViewType = 0x002;

    public ALLMemberAdapter(AllMember context, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        this.context = context;
        this.mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            default:
                return null;
            case 0x002:
                return new Type3(LayoutInflater.from(context).inflate(R.layout.item_allmember_type3_type2, parent, false));
            case 0x003:
                return new Type4(LayoutInflater.from(context).inflate(R.layout.item_activitydetail_type3_type3, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Qunchengyuan.Entity data = mDatas.get(position);
        switch (ItemViewType) {
            default:
                break;
            // Mode 4 makes the remove button visible, then falls through to case 2, which
            // overwrites the SNo text with name and age.
            case 4: {
                Type3 type = (Type3) holder;
                type.SNo.setVisibility(View.VISIBLE);
                type.SNo.setText(data.UserName);
                type.arrive.setVisibility(View.VISIBLE);
            }
            // continues with the common binding below
            case 2: {
                Type3 type = (Type3) holder;
                // Reached only in mode 2 or 4. In mode 2 the button is hidden because a recycled
                // holder may still have it visible from an earlier bind.
                if (ItemViewType != 4) {
                    type.arrive.setVisibility(View.GONE);
                }

                type.SNo.setVisibility(View.VISIBLE);
                type.SNo.setText(data.UserName + "\n" + data.Age + "岁");
                Glide.with(context).load(data.HeadPic).into(type.userPhoto);
                // SNo's tag holds the jump target that the photo click uses, built with 0 as the
                // second argument.
                type.SNo.setTag(JumptoHuiyuanYuandiHelper.getType(data.UserID, 0));
                // The remove button's tag holds the UserID that Quit sends as ToUserID.
                type.arrive.setTag(data.UserID);
            }
            break;
            case 0x003: {
                Type4 type = (Type4) holder;
            }
            break;
        }


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Clears and then refills, so the list always matches the latest fetch. A null list throws
     * from addAll after the old entries are already gone.
     */
    public void onDateChange(List<Qunchengyuan.Entity> d) {
        removeAllData();
        mDatas.addAll(d);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        int SIZE = mDatas.size();
        for (int i = 0; i < SIZE; i++) {
            mDatas.remove(0);
        }
    }

    /**
     * Changes only the binding mode; rows already on screen keep their old binding until they are
     * bound again.
     */
    public void setItemViewType(int s) {
        ItemViewType = s;

    }

    public int getItemViewType() {
        return ItemViewType;
    }

    @Override
    public int getItemViewType(int position) {
        return 0x002;
    }

    class Type3 extends RecyclerView.ViewHolder {

        public TextView arrive;
        public TextView SNo;
        public ImageView userPhoto;

        public Type3(View view) {
            super(view);
            // Side padding of one width unit and bottom padding of four, each a fraction of the
            // window width.
            view.setPadding(WindowsWidthMultiple(context, 0.013888889f), 0, WindowsWidthMultiple(context, 0.013888889f), WindowsWidthMultiple(context, 0.013888889f) * 4);
            SNo = (TextView) view.findViewById(R.id.SNo);
            arrive = (TextView) view.findViewById(R.id.arrive);
            userPhoto = (ImageView) view.findViewById(R.id.userPhoto);

            setTextSize(WindowsWidthMultiple(context, 0.027777778f), arrive);

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) SNo.getLayoutParams();
            layoutParams1.topMargin = WindowsWidthMultiple(context, 0.027777778f);
            layoutParams1.bottomMargin = layoutParams1.topMargin;


            userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.jumpTo(context, SNo.getTag());

                }
            });


            arrive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag is the UserID set in onBindViewHolder.
                    Quit(v.getTag().toString());
                }
            });

        }
    }

    /**
     * Posts a quit request for toUserId in the group whose ID comes from the activity intent's
     * "ID" extra, which defaults to 0. GHttpLoad runs it through parallel(). Both a successful
     * Integer result and an error string equal to A00004 end with getMember reloading the list;
     * the A00004 path shows a dialog first.
     */
    public void Quit(String toUserId){
        GHttpLoad<Integer> quit = new GHttpLoad<Integer>("/QGroup/Quit", context, Integer.class) {

            @Override
            public void onError(String error) {
                super.onError(error);

                // A00004 is handled as success: it shows the operation-succeeded dialog and
                // reloads the members.
                if(error.equals("A00004")){
                    DialogHelper.oneLineDialog(context,"\n操作成功 ！");
                    context.getMember();
                }


            }

            @Override
            public void postExecute(Integer re) {

                context.getMember();
            }
        };
        quit.addParam("GrpID",context.getIntent().getIntExtra("ID",0));
        quit.addParam("UserID", UserInfor.getUserID(context));
        quit.addParam("AuthCode", UserInfor.getAuthCode(context));
        quit.addParam("ToUserID", toUserId);

        quit.parallel();
    }

    /**
     * Holder with photo, name and three action buttons; its photo click reads the jump target from
     * SNo's tag.
     */
    class Type4 extends RecyclerView.ViewHolder {

        public TextView send;
        public TextView like;
        public TextView sayToIt;
        public TextView SNo;
        public ImageView userPhoto;

        public Type4(View view) {
            super(view);
            send = (TextView) view.findViewById(R.id.send);
            like = (TextView) view.findViewById(R.id.like);
            sayToIt = (TextView) view.findViewById(R.id.sayToIt);
            SNo = (TextView) view.findViewById(R.id.SNo);
            userPhoto = (ImageView) view.findViewById(R.id.userPhoto);

            view.setPadding(WindowsWidthMultiple(context, 0.013888889f), 0, WindowsWidthMultiple(context, 0.013888889f), WindowsWidthMultiple(context, 0.013888889f) * 4);


            setTextSize(WindowsWidthMultiple(context,0.027777778f),SNo);
            setTextSize(WindowsWidthMultiple(context,0.035555556f),sayToIt,send,like);

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) SNo.getLayoutParams();
            layoutParams1.topMargin = WindowsWidthMultiple(context, 0.027777778f);
            layoutParams1.bottomMargin = layoutParams1.topMargin;


            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sayToIt.getLayoutParams();
            layoutParams.height = WindowsWidthMultiple(context, 0.055555556f);


            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) send.getLayoutParams();
            layoutParams2.height = WindowsWidthMultiple(context, 0.055555556f);
            layoutParams2.topMargin = WindowsWidthMultiple(context, 0.020833334f);

            LinearLayout.LayoutParams layoutParams22 = (LinearLayout.LayoutParams) like.getLayoutParams();
            layoutParams22.height = WindowsWidthMultiple(context, 0.055555556f);
            layoutParams22.topMargin = WindowsWidthMultiple(context, 0.020833334f);

            sayToIt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                     // Opens SendJZ with request code 100, so its result comes back to the
                     // activity's onActivityResult.
                     context.startActivityForResult(new Intent(context,SendJZ.class),100);
                }
            });

            userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.jumpTo(context,SNo.getTag());
                }
            });

        }


    }

}
