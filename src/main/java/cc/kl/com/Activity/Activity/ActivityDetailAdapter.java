/*
 * Shows one event's detail screen as a four-row list once event data is supplied through
 * onDateChange: event info with an expandable description, the host card, the signed-up or
 * attended member grid, and a paged message board. The ActivityDetail activity is the shared
 * context for inflating, dialogs, login redirects and starting uploads. Type1's constructor sets
 * contentLeftMargin, which the Type2 and Type3 constructors read, so those rows get a zero offset
 * if they are built before Type1. Type3 and Type4 load their lists through parallel HTTP requests
 * keyed by the event's ActID and redraw as the responses arrive. Photo posting runs through a
 * popup, CaptureUtil and UploadingLiuying, and then refreshes the board through the Type4 holder
 * that the adapter keeps.
 */
package cc.kl.com.Activity.Activity;

import Camera.evnotec.online.CaptureUtil;
import Camera.evnotec.online.SavePhoto2Service;

import RaldaTor.evnotec.online.BeanStringData;
import RaldaTor.evnotec.online.HuoDong;
import RaldaTor.evnotec.online.EventSignupUser;
import RaldaTor.evnotec.online.EventDetail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.UploadingLiuying;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.DialogHelperIkown;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.StringUtils;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.List;

/**
 * Each of the four positions has its own view type and holder class, so every holder is bound only
 * for its own row.
 */
