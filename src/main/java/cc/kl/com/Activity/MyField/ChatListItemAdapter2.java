/*
 * Binds chat entries into RecyclerView rows that show the sender's avatar, a member or staff line,
 * the message text and its time. Entries are appended through onDateChange and cleared through
 * removeAllData, and both redraw the whole list. onBindViewHolder stores a destination type on
 * each avatar's tag, and the single shared PhotoOnClick listener reads that tag when an avatar is
 * tapped. Tapping a row's chat label either shows a warning dialog or opens ChatActivity,
 * depending on the sender's level name.
 */
package cc.kl.com.Activity.MyField;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.ChatActivity;
import cc.kl.com.Activity.HuiyuanField.ChatEntity;
import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import valdaTor.DensityUtils;
import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

public class ChatListItemAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for getItemCount and binding; it grows only through onDateChange and is emptied
     * by removeAllData.
     */
    private List<ChatEntity.Entity> mDatas;

    private RecyclerView mRecyclerView;
    private ChatListActivity2 context;

    public ChatListItemAdapter2(ChatListActivity2 context, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored; passing false leaves attaching
        // the view to the RecyclerView.
        MyViewHolder1 viewHolder = new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_chat_list
                , parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        final ChatEntity.Entity entity = mDatas.get(position);
        // Any exception in the steps below is caught and printed, and the rest of this row stays
        // unbound. Examples are a NumberFormatException from Integer.valueOf on a non-numeric user
        // ID, or a null message text.
        try {
            MyViewHolder1 holder1 = (MyViewHolder1) holder;


            // Only a non-empty text makes this line visible; an empty text leaves its visibility
            // as it was.
            if (entity.getCTxt().length() > 0) {
                holder1.info2.setVisibility(View.VISIBLE);
            }

            // The destination type comes from the sender's user ID and show status. Storing it on
            // the view lets PhotoOnClick navigate later without holding the entity.
            holder1.headPhoto.setTag(R.id.head_tag, JumptoHuiyuanYuandiHelper.getType(Integer.valueOf(entity
                    .getSayUser().getUserID()), Integer.valueOf(entity.getSayUser().getShowSt())));
            //头像
            ImageOptions.showImage(entity.getSayUser().getHeadPic(), holder1.headPhoto, ImageOptions
                    .getMyOptionAdapt_Cache2(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    // The avatar is hidden while loading and shown again when loading completes,
                    // fails or is cancelled.
                    view.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    view.setVisibility(View.VISIBLE);
                }
            });
            //用户信息
            if (entity.getStaff() == null) {
                // Ordinary senders get name, age, education and level joined by carriage returns.
                // Entries with a staff object show store, role, staff name and mobile instead.
                holder1.info.setText(entity.getSayUser().getUserName() + "\r" + entity.getSayUser().getAge() +
                        "岁\r" + entity.getSayUser().getEdu() + "\r" + entity.getSayUser().getUserLvName
                                ());
            } else {
                holder1.info.setText(entity.getStaff().getStore() + "服务主管 " + entity.getStaff().getStaffName() +
                        " " + entity.getStaff().getStaffMob());
            }

            holder1.info2.setText(entity.getCTxt());
            // Both marker checks test the original text, and the flower replacement runs last. If
            // both markers appear, the flower result wins. For example, "hi[送花:送朵花]" displays as
            // "hi".
            if (entity.getCTxt().contains("[位置:位置]")) {
                holder1.info2.setText("我发送了一个位置！");
            }
            if (entity.getCTxt().contains("[送花:送朵花]")) {
                holder1.info2.setText(entity.getCTxt().replace("[送花:送朵花]", ""));
            }

            //发布时间
            holder1.timeTv.setText(entity.getPubTime());

            //分隔线
            holder1.fengxi.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) holder1.fengxi.getLayoutParams()).height = SetView
                    .WindowsWidthMultiple(context, 0.0023980816f);

            //聊天
            holder1.chat_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Senders whose level name contains "网上会员" get a warning dialog. Everyone else
                    // opens ChatActivity with their name, avatar URL and numeric user ID.
                    if (entity.getSayUser().getUserLvName().contains("网上会员")) {
                        //网上会员弹出警告弹框
                        final KlDialog dialog = new KlDialog(context);
                        TextView textView = new TextView(context);
                        // The text fills the dialog's width, with 25dp margins on each side
                        // converted to pixels for this device.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.leftMargin = DensityUtils.dip2px(context, 25f);
                        lp.rightMargin = DensityUtils.dip2px(context, 25f);
                        textView.setLayoutParams(lp);
                        textView.setLineSpacing(0, 1.3f);
                        textView.setMinHeight(SetView.WindowsWidthMultiple(context, 0.23333333f));
                        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        textView.setTextColor(context.getResources().getColor(R.color.black));
                        textView.setText("\n" + "危险提示：1. 网上会员未进行身份验证，请保持警惕 ！ 2. 凡是让你掏钱的人或劝你挣钱的人都是骗子，请断绝交往！3. 身心受伤害、财产遭损失请自负其责！");
                        dialog.setMiddleContentView(textView);
                        dialog.setOK("我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog reference is final so this inner listener can close
                                // it.
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        //其他会员跳转到聊天页面
                        ActivityUtils.activityJump(context, ChatActivity.class, false, true, entity.getSayUser
                                        ().getUserName(), entity
                                        .getSayUser().getHeadPic(),
                                Integer.valueOf(entity.getSayUser().getUserID()));
                    }
                }
            });
        } catch (Exception e) {
            // The failure is only printed, so a malformed entry leaves a partly bound row instead
            // of crashing the list.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Appends instead of replacing, so callers wanting a fresh list must call removeAllData first.
     * Duplicates are kept, and a null list throws from addAll.
     */
    public void onDateChange(List<ChatEntity.Entity> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Empties the list, then notifies the adapter.
     */
    public void removeAllData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * An inner, non-static class, so its constructor can use the adapter's context for sizing.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private TextView info;
        private TextView info2;
        private ImageView headPhoto;
        private TextView timeTv;
        private TextView chat_tv;
        private View fengxi;

        public MyViewHolder1(View view) {
            super(view);
            info = (TextView) view.findViewById(R.id.info);
            info2 = (TextView) view.findViewById(R.id.info2);
            headPhoto = (ImageView) view.findViewById(R.id.headPhoto);
            timeTv = (TextView) view.findViewById(R.id.timeTv);
            chat_tv = (TextView) view.findViewById(R.id.chat_tv);
            fengxi = view.findViewById(R.id.fengxi);

            // Text sizes and avatar size and margins are computed once per holder by
            // SetView.WindowsWidthMultiple from the context and a factor. Recycled rows keep these
            // values without recomputing them.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.04056355f), info);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.040767387f), info2);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), timeTv, chat_tv);

            // The cast requires the avatar's parent in item_chat_list to be a RelativeLayout; any
            // other parent throws ClassCastException here.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headPhoto.getLayoutParams();
            lp.height = SetView.WindowsWidthMultiple(context, 0.25550798f);
            lp.width = SetView.WindowsWidthMultiple(context, 0.19328538f);
            lp.setMargins(SetView.WindowsWidthMultiple(context, 0.043165468f),
                    SetView.WindowsWidthMultiple(context, 0.040767387f),
                    SetView.WindowsWidthMultiple(context, 0.043165468f), 0);

            // Holders share one listener, so the avatar's tag, not the holder, decides where a tap
            // leads.
            headPhoto.setOnClickListener(PhotoOnClick);
        }
    }


    /**
     * Reads the head_tag set in onBindViewHolder, so the navigation target follows the row's most
     * recent binding.
     */
    private View.OnClickListener PhotoOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag(R.id.head_tag));
        }
    };
}
