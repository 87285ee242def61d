/*
 * Drives a three-row flash-meeting screen whose host activity supplies the model, the edit layout
 * and the second adapter field that is read back in `mAdapter`. Row 0 takes a four-character
 * meeting code and sends it to `context.model` after confirmation. Row 1 shows the member list
 * passed in through `onDateChange`. Row 2 pages through the chat feed from
 * `/FlashMeeting/ChatShow` using the shared `page` state, and offers photo and text posting. After
 * a photo upload finishes, the row-2 holder is refreshed through the public `Type4` field, which
 * that holder sets on itself.
 */
package cc.kl.com.Activity.flashtogether;

import Camera.evnotec.online.CaptureUtil;
import Camera.evnotec.online.SavePhoto2Service;

import RaldaTor.evnotec.online.Guangchang;
import RaldaTor.evnotec.online.HuoDong;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.UploadingLiuying;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.GSP;
import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;

/**
 * The row layout is fixed by position, not by data: each row's holder type, view type and bind
 * branch are chosen from its position alone.
 */
public class FlashtogetherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Flashtogether context;
    private RecyclerView mRecyclerView;
    /**
     * Null until `onDateChange` runs; while null only the code-entry row is shown.
     */
    private ArrayList<Guangchang.FromUser> mDatas;
    /**
     * Filled in by the `Type1` constructor and read by `Type2` and `Type3` for their padding, so
     * it is 0 if those holders are built before any `Type1`.
     */
    int contentLeftMargin;
    /**
     * The last holder bound at position 0, kept so callers can reach the code-entry row.
     */
    public Type1 my;
    /**
     * Set by the `Type4` constructor to itself, so the photo-upload callback can refresh the chat
     * row later.
     */
    public Type4 Type4;
    private int pagesize=20;
    /**
     * Paging state for the chat feed: `getHudong` sends its page number and size, and
     * `setPageInfo` updates it from each response; `setRefresh` replaces it with a fresh page-1
     * instance.
     */
    public HuoDong page = new HuoDong(1,pagesize);


    public FlashtogetherAdapter(Flashtogether context, RecyclerView recyclerView) {
        this.mRecyclerView=recyclerView;
        this.context =context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type equals the position (see `getItemViewType`), so 0, 1 and 2 map to the
        // code, member and chat rows; any other type gets no holder.
        switch (viewType) {
            case 0:
                return new Type1(LayoutInflater.from(context).inflate(R.layout.item_flashtogether_type1, parent,false));

            case 1:
                return new Type3(LayoutInflater.from(context).inflate(R.layout.item_flashtogether_type3, parent,false));
            case 2:
                return new Type4(LayoutInflater.from(context).inflate(R.layout.item_activitydetail_type4, parent,false));
            default:
                break;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return position;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 1 is only bound when `mDatas` is non-null, because `getItemCount` reports three
        // rows only then, so `mDatas.size()` is not reached with a null list.
        switch (position) {
            case 0:
                my = (Type1) holder;
                break;
            case 1:
                Type3 holder1 = (Type3) holder;
                // The member list is handed to the nested grid adapter, and the header shows its
                // size, for example 12 members produce a count of 12 in the label.
                holder1.adapter.onDateChange(mDatas);
                holder1.text.setText("全体会员（"+mDatas.size()+"）");
                break;
            case 2:
                Type4 holder2 = (Type4) holder;
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row (code entry) before member data arrives, three rows after, even if the list is
        // empty.
        return mDatas !=null?3:1;
    }

    /**
     * Any list, including an empty one, switches the adapter to three rows; passing null drops
     * back to one row.
     */
    public void onDateChange(ArrayList<Guangchang.FromUser> datas){
        this.mDatas =datas;
        notifyDataSetChanged();
    }




    /**
     * Code-entry row: four digits typed here are shown one per box and, once confirmed, joined
     * through the model.
     */
    class Type1 extends RecyclerView.ViewHolder {
        TextView refresh;
        /**
         * Last code offered in the dialog, so the same four characters do not raise it again;
         * deleting the last digit of "1234" and retyping it leaves temp equal and shows nothing.
         */
        String temp ="";
        View view;
        public Type1(View itemView) {
            super(itemView);
            this.view = itemView;
            contentLeftMargin = SetView.WindowsWidthMultiple(context, 0.064722225f);
            ((TextView)itemView.findViewById(R.id.text)).setText("\n与其他会员输入一致的四个数字，\n就能把大家集中在这里，\n页面可保留24小时……");
            ((EditText)itemView.findViewById(R.id.edit)).addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,int after) {
                }

                public void afterTextChanged(final Editable editable) {
                    // Input is capped at four characters: typing "12345" deletes from index 4 to
                    // the end, leaving "1234", and only then is the confirmation considered.
                    if(editable.length()>=4){
                        editable.delete(4,editable.length());
                        if (editable.length() == 4&&!temp.equals(editable.toString())) {
                            temp =editable.toString();
                            final KlDialog dialog = new KlDialog(context);
                            TextView content = new TextView(context);
                            content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            content.setLineSpacing(0, 1.3f);
                            content.setMinHeight(SetView.WindowsWidthMultiple(context, 0.23333333f));
                            content.setGravity(Gravity.CENTER);
                            content.setTextColor(context.getResources().getColor(R.color.black));
                            content.setText("\n你输入的闪聚号是" + editable.toString()+"吗？");
                            content.setTextColor(context.getResources().getColor(R.color.black));
                            dialog.setMiddleContentView(content);
                            dialog.setOK("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // On confirm, the code goes to the host's model and is also
                                    // saved under the `Flashtogether.shanjuhao` key.
                                    context.model.add(context, editable.toString());
                                    GSP.setString(context, "Flashtogether.shanjuhao", editable.toString());
                                    ((Dialog) v.getTag()).dismiss();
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
                    // Mirrors the text into the four child views of `textviewLayout`, one
                    // character each, and clears the boxes past the current length, for example
                    // "12" fills boxes 0 and 1 and blanks 2 and 3.
                    for (int i=0;i<4;i++) {
                       if(i<editable.length()){
                           ((TextView) ((LinearLayout) view.findViewById(R.id.textviewLayout)).getChildAt(i)).setText(editable.subSequence(i, i+1));
                       }else{
                           ((TextView) ((LinearLayout) view.findViewById(R.id.textviewLayout)).getChildAt(i)).setText("");
                       }

                    }
                }
            });
            ((TextView)itemView.findViewById(R.id.refresh)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reload is skipped when the host has no model yet.
                    if (context.model != null) {
                        context.model.get(context);
                    }
                }
            });
        }
    }

    /**
     * Holder for a picture-and-text row; tapping the image jumps using the tag stored on the text
     * view, so that tag must be set before the image is tapped.
     */
    class Type2 extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView textView;

        public Type2(View itemView) {
            super(itemView);
            // Uses `contentLeftMargin`, so the left padding depends on a `Type1` having been
            // constructed first.
            itemView.setPadding(contentLeftMargin, SetView.WindowsWidthMultiple(context, 0.06388889f), 0, SetView.WindowsWidthMultiple(context, 0.06388889f));
            image = (ImageView) itemView.findViewById(evnotec.online.R.id.image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.jumpTo(context,textView.getTag());
                }
            });
            textView = (TextView) itemView.findViewById(R.id.text);

            LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams)image.getLayoutParams();
            lp.width = SetView.WindowsWidthMultiple(context, 0.19444445f);
            lp.height = SetView.WindowsWidthMultiple(context, 0.25416666f);
            lp.rightMargin = SetView.WindowsWidthMultiple(context, 0.05277778f);

            LinearLayout.LayoutParams lp2 =(LinearLayout.LayoutParams)textView.getLayoutParams();
        }
    }

    /**
     * Member row: a four-column grid fed by its own `Type3Adapter`, with a header text and a
     * reload button.
     */
    class Type3 extends RecyclerView.ViewHolder {
        public TextView text;
        TextView refresh;
        public Type3Adapter adapter;
        private RecyclerView recycleView;

        public Type3(View itemView) {
            super(itemView);
            // Left, top and right padding are the shared `contentLeftMargin` reduced by the same
            // amount, so they also depend on a `Type1` being built first.
            itemView.setPadding(contentLeftMargin-SetView.WindowsWidthMultiple(context, 0.013888889f), contentLeftMargin-SetView.WindowsWidthMultiple(context, 0.013888889f), contentLeftMargin-SetView.WindowsWidthMultiple(context, 0.013888889f), 0);
            recycleView = (RecyclerView)itemView.findViewById(R.id.recycleView);
            // The nested adapter is stored in `adapter`, so `onBindViewHolder` can push the member
            // list into it.
            recycleView.setAdapter(adapter = new Type3Adapter(context,recycleView));
            recycleView.setLayoutManager(new GridLayoutManager(context,4));
            text = (TextView) itemView.findViewById(R.id.text);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.03888889f), text);
            ((LinearLayout.LayoutParams) text.getLayoutParams()).height = SetView.WindowsWidthMultiple(context, 0.14722222f);
            ((TextView)itemView.findViewById(R.id.refresh)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context.model != null) {
                        context.model.get(context);
                    }
                }
            });
        }
    }

    /**
     * Chat row: a vertical list of posts with refresh, send-photo and send-text buttons.
     */
    class Type4 extends RecyclerView.ViewHolder{
        private RecyclerView recycleView;
        private Integer ID;
        public ImageView sendyan,sendphoto,refresh;
        public TextView text;
        public HuDongAdapter adapter;
        public Type4(View view){
            super(view);
            Type4= this;
            sendyan = view.findViewById(R.id.sendyan);
            sendphoto = view.findViewById(R.id.sendphoto);
            refresh = view.findViewById(R.id.refresh);
            refresh.setVisibility(View.VISIBLE);
            text = view.findViewById(R.id.text);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.03888889f), text);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)text.getLayoutParams();
            lp.height = SetView.WindowsWidthMultiple(context, 0.14722222f);
            lp.leftMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            recycleView = (RecyclerView)view.findViewById(R.id.recycleView);
            recycleView.setAdapter(adapter =  new HuDongAdapter(context,recycleView));
            recycleView.setLayoutManager( new LinearLayoutManager(context));
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRefresh();
                }
            });
            sendphoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user ID of -1 is treated as signed out, and the user is sent to the login
                    // screen instead of the picker.
                    if(UserInfor.getUserID(context)!=-1){
                        showSelectImage(v);
                    }else{
                        ActivityUtils.activityJump(context, LoginActivity.class, false,true);
                    }
                }
            });
            sendyan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same sign-in check as the photo button; signed-in users get the host's
                    // text-entry layout.
                    if(UserInfor.getUserID(context)!=-1){
                        context.editLayoutInit();
                    }else{
                        ActivityUtils.activityJump(context, LoginActivity.class, false,true);
                    }
               }
            });

        }
        /**
         * Restarts paging at page 1 and empties the list before fetching, so the response replaces
         * the feed rather than adding to a stale one.
         */
        public void setRefresh() {
            page = new HuoDong(1, pagesize);
            adapter.removeAllData();
            adapter.notifyDataSetChanged();
            Evnotec.i("要求刷新");
            getHudong(ID);
        }
        public void getHudong(Integer id){
            // The request runs asynchronously; when it completes, the returned entries are passed
            // to the list adapter and `page` is updated from the response's paging info.
            GHttpLoad<HuoDong> loadHudong=new GHttpLoad<HuoDong>("/FlashMeeting/ChatShow",context, HuoDong.class) {
                @Override
                public void postExecute(HuoDong result) {
                    adapter.onDateChange(result.Entity);
                    page.setPageInfo(result);
                }
            };
            loadHudong.addParam("UserID", UserInfor.getUserID(context));
            loadHudong.addParam("AuthCode", UserInfor.getAuthCode(context));
            loadHudong.addParam("PageNo",page.getPageNo());
            loadHudong.addParam("PageSize",page.getPageSize());
            // Sends the current user ID and auth code together with the current page number and
            // size from `page`.
            loadHudong.parallel();
        }
    }

    /**
     * Kept in a field so the capture helper stays referenced while the camera or gallery is open,
     * and set back to null in the upload callbacks.
     */
    public CaptureUtil mCaptureUtil;
    /**
     * Shows a drop-down below the tapped button with three options: capture, pick, and cancel.
     */
    private void showSelectImage(View anchorView) {
        final PopupWindow selectImage = new PopupWindow(context);
        FrameLayout selectImageContetnt = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.dialog_selectimage, null);
        ((LinearLayout) selectImageContetnt.getChildAt(0)).setPadding(0, SetView.WindowsWidthMultiple(context, 0.05f), 0, SetView.WindowsWidthMultiple(context, 0.05f));
        for (int i = 0; i < 3; i++) {
            // In the inflated layout's first child, option views sit at even indexes 0, 2 and 4,
            // and separators sit at the odd indexes between them; each option's index i is stored
            // as its tag for the switch.
            TextView t = ((TextView) ((LinearLayout) selectImageContetnt.getChildAt(0)).getChildAt(i * 2));
            t.setTag(i);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.05f), t);
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch ((int) v.getTag()) {
                        case 0:
                            // Options 0 and 1 differ only in the mode passed to CaptureUtil. The
                            // instance is kept in a field so its callbacks stay reachable, and it
                            // is cleared once the upload has finished.
                            mCaptureUtil = new CaptureUtil(context, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil = null;
                                    DialogHelper.oneLineDialog(context,"\n照片已经发送成功 ！");
                                    // Refreshes the chat row through the holder registered in
                                    // `Type4`, so the new photo appears in the feed.
                                    context.mAdapter.Type4.setRefresh();
                                }
                            });
                            selectImage.dismiss();
                            break;
                        case 1:
                            mCaptureUtil = new CaptureUtil(context, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil = null;
                                    DialogHelper.oneLineDialog(context,"\n照片已经发送成功 ！");
                                    context.mAdapter.Type4.setRefresh();
                                }
                            });
                            selectImage.dismiss();
                            break;
                        case 2:
                            selectImage.dismiss();
                            break;
                    }
                    // For capture or pick, once a local image path is ready, the upload screen is
                    // opened with that path for request code 110, and the host receives the
                    // result.
                    if (mCaptureUtil != null) {
                        mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                            @Override
                            public void imageOK(String path) {
                                Intent i = new Intent(context, UploadingLiuying.class);
                                i.putExtra("imagePath", path);
                                context.startActivityForResult(i, 110);
                            }
                        });
                    }
                }
            });
            // Only two separators exist, at indexes 1 and 3, so only the first two options are
            // followed by one to resize.
            if (i < 2) {
                ((LinearLayout.LayoutParams) ((LinearLayout) selectImageContetnt.getChildAt(0)).getChildAt(i * 2 + 1).getLayoutParams()).height = SetView.WindowsWidthMultiple(context, 0.0013888889f);
            }
        }
        selectImage.setOutsideTouchable(true);
        // A background drawable is set together with outside touch, so tapping outside the popup
        // dismisses it.
        selectImage.setBackgroundDrawable(new BitmapDrawable());
        selectImage.setContentView(selectImageContetnt);
        selectImage.setWidth(SetView.WindowsWidthMultiple(context, 0.6944444f));
        selectImage.setHeight(SetView.WindowsWidthMultiple(context, 0.5f));
        // Anchored directly below the tapped send-photo button, with no offset.
        selectImage.showAsDropDown(anchorView, 0, 0);
    }
}
