/*
 * Shows a list of posts in a RecyclerView inside a Guangbozhan screen and lets the poster delete
 * their own post. Data enters through onDateChange, which appends to mDatas. onBindViewHolder
 * copies each row's texts into a MyViewHolder1 and loads the avatar and post picture. It then
 * re-anchors the signature block and button row below either the picture or the text, depending on
 * whether a picture was found and loaded. Each bind stores a fresh PhotoActionTag on the delete
 * button. The shared click listener reads that tag, checks login and ownership, and confirms in a
 * dialog. It then calls 删除缘圈, whose server callback removes the row and asks the screen to
 * refresh.
 */
package cc.kl.com.Activity.yuanquan;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.ImageShowHelper;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;
import java.util.List;

public class GuangboItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only row store; adapter positions index straight into it. onDateChange appends to it,
     * removeAllData empties it, and onOneDateChange drops one entry.
     */
    private List<GuangboInfo> mDatas;// 动态数据源
    /**
     * Typed as Guangbozhan rather than a plain Context because the code calls its refresh() after
     * a delete and reads its launching intent for the "mode" extra.
     */
    private Guangbozhan context;
    private RecyclerView mRecyclerView;
    private boolean isSelf = false;// 是否是会员自己

    private int fposition = 0;

    //头像点击：跳转到会员缘地
    private View.OnClickListener PhotoOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The jump target is whatever object the clicked avatar holds under the head_tag key,
            // passed on unchanged.
            JumptoHuiyuanYuandiHelper.jumpTo(context,v.getTag(R.id.head_tag));
        }
    };
    //自定义监听器：每一item的点击事件
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the PhotoActionTag that onBindViewHolder stores on the row's delete
            // button. The other buttons carry none, and a tap on them does nothing.
            PhotoActionTag 信息Tag =(PhotoActionTag) v.getTag();
            // A user ID of -1 means nobody is logged in, so any button tap goes to the login
            // screen at the else branch instead of acting.
            if (UserInfor.getUserID(context) != -1) {

                // The ternary turns a missing tag into code 0 before get按钮 is called, so the
                // switch never dereferences null. Code 3 is the only case, so code 0 falls through
                // silently.
                switch (信息Tag == null ? 0 : 信息Tag.get按钮()) {
                    case 3:
                        // Compares by value after boxing the current user ID. For example, owner
                        // 17 and user 17 opens the confirm dialog, while user 18 gets the one-line
                        // notice instead.
                        if (信息Tag.照片主人ID.equals(UserInfor.getUserID(context))) {
                            final KlDialog dialog = new KlDialog(context);
                            TextView contentView=new TextView(context);
                            contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                            contentView.setLineSpacing(0,1.3f);
                            contentView.setMinHeight(SetView.WindowsWidthMultiple(context,0.23333333f));
                            contentView.setGravity(Gravity.CENTER);
                            contentView.setTextColor(context.getResources().getColor(R.color.black));
                            contentView.setText("\n你确定要删除吗？");
                            contentView.setTextColor(context.getResources().getColor(R.color.black));
                            dialog.setMiddleContentView(contentView);
                            dialog.setOK("删除", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The request is asynchronous. The row is removed only later,
                                    // in postExecute, using the position captured when this row
                                    // was last bound.
                                    删除缘圈(信息Tag.get照片ID(), 信息Tag.position);
                                    // The OK handler closes the dialog it reads from the button's
                                    // tag, while the cancel handler closes the local dialog
                                    // reference directly.
                                    Dialog dialogs = (Dialog) v.getTag();
                                    dialogs.dismiss();
                                }

                            });
                            dialog.setCancle("取消",new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            DialogHelper.oneLineDialog(context,"\n只有发布的人才能删除！");
                        }
                        break;
                }
            } else {
                ActivityUtils.activityJump(context,LoginActivity.class,false,true);
            }
        }
    };

    /**
     * Starts with an empty list, so the RecyclerView shows nothing until the first onDateChange
     * call.
     */
    public GuangboItemAdapter(Guangbozhan context, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }
    //绑定模板
    @Override
    public int getItemViewType(int position) {
        // Every row reports type 0, so onCreateViewHolder always builds a MyViewHolder1 and the
        // cast in onBindViewHolder holds.
        return 0;
    }
    //绑定界面
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because the RecyclerView attaches the row itself. The
        // parent is still passed so the layout's root params are resolved.
        return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_guanbozhan_locitem_head, parent, false));
    }

    //加载数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception during binding, such as a null staff object or null message text, is
        // printed. The holder then keeps whatever views its previous row left behind.
        try {
            final MyViewHolder1 head = (MyViewHolder1) holder;
            // Empty message text leaves info2's visibility as the layout or an earlier bind set
            // it. A null text throws into the catch below.
            if (mDatas.get(position).getMsgCont().length() > 0) {
                head.info2.setVisibility(View.VISIBLE);
            }
            // 使用图片管理器加载图片
            ImageOptions.showImage(mDatas.get(position).getStaff().getHeadPic(), head.headPhoto,
                    ImageOptions.getMyOptionAdapt_Cache2(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }});

            // The location area and place name are hidden on every bind, so this list never shows
            // them.
            head.loc_ll.setVisibility(View.GONE);
            head.loc_name_tv.setVisibility(View.GONE);

            // A picture string of two characters or fewer counts as no picture and takes the else
            // branch, the same as null.
            if (mDatas.get(position).getSayPics() != null && mDatas.get(position).getSayPics().length() > 2) {
                // Kept on the holder so the Photo click handler opens the picture of the row bound
                // most recently.
                head.photoPath = mDatas.get(position).getSayPics();
                ImageOptions.showImage(mDatas.get(position).getSayPics(), head.Photo,
                        ImageOptions.getAdapt_double_Cache(), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {
                                view.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                // addRule only edits the existing params object, so requestLayout
                                // is needed for the new anchors to take effect. In
                                // onLoadingComplete, switching Photo from GONE to VISIBLE already
                                // schedules a new layout pass.
                                签名排在info2下(head, position);
                                head.anniuMargin.requestLayout();
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                view.setVisibility(View.VISIBLE);
                                try {
                                    // A signature must be longer than one character to show. For
                                    // example, "A" hides the block and puts the buttons directly
                                    // under Photo, while "AB" shows it with the buttons under it.
                                    if (mDatas.get(position).getQianMing().length() > 1) {
                                        head.qianming_ll.setVisibility(View.VISIBLE);
                                        head.tv_qianming.setText(mDatas.get(position).getQianMing());
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) head.qianming_ll.getLayoutParams();
                                        layoutParams.addRule(RelativeLayout.BELOW, R.id.Photo);

                                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) head.anniuMargin.getLayoutParams();
                                        layoutParams1.addRule(RelativeLayout.BELOW, R.id.qianming_ll);
                                    } else {
                                        head.qianming_ll.setVisibility(View.GONE);
                                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) head.anniuMargin.getLayoutParams();
                                        layoutParams1.addRule(RelativeLayout.BELOW, R.id.Photo);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    head.qianming_ll.setVisibility(View.GONE);
                                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) head.anniuMargin.getLayoutParams();
                                    layoutParams1.addRule(RelativeLayout.BELOW, R.id.Photo);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {
                                // Only comes for a load the holder no longer shows, so the
                                // holder's current row is left alone.
                            }
                        });
            } else {
                // With no picture, Photo is hidden before anchoring, so nothing below it is
                // positioned against an empty image.
                head.Photo.setVisibility(View.GONE);
                签名排在info2下(head, position);
            }
            // Joins store, label, name and mobile into one line. For example, store "S", name "N"
            // and mobile "M" give "S服务主管 N M".
            head.info.setText(mDatas.get(position).getStaff().getStore() + "服务主管 " + mDatas.get(position).getStaff().getStaffName() + " " + mDatas.get(position).getStaff().getStaffMob());
            head.info2.setText(mDatas.get(position).getMsgCont());
            head.timeTv.setText(mDatas.get(position).getPubTime());

            PhotoActionTag photoActionTag;

            // 将对象保存到数据里面
            photoActionTag = new PhotoActionTag();
            photoActionTag.set按钮(3);
            photoActionTag.set照片ID(mDatas.get(position).getID());
            photoActionTag.set照片主人ID(mDatas.get(position).getStaff().getStaffID());
            // This position goes stale once rows shift, and it is corrected only when the row is
            // rebound. onOneDateChange's notifyDataSetChanged triggers that rebind for every
            // visible row.
            photoActionTag.setPosition(position);
            head.shanchu.setTag(photoActionTag);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    //图片未显示时，签名和按钮排在info2下
    // With no picture, the signature and buttons anchor to info2 instead of Photo.
    private void 签名排在info2下(MyViewHolder1 head, int position) {
        // Reads the signature again here because this method runs both from bind and from the
        // image-failure callback.
        String qianMing = mDatas.get(position).getQianMing();
        // RelativeLayout's addRule overwrites any earlier subject for the same verb. Reusing these
        // params across rebinds therefore replaces the old BELOW anchor rather than stacking it.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) head.anniuMargin.getLayoutParams();
        if (qianMing != null && qianMing.length() > 1) {
            head.qianming_ll.setVisibility(View.VISIBLE);
            head.tv_qianming.setText(qianMing);
            ((RelativeLayout.LayoutParams) head.qianming_ll.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.info2);
            layoutParams1.addRule(RelativeLayout.BELOW, R.id.qianming_ll);
        } else {
            head.qianming_ll.setVisibility(View.GONE);
            layoutParams1.addRule(RelativeLayout.BELOW, R.id.info2);
        }
    }
    //获得数据数
    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    //追加数据并全部刷新
    public void onDateChange(List<GuangboInfo> list) {
        // Appends rather than replaces, so reloading from scratch needs removeAllData first.
        // notifyDataSetChanged rebinds every visible row.
        mDatas.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Empties the list, then notifies the adapter.
     */
    public void removeAllData() {
        // The size is read once before the loop, so the loop runs exactly that many times.
        // Removing index 0 each time leaves the list empty, and an already empty list runs zero
        // times.
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
        notifyDataSetChanged();
    }

    //主人照片区布局
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout infoLayout;
        private ImageView headPhoto;
        private TextView info;
        private TextView info2;
        private TextView info3;
        private View fengxi;
        private GuangboInfo data;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.infoLayout = (LinearLayout) itemView.findViewById(R.id.infoLayout);
            this.headPhoto = (ImageView) itemView.findViewById(R.id.headPhoto);
            this.info = (TextView) itemView.findViewById(R.id.info);
            this.info2 = (TextView) itemView.findViewById(R.id.info2);
            this.info3 = (TextView) itemView.findViewById(R.id.info3);
            this.fengxi = itemView.findViewById(R.id.fengxi);

            //设置字号
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.038369305f), info);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), info2);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.02877698F), info3);

            int frameHead1 = SetView.WindowsWidthMultiple(context, 0.13429257F);
            int frameHead2 = SetView.WindowsWidthMultiple(context, 0.13429257F);
            int frameHead3 = SetView.WindowsWidthMultiple(context, 0.12413793F);
            int frameHead4 = SetView.WindowsWidthMultiple(context, 0.04556355F);
            int frameHead5 = SetView.WindowsWidthMultiple(context, 0.038369305F);
            int frameHead6 = SetView.WindowsWidthMultiple(context, 0.040767387F);

            //头像
            FrameLayout.LayoutParams layoutParamsHead = (FrameLayout.LayoutParams) headPhoto.getLayoutParams();
            layoutParamsHead.width = frameHead1;
            layoutParamsHead.height = frameHead2;
            layoutParamsHead.setMargins(frameHead3, frameHead4, frameHead5, frameHead6);

            //布局文字
            FrameLayout.LayoutParams frameInfo = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
            // Starts the text block just right of the avatar column. For example, an avatar 100
            // wide with margins 30 left and 10 right gives a left margin of 140.
            frameInfo.leftMargin = layoutParamsHead.width + layoutParamsHead.leftMargin + layoutParamsHead.rightMargin;
            frameInfo.topMargin = SetView.WindowsWidthMultiple(context, 0.04556355F);
            frameInfo.bottomMargin = SetView.WindowsWidthMultiple(context, 0.04556355F);

            //info2 上下边距
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) info2.getLayoutParams();
            layoutParams2.topMargin = SetView.WindowsWidthMultiple(context, 0.025117505F);
            layoutParams2.bottomMargin = SetView.WindowsWidthMultiple(context, 0.025117505F);

            //分隔线
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            layoutParams.width = SetView.WindowsWidthMultiple(context, 0.9328537F);
            layoutParams.height = SetView.WindowsWidthMultiple(context, 0.0023980816F);
            // The separator lines up with the avatar's left margin, then shifts right by half of a
            // second scaled width.
            layoutParams.leftMargin = frameHead3 + SetView.WindowsWidthMultiple(context, 0.0671463F) / 2;
            layoutParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.06896552F);

            //整体布局
            View father = itemView.findViewById(R.id.father);
            LinearLayout.LayoutParams fLayoutParams = (LinearLayout.LayoutParams) father.getLayoutParams();
            fLayoutParams.width = SetView.WindowsWidthMultiple(context, 0.9328537F);
        }
    }
    //条目布局
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        //头像
        private ImageView headPhoto;
        //简介
        private TextView info;
        //详细描述
        private TextView info2;
        //图片
        private ImageView Photo;
        //时间
        private TextView timeTv;
        //赞
        private TextView dianzanZi;
        //评论
        private TextView pinglunZi;
        //删除
        private TextView shanchuZi;
        private TextView deleteTv;
        //线
        private View fengxi;

        private LinearLayout dianzan;

        private LinearLayout pinglun;

        private LinearLayout shanchu;

        private LinearLayout loc_ll ;
        // 地图区域
        private LinearLayout loc_map_ll;


        private LinearLayout anniuMargin;
        // 地名
        private TextView locTv;
        // 景点名
        private TextView loc_name_tv;
        // 背景图
        private ImageView loc_qujing;
        // 地图图片
        private ImageView loc_map;
        private String photoPath;
        private String qujingPath;
        LinearLayout qianming_ll;
        TextView tv_qianming;

        /**
         * All sizing and listener wiring happen once per holder here, not per bind, so they
         * persist while the holder is recycled across rows.
         */
        public MyViewHolder1(View itemView) {
            super(itemView);
            this.info = (TextView) itemView.findViewById(R.id.info);
            this.info2 = (TextView) itemView.findViewById(R.id.info2);
            this.headPhoto = (ImageView) itemView.findViewById(R.id.headPhoto);
            this.Photo = (ImageView) itemView.findViewById(R.id.Photo);
            this.dianzanZi = (TextView) itemView.findViewById(R.id.dianzanZi);
            this.dianzan = (LinearLayout) itemView.findViewById(R.id.dianzan);
            this.pinglunZi = (TextView) itemView.findViewById(R.id.pinglunZi);
            this.pinglun = (LinearLayout) itemView.findViewById(R.id.pinglun);
            this.shanchuZi = (TextView) itemView.findViewById(R.id.shanchuZi);
            this.shanchu = (LinearLayout) itemView.findViewById(R.id.shanchu);
            this.timeTv = (TextView) itemView.findViewById(R.id.timeTv);
            this.deleteTv = (TextView) itemView.findViewById(R.id.deleteTv);
            this.fengxi = itemView.findViewById(R.id.fengxi);
            this.loc_ll = (LinearLayout) itemView.findViewById(R.id.loc_ll);
            this.loc_map_ll = (LinearLayout) itemView.findViewById(R.id.loc_map_ll);
            this.anniuMargin = (LinearLayout) itemView.findViewById(R.id.anniuMargin);
            this.locTv = (TextView) itemView.findViewById(R.id.locTv);
            this.loc_name_tv = (TextView) itemView.findViewById(R.id.loc_name_tv);
            this.loc_qujing = (ImageView) itemView.findViewById(R.id.loc_qujing);
            this.loc_map =(ImageView) itemView.findViewById(R.id.loc_map);
            this.qianming_ll =(LinearLayout)itemView.findViewById(R.id.qianming_ll);
            this.tv_qianming=(TextView)itemView.findViewById(R.id.tv_qianming) ;
            //设置字号
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.04056355F), info);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.040767387F), info2,loc_name_tv);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), dianzanZi,pinglunZi,timeTv,deleteTv);


            //头像
            RelativeLayout.LayoutParams layoutParamsHead = (RelativeLayout.LayoutParams) headPhoto.getLayoutParams();
            layoutParamsHead.height = SetView.WindowsWidthMultiple(context, 0.25550798F);
            layoutParamsHead.width = SetView.WindowsWidthMultiple(context, 0.19328538F);
            layoutParamsHead.setMargins(SetView.WindowsWidthMultiple(context, 0.043165468F), SetView.WindowsWidthMultiple(context, 0.040767387F),
                    SetView.WindowsWidthMultiple(context, 0.043165468F), 0);

            //图片
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) Photo.getLayoutParams();
            // Only the picture's width is fixed. Its height wraps, so the image's aspect ratio
            // decides how tall the row becomes.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = SetView.WindowsWidthMultiple(context, 0.3673611F);
            Photo.setLayoutParams(layoutParams);

            //线
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            linearParams.height = SetView.WindowsWidthMultiple(context, 0.054356515F);

            // All four button views share one listener that dispatches on the view's tag. Only
            // shanchu receives a tag in onBindViewHolder, so the other three do nothing once the
            // user is logged in.
            deleteTv.setOnClickListener(onClickListener);
            dianzan.setOnClickListener(onClickListener);
            pinglun.setOnClickListener(onClickListener);
            shanchu.setOnClickListener(onClickListener);
            headPhoto.setOnClickListener(PhotoOnClick);
            // Read from the screen's launching intent when each holder is created. A "mode" extra
            // of 1 shows deleteTv, and a missing extra defaults to 0 and hides it.
            if (context.getIntent().getIntExtra("mode", 0) == 1) {
                deleteTv.setVisibility(View.VISIBLE);
            } else {
                deleteTv.setVisibility(View.GONE);
            }
            Photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // photoPath is read at click time, not at construction, so the click opens the
                    // path stored by the most recent bind.
                    ImageShowHelper.showBigImage(context,photoPath);
                }
            });
            loc_qujing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageShowHelper.showBigImage(context,qujingPath);
                }
            });


            loc_name_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }



    //删除缘圈
    public void 删除缘圈(Integer integer, final int position) {
        // Sends the delete to the "/Say/BCDel" endpoint with an Integer reply type. Only when
        // postExecute runs is the local row dropped, after which the screen's refresh() is called.
        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/Say/BCDel",context,Integer.class){
            @Override
            public void postExecute(Integer integer) {
                onOneDateChange(position);
                context.refresh();
            }
        };

        // The server gets the logged-in user's ID and auth code along with the post ID taken from
        // the row's tag.
        load.addParam("UserID", UserInfor.getUserID(context));
        load.addParam("AuthCode",UserInfor.getAuthCode(context));
        load.addParam("ID",integer);

        load.parallel();
    }



    /**
     * Removes one entry by index, so an index outside the list throws IndexOutOfBoundsException.
     * The full notify rebinds every visible row, which also rewrites the positions stored in the
     * delete tags.
     */
    public void onOneDateChange(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }
    //自定义类 方便按钮点击
    private class PhotoActionTag{
        //照片ID
        private Integer 照片ID;
        //照片主人ID
        private Integer 照片主人ID;
        //按钮 3删除
        private int 按钮;
        //条目位置
        private Integer position;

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
}
