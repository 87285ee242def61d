/*
 * Shows one post and its replies in a RecyclerView: row 0 is a header built from the post entity,
 * and rows 1..n are its replies. Data arrives through onDateChange, and the poster's profile
 * arrives through the FieldModel LiveData observed in the constructor. The first bind waits until
 * both are present, because a missing profile makes onDateChange request it and defer the refresh
 * to the observer. Header buttons and long-pressed reply avatars hand work back to the WodeDongtai
 * activity, or run network calls whose callbacks reload the reply list or refresh the activity.
 */
package cc.kl.com.Activity.MyField.dongtai;

import RaldaTor.evnotec.online.WodeDongtaiBean;
import RaldaTor.evnotec.online.WodeDongtaiPinglunBean;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.qianxian.QianxianBean;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;
import cc.kl.com.pubmodel.FieldModel;

import com.bumptech.glide.Glide;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

public class DongtaiItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private WodeDongtai context;
    private FieldModel model;
    /**
     * Current post entity; its Reply list drives the row count, and it is replaced wholesale by
     * onDateChange.
     */
    private WodeDongtaiBean.Entity mDatas;
    private RecyclerView mRecyclerView;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * Poster profile; stays null until the LiveData delivers a non-null value, and the header
     * avatar is bound only once it is set.
     */
    private QianxianBean userinfo;

    /**
     * Starts with an empty entity so getItemCount can run before any data arrives. The adapter
     * also registers itself as the activity's sender.
     */
    public DongtaiItemAdapter(WodeDongtai context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        this.mDatas = new WodeDongtaiBean.Entity();
        context.setSender(this);
        model = ViewModelProviders.of(context).get(FieldModel.class);
        // The observer is tied to the activity's lifecycle, and null emissions are ignored. A
        // non-null profile redraws every row, which is how a deferred onDateChange finally
        // appears.
        model.getSimpleInfo().observe(context,(QianxianBean userinfo)->{
            if (userinfo!=null){
                this.userinfo = userinfo;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 comes only from position 0 (see getItemViewType), so the header layout is
        // inflated once per header holder and all other rows use the reply layout.
        if (viewType == 0)
            return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_wodedongtai_oneitem_head, parent, false));
        else
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wodedongtai_oneitem_pinglun, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // Any exception in the header binding is printed and swallowed. Every step after the
            // throwing line is skipped. If userinfo has not arrived yet, the avatar is skipped and
            // the three button tags are still set.
            try{
            MyViewHolder1 viewHolder = (MyViewHolder1) holder;
            viewHolder.info2.setText(mDatas.CTxt);
            viewHolder.time.setText(mDatas.AddDTime);
            // The pre-draw listener is registered before the text is set, so its padding choice
            // sees the line count after layout of the new text.
            setView(viewHolder.msg);
                viewHolder.msg.setText(mDatas.CTxt!=null?mDatas.CTxt:"");
                viewHolder.msg.setVisibility(View.VISIBLE);
                if (userinfo != null) {
                // SayID ties the jump target to this post; the tag is read under the same key by
                // the avatar click listener when it is tapped.
                JumptoHuiyuanYuandiHelper.Hymodel type = JumptoHuiyuanYuandiHelper.getType(userinfo.Data.getUserID(), userinfo.Data.getShowSt());
                type.SayID = mDatas.ID;
                viewHolder.itemPhoto.setTag(R.id.head_tag,type);
                ImageOptions.showImage(userinfo.Data.getHeadPic(), viewHolder.itemPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);
                }
            // Each button gets its own tag object whose code (1, 2 or 3) selects the branch in
            // onClickListener; all three carry the same post ID.
            按钮信息 data = new 按钮信息();
            data.set按钮(1);
            data.set照片ID(mDatas.ID);
            data.setPosition(position);
            viewHolder.dianzan.setTag(data);
            data = new 按钮信息();
            data.set按钮(2);
            data.set照片ID(mDatas.ID);
            data.setPosition(position);
            viewHolder.pinglun.setTag(data);
            data = new 按钮信息();
            data.set按钮(3);
            data.set照片ID(mDatas.ID);
            data.setPosition(position);
            viewHolder.shanchu.setTag(data);

        }
        catch (Exception e){
            e.printStackTrace();
        }

        } else {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // The header takes position 0, so position p shows Reply[p-1]; with 3 replies,
            // positions 1..3 map to indices 0..2.
            WodeDongtaiBean.Reply data =mDatas.Reply.get(position - 1);
            // Only the last row shows the separator (position 3 when size is 3). The GONE branch
            // resets recycled holders that last showed a final row.
            if (position == mDatas.Reply.size()) {
                viewHolder.fengxi.setVisibility(View.VISIBLE);
            } else {
                viewHolder.fengxi.setVisibility(View.GONE);
            }
            setView(viewHolder.info2);
            // A reply with no Staff is from a member and uses PubUser fields; otherwise it is from
            // staff.
            if (data.Staff == null) {
                // Stored on the holder so the long-click listener reads the reply currently bound,
                // not the one from creation time.
                viewHolder.data = data;
                viewHolder.headPhoto.setTag(R.id.head_tag,JumptoHuiyuanYuandiHelper.getType(data.PubUser.getUserID(), data.PubUser.getShowSt()));
                Glide.with(context).load(data.PubUser.getHeadPic()).apply(ImageOptions.getRoundedRequestOption(context)).into(viewHolder.headPhoto);
                // Name, age with the 岁 suffix, education and level name, separated by carriage
                // returns.
                StringBuilder builder = new StringBuilder(data.PubUser.getUserName())
                        .append("\r").append(data.PubUser.getAge()).append("岁")
                        .append("\r").append(data.PubUser.getEdu())
                        .append("\r").append(data.PubUser.getUserLvName());
                viewHolder.info.setText(builder);
                viewHolder.info2.setText(data.CTxt != null ? data.CTxt : "");
                viewHolder.info3.setText(data.AddDTime);
            } else {
                // Staff replies build their jump model by hand from the staff ID, marked visible,
                // instead of going through getType.
                JumptoHuiyuanYuandiHelper.Hymodel hymodel = new JumptoHuiyuanYuandiHelper.Hymodel();
                hymodel.setID(data.Staff.getStaffID());
                hymodel.set可见(true);
                viewHolder.data = data;
                viewHolder.headPhoto.setTag(R.id.head_tag,hymodel);
                Glide.with(context).load(data.Staff.getHeadPic()).apply(ImageOptions.getRoundedRequestOption(context)).into(viewHolder.headPhoto);
                // Store name, a fixed title suffix, staff name and mobile number, space separated.
                String info = data.Staff.getStore() + "服务主管 " + data.Staff.getStaffName() + " " + data.Staff.getStaffMob();
                viewHolder.info.setText(info);
                viewHolder.info2.setText(data.CTxt != null ? data.CTxt : "");
                viewHolder.info3.setText(data.AddDTime);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null Reply list yields no rows at all, not even the header; an empty list yields 1 row
        // (header only), and 5 replies yield 6.
        return mDatas.Reply == null ? 0 : mDatas.Reply.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Header holder; sizes and margins are fractions of the window width from SetView, so the
     * layout scales with screen width.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {

        private LinearLayout infoLayout;
        private ImageView dianzanTu;
        private TextView dianzanZi;
        private LinearLayout dianzan;
        private ImageView pinglunTu;
        private TextView pinglunZi;
        private LinearLayout pinglun;
        private ImageView shanchuTu;
        private TextView shanchuZi;
        private LinearLayout shanchu;
        private TextView time;
        private ImageView itemPhoto;
        private LinearLayout anniuMargin;
        private TextView msg;
        private View fengxi;
        private TextView info2;

        public MyViewHolder1(View view) {
            super(view);
            itemPhoto = (ImageView) view.findViewById(R.id.itemPhoto);
            msg = (TextView) view.findViewById(R.id.msg);
            info2 = (TextView) view.findViewById(R.id.info2);
            anniuMargin = (LinearLayout) view.findViewById(R.id.anniuMargin);
            infoLayout = (LinearLayout) view.findViewById(R.id.infoLayout);
            dianzanTu = (ImageView) view.findViewById(R.id.dianzanTu);
            dianzanZi = (TextView) view.findViewById(R.id.dianzanZi);
            dianzan = (LinearLayout) view.findViewById(R.id.dianzan);
            pinglunTu = (ImageView) view.findViewById(R.id.pinglunTu);
            pinglunZi = (TextView) view.findViewById(R.id.pinglunZi);
            pinglun = (LinearLayout) view.findViewById(R.id.pinglun);
            shanchuTu = (ImageView) view.findViewById(R.id.shanchuTu);
            shanchuZi = (TextView) view.findViewById(R.id.shanchuZi);
            shanchu = (LinearLayout) view.findViewById(R.id.shanchu);
            time = (TextView) view.findViewById(R.id.time);
            fengxi = view.findViewById(R.id.fengxi);
            // Layout params are changed in place right after inflation, so the first layout pass
            // uses them without a setLayoutParams call.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.041666668f), info2);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), dianzanZi, pinglunZi, shanchuZi);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
            lp.leftMargin = SetView.WindowsWidthMultiple(context, 0.052222222f);
            lp.rightMargin = SetView.WindowsWidthMultiple(context, 0.05722222f);
            lp.topMargin = SetView.WindowsWidthMultiple(context, 0.04556355f);
            time.setPadding(SetView.WindowsWidthMultiple(context, 0.03f), 0, 0, 0);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.031444445f), time);
            LinearLayout.LayoutParams llp2 = (LinearLayout.LayoutParams) anniuMargin.getLayoutParams();
            anniuMargin.setPadding(0, SetView.WindowsWidthMultiple(context, 0.0937931f) / 2, 0, 0);
            llp2 = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            llp2.height = SetView.WindowsWidthMultiple(context, 0.054356515f);
            // All three buttons share onClickListener, which tells them apart only by the tag set
            // in onBindViewHolder.
            dianzan.setOnClickListener(onClickListener);
            pinglun.setOnClickListener(onClickListener);
            shanchu.setOnClickListener(onClickListener);
            // Compares the logged-in ID with the intent extra userId1 (default -2). On the
            // viewer's own page the like button is hidden; on any other page the delete button is
            // hidden. A logged-out user (ID -1) with no extra gets -1 vs -2, so delete is hidden.
            if (UserInfor.getUserID(context).intValue() == context.getIntent().getIntExtra("userId1", -2)) {
                dianzan.setVisibility(View.GONE);
            } else {
                shanchu.setVisibility(View.GONE);
            }

            llp2 = (LinearLayout.LayoutParams) itemPhoto.getLayoutParams();
            llp2.height = SetView.WindowsWidthMultiple(context, 0.19424461f);
            llp2.width = SetView.WindowsWidthMultiple(context, 0.14868106f);
            llp2.setMargins(0, 0, SetView.WindowsWidthMultiple(context, 0.021654677f), 0);

            // The tag is read at click time, so the jump uses whatever the latest header bind
            // stored.
            itemPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.Hymodel _type = (JumptoHuiyuanYuandiHelper.Hymodel) itemPhoto.getTag(R.id.head_tag);
                    JumptoHuiyuanYuandiHelper.jumpTo(context, _type);
                }
            });

            llp2 = (LinearLayout.LayoutParams) msg.getLayoutParams();
            llp2.bottomMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);
        }
    }

    /**
     * Reply row holder; dimensions are also derived from window width.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout infoLayout;
        private ImageView headPhoto;
        private TextView info;
        private TextView info2;
        private View fengxi;
        private TextView info3;
        private WodeDongtaiBean.Reply data;
        public MyViewHolder(View view) {
            super(view);
            infoLayout = (LinearLayout) view.findViewById(R.id.infoLayout);
            headPhoto = (ImageView) view.findViewById(R.id.headPhoto);
            info = (TextView) view.findViewById(R.id.info);
            info2 = (TextView) view.findViewById(R.id.info2);
            info3 = (TextView) view.findViewById(R.id.info3);
            fengxi = view.findViewById(R.id.fengxi);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.038369305f), info);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), info2);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.02877698f), info3);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) headPhoto.getLayoutParams();
            lp.width = SetView.WindowsWidthMultiple(context, 0.13429257f);
            lp.height = SetView.WindowsWidthMultiple(context, 0.13429257f);
            lp.setMargins(SetView.WindowsWidthMultiple(context, 0.038369305f), SetView.WindowsWidthMultiple(context, 0.04556355f), SetView.WindowsWidthMultiple(context, 0.052222222f), SetView.WindowsWidthMultiple(context, 0.040767387f));
            FrameLayout.LayoutParams infoLp = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
            // The text block's right margin equals the avatar width plus both of its horizontal
            // margins, keeping the text clear of the avatar.
            infoLp.rightMargin = lp.width + lp.leftMargin + lp.rightMargin;
            infoLp.topMargin = SetView.WindowsWidthMultiple(context, 0.04556355f);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) info2.getLayoutParams();
            llp.bottomMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);
            llp.topMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);

            llp = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            llp.width = SetView.WindowsWidthMultiple(context, 0.9328537f);
            llp.height = SetView.WindowsWidthMultiple(context, 0.039808154f);
            llp.leftMargin = SetView.WindowsWidthMultiple(context, 0.12413793f) + SetView.WindowsWidthMultiple(context, 0.0671463f) / 2;
            llp.rightMargin = SetView.WindowsWidthMultiple(context, 0.06896552f);
            llp = (LinearLayout.LayoutParams) view.findViewById(R.id.father).getLayoutParams();
            // Left inset is the sum of three width fractions; the middle one matches the header
            // avatar's width factor.
            llp.leftMargin = SetView.WindowsWidthMultiple(context, 0.052222222f) + SetView.WindowsWidthMultiple(context, 0.14868106f) + SetView.WindowsWidthMultiple(context, 0.041654676f);

            int margin = SetView.WindowsWidthMultiple(context, 0.034722224f);
            info2.setPadding(SetView.WindowsWidthMultiple(context, 0.022222223f) + margin, margin, SetView.WindowsWidthMultiple(context, 0.022222223f) + margin, margin);

            headPhoto.setOnClickListener(PhotoOnClick);
            // Long-pressing a reply avatar opens a reply to the post (mDatas.ID, not the reply)
            // and prefills "@name：" with the cursor at the end. It does nothing when the reply's
            // author is the logged-in user. Returning true consumes the long press, so no click
            // follows.
            headPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (data.Staff == null) {
                        if (!data.PubUser.getUserID().equals(UserInfor.getUserID(context))) {
                            context.setSender(DongtaiItemAdapter.this);
                            context.准备评论(mDatas.ID);
                            context.留言悄悄话输入框pub.setText(new StringBuilder("@").append(data.PubUser.getUserName()).append("："));
                            context.留言悄悄话输入框pub.setSelection(context.留言悄悄话输入框pub.getText().length());
                        }
                    } else {
                        if (!data.Staff.getStaffID().equals(UserInfor.getUserID(context))) {
                            context.setSender(DongtaiItemAdapter.this);
                            context.准备评论(mDatas.ID);
                            context.留言悄悄话输入框pub.setText(new StringBuilder("@").append(data.Staff.getStaffName()).append("："));
                            context.留言悄悄话输入框pub.setSelection(context.留言悄悄话输入框pub.getText().length());
                        }
                    }
                    return true;
                }
            });
        }
    }

    private View.OnClickListener PhotoOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag());
        }
    };

    /**
     * The login check runs before the tag is used: a user ID of -1 jumps to LoginActivity and no
     * action runs.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            按钮信息 buttonInfo = (按钮信息) (v.getTag());
            if (UserInfor.getUserID(context) == -1) {
                ActivityUtils.activityJump(context, LoginActivity.class, false, true);
            } else {
                switch (buttonInfo.get按钮()) {
                    case 1: {
                        // A like is sent as a reply with a fixed text through 留影评论, whose callback
                        // reloads the reply list.
                        留影评论(buttonInfo.get照片ID(), "我为你点赞了！");
                    }
                    break;
                    case 2: {

                        // The adapter registers itself as sender before the activity prepares the
                        // comment input for this post ID.
                        context.setSender(DongtaiItemAdapter.this);
                        context.准备评论(buttonInfo.get照片ID());
                    }
                    break;
                    case 3: {
                        删除留影(buttonInfo.get照片ID());
                    }
                    break;
                }

            }
        }
    };

    /**
     * The new entity is stored first in both paths. Without a profile, only the profile request
     * (userId1, default -1) is sent, and the observer's notifyDataSetChanged later shows both.
     * With a profile, the rows refresh at once.
     */
    public void onDateChange(WodeDongtaiBean.Entity value) {
        this.mDatas = value;
        if (userinfo==null){
            model.getSimpleInfo(context,context.getIntent().getIntExtra("userId1",-1));
            return;
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the existing Reply list in place by removing index 0 size times; the list object
     * stays non-null, so afterwards only the header row counts. No refresh is triggered here.
     */
    public void removeAllData() {
        if (mDatas.Reply == null) return;
        int size = mDatas.Reply.size();
        for (int i = 0; i < size; i++) {
            mDatas.Reply.remove(0);
        }
    }

    /**
     * A new pre-draw listener is built on each call and kept in preDrawListener. It captures the TextView
     * passed to that call.
     */
    public void setView(final TextView tv) {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first, so each setView call adjusts padding
                    // once.
                    tv.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Line count is valid here because pre-draw runs after layout. Multi-line text
                    // gets a smaller bottom padding; single-line text gets extra right padding
                    // matching the left.
                    if (tv.getLineCount() > 1) {
                        final int margin = SetView.WindowsWidthMultiple(context, 0.034722224f);
                        tv.setPadding(margin + SetView.WindowsWidthMultiple(context, 0.022222223f),
                                margin,
                                margin,
                                margin - SetView.WindowsWidthMultiple(context, 0.015f));
                    } else {
                        final int margin = SetView.WindowsWidthMultiple(context, 0.034722224f);
                        tv.setPadding(margin + SetView.WindowsWidthMultiple(context, 0.022222223f),
                                margin,
                                margin + SetView.WindowsWidthMultiple(context, 0.022222223f),
                                margin);
                    }
                    // Returning false cancels the current frame, so the next frame draws with the
                    // new padding instead of showing the old one briefly.
                    return false;
                }
            };
        tv.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Tag object for the header buttons; onClickListener reads the button code and the post ID
     * from it.
     */
    private class 按钮信息 {
        private Integer position;
        private int 按钮;
        private Integer 照片ID;
        private Integer 照片主人ID;

        public Integer getPosition() {
            return position;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }

        public int get按钮() {
            return 按钮;
        }

        public void set按钮(int 按钮) {
            this.按钮 = 按钮;
        }

        public Integer get照片ID() {
            return 照片ID;
        }

        public void set照片ID(Integer 照片ID) {
            this.照片ID = 照片ID;
        }

        public Integer get照片主人ID() {
            return 照片主人ID;
        }

        public void set照片主人ID(Integer 照片主人ID) {
            this.照片主人ID = 照片主人ID;
        }
    }

    /**
     * Sends the like to AddZan with the user's credentials and the photo ID; on success, reloads
     * the replies for that ID through 获取评论.
     */
    public void 点赞(final Integer 照片ID) {
        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/TakePhoto/AddZan", context, Integer.class) {
            @Override
            public void postExecute(Integer entity) {
                获取评论(照片ID);
            }
        };
        load.addParam("UserID", UserInfor.getUserID(context));
        load.addParam("AuthCode", UserInfor.getAuthCode(context));
        load.addParam("TPhotoID", 照片ID);
        load.parallel();
    }

    /**
     * POSTs the text as a reply to post spID with the user's credentials; the success callback
     * reloads the replies, so a new reply appears only after a second round trip.
     */
    public void 留影评论(final Integer spID, String msg) {
        GHttpTask<Object> task = new GHttpTask<Object>(context, HttpConstants.getNewHttpAddress("/api/App/MySpeak/RAdd"), Object.class) {
            @Override
            public void postExecute(Object entity) {
                获取评论(spID);
            }
        };
        task.setGetOpost(GHttpTask.POST);
        task.addParam("UserID", UserInfor.getUserID(context));
        task.addParam("AuthCode", UserInfor.getAuthCode(context));
        task.addParam("SpID", spID);
        task.addParam("CTxt", msg);
        task.excute();

    }

    /**
     * Only page 1 with up to 100 replies is requested. The result replaces mDatas.Reply and
     * redraws every row, including the header.
     */
    public void 获取评论(Integer 照片ID) {
        GHttpTask<WodeDongtaiPinglunBean> task = new GHttpTask<WodeDongtaiPinglunBean>(context, HttpConstants.getNewHttpAddress("/api/App/MySpeak/ShowR"), WodeDongtaiPinglunBean.class) {
            @Override
            public void postExecute(WodeDongtaiPinglunBean entity) {
                mDatas.Reply = entity.Data.Entity;
                notifyDataSetChanged();
            }
        };
        task.setGetOpost(GHttpTask.POST);
        task.addParam("SpID", 照片ID);
        task.addParam("PageNo", 1);
        task.addParam("PageSize", 100);
        task.addParam("ReqID", 0);
        task.excute();
    }

    /**
     * POSTs the delete for this post ID. On success the activity reloads its own data and a
     * one-line dialog confirms it; the adapter's rows are not changed here.
     */
    public void 删除留影(Integer 照片ID) {
        GHttpTask<Object> task = new GHttpTask<Object>(context, HttpConstants.getNewHttpAddress("/api/App/MySpeak/Del"), Object.class) {
            @Override
            public void postExecute(Object entity) {
                context.refresh();
                DialogHelper.oneLineDialog(context, "\n报告主人：删除成功了 ！");
            }
        };
        task.setGetOpost(GHttpTask.POST);
        task.addParam("UserID", UserInfor.getUserID(context));
        task.addParam("AuthCode", UserInfor.getAuthCode(context));
        task.addParam("SpID", 照片ID);
        task.excute();
    }
}
