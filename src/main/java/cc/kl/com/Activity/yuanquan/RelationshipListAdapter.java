/*
 * Fills a RecyclerView with Guanzhu.Entity rows, using the static RelationshipList.fromType (modes
 * 1 to 4) to choose the tip text, the time shown, which buttons appear and what the action button
 * does. Rows arrive through onDateChange, which appends to the list. A row leaves the list only
 * after its delete request succeeds: modes 1, 2 and 3/4 call DelFocusOn, DelFocusOnBy and SeenDel,
 * and their postExecute callbacks refresh the owning screen's title and redraw. The other taps
 * open a profile, open a chat, send a follow request, or confirm and send a blind-date request,
 * all through GHttpLoad.
 */
package cc.kl.com.Activity.yuanquan;

import RaldaTor.evnotec.online.Guanzhu;
import RaldaTor.evnotec.online.PlusGuanzhu;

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
import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.Tools.FocusAddHelper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;
import java.util.List;

public class RelationshipListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The owning RelationshipList is the Android context for inflating views, dialogs and
     * requests, and also receives setTitle() after each successful delete.
     */
    private RelationshipList context;
    /**
     * Starts empty. It grows only through onDateChange and shrinks through removeAllData or the
     * three delete callbacks.
     */
    private List<Guanzhu.Entity> mDatas;

    /**
     * Nothing is loaded here, so getItemCount returns 0 until onDateChange is called.
     */
    public RelationshipListAdapter(RelationshipList context, RecyclerView recyclerview) {
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the layout's own layout params be applied.
        View v = LayoutInflater.from(context).inflate(R.layout.item_relationship_list_item, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myholder = (MyViewHolder) holder;
        // Only the first row shows the tip banner, and its text depends on the mode; every other
        // row hides it. Any mode outside 1 to 4 leaves the banner's visibility unchanged.
        if (position == 0) {
            switch (RelationshipList.fromType) {
                case 1: {
                    myholder.irli_tishiwenzi_ll.setVisibility(View.VISIBLE);
                    myholder.irli_tishiwenzi_tv.setText("把别人加为关注对象后，\n如果对方随后也关注了你，\n对方的服务主管将提供约见服务。");
                    break;
                }
                case 2:
                    myholder.irli_tishiwenzi_ll.setVisibility(View.VISIBLE);
                    myholder.irli_tishiwenzi_tv.setText("在头像右侧点击“+关注”，\n你们就相互关注了，\n你的服务主管将提供约见服务。");
                    break;
                case 3:
                case 4:
                    myholder.irli_tishiwenzi_ll.setVisibility(View.VISIBLE);
                    myholder.irli_tishiwenzi_tv.setText("在头像右侧点击“+关注”，\n如果你们相互关注了，\n服务主管将提供约见服务。");
                    break;
                default:
                    break;
            }
        } else {
            myholder.irli_tishiwenzi_ll.setVisibility(View.GONE);
        }
        // Sets per-mode labels and visibility. Modes 1 and 2 show the follow time from
        // getFocusOnDateTime, while modes 3 and 4 show the visit time from getSeenDateTime. Views
        // are only ever made visible here, never hidden.
        switch (RelationshipList.fromType) {
            case 1:
                myholder.irli_caozuo_tv.setVisibility(View.VISIBLE);
                myholder.irli_caozuo_tv.setText("取消关注");
                myholder.irli_time_tv.setText("关注时间：" + mDatas.get(position).getFocusOnDateTime());
                myholder.irli_mangyue_tv.setVisibility(View.VISIBLE);
                myholder.irli_shuxian2_tv.setVisibility(View.VISIBLE);
                break;
            case 2:
                myholder.irli_caozuo_tv.setVisibility(View.VISIBLE);
                myholder.irli_caozuo_tv.setText("取消对方关注");
                myholder.irli_time_tv.setText("关注时间：" + mDatas.get(position).getFocusOnDateTime());
                myholder.irli_guanzhu2_tv.setVisibility(View.VISIBLE);
                myholder.irli_shuxian_tv.setVisibility(View.VISIBLE);
                myholder.irli_mangyue_tv.setVisibility(View.VISIBLE);
                myholder.irli_shuxian2_tv.setVisibility(View.VISIBLE);

                // Only in mode 2 are both guanzhu2 and the second divider visible, so the divider
                // is anchored to the right of guanzhu2. This changes the params object the holder
                // already owns.
                RelativeLayout.LayoutParams shuxian2_tv_params = (RelativeLayout.LayoutParams)myholder.irli_shuxian2_tv.getLayoutParams();
                shuxian2_tv_params.addRule(RelativeLayout.RIGHT_OF, R.id.irli_guanzhu2_tv);
                break;
            case 3:
                myholder.irli_caozuo_tv.setVisibility(View.VISIBLE);
                myholder.irli_caozuo_tv.setText("删除记录");
                myholder.irli_time_tv.setText("访问时间：" + mDatas.get(position).getSeenDateTime());
                myholder.irli_shuxian_tv.setVisibility(View.VISIBLE);
                myholder.irli_guanzhu2_tv.setVisibility(View.VISIBLE);
                break;
            case 4:
                myholder.irli_caozuo_tv.setVisibility(View.VISIBLE);
                myholder.irli_caozuo_tv.setText("删除记录");
                myholder.irli_time_tv.setText("访问时间：" + mDatas.get(position).getSeenDateTime());
                myholder.irli_shuxian_tv.setVisibility(View.VISIBLE);
                myholder.irli_guanzhu2_tv.setVisibility(View.VISIBLE);
                break;
        }

        // The avatar is loaded through ImageOptions with the shared option set and no listener.
        ImageOptions.showImage(mDatas.get(position).getUserInfo().getHeadPic(), myholder.irli_photo_iv, ImageOptions.getMyOption(), null);
        // Builds one summary line: user name, age followed by the age suffix, education, and level
        // name, separated by two spaces.
        myholder.irli_huixuanxinxi_tv.setText(mDatas.get(position).getUserInfo().getUserName() + "  " +
                mDatas.get(position).getUserInfo().getAge() + "岁  " +
                mDatas.get(position).getUserInfo().getEdu() + "  " +
                mDatas.get(position).getUserInfo().getUserLvName());
        // position is captured at bind time, and the row is looked up in mDatas again when the tap
        // happens.
        myholder.irli_guanzhu2_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guanzhu(mDatas.get(position).getUserInfo().getUserID());
            }
        });
        myholder.irli_mangyue_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blind-date button first asks for confirmation. Cancel only dismisses the
                // dialog; the confirm button dismisses it and then sends aDate for this row's
                // user.
                final KlDialog dialog = new KlDialog(context);
                //设置对话框内容
                TextView lastTips = new TextView(context);
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lastTips.setLayoutParams(lParams);
                // Adds 25 dp of horizontal padding on each side, converted to pixels by
                // SetView.DP2PX, and no vertical padding.
                lastTips.setPadding((int) SetView.DP2PX(context, 25), 0, (int) SetView.DP2PX(context, 25), 0);
                lastTips.setLineSpacing(0, 1.3f);
                // The minimum height comes from SetView.WindowsWidthMultiple with factor
                // 0.23333333, so the dialog body keeps a fixed proportion however short the text
                // is.
                lastTips.setMinHeight(SetView.WindowsWidthMultiple(context, 0.23333333f));
                lastTips.setGravity(Gravity.CENTER);
                lastTips.setTextColor(context.getResources().getColor(R.color.black));
                lastTips.setText("\n" + "你盲约的人并不知道你是谁，\n如果对方同意盲约，\n服务主管负责安排约见。");
                lastTips.setTextColor(context.getResources().getColor(R.color.black));
                dialog.setMiddleContentView(lastTips);
                //设置左右按钮
                dialog.setCancle("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOK("提交", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        aDate(mDatas.get(position).getUserInfo().getUserID());
                    }
                });

                dialog.show();
            }
        });
        myholder.irli_photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile target is chosen by JumptoHuiyuanYuandiHelper.getType from the
                // user's ID and show status.
                JumptoHuiyuanYuandiHelper.jumpTo(context, JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getUserInfo().getUserID(),mDatas.get(position).getUserInfo().getShowSt()));
            }
        });
        myholder.irli_liaotian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ChatActivity with the user's name, avatar and ID as arguments, in that
                // order.
                ActivityUtils.activityJump(context, ChatActivity.class, false, true,
                        mDatas.get(position).getUserInfo().getUserName(),
                        mDatas.get(position).getUserInfo().getHeadPic(),
                        mDatas.get(position).getUserInfo().getUserID());
            }
        });
        myholder.irli_caozuo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the mode's delete request: modes 1 and 2 pass the user ID, and modes 3 and
                // 4 pass the row's SeenID. Any other mode does nothing.
                switch (RelationshipList.fromType) {
                    case 1:
                        QXguanzhu(position, mDatas.get(position).getUserInfo().getUserID());
                        break;
                    case 2:
                        QXguanbeizhu(position, mDatas.get(position).getUserInfo().getUserID());
                        break;
                    case 3:
                    case 4:
                        delList(position, mDatas.get(position).getSeenID());
                        break;
                }
            }
        });
    }

    /**
     * Caches the row's views once per holder and sizes the photo and the action button in
     * proportion to the screen. Some cached views are not touched by onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout irli_tishiwenzi_ll;
        TextView irli_tishiwenzi_tv;
        LinearLayout irli_rangwozhucederen_head_ll;
        TextView irli_liaojiexiangqing_tv;
        TextView irli_yaoqinghaoyou_tv;
        ImageView irli_photo_iv;
        TextView irli_guanzhu1_tv;
        TextView irli_caozuo_tv;
        TextView irli_huixuanxinxi_tv;
        TextView irli_time_tv;
        TextView irli_liaotian_tv;
        TextView irli_shuxian_tv;
        TextView irli_guanzhu2_tv;
        TextView irli_shuxian2_tv;
        TextView irli_mangyue_tv;
        TextView irli_yuandian_tv;

        public MyViewHolder(final View v) {
            super(v);
            irli_tishiwenzi_ll = (LinearLayout) v.findViewById(R.id.irli_tishiwenzi_ll);
            irli_tishiwenzi_tv = (TextView) v.findViewById(R.id.irli_tishiwenzi_tv);
            irli_rangwozhucederen_head_ll = (LinearLayout) v.findViewById(R.id.irli_rangwozhucederen_head_ll);
            irli_liaojiexiangqing_tv = (TextView) v.findViewById(R.id.irli_liaojiexiangqing_tv);
            irli_yaoqinghaoyou_tv = (TextView) v.findViewById(R.id.irli_yaoqinghaoyou_tv);
            irli_photo_iv = (ImageView) v.findViewById(R.id.irli_photo_iv);
            irli_guanzhu1_tv = (TextView) v.findViewById(R.id.irli_guanzhu1_tv);
            irli_caozuo_tv = (TextView) v.findViewById(R.id.irli_caozuo_tv);
            irli_huixuanxinxi_tv = (TextView) v.findViewById(R.id.irli_huixuanxinxi_tv);
            irli_time_tv = (TextView) v.findViewById(R.id.irli_time_tv);
            irli_liaotian_tv = (TextView) v.findViewById(R.id.irli_liaotian_tv);
            irli_shuxian_tv = (TextView) v.findViewById(R.id.irli_shuxian_tv);
            irli_guanzhu2_tv = (TextView) v.findViewById(R.id.irli_guanzhu2_tv);
            irli_shuxian2_tv = (TextView) v.findViewById(R.id.irli_shuxian2_tv);
            irli_mangyue_tv = (TextView) v.findViewById(R.id.irli_mangyue_tv);
            irli_yuandian_tv = (TextView) v.findViewById(R.id.irli_yuandian_tv);

            // Both sizes come from SetView.WindowsWidthMultiple, with 0.27916667 for height and
            // 0.20833333 for width. This keeps the photo about 1.34 times as tall as it is wide on
            // any screen.
            RelativeLayout.LayoutParams photo_iv_params = (RelativeLayout.LayoutParams) irli_photo_iv.getLayoutParams();
            photo_iv_params.height = SetView.WindowsWidthMultiple(context, 0.27916667f);
            photo_iv_params.width = SetView.WindowsWidthMultiple(context, 0.20833333f);

            RelativeLayout.LayoutParams caozuo_tv_params = (RelativeLayout.LayoutParams) irli_caozuo_tv.getLayoutParams();
            // The action button uses the same width factor as the photo, so the two line up. Its
            // height factor 0.058333334 is about 0.28 of its width, and its text size uses factor
            // 0.028.
            caozuo_tv_params.width = SetView.WindowsWidthMultiple(context, 0.20833333f);
            caozuo_tv_params.height = SetView.WindowsWidthMultiple(context, 0.058333334f);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.028f), irli_caozuo_tv);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Appends rather than replaces. To show a fresh list, removeAllData must run first, or the new
     * rows follow the old ones.
     */
    public void onDateChange(List<Guanzhu.Entity> datas) {
        mDatas.addAll(datas);
        this.notifyDataSetChanged();
    }

    /**
     * Removes the head element once for each element counted at the start, which empties the list.
     * It does not notify the adapter, so the RecyclerView changes only at the next notify, such as
     * the one in onDateChange.
     */
    public void removeAllData() {
        int size = mDatas.size();
        for (int i = 0; i < size; ++i)
            mDatas.remove(0);
    }

    /**
     * Posts AddFocusOn with the current user as UserID1 and the tapped user as UserID2, plus the
     * stored auth code.
     */
    private void guanzhu(final Integer guanzhuID) {
        GHttpLoad<PlusGuanzhu> load = new GHttpLoad<PlusGuanzhu>("/HuDong/AddFocusOn", context, PlusGuanzhu.class) {

            @Override
            public void onError(String errObj) {
                // The error text is searched for the codes A00016 and A00017, and each match shows
                // its own dialog. Any other error shows nothing here.
                if (errObj.indexOf("A00016") != -1) {
                    DialogHelper.oneLineDialog(context, "\n" + "已关注过了 ！");
                }
                if (errObj.indexOf("A00017") != -1) {
                    DialogHelper.oneLineDialog(context, "\n" + "超过最大关注数目 ！");
                }
            }

            @Override
            public void postExecute(PlusGuanzhu resultPojo) {
                // The request counts as a success only when St contains "F03";
                // FocusAddHelper.success is then given the followed user's ID. Any other status
                // shows the server's Msg.
                if (resultPojo.getSt().indexOf("F03") != -1) {
                    FocusAddHelper.success(context, guanzhuID);
                } else {
                    DialogHelper.oneLineDialog(context, "\n" + resultPojo.getMsg());
                }
            }
        };
        load.addParam("UserID1", UserInfor.getUserID(context));
        load.addParam("UserID2", guanzhuID);
        load.addParam("AuthCode", UserInfor.getAuthCode(context));
        // parallel() starts the request, and the callbacks above run when the response arrives, so
        // nothing after this line waits for the result.
        load.parallel();
    }

    /**
     * 取消关注操作
     *
     * @param interger 删除所在的列表
     */
    private void QXguanzhu(final int interger, final Integer userid) {
        //取消关注
        final Guanzhu.Entity item = mDatas.get(interger);
        // The row object is captured before the request and later removed by identity, not by
        // index. This keeps the right row even if the list changes before the response comes back.
        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/HuDong/DelFocusOn", context, Integer.class) {

            // On success the title is refreshed first. Then the row that was tapped is removed,
            // and the whole list is redrawn.
            @Override
            public void postExecute(Integer resultPojo) {
                context.setTitle();
                mDatas.remove(item);
                RelationshipListAdapter.this.notifyDataSetChanged();
            }
        };
        // The current user is UserID and the followed user is UserID1, authenticated with the
        // stored AuthCode.
        load.addParam("UserID", UserInfor.getUserID(context));
        load.addParam("UserID1", userid);
        load.addParam("AuthCode", UserInfor.getAuthCode(context));
        load.parallel();
    }

    /**
     * 取消被关注操作
     *
     * @param interger 删除所在的列表
     */
    private void QXguanbeizhu(final int interger, final Integer userid) {

        final Guanzhu.Entity item = mDatas.get(interger);
        // Same flow as QXguanzhu but on DelFocusOnBy, which removes the other user's follow of the
        // current user.
        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/HuDong/DelFocusOnBy", context, Integer.class) {

            @Override
            public void postExecute(Integer resultPojo) {
                context.setTitle();
                mDatas.remove(item);
                RelationshipListAdapter.this.notifyDataSetChanged();
            }
        };
        load.addParam("UserID", UserInfor.getUserID(context));
        load.addParam("UserID1", userid);
        load.addParam("AuthCode", UserInfor.getAuthCode(context));
        load.parallel();
    }

    /**
     * 删除谁看过我记录
     */
    private void delList(final int interger, final Integer seenid) {

        final Guanzhu.Entity item = mDatas.get(interger);
        // Deletes one visit record by its SeenID rather than by user ID. On success the captured
        // row is removed and the list is redrawn.
        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/HuDong/SeenDel", context, Integer.class) {

            @Override
            public void postExecute(Integer resultPojo) {
                context.setTitle();
                mDatas.remove(item);
                RelationshipListAdapter.this.notifyDataSetChanged();
            }
        };
        load.addParam("UserID", UserInfor.getUserID(context));
        load.addParam("SeenID", seenid);
        load.addParam("AuthCode", UserInfor.getAuthCode(context));
        load.parallel();
    }

    /**
     * 盲约
     */
    private void aDate(final Integer userid) {
        // Sends the blind-date request with the current user as ByUserID and the tapped user as
        // UserID. On success it only shows a confirmation dialog and leaves the list unchanged.
        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/srvrec/BlindDate", context, Integer.class) {
            @Override
            public void postExecute(Integer resultPojo) {
                DialogHelper.oneLineDialog(context, "\n" + "盲约已提交 ！");
            }
        };
        load.addParam("ByUserID", UserInfor.getUserID(context));
        load.addParam("UserID", userid);
        load.addParam("AuthCode", UserInfor.getAuthCode(context));
        load.parallel();
    }
}
