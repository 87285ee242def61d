/*
 * Drives a group-detail screen's list, which has exactly two rows once group data arrives: row 0
 * shows a five-column member grid with manage, quit and join buttons, and row 1 shows a paged chat
 * feed with buttons to post a message, a photo or an activity. QunDetail passes the group entity
 * in through onDateChange; binding each row then starts that row's own GHttpLoad request, whose
 * callbacks feed the nested Type3Adapter or QunzuChartAdapter. The holders share state through the
 * outer fields contentLeftMargin, chatHolder and mCaptureUtil. The same class also holds helpers
 * for a photo-source popup and for writing a QR-code bitmap into the public Pictures folder.
 */
package cc.kl.com.Activity.qunzu;

import Camera.evnotec.online.CaptureUtil;
import Camera.evnotec.online.SavePhoto2Service;

import RaldaTor.evnotec.online.QGroup;
import RaldaTor.evnotec.online.Qunchengyuan;
import RaldaTor.evnotec.online.Qunzu;
import RaldaTor.evnotec.online.EventSignupUser;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.UploadingLiuying;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.kl.R;

import valdaTor.DensityUtils;
import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * Row layout is fixed by position: position 0 is always a Type3 holder and position 1 is always a
 * Type4 holder, so view type, bind logic and item count must stay in step.
 */