public class ActivityDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The host activity. Besides acting as the Android context, it supplies mAdapter,
     * editLayoutInit and startActivityForResult for the board and photo flows.
     */
    private ActivityDetail context;

    private EventDetail mDatas;
    private RecyclerView mRecyclerView;
    /**
     * Written in Type1's constructor and read by the Type2 and Type3 constructors. It stays 0
     * until a Type1 holder has been created.
     */
    int contentLeftMargin;

    public ActivityDetailAdapter(ActivityDetail context, RecyclerView recycleView) {

        this.mRecyclerView = recycleView;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type equals the position (see getItemViewType), so types 0 to 3 select the
        // event-info, host, members and message-board layouts.
        switch (i) {
            case 0:
                return new Type1(LayoutInflater.from(context).inflate(R.layout.item_activitydetail_type1, viewGroup, false));
            case 1:
                return new Type2(LayoutInflater.from(context).inflate(R.layout.item_activitydetail_type2, viewGroup, false));
            case 2:
                return new Type3(LayoutInflater.from(context).inflate(R.layout.item_activitydetail_type3, viewGroup, false));
            case 3:
                return new Type4(LayoutInflater.from(context).inflate(R.layout.item_activitydetail_type4, viewGroup, false));
        }
        // Only reached for a type outside 0 to 3, which getItemViewType cannot return while
        // getItemCount is at most 4.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // mDatas is non-null here because getItemCount reports no rows until onDateChange supplies
        // data.
        switch (position) {
            case 0:
                Type1 type1 = (Type1) viewHolder;
                type1.LookDetail.setTag(mDatas.ActID);
                Glide.with(context)
                        .load(mDatas.Pic)
                        .into(type1.img);
                type1.topMargin.setText(mDatas.ActName);

                // Builds one HTML string with a label and a grey font-tagged value per field,
                // separated by <br/>, and renders it in a single TextView with Html.fromHtml.
                StringBuffer temp = new StringBuffer();
                temp.append("活动代码：" + "<font color='#8C9193'>" + mDatas.ActCode + "</font><br/>");
                temp.append("举办日期：" + "<font color='#8C9193'>" + mDatas.EventDate + "</font><br/>");
                temp.append("活动时间：" + "<font color='#8C9193'>" + mDatas.EventTime + "</font><br/>");
                temp.append("活动地点：" + "<font color='#8C9193'>" + mDatas.Place + "</font><br/>");
                temp.append("报名要求：" + "<font color='#8C9193'>" + mDatas.AReq + "</font><br/>");
                temp.append("活动说明：" + "<font color='#8C9193'>" + mDatas.EvtIntro + "</font>");
                type1.text.setText(Html.fromHtml(temp.toString()));
                break;
            case 1:
                Type2 type2 = (Type2) viewHolder;

                Glide.with(context)
                        .load(mDatas.Staff1st.getHeadPic())
                        .into(type2.image);

                type2.textView.setText("主持人：" + mDatas.Staff1st.getStaffName() + "\n电话：" + mDatas.Staff1st.getStaffMob());
                // The tag carries the host's jump target. Type2's image click listener reads it
                // back from this view, so a click before the first bind passes a null tag.
                type2.textView.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.Staff1st.getStaffID(), 0));
                break;
            case 2: {
                Type3 type3 = (Type3) viewHolder;

                // Lists are fetched only while both are null. A rebind after either response has
                // arrived keeps the loaded grid, but rebinding while both requests are still
                // pending starts another pair.
                if (type3.已报名 == null && type3.已参加 == null)
                    type3.decide(mDatas.ActID);
                break;
            }
            case 3: {
                Type4 type4 = (Type4) viewHolder;
                // Runs on every bind and appends another page request for this event to the board.
                type4.getHudong(mDatas.ActID);

                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Either 0 rows or exactly 4, which keeps the position switches in binding and view typing
        // within range.
        return mDatas != null ? 4 : 0;
    }

    /**
     * Replaces the whole event and rebinds all rows, which also makes Type4 request board data
     * again.
     */
    public void onDateChange(EventDetail data) {
        this.mDatas = data;
        this.notifyDataSetChanged();
    }

    /**
     * Holds the capture or pick flow that is in progress. It is set when an option is chosen and
     * cleared in its completion callback.
     */
    public CaptureUtil mCaptureUtil;

    /**
     * Returns true when the event date is before today, or when it is today and the clock is past
     * 18:30. For example, 18:30 exactly gives false, 18:31 gives true and 19:00 gives true through
     * the hour check alone.
     */
    private boolean isShowHead() {
        //活动日期已过，或活动当天已过18:30
        if (StringUtils.isgt2(StringUtils.getYMD(), mDatas.EventDate.split("（")[0])) {
            return true;
        } else if (StringUtils.getYMD().equals(mDatas.EventDate.split("（")[0])) {
            // On the event day an hour above 18 is enough. At hour 18 the minutes must exceed 30,
            // and any other case falls through to false.
            if (StringUtils.getHH() > 18)
                return true;
            else if (StringUtils.getHH() == 18)
                if (StringUtils.getMM() > 30)
                    return true;
        }
        return false;
    }

    /**
     * Shows a dropdown under the tapped view with three choices: capture, pick from gallery, and
     * close. Choosing capture or pick creates a CaptureUtil that finishes by refreshing the
     * message board.
     */
    private void showSelectImage(View v) {
        PopupWindow popWnd = new PopupWindow(context);
        FrameLayout view = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.dialog_selectimage, null);

        view.getChildAt(0).setPadding(0, SetView.WindowsWidthMultiple(context, 0.05f), 0, SetView.WindowsWidthMultiple(context, 0.05f));
        // The popup's inner LinearLayout alternates option text views at even indexes 0, 2 and 4
        // with separators at odd indexes 1 and 3, hence i * 2 here and i * 2 + 1 below.
        for (int i = 0; i < 3; i++) {
            TextView textView = (TextView) ((LinearLayout) view.getChildAt(0)).getChildAt(i * 2);
            textView.setTag(i);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.05f), textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set in the loop identifies the option: 0 is camera capture, 1 is
                    // gallery pick, 2 only closes the popup.
                    int index = (int) v.getTag();
                    switch (index) {
                        case 0:
                            mCaptureUtil = new CaptureUtil(context, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil = null;
                                    DialogHelper.oneLineDialog(context, "\n照片已经发送成功 ！");
                                    // Goes through the activity's adapter reference to the latest
                                    // Type4 holder so the newly posted photo shows up in the
                                    // reloaded board.
                                    context.mAdapter.Type4.setRefresh();
                                }
                            });
                            popWnd.dismiss();
                            break;
                        case 1:
                            mCaptureUtil = new CaptureUtil(context, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil = null;
                                    DialogHelper.oneLineDialog(context, "\n照片已经发送成功 ！");
                                    context.mAdapter.Type4.setRefresh();
                                }
                            });
                            popWnd.dismiss();
                            break;
                        case 2:
                            popWnd.dismiss();
                            break;
                    }
                    // Any chosen image path is handed to UploadingLiuying. The activity receives
                    // its result under request code 110.
                    if (mCaptureUtil != null)
                        mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                            @Override
                            public void imageOK(String path) {
                                Intent intent = new Intent(context, UploadingLiuying.class);
                                intent.putExtra("imagePath", path);
                                context.startActivityForResult(intent, 110);
                            }
                        });
                }
            });

            // Only the two separators between the three options get the thin height. The loop's
            // last option has no separator after it.
            if (i < 2)
                ((LinearLayout.LayoutParams) ((LinearLayout) view.getChildAt(0)).getChildAt(i * 2 + 1).getLayoutParams()).height = SetView.WindowsWidthMultiple(context, 0.25f / 180f);
        }

        // Outside touches can dismiss the popup. The background drawable is set along with it
        // because PopupWindow on older Android versions needs a background for outside-touch
        // dismissal.
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setContentView(view);
        // Width and height use the factors 250/360 and 90/180 with SetView.WindowsWidthMultiple,
        // so both sides scale from the same screen measure.
        popWnd.setWidth(SetView.WindowsWidthMultiple(context, 250f / 360f));
        popWnd.setHeight(SetView.WindowsWidthMultiple(context, 90f / 180f));
        popWnd.showAsDropDown(v, 0, 0);
    }


    /**
     * The most recently created Type4 holder, assigned in its constructor. The photo-upload
     * callbacks use it to refresh the board.
     */
    public Type4 Type4;

    /**
     * Message-board row: a vertical list of board entries loaded page by page for the event, with
     * refresh, send-photo and send-message buttons.
     */
    class Type4 extends RecyclerView.ViewHolder {
        public TextView text;
        private RecyclerView recycleView;
        public HuoDongAdapter adapter;
        /**
         * Paging state for the board requests: page 1 with a size of 20 at the start, updated from
         * each response and reset by setRefresh.
         */
        public HuoDong page = new HuoDong(1, 20);
        /**
         * True while a board request is in flight. Both the success and the error callback clear
         * it.
         */
        public boolean isLoading;
        public ImageView refresh;
        public ImageView sendphoto;
        public ImageView sendyan;

        /**
         * The event ID from the last non-null getHudong call, reused when refreshing.
         */
        private Integer ID;

        public Type4(View itemView) {
            super(itemView);
            // Publishes this holder to the adapter field so that code outside the view binding can
            // trigger setRefresh.
            ActivityDetailAdapter.this.Type4 = this;
            sendyan = itemView.findViewById(R.id.sendyan);
            sendphoto = itemView.findViewById(R.id.sendphoto);
            refresh = itemView.findViewById(R.id.refresh);
            text = itemView.findViewById(R.id.text);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 28f / 720f), text);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) text.getLayoutParams();
            lp.height = SetView.WindowsWidthMultiple(context, 0.14722222f);
            lp.leftMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);


            recycleView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            recycleView.setAdapter(adapter = new HuoDongAdapter(ActivityDetailAdapter.this.context, recycleView));
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);

            recycleView.setLayoutManager(layoutManager);
            LinearLayout.LayoutParams refreshlp = (LinearLayout.LayoutParams) refresh.getLayoutParams();
            refreshlp.height = SetView.WindowsWidthMultiple(context, 50f / 720f);
            refreshlp.width = SetView.WindowsWidthMultiple(context, 106f / 720f);
            refreshlp.rightMargin = SetView.WindowsWidthMultiple(context, 85f / 720f);


            refreshlp = (LinearLayout.LayoutParams) sendyan.getLayoutParams();
            refreshlp.height = SetView.WindowsWidthMultiple(context, 0.049444444f);
            refreshlp.leftMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            refreshlp = (LinearLayout.LayoutParams) sendphoto.getLayoutParams();
            refreshlp.height = SetView.WindowsWidthMultiple(context, 0.049444444f);
            refreshlp.leftMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);

            // Refresh restarts the board from page 1 instead of loading the next page.
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRefresh();
                }
            });
            // A user ID of -1 means not logged in. That case opens LoginActivity, and a logged-in
            // user gets the photo source popup.
            sendphoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfor.getUserID(context) != -1)
                        showSelectImage(v);
                    else {
                        ActivityUtils.activityJump(context, LoginActivity.class, false, true);
                    }


                }
            });
            // Writing a message is handled by the activity's edit layout and needs the same login
            // check as posting a photo.
            sendyan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfor.getUserID(context) != -1)
                        context.editLayoutInit();
                    else
                        ActivityUtils.activityJump(context, LoginActivity.class, false, true);
                }
            });
        }


        /**
         * A new page object, cleared adapter data and an immediate redraw give an empty list
         * before the reload starts. Otherwise the fresh page-1 response would be appended after
         * the old entries.
         */
        public void setRefresh() {
            page = new HuoDong(1, 20);
            this.adapter.removeAllData();
            this.adapter.notifyDataSetChanged();
            Evnotec.i("要求刷新");
            // Passing the stored ID keeps the board on the same event. A null here falls back to
            // this.ID inside getHudong.
            getHudong(ID);
        }

        /**
         * A null ID falls back to the ID from the last non-null call, which is how setRefresh
         * reloads without knowing the ID. The request uses the current page, and the response is
         * appended to the adapter data.
         */
        public void getHudong(Integer ID) {
            if (ID != null)
                this.ID = ID;
            else
                ID = this.ID;
            GHttpLoad<HuoDong> loaderData = new GHttpLoad<HuoDong>("/HuoDong/ChatShow", context, HuoDong.class) {
                @Override
                public void postExecute(HuoDong data) {
                    isLoading = false;
                    adapter.onDateChange(data.Entity);
                    // The page object takes its next paging values from the response so that the
                    // following request continues the sequence.
                    page.setPageInfo(data);
                }

                @Override
                public void onErrorExecute() {
                    isLoading = false;
                }
            };
            loaderData.addParam("BarActID", ID);
            loaderData.addParam("PageNo", page.getPageNo());
            loaderData.addParam("PageSize", page.getPageSize());
            // The flag is set just before the request is dispatched and is cleared by either
            // callback.
            isLoading = true;
            loaderData.parallel();
        }
    }

    /**
     * Members row: a four-column grid of event members, plus refresh, sign-up and check-in
     * buttons. It shows attendees when any exist, otherwise people who signed up.
     */
    class Type3 extends RecyclerView.ViewHolder {
        public TextView text;
        private RecyclerView recycleView;
        public Type3Adapter adapter;
        public TextView iwantbaoming;
        public TextView refresh;
        public TextView qiandao;

        /**
         * The event whose member lists are shown, set by decide(Integer) and reused by the button
         * handlers and the post-request reloads.
         */
        private Integer ID;

        public Type3(View itemView) {
            super(itemView);
            // Side padding is contentLeftMargin minus a small factor, so it depends on Type1
            // having been created first.
            itemView.setPadding(contentLeftMargin - SetView.WindowsWidthMultiple(context, 0.013888889f), 0, contentLeftMargin - SetView.WindowsWidthMultiple(context, 0.013888889f), 0);
            recycleView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            recycleView.setAdapter(adapter = new Type3Adapter(ActivityDetailAdapter.this.context, recycleView));
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4);

            recycleView.setLayoutManager(layoutManager);
            text = itemView.findViewById(R.id.text);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 28f / 720f), text);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) text.getLayoutParams();
            lp.height = SetView.WindowsWidthMultiple(context, 0.14722222f);
            lp.leftMargin = SetView.WindowsWidthMultiple(context, 0.013888889f);

            refresh = itemView.findViewById(R.id.refresh);
            iwantbaoming = itemView.findViewById(R.id.iwantbaoming);
            qiandao = itemView.findViewById(R.id.qiandao);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 22f / 720f), refresh, qiandao, iwantbaoming);
            LinearLayout.LayoutParams refreshlp = (LinearLayout.LayoutParams) refresh.getLayoutParams();
            refreshlp.height = SetView.WindowsWidthMultiple(context, 0.06544445f);
            refreshlp.width = SetView.WindowsWidthMultiple(context, 0.10722222f);
            refreshlp.leftMargin = SetView.WindowsWidthMultiple(context, 0.015833333f);
            // The right margin subtracts contentLeftMargin, which offsets the padding applied to
            // the whole row above.
            refreshlp.rightMargin = SetView.WindowsWidthMultiple(context, 0.08805556f) - contentLeftMargin;
            refreshlp = (LinearLayout.LayoutParams) qiandao.getLayoutParams();
            refreshlp.height = SetView.WindowsWidthMultiple(context, 0.06544445f);
            refreshlp.width = SetView.WindowsWidthMultiple(context, 0.10722222f);
            refreshlp.leftMargin = SetView.WindowsWidthMultiple(context, 0.015833333f);
            refreshlp = (LinearLayout.LayoutParams) iwantbaoming.getLayoutParams();
            refreshlp.height = SetView.WindowsWidthMultiple(context, 0.06544445f);
            refreshlp.width = SetView.WindowsWidthMultiple(context, 0.16055556f);


            // Refetches both member lists for the stored event.
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decide(ID);
                }
            });


            // Not logged in, meaning a user ID of -1, opens LoginActivity. Otherwise the sign-up
            // request is sent.
            iwantbaoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfor.getUserID(context) != -1)
                        Type3.this.SignUp(ID);
                    else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });

            // Check-in needs a login, but unlike sign-up it only shows a notice instead of opening
            // the login screen.
            qiandao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfor.getUserID(context).intValue() != -1)
                        Type3.this.QiandaoUp(ID);
                    else//未登录
                        DialogHelperIkown.oneLineDialog(context, "登录后才能签到！");
                }
            });
        }

        /**
         * Posts a check-in for the current user to the SignIn endpoint from
         * HttpConstants.getNewHttpAddress, behind a modal progress dialog, and reloads the member
         * lists on success.
         */
        public void QiandaoUp(Integer ID) {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("签到进行中，请等待 ...");
            // The dialog is not cancelable, so it blocks the screen until postExecute or
            // onErrorExecute cancels it.
            dialog.setCancelable(false);

            GHttpTask<BeanStringData> loadData = new GHttpTask<BeanStringData>(context, HttpConstants.getNewHttpAddress("/api/app/HuoDong/SignIn"), BeanStringData.class) {

                @Override
                public void postExecute(BeanStringData data) {
                    dialog.cancel();

                    // Success is detected by the result code containing "A00004". Any other code
                    // shows the server's OtherData text.
                    if (data.Code.contains("A00004")) {
                        decide(Type3.this.ID);
                        DialogHelper.oneLineDialog(context, "签到成功!");
                    } else
                        DialogHelper.oneLineDialog(context, data.OtherData);

                }

                @Override
                protected void onErrorExecute() {
                    super.onErrorExecute();
                    dialog.cancel();
                }
            };
            dialog.show();
            // This endpoint is called with POST, set before the parameters and excute().
            loadData.setGetOpost(GHttpTask.POST);
            loadData.addParam("BarActID", ID);
            loadData.addParam("UserID", UserInfor.getUserID(context));
            loadData.addParam("AuthCode", UserInfor.getAuthCode(context));
            loadData.excute();
        }

        /**
         * Sends a sign-up for the current user and event behind a modal progress dialog. The
         * outcome arrives mainly through result codes in onError.
         */
        public void SignUp(Integer ID) {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("报名进行中，请等待 ...");
            dialog.setCancelable(false);

            GHttpLoad<Integer> loaderData = new GHttpLoad<Integer>("/HuoDong/SignUp", context, Integer.class) {
                @Override
                public void onErrorExecute() {
                    super.onErrorExecute();
                    dialog.cancel();
                }

                @Override
                public void onError(String code) {
                    super.onError(code);
                    dialog.cancel();
                    if (code.equals("A00004")) {
                        DialogHelper.oneLineDialog(context, "\n报名成功了，请不要迟到！\n参加活动以到场先后顺序为准。", "知道了");
                        decide(Type3.this.ID);
                    }
                    if (code.equals("A00031")) {
                        DialogHelper.oneLineDialog(context, "\n活动已开始不能报名 ！");
                    }
                    if (code.equals("A00039")) {
                        DialogHelper.oneLineDialog(context, "\n已报名过了 ！");
                    }
                    if (code.equals("A00001"))
                        DialogHelper.oneLineDialog(context, "\n需登录验证 ！");
                }

                @Override
                public void postExecute(Integer data) {
                    decide(Type3.this.ID);
                }
            };
            dialog.show();
            loaderData.addParam("BarActID", ID);
            loaderData.addParam("UserID", UserInfor.getUserID(context));
            loaderData.addParam("AuthCode", UserInfor.getAuthCode(context));
            loaderData.parallel();
        }

        /**
         * Cached results of the two member requests. null means not yet received for the current
         * decide(Integer) call, while an empty list means received with nobody in it.
         */
        private List<EventSignupUser> 已参加;
        private List<EventSignupUser> 已报名;

        /**
         * Clears both caches before firing the two requests in parallel, so a stale list from an
         * earlier load cannot win the display choice below.
         */
        public void decide(Integer ID) {
            this.ID = ID;
            this.已报名 = null;
            this.已参加 = null;
            getSignUp(ID);
            getJoinVip(ID);
        }

        /**
         * Called once per response with 0 for signed-up and 1 for attended. It stores the list and
         * then redraws from whatever has arrived so far, so the two responses may come back in
         * either order.
         */
        private void decide(List<EventSignupUser> Data, int i) {
            switch (i) {
                case 0:
                    this.已报名 = Data;
                    break;
                case 1:
                    this.已参加 = Data;
                    break;
            }
            // A non-empty attendee list takes precedence. For example, 3 attendees show item type
            // 3 with the header count (3人) and hide the sign-up button, even if the signed-up list
            // arrives later.
            if (this.已参加 != null && this.已参加.size() > 0) {
                adapter.setItemViewType(3);
                adapter.onDateChange(this.已参加);
                refresh.setVisibility(View.VISIBLE);
                iwantbaoming.setVisibility(View.GONE);
                text.setText("到场参加的会员 (" + this.已参加.size() + "人)");
            } else if (this.已报名 != null) {
                adapter.setItemViewType(2);
                adapter.onDateChange(this.已报名);
                refresh.setVisibility(View.VISIBLE);
                iwantbaoming.setVisibility(View.VISIBLE);
                text.setText("报名参加的会员 (" + this.已报名.size() + "人)");
            }
        }

        /**
         * Fetches the signed-up members for the event and feeds them to decide with slot 0.
         */
        private void getSignUp(Integer ID) {
            //获取已报名
            GHttpLoad<List<EventSignupUser>> loaderData = new GHttpLoad<List<EventSignupUser>>("/huodong/HadSignUpVip", context, List.class) {
                @Override
                public void postExecute(List<EventSignupUser> data) {
                    decide(data, 0);
                }

                // Errors are ignored, so that list stays null and the grid shows only what the
                // other request returns.
                @Override
                public void onErrorExecute() {

                }
            };
            loaderData.addParam("ID", ID);
            loaderData.parallel();
        }


        private void getJoinVip(Integer ID) {
            //获取参加的人员;

            GHttpLoad<List<EventSignupUser>> loaderData1 = new GHttpLoad<List<EventSignupUser>>("/huodong/HadJoinVip", context, List.class) {
                @Override
                public void postExecute(List<EventSignupUser> data) {
                    decide(data, 1);
                }

                @Override
                public void onErrorExecute() {

                }
            };
            loaderData1.addParam("ID", ID);
            loaderData1.parallel();
        }
    }

    /**
     * Host row: the host's photo next to their name and phone. Tapping the photo jumps to the
     * target stored in the text view's tag during binding.
     */
    class Type2 extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView image;

        public Type2(View itemView) {
            super(itemView);
            itemView.setPadding(contentLeftMargin, SetView.WindowsWidthMultiple(context, 0.063888889f), 0, SetView.WindowsWidthMultiple(context, 0.063888889f));
            image = (ImageView) itemView.findViewById(evnotec.online.R.id.image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target is read from textView's tag instead of being captured here,
                    // because the holder is built before any host data is bound.
                    JumptoHuiyuanYuandiHelper.jumpTo(context, textView.getTag());
                }
            });
            textView = itemView.findViewById(R.id.text);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
            lp.width = SetView.WindowsWidthMultiple(context, 140f / 720f);
            lp.height = SetView.WindowsWidthMultiple(context, 183f / 720f);
            lp.rightMargin = SetView.WindowsWidthMultiple(context, 38f / 720f);






            lp = (LinearLayout.LayoutParams) textView.getLayoutParams();

        }
    }

    /**
     * Event-info row: the event title, cover image and HTML detail text, with a button that
     * expands the text.
     */
    class Type1 extends RecyclerView.ViewHolder {
        public LinearLayout contentLayout;
        private TextView showall;
        private TextView topMargin;
        public ImageView img;
        public TextView text;
        public View LookDetail;

        public Type1(View itemView) {
            super(itemView);
            showall = itemView.findViewById(R.id.showall);
            topMargin = itemView.findViewById(R.id.topMargin);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            img = itemView.findViewById(R.id.img);
            text = itemView.findViewById(R.id.text);
            LookDetail = itemView.findViewById(R.id.LookDetail);


            // The sum of two factors (25/720 and 34/720): the content layout's side padding plus
            // the text's left margin. It is stored on the adapter so the other rows line up with
            // this text.
            contentLeftMargin = SetView.WindowsWidthMultiple(context, 25f / 720f) + SetView.WindowsWidthMultiple(context, 34f / 720f);

            this.topMargin.setPadding(contentLeftMargin, 0, 0, 0);
            this.topMargin.setGravity(Gravity.CENTER_VERTICAL);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 34f / 720f), this.topMargin);
            topMarginLp = (LinearLayout.LayoutParams) this.topMargin.getLayoutParams();
            topMarginLp.height = SetView.WindowsWidthMultiple(context, 145f / 720f);


            this.contentLayout.setPadding(SetView.WindowsWidthMultiple(context, 25f / 720f), 0, SetView.WindowsWidthMultiple(context, 25f / 720f), 0);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 28.32f / 720f), this.text);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) text.getLayoutParams();
            lp.topMargin = SetView.WindowsWidthMultiple(context, 144f / 1800f);
            lp.leftMargin = SetView.WindowsWidthMultiple(context, 34f / 720f);
            lp.bottomMargin = SetView.WindowsWidthMultiple(context, 50f / 1800f);

            lp = (LinearLayout.LayoutParams) LookDetail.getLayoutParams();
            lp.bottomMargin = SetView.WindowsWidthMultiple(context, 115f / 1800f);
            LookDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A limit of 11 lines means collapsed. Tapping raises it to 10086 lines and
                    // hides the button, and any other value is reset to 11.
                    if (Type1.this.text.getMaxLines() == 11) {
                        Type1.this.text.setMaxLines(10086);
                        v.setVisibility(View.GONE);
                    } else
                        Type1.this.text.setMaxLines(11);
                }
            });
        }

        public LinearLayout.LayoutParams topMarginLp;
    }

    @Override
    public int getItemViewType(int position) {
        // The nested conditions return each position unchanged. For example, position 2 gives 2,
        // and a position beyond 3 also passes through as itself.
        return position != 0 ? position != 1 ? position != 2 ? position != 3 ? position : 3 : 2 : 1 : 0;
    }
}