public class QunDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Group entity for the whole screen; while null the adapter reports zero rows, so no holder
     * ever reads it before onDateChange has set it.
     */
    private QGroup.Entity mDatas;
    private QunDetail context;
    private RecyclerView mRecyclerView;
    /**
     * Written by each Type3 constructor and read by the Type4 constructor for the activity
     * button's right margin; until a Type3 has been built it holds the Java default of 0.
     */
    int contentLeftMargin;
    /**
     * Points at the most recently constructed Type4, so photo-upload callbacks can reach the chat
     * feed and refresh it.
     */
    public Type4 chatHolder;

    /**
     * Only stores its arguments; the list stays empty until onDateChange supplies data.
     */
    public QunDetailAdapter(QunDetail context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 0 or 1 gets null, which getItemViewType and getItemCount never
        // produce because only positions 0 and 1 exist.
        switch (viewType) {
            case 0:
                return new Type3(LayoutInflater.from(context).inflate(R.layout.item_qunzudetail_type3, parent, false));
            case 1:
                return new Type4(LayoutInflater.from(context).inflate(R.layout.item_qundetail_type4, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on position rather than holder type, which works only because getItemViewType
        // maps position 0 to type 0 and position 1 to type 1. Each bind fires a fresh network
        // request: 10 members for row 0, the first chat page for row 1.
        switch (position) {
            case 0:
                Type3 type3 = (Type3) holder;
                type3.getMember(mDatas.GrpID, 10);
                type3.text.setText("本群成员");
                type3.text2.setText("（" + mDatas.PNum + "人）");
                type3.text2.setVisibility(View.VISIBLE);
                break;
            case 1:
                Type4 type4 = (Type4) holder;
                type4.getHudong(mDatas.GrpID);
                break;
        }
    }

    /**
     * Returns the position itself in every case, for example position 1 gives view type 1, which
     * onCreateViewHolder turns into a Type4.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
        }
        return position;
    }


    @Override
    public int getItemCount() {
        // Two rows when data is present, none otherwise, so setting null through onDateChange
        // clears the list.
        return mDatas != null ? 2 : 0;
    }

    /**
     * Replaces the group entity and rebinds both rows, which re-requests members and chat from the
     * server.
     */
    public void onDateChange(QGroup.Entity mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Holder for row 0: sizes its views as fractions of window width, wires login-gated buttons,
     * and keeps the group ID that every member request and the quit or join calls use.
     */
    class Type3 extends RecyclerView.ViewHolder {
        private Integer ID;
        public TextView refresh;
        public TextView iwantbaoming;
        public TextView refresh1;
        public Type3Adapter adapter;
        private RecyclerView recycleView;
        public TextView text, text2;
        private List<EventSignupUser> 已报名;

        public Type3(View itemView) {
            super(itemView);
            // Stored on the outer adapter so Type4 can reuse the same edge spacing.
            contentLeftMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            // Side padding equals the shared content margin minus the text's own 0.1/7.2 width
            // inset, so the title text ends up aligned with that margin.
            itemView.setPadding(contentLeftMargin - SetView.WindowsWidthMultiple(context, 0.1f / 7.2f), 0, contentLeftMargin - SetView.WindowsWidthMultiple(context, 0.1f / 7.2f), 0);

            recycleView = (RecyclerView) itemView.findViewById(R.id.recycleView);
            recycleView.setAdapter(adapter = new Type3Adapter(context, recycleView));
            // Five columns for the member grid, filled by Type3Adapter once getMember returns.
            recycleView.setLayoutManager(new GridLayoutManager(context, 5));
            text = (TextView) itemView.findViewById(R.id.text);
            // This id comes from evnotec.online.R, not from the app's own R class.
            text2 = (TextView) itemView.findViewById(evnotec.online.R.id.text2);
            refresh1 = (TextView) itemView.findViewById(R.id.refresh1);

            // 群成员
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.04888889f), text);
            // Each layout-params object is cast to LinearLayout.LayoutParams, so these views must
            // sit directly inside a LinearLayout in the row layout or the cast fails.
            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) text.getLayoutParams();
            textParams.height = SetView.WindowsWidthMultiple(context, 0.14722222f);
            textParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.1f / 7.2f);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.28f / 7.2f), text2);
            LinearLayout.LayoutParams text2Params = (LinearLayout.LayoutParams) text2.getLayoutParams();
            text2Params.height = SetView.WindowsWidthMultiple(context, 0.14722222f);
            refresh = (TextView) itemView.findViewById(R.id.refresh);
            iwantbaoming = (TextView) itemView.findViewById(R.id.iwantbaoming);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.22f / 7.2f), refresh, refresh1, iwantbaoming);
            LinearLayout.LayoutParams refreshParams = (LinearLayout.LayoutParams) refresh.getLayoutParams();
            refreshParams.height = SetView.WindowsWidthMultiple(context, 0.06544445f);
            refreshParams.width = SetView.WindowsWidthMultiple(context, 1.3f / 7.2f);
            refreshParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.15f / 7.2f);
            refreshParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.1f / 7.2f);
            LinearLayout.LayoutParams iwantbaomingParams = (LinearLayout.LayoutParams) iwantbaoming.getLayoutParams();
            iwantbaomingParams.height = SetView.WindowsWidthMultiple(context, 0.06544445f);
            iwantbaomingParams.width = SetView.WindowsWidthMultiple(context, 1.06f / 7.2f);
            LinearLayout.LayoutParams refresh1Params = (LinearLayout.LayoutParams) refresh1.getLayoutParams();
            refresh1Params.height = SetView.WindowsWidthMultiple(context, 0.06544445f);
            refresh1Params.leftMargin = SetView.WindowsWidthMultiple(context, 0.15f / 7.2f);
            refresh1Params.width = SetView.WindowsWidthMultiple(context, 1.06f / 7.2f);
            // Manage button: a user ID of -1 is treated as logged out and leads to the login
            // screen; otherwise it needs the CanEdit flag and opens AllMember with view type 4.
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer ID = UserInfor.getUserID(context);
                    if (ID.intValue() != -1) {
                        // Users without edit rights get a message and no navigation.
                        if (!mDatas.CanEdit) {
                            DialogHelper.oneLineDialog(context, "\n群主和管理员才能进行群管理 ！");
                            return;
                        }
                        Intent intent = new Intent(context, AllMember.class);
                        // Type3.this.ID is the group ID stored by getMember during binding, not
                        // the local user ID declared just above.
                        intent.putExtra("ID", Type3.this.ID);
                        intent.putExtra("itemViewType", 4);
                        intent.putExtra("WXQC", mDatas.WXQC);
                        intent.putExtra("PNum", mDatas.PNum);
                        context.startActivity(intent);
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
            // Quit button: logged-in users get a confirmation dialog, everyone else the login
            // screen.
            refresh1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer ID = UserInfor.getUserID(context);
                    if (ID.intValue() != -1) {
                        exitQun();
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
            // Join button follows the same login check, then asks for confirmation before SignUp
            // runs.
            iwantbaoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer ID = UserInfor.getUserID(context);
                    if (ID.intValue() != -1) {
                        inQun();
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });

            // Opens the member list for any logged-in user without checking CanEdit, unlike the
            // manage button.
            itemView.findViewById(R.id.LookDetail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer ID = UserInfor.getUserID(context);
                    if (ID.intValue() != -1) {
                        Intent intent = new Intent(context, AllMember.class);
                        // View type 5 is added when any present role holder (first user, second
                        // user or staff) has a UserID other than the current user's; absent
                        // holders are skipped by the null checks, so if all three are null no type
                        // is sent.
                        if (mDatas.Grp1stUser != null && UserInfor.getUserID(context).intValue() != mDatas.Grp1stUser.UserID
                                || mDatas.Grp2ndUser != null && UserInfor.getUserID(context).intValue() != mDatas.Grp2ndUser.UserID
                                || mDatas.GrpStaff != null && UserInfor.getUserID(context).intValue() != mDatas.GrpStaff.UserID) {
                            intent.putExtra("itemViewType", 5);
                        }
                        intent.putExtra("ID", Type3.this.ID);
                        intent.putExtra("WXQC", mDatas.WXQC);
                        intent.putExtra("PNum", mDatas.PNum);
                        context.startActivity(intent);
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
        }

        //退出该群
        public void Quit(Integer ID) {
            // Stores the group ID so both callbacks can reload members for the same group.
            this.ID = ID;
            // The server reply code A00004 arrives through onError yet means success, so that
            // branch confirms the quit and reloads members; a normal postExecute also reloads.
            GHttpLoad quit = new GHttpLoad<Integer>("/QGroup/Quit", context, Integer.class) {

                @Override
                public void onError(String msgCode) {
                    super.onError(msgCode);
                    if (msgCode.equals("A00004")) {
                        DialogHelper.oneLineDialog(context, "\n您已成功退出本群 ！");
                        getMember(Type3.this.ID, 10);
                    }
                }

                @Override
                public void postExecute(Integer integer) {
                    getMember(Type3.this.ID, 10);
                }
            };
            // GrpID, UserID and AuthCode identify the group and authenticate the current user for
            // the request.
            quit.addParam("GrpID", ID);
            quit.addParam("UserID", UserInfor.getUserID(context));
            quit.addParam("AuthCode", UserInfor.getAuthCode(context));
            quit.parallel();
        }

        //加入群聊
        public void SignUp(Integer ID) {
            // Non-cancelable progress dialog shown for the duration of the join request;
            // onErrorExecute and onError close it.
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("加入群组进行中，请等待 ...");
            progressDialog.setCancelable(false);
            this.ID = ID;
            // As with quitting, code A00004 through onError means the join succeeded and triggers
            // a member reload, while A00031 reports that the user's membership level is too low
            // for this group.
            GHttpLoad signup = new GHttpLoad<Integer>("/QGroup/Join", context, Integer.class) {
                @Override
                public void onErrorExecute() {
                    super.onErrorExecute();
                    progressDialog.cancel();
                }

                @Override
                public void onError(String msgCode) {
                    super.onError(msgCode);
                    progressDialog.cancel();
                    if (msgCode.equals("A00004")) {
                        DialogHelper.oneLineDialog(context, "\n欢迎您成功加入本群 ！");
                        getMember(Type3.this.ID, 10);
                    }
                    if (msgCode.equals("A00031")) {
                        DialogHelper.oneLineDialog(context, "\n您的会员级别未达到本群要求 ！");
                    }
                }

                @Override
                public void postExecute(Integer integer) {
                    getMember(Type3.this.ID, 10);
                }
            };
            // Shown before the request starts so the user cannot act again while it runs.
            progressDialog.show();
            signup.addParam("GrpID", ID);
            signup.addParam("UserID", UserInfor.getUserID(context));
            signup.addParam("AuthCode", UserInfor.getAuthCode(context));
            signup.parallel();
        }

        //获取群成员
        private void getMember(Integer ID, int PageSize) {
            this.ID = ID;
            // Always asks for page 1, so PageSize alone decides how many members the grid shows;
            // every caller here passes 10.
            GHttpLoad member = new GHttpLoad<Qunchengyuan>("/QGroup/Member", context, Qunchengyuan.class) {

                // Empty override with no super call, so no base behaviour from this hook runs when
                // the member request fails and the grid keeps its previous contents.
                @Override
                public void onErrorExecute() {
                }

                @Override
                public void postExecute(Qunchengyuan qunchengyuan) {
                    // Hands the reply's entity straight to the grid adapter, which replaces what
                    // it showed.
                    adapter.onDateChange(qunchengyuan.Entity);
                }
            };
            member.addParam("UserID", UserInfor.getUserID(context));
            member.addParam("GrpID", ID);
            member.addParam("PageNo", 1);
            member.addParam("PageSize", PageSize);
            member.parallel();
        }

        private void inQun() {
            // Builds a confirmation dialog naming the group from mDatas.Name; confirming calls
            // SignUp with the stored group ID.
            final KlDialog dialog = new KlDialog(context);
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setLineSpacing(0, 1.3f);
            textView.setMinHeight(SetView.WindowsWidthMultiple(context, 0.23333333f));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(R.color.black));
            textView.setText("\n你想加入“" + mDatas.Name + "”吗？");
            textView.setTextColor(context.getResources().getColor(R.color.black));
            dialog.setMiddleContentView(textView);
            // Dismisses through the clicked view's tag cast to Dialog, so this depends on KlDialog
            // tagging its OK button with the dialog.
            dialog.setOK("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SignUp(Type3.this.ID);
                    ((Dialog) (v.getTag())).dismiss();
                }
            });
            dialog.setCancle("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * Same confirmation pattern as inQun, but confirming calls Quit.
         */
        private void exitQun() {
            final KlDialog dialog = new KlDialog(context);
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setLineSpacing(0, 1.3f);
            textView.setMinHeight(SetView.WindowsWidthMultiple(context, 0.23333333f));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(R.color.black));
            textView.setText("\n你要退出本群吗 ？");
            textView.setTextColor(context.getResources().getColor(R.color.black));
            dialog.setMiddleContentView(textView);
            // Same tag-based dismissal as the join dialog.
            dialog.setOK("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Quit(Type3.this.ID);
                    ((Dialog) (v.getTag())).dismiss();
                }
            });
            dialog.setCancle("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    /**
     * Holder for row 1: shows the chat feed, keeps its paging state and loading flag, and wires
     * buttons for posting a message, a photo or an activity.
     */
    class Type4 extends RecyclerView.ViewHolder {
        private Integer ID;
        public ImageView sendyan;
        public ImageView sendphoto;
        public ImageView sendactivity;
        public TextView text;
        private RecyclerView recycleView;
        public QunzuChartAdapter adapter;
        public TextView refresh;
        /**
         * Paging state for the chat request; setRefresh replaces it with a fresh Qunzu(1, 20), and
         * each successful reply updates it through setPageInfo.
         */
        public Qunzu page = new Qunzu(1, 20);
        /**
         * True from the moment a chat request starts until either callback clears it; public so
         * other code can check whether a load is in flight.
         */
        public boolean isLoading;

        public Type4(View itemView) {
            super(itemView);
            // Registers this holder as the outer chatHolder, which the photo-upload callbacks use
            // to refresh the feed.
            chatHolder = this;
            sendyan = itemView.findViewById(R.id.sendyan);
            sendphoto = itemView.findViewById(R.id.sendphoto);
            sendactivity = itemView.findViewById(R.id.sendactivity);
            refresh = itemView.findViewById(R.id.refresh);
            text = itemView.findViewById(R.id.text);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.22f / 7.2f), refresh);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.04888889f), text);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) text.getLayoutParams();
            params.height = SetView.WindowsWidthMultiple(context, 0.14722222f);
            params.leftMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            recycleView = itemView.findViewById(R.id.recycleView);
            // The chat adapter is created once per holder and reused across refreshes; setRefresh
            // empties it instead of replacing it.
            recycleView.setAdapter(adapter = new QunzuChartAdapter(context, recycleView));
            recycleView.setLayoutManager(new LinearLayoutManager(context));
            LinearLayout.LayoutParams refreshParams = (LinearLayout.LayoutParams) refresh.getLayoutParams();
            refreshParams.height = SetView.WindowsWidthMultiple(context, 0.5f / 7.2f);
            refreshParams.width = SetView.WindowsWidthMultiple(context, 1.06f / 7.2f);
            refreshParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.85f / 7.2f);
            LinearLayout.LayoutParams sendyanParams = (LinearLayout.LayoutParams) sendyan.getLayoutParams();
            sendyanParams.height = SetView.WindowsWidthMultiple(context, 0.049444444f);
            sendyanParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            LinearLayout.LayoutParams sendphotoParams = (LinearLayout.LayoutParams) sendphoto.getLayoutParams();
            sendphotoParams.height = SetView.WindowsWidthMultiple(context, 0.049444444f);
            sendphotoParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sendactivity.getLayoutParams();
            layoutParams.height = SetView.WindowsWidthMultiple(context, 0.06972222f);
            layoutParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            // Uses the margin the last Type3 constructor computed; 0 if none has been built yet.
            layoutParams.rightMargin = contentLeftMargin;
            // Manual refresh restarts the feed from the first page.
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRefresh();
                }
            });
            /**
             * 发起互动 = ----传照片
             */
            sendphoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer ID = UserInfor.getUserID(context);
                    if (ID.intValue() != -1) {
                        showSelectImage(v);
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
            /**
             * 发起互动 = ----留言
             */
            sendyan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer ID = UserInfor.getUserID(context);
                    if (ID.intValue() != -1) {
                        // Posting a message is handled by the hosting QunDetail activity rather
                        // than this adapter.
                        context.editLayoutInit();
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
            /**
             * 发起互动 = ----发起活动
             */
            sendactivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer ID = UserInfor.getUserID(context);
                    if (ID.intValue() != -1) {
                        showDialog();
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
        }

        /**
         * Dialog with a large EditText for an activity's text; submitting sends it through
         * context.send with type 1.
         */
        private void showDialog() {
            final KlDialog klDialog = new KlDialog(context);
            klDialog.setBackGround(context.getResources().getDrawable(R.drawable.bg_xuxianbantouming_gray));
            final EditText edittext = new EditText(context);
            edittext.setHintTextColor(context.getResources().getColorStateList(R.color.nsTextColorDarkGray));
            edittext.setBackgroundColor(context.getResources().getColor(R.color.white));
            edittext.setPadding(SetView.WindowsWidthMultiple(context, 0.1f / 7.2f), 0, 0, 0);
            edittext.setGravity(Gravity.LEFT);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.042688888f), edittext);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(context, 0.57361114f));
            layoutParams1.setMargins(DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10),
                    DensityUtils.dip2px(context, 10), 0);
            edittext.setLayoutParams(layoutParams1);
            klDialog.setMiddleContentView(edittext);
            klDialog.setOK("提交", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Text that is empty after trimming is rejected with a prompt and the dialog
                    // stays open.
                    if (edittext.getText().toString().trim().length() == 0) {
                        DialogHelper.oneLineDialog(context, "\n请填写活动内容 ！");
                        return;
                    } else {
                        // Sends the untrimmed text, so leading and trailing whitespace reaches
                        // QunDetail unchanged.
                        context.send(edittext.getText().toString(), 1);
                        klDialog.dismiss();
                    }
                }
            });
            klDialog.setCancle("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    klDialog.dismiss();
                }
            }, context.getResources().getDrawable(R.drawable.buttonbg_dialogcancle_iowhite));
            klDialog.show();
        }

        /**
         * Resets paging, clears the feed on screen, then reloads using the group ID stored by an
         * earlier getHudong call.
         */
        public void setRefresh() {
            // A fresh page object starts again at the first page, so the reload does not continue
            // from an older page position.
            page = new Qunzu(1, 20);
            adapter.removeAllData();
            adapter.notifyDataSetChanged();
            Evnotec.i("要求刷新");
            // Passing null makes getHudong reuse this.ID; if the holder has never been bound, that
            // ID is still null.
            getHudong(null);
        }

        //获取互动
        public void getHudong(Integer ID) {
            // A non-null ID is remembered for later refreshes; null means reuse the remembered
            // one.
            if (ID != null) {
                this.ID = ID;
            } else {
                ID = this.ID;
            }
            GHttpLoad hudong = new GHttpLoad<Qunzu>("/QGroup/ShowChat", context, Qunzu.class) {

                // The entity goes to the chat adapter before page.setPageInfo records the reply's
                // paging data for the next request.
                @Override
                public void postExecute(Qunzu qunzu) {
                    isLoading = false;
                    adapter.onDateChange(qunzu.Entity);
                    page.setPageInfo(qunzu);
                }

                @Override
                public void onErrorExecute() {
                    isLoading = false;
                }
            };
            hudong.addParam("GrpID", ID);
            hudong.addParam("PageNo", page.getPageNo());
            hudong.addParam("PageSize", page.getPageSize());
            // Set just before the request starts so the flag is never left true without a pending
            // request.
            isLoading = true;
            hudong.parallel();
        }

    }

    /**
     * Shows a popup with three entries: 0 takes a new photo, 1 picks an existing image, 2 only
     * closes the popup. The layout's first child is a LinearLayout whose even children (0, 2, 4)
     * are the entries and whose odd children (1, 3) are dividers.
     */
    private void showSelectImage(View view) {
        PopupWindow popWindow = new PopupWindow(context);
        FrameLayout selectimage = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.dialog_selectimage, null);
        selectimage.getChildAt(0).setPadding(0, SetView.WindowsWidthMultiple(context, 36f / 720), 0, SetView.WindowsWidthMultiple(context, 36f / 720));
        // Tag i decides the action in the click handler, so entry order in dialog_selectimage must
        // match cases 0 to 2.
        for (int i = 0; i < 3; i++) {
            final TextView textView = (TextView) (((LinearLayout) selectimage.getChildAt(0)).getChildAt(i * 2));
            textView.setTag(i);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 36f / 720), textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was set as an int and is unboxed back here.
                    int tag = (int) v.getTag();
                    switch (tag) {
                        case 0:
                            // Stored in the outer field so it stays reachable after the popup
                            // closes; once the upload finishes, the listener clears it, shows a
                            // confirmation and refreshes the chat feed.
                            mCaptureUtil = new CaptureUtil(context, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing, new Map[0]);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil = null;
                                    DialogHelper.oneLineDialog(context, "\n照片已经发送成功 ！");
                                    // Reaches the feed through QunDetail's mAdapter and its
                                    // chatHolder, so that field must hold a Type4 built by the
                                    // adapter QunDetail holds.
                                    context.mAdapter.chatHolder.setRefresh();
                                }
                            });
                            popWindow.dismiss();
                            break;
                        case 1:
                            mCaptureUtil = new CaptureUtil(context, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing, new Map[0]);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil = null;
                                    DialogHelper.oneLineDialog(context, "\n照片已经发送成功 ！");
                                    context.mAdapter.chatHolder.setRefresh();
                                }
                            });
                            popWindow.dismiss();
                            break;
                        // Choosing entry 2 creates no CaptureUtil, so only the popup closes.
                        case 2:
                            popWindow.dismiss();
                            break;
                    }
                    // When a CaptureUtil exists, a selected local image opens UploadingLiuying
                    // with its path, and the result comes back to QunDetail under request code
                    // 110.
                    if (mCaptureUtil != null) {
                        mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                            @Override
                            public void imageOK(String imagePath) {
                                Intent intent = new Intent(context, UploadingLiuying.class);
                                intent.putExtra("title", "传照");
                                intent.putExtra("imagePath", imagePath);
                                context.startActivityForResult(intent, 110);
                            }
                        });
                    }
                }
            });
            // Only the two dividers between three entries are sized, each to 1/720 of window
            // width.
            if (i < 2)
                ((LinearLayout.LayoutParams) (((LinearLayout) selectimage.getChildAt(0)).getChildAt(i * 2 + 1).getLayoutParams())).height = SetView.WindowsWidthMultiple(context, 1f / 720);

        }
        // An outside-touchable popup with a background drawable set closes when touched outside.
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setContentView(selectimage);
        popWindow.setWidth(SetView.WindowsWidthMultiple(context, 500f / 720));
        popWindow.setHeight(SetView.WindowsWidthMultiple(context, 360f / 720));
        // Anchored just below the tapped photo button, sized 500/720 by 360/720 of window width.
        popWindow.showAsDropDown(view, 0, 0);
    }

    /**
     * Holds the capture in progress; the upload listener resets it to null when that capture
     * finishes.
     */
    public CaptureUtil mCaptureUtil;

    // Storage Permissions
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Permission array passed to requestPermissions together with REQUEST_EXTERNAL_STORAGE.
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Checks if the app has permission to write to device storage
     * <p>
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param activity
     */
    private void verifyStoragePermissions(Activity activity, Bitmap bitmap) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Without the grant it only asks for the permission and returns; the bitmap is not saved
        // in that call.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        } else {
            // With the grant already held, saving runs through the permissionSuccess callback when
            // one is set.
            if (permissionSuccess != null)
                permissionSuccess.success(activity, bitmap);
        }
    }

    /**
     * Callback type run once write permission is confirmed; the public field of the same name
     * below holds its default implementation.
     */
    public interface permissionSuccess {
        void success(Activity activity, Bitmap bitmap);
    }

    /**
     * Default action: logs, shows a message that the QR code was saved, then writes the bitmap to
     * the gallery; the message appears before the write, and a write failure is only printed.
     */
    public permissionSuccess permissionSuccess = new permissionSuccess() {
        @Override
        public void success(Activity activity, Bitmap bitmap) {
            Evnotec.w("授权成功可以保存二维码");
            DialogHelper.oneLineDialog(context, "\n二维码已保存到本地，请打开微信扫码进群 ！");
            addJpgSignatureToGallery(activity, bitmap);
        }
    };

    private Bitmap bitmap;

    /**
     * Tells the media scanner to scan a newly created file.
     *
     * @param context the context
     * @param file    the file that was created and needs to be scanned.
     */
    private static void scanMediaFile(Context context, File file) {
        // Broadcasting the file URI asks the media scanner to index the new file so gallery apps
        // can see it.
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        scanFileIntent.setData(uri);
        context.sendBroadcast(scanFileIntent);
    }

    private static void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        // Draws the source onto a new ARGB_8888 bitmap of the same size, so the output is always
        // written from that config.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Writes the PNG-compressed bytes; an exception during compress skips stream.close and
        // propagates as IOException.
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
        stream.close();
    }

    /**
     * Returns a subfolder of the public Pictures directory named after the album.
     */
    private static File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
        // mkdirs returns false both when creation fails and when the folder already exists, so the
        // log line appears in either case and the File is returned regardless.
        if (!file.mkdirs()) {
            Log.e("Lzg", "Directory not created");
        }
        return file;
    }

    /**
     * Allows a jpg image to be added to the gallery directory
     *
     * @param activity ,bitmap parameters
     */
    private static void addJpgSignatureToGallery(Activity activity, Bitmap bitmap) {
        // Saving and scanning share one try block, so a failed write skips the media scan.
        try {
            String fileName = "QRcode";
            // Names the file QRcode followed by the current millisecond count and .png, so
            // repeated saves do not overwrite each other.
            File photo = new File(getAlbumStorageDir(fileName),
                    String.format(fileName + "%d.png",
                            System.currentTimeMillis()));
            saveBitmapToJPG(bitmap, photo);
            scanMediaFile(activity, photo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
