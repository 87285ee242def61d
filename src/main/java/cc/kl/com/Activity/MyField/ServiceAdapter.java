/*
 * Backs a RecyclerView whose first row is a header built from two raw JSON strings and whose other
 * rows show the entries in mDatas, shifted down by one. getItemViewType marks position 0 as type
 * 0, onCreateViewHolder inflates the header or list layout to match, and onBindViewHolder fills
 * either one. The owning ServiceActivity supplies data through the constructor, onDateChange
 * (appends) and refresh (replaces); both also swap in new JSON strings and redraw everything. Taps
 * in the header open staff pages, start SelectServiceActivity, or send HTTP requests, and a
 * successful deletion asks the activity to reload through getMyStaff().
 */
package cc.kl.com.Activity.MyField;

import RaldaTor.evnotec.online.BeanStringData;
import RaldaTor.evnotec.online.ServiceLM;

import android.app.Dialog;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.opensource.svgaplayer.SVGAImageView;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoadEx;
import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter with two view types: the staff header at position 0 and list entries at positions 1 and
 * up.
 */
public class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, size views, build dialogs, and call back into getMyStaff() after a
     * successful deletion.
     */
    private ServiceActivity context;
    /**
     * Entry at index i is drawn at adapter position i + 1, because position 0 always belongs to
     * the header.
     */
    private List<ServiceLM.Entity> mDatas;
    /**
     * Parsed again on every header bind; it must be a JSON object with a "Code" key, and also
     * "Data" when Code is "A00005".
     */
    public String xcStaffJson;
    /**
     * Parsed on every header bind; "Data" must exist and must hold a "MySrvStaff" array, or the
     * header binding stops partway.
     */
    public String myStaffJson;
    private RecyclerView mRecyclerView;

    /**
     * The list starts empty, but the header still shows because getItemCount adds one for it.
     */
    public ServiceAdapter(ServiceActivity context, RecyclerView mRecyclerView, String myStaffJson, String xcStaffJson) {
        this.xcStaffJson = xcStaffJson;
        this.myStaffJson = myStaffJson;
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 comes only from position 0 in getItemViewType; every other type gets the list row
        // layout.
        switch (viewType) {
            case 0:
                return new ServiceHead(LayoutInflater.from(context).inflate(R.layout.item_service_head, parent, false));
            default:
                return new ServiceItem(LayoutInflater.from(context).inflate(R.layout.item_service_listitem, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderItem, int position) {
        // Tells the header apart by holder class rather than by position, so it follows whatever
        // onCreateViewHolder built.
        if (holderItem instanceof ServiceHead) {
            ServiceHead holder = (ServiceHead) holderItem;
            try {
                // Any JSONException here, from bad JSON or a missing key, jumps to the catch at
                // the end, and views not yet touched keep the visibility from their previous bind.
                JSONObject xcstaff = new JSONObject(xcStaffJson);
                String code = xcstaff.getString("Code");
                // Only the exact code "A00005" shows the on-site block and its divider view0; any
                // other code hides both.
                if (code.equals("A00005")) {
                    holder.xczg_ll.setVisibility(View.VISIBLE);
                    holder.view0.setVisibility(View.VISIBLE);
                    // Data is read with getString and parsed again, which works whether it holds a
                    // nested object or a JSON-encoded string.
                    JSONObject data = new JSONObject(xcstaff.getString("Data"));
                    holder.xczg_text.setText("我是你今天的现场服务主管\n" + data.getString("Store") + data.getString("StaffName") + "\n" + data.getString("StaffMob") + "\n如果你需要现场引见服务，\n请点击“服务呼叫”");
                    ImageOptions.showImage(data.getString("HeadPic"), holder.xczg_iv, ImageOptions.getMyOptionAdapt_Cache(), null);
                    // onClick reads xcStaffID for the xczg_iv photo, and getFW reads it for the
                    // call request.
                    holder.xcStaffID = data.getInt("StaffID");
                } else {
                    holder.view0.setVisibility(View.GONE);
                    holder.xczg_ll.setVisibility(View.GONE);
                }

                // This second "data" is declared in the outer try block, so it is separate from
                // the one inside the if above.
                JSONObject mystaff = new JSONObject(myStaffJson);
                JSONObject data = new JSONObject(mystaff.getString("Data"));

                // Store must be longer than one character; an empty or one-character Store hides
                // the block, and fwzgid keeps its previous value.
                if (data.has("Store") && data.getString("Store").length()>1) {
                    holder.fwzg_ll.setVisibility(View.VISIBLE);
                    ImageOptions.showImage(data.getString("HeadPic"), holder.fwzg_iv, ImageOptions.getMyOptionAdapt_Cache(), null);
                    holder.fwzg_text.setText("我是你的服务主管\n" + data.getString("Store") + data.getString("StaffName") + "\n" + data.getString("StaffMob"));
                    holder.fwzgid = data.getInt("StaffID");
                } else {
                    holder.fwzg_ll.setVisibility(View.GONE);
                }
                // getJSONArray throws when the key is missing or is not an array, so that case
                // goes to the catch instead of the else branch below.
                JSONArray mySrvStaff = data.getJSONArray("MySrvStaff");
                // At most two entries are shown: index 0 fills the fwxg1 block and index 1 the
                // fwxg2 block. With three entries, both blocks show and the third is not
                // displayed.
                if (mySrvStaff != null && mySrvStaff.length() > 0) {
                    holder.fwxg1_ll.setVisibility(View.VISIBLE);
                    holder.view1.setVisibility(View.VISIBLE);
                    // The entry is serialised and parsed again, giving a fresh object read with
                    // the same keys as the other staff blocks.
                    JSONObject data2 = new JSONObject(mySrvStaff.getJSONObject(0).toString());
                    ImageOptions.showImage(data2.getString("HeadPic"), holder.fwxg1_iv, ImageOptions.getMyOptionAdapt_Cache(), null);
                    holder.fwxg1_text.setText("我是你的服务协管\n" + data2.getString("Store") + data2.getString("StaffName") + "\n" + data2.getString("StaffMob"));
                    holder.fwxg1id = data2.getInt("StaffID");
                    // With exactly one entry, the second block and its divider view2 are hidden.
                    if (mySrvStaff.length() > 1) {
                        holder.fwxg2_ll.setVisibility(View.VISIBLE);
                        holder.view2.setVisibility(View.VISIBLE);

                        JSONObject data3 = new JSONObject(mySrvStaff.getJSONObject(1).toString());
                        ImageOptions.showImage(data3.getString("HeadPic"), holder.fwxg2_iv, ImageOptions.getMyOptionAdapt_Cache(), null);
                        holder.fwxg2_text.setText("我是你的服务协管\n" + data3.getString("Store") + data3.getString("StaffName") + "\n" + data3.getString("StaffMob"));
                        holder.fwxg2id = data3.getInt("StaffID");
                    } else {
                        holder.fwxg2_ll.setVisibility(View.GONE);
                        holder.view2.setVisibility(View.GONE);
                    }

                } else {
                    // The first block is collapsed both by GONE and by a zero height in its
                    // LinearLayout params. view1 stays visible while view2 is hidden.
                    holder.fwxg1_ll.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.fwxg1_ll.getLayoutParams();
                    layoutParams.height = 0;
                    holder.fwxg1_ll.setLayoutParams(layoutParams);

                    holder.fwxg2_ll.setVisibility(View.GONE);
                    holder.view1.setVisibility(View.VISIBLE);
                    holder.view2.setVisibility(View.GONE);

                }

            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        } else {
            ServiceItem holder = (ServiceItem) holderItem;
            // Subtracting one skips the header, so position 1 shows mDatas.get(0).
            ServiceLM.Entity entity = mDatas.get(position - 1);
            // These three views are hidden on every bind in this adapter, so recycled rows never
            // show them.
            holder.itemRegStar.setVisibility(View.GONE);
            holder.svgaIv.setVisibility(View.GONE);
            holder.targetMsg.setVisibility(View.GONE);

            // The photo's tag carries the staff ID. Both the photo click and the whole-row click
            // in ServiceItem pass this tag to JumptoHuiyuanYuandiHelper.jumpTo.
            JumptoHuiyuanYuandiHelper.Hymodel hymodelItemPhoto = new JumptoHuiyuanYuandiHelper.Hymodel();
            hymodelItemPhoto.setID(entity.getStaff().getStaffID());
            hymodelItemPhoto.set可见(true);
            holder.itemPhoto.setTag(hymodelItemPhoto);
            ImageOptions.showImage(entity.getStaff().getHeadPic(), holder.itemPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);
            // Joins store, a fixed label, name and mobile with no separators. For example, store
            // "A", name "B" and mobile "1" give "A服务主管B1".
            String info = entity.getStaff().getStore() + "服务主管" + entity.getStaff().getStaffName() + entity.getStaff().getStaffMob();
            holder.info.setText(info);
            // A null Sign counts as empty. Non-empty text is shown and its container made visible;
            // otherwise the whole tagMargin container is hidden.
            if ((entity.getStaff().getSign() == null ? "" : entity.getStaff().getSign()).length() > 0) {
                holder.tag.setText(entity.getStaff().getSign() == null ? "" : entity.getStaff().getSign());
                holder.tagMargin.setVisibility(View.VISIBLE);
            } else {
                holder.tagMargin.setVisibility(View.GONE);
            }

            // A null CTxt shows as an empty message rather than the text "null".
            holder.msg.setText(entity.getCTxt() != null ? entity.getCTxt() : "");
            // Concatenating with "" turns whatever getDTime returns into a string for the
            // TextView.
            holder.time.setText(entity.getDTime() + "");
            // Runs on every bind, so a new TouchDelegate replaces the parent's old one each time
            // the row is reused.
            expandTheTouchArea(holder.itemPhoto);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the entries, for the header; an empty list still gives 1.
        return mDatas.size() + 1;
    }

    /**
     * Appends to the current entries instead of replacing them. A null list only updates the two
     * JSON strings before the redraw.
     */
    public void onDateChange(List<ServiceLM.Entity> data, String myStaffJson, String xcStaffJson) {
        this.xcStaffJson = xcStaffJson;
        this.myStaffJson = myStaffJson;
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }
    /**
     * Clears first and then adds, so the list ends up holding only the new data; a null list
     * leaves it empty.
     */
    public void refresh(List<ServiceLM.Entity> data, String myStaffJson, String xcStaffJson) {
        removeAllData();
        if (data != null) {
            mDatas.addAll(data);
        }
        this.myStaffJson = myStaffJson;
        this.xcStaffJson = xcStaffJson;
        notifyDataSetChanged();
    }

    /**
     * Removes index 0 size times, leaving the list empty. It does not notify the RecyclerView, so
     * callers must redraw afterwards, as refresh does.
     */
    public void removeAllData() {
        int size = mDatas.size();
        for (int i = 0; i < size; i++) mDatas.remove(0);
    }


    /**
     * Header holder: keeps the staff IDs set during bind and handles every tap inside the header.
     */
    class ServiceHead extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView xuanzefuwuxieguan;
        private ImageView genghuanfuwuzhuguan;
        private LinearLayout xczg_ll;
        private ImageView xczg_iv;
        private ImageView fwzg_iv;
        private ImageView fwxg1_iv;
        private ImageView fwxg2_iv;
        private LinearLayout fwzg_ll;
        private LinearLayout fwxg1_ll;
        private LinearLayout fwxg2_ll;
        private TextView xczg_hjfw_tv;
        private TextView fwxg1_sc_tv;
        private TextView fwxg2_sc_tv;
        private TextView fwzg_text;
        private TextView xczg_text;
        private TextView fwxg1_text;
        private TextView fwxg2_text;
        private View view0;
        private View view1;
        private View view2;
        /**
         * The four IDs below are filled by onBindViewHolder and read by onClick; they stay 0 until
         * a bind sets them.
         */
        public int xcStaffID;
        private int fwzgid;
        private int fwxg1id;
        private int fwxg2id;


        /**
         * Finds the views, sends every clickable one to onClick, then sizes them from
         * SetView.WindowsWidthMultiple with fixed factors so all four photos get the same factor
         * pair.
         */
        public ServiceHead(View itemView) {
            super(itemView);
            xczg_ll = itemView.findViewById(R.id.xczg_ll);
            xczg_iv = itemView.findViewById(R.id.xczg_iv);
            xczg_hjfw_tv = itemView.findViewById(R.id.xczg_hjfw_tv);
            xczg_text = itemView.findViewById(R.id.xczg_text);
            fwzg_ll = itemView.findViewById(R.id.fwzg_ll);
            fwzg_iv = itemView.findViewById(R.id.fwzg_iv);
            fwzg_text = itemView.findViewById(R.id.fwzg_text);
            fwxg1_ll = itemView.findViewById(R.id.fwxg1_ll);
            fwxg1_iv = itemView.findViewById(R.id.fwxg1_iv);
            fwxg1_sc_tv = itemView.findViewById(R.id.fwxg1_sc_tv);
            fwxg1_text = itemView.findViewById(R.id.fwxg1_text);
            fwxg2_ll = itemView.findViewById(R.id.fwxg2_ll);
            fwxg2_iv = itemView.findViewById(R.id.fwxg2_iv);
            fwxg2_sc_tv = itemView.findViewById(R.id.fwxg2_sc_tv);
            fwxg2_text = itemView.findViewById(R.id.fwxg2_text);
            xuanzefuwuxieguan = itemView.findViewById(R.id.xuanzefuwuxieguan);
            genghuanfuwuzhuguan = itemView.findViewById(R.id.genghuanfuwuzhuguan);
            view0 = itemView.findViewById(R.id.view0);
            view1 = itemView.findViewById(R.id.view1);
            view2 = itemView.findViewById(R.id.view2);

            xuanzefuwuxieguan.setOnClickListener(this);
            genghuanfuwuzhuguan.setOnClickListener(this);
            xczg_hjfw_tv.setOnClickListener(this);
            fwxg1_sc_tv.setOnClickListener(this);
            fwxg2_sc_tv.setOnClickListener(this);
            xczg_iv.setOnClickListener(this);
            fwzg_iv.setOnClickListener(this);
            fwxg1_iv.setOnClickListener(this);
            fwxg2_iv.setOnClickListener(this);

            // The casts rely on each view's parent type in the XML. xczg_iv sits in a
            // RelativeLayout and fwzg_iv in a LinearLayout, and moving either one to another
            // parent type throws ClassCastException.
            RelativeLayout.LayoutParams xczg_ivParam = (RelativeLayout.LayoutParams) xczg_iv.getLayoutParams();
            xczg_ivParam.height = SetView.WindowsWidthMultiple(context, 0.21479137f);
            xczg_ivParam.width = SetView.WindowsWidthMultiple(context, 0.17388968f);
            LinearLayout.LayoutParams fwzg_ivParam = (LinearLayout.LayoutParams) fwzg_iv.getLayoutParams();
            fwzg_ivParam.height = SetView.WindowsWidthMultiple(context, 0.21479137f);
            fwzg_ivParam.width = SetView.WindowsWidthMultiple(context, 0.17388968f);
            RelativeLayout.LayoutParams fwxg1_ivParam = (RelativeLayout.LayoutParams) fwxg1_iv.getLayoutParams();
            fwxg1_ivParam.height = SetView.WindowsWidthMultiple(context, 0.21479137f);
            fwxg1_ivParam.width = SetView.WindowsWidthMultiple(context, 0.17388968f);
            RelativeLayout.LayoutParams fwxg2_ivParam = (RelativeLayout.LayoutParams) fwxg2_iv.getLayoutParams();
            fwxg2_ivParam.height = SetView.WindowsWidthMultiple(context, 0.21479137f);
            fwxg2_ivParam.width = SetView.WindowsWidthMultiple(context, 0.17388968f);
            RelativeLayout.LayoutParams xczg_hjfw_tvParams = (RelativeLayout.LayoutParams) xczg_hjfw_tv.getLayoutParams();
            xczg_hjfw_tvParams.width = SetView.WindowsWidthMultiple(context, 0.17388968f);
            xczg_hjfw_tvParams.height = SetView.WindowsWidthMultiple(context, 0.058333334f);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.028f), xczg_hjfw_tv);
            RelativeLayout.LayoutParams fwxg1_sc_tvParams = (RelativeLayout.LayoutParams) fwxg1_sc_tv.getLayoutParams();
            fwxg1_sc_tvParams.width = SetView.WindowsWidthMultiple(context, 0.17388968f);
            fwxg1_sc_tvParams.height = SetView.WindowsWidthMultiple(context, 0.058333334f);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.028f), fwxg1_sc_tv);

            RelativeLayout.LayoutParams fwxg2_sc_tvParams = (RelativeLayout.LayoutParams) fwxg2_sc_tv.getLayoutParams();
            fwxg2_sc_tvParams.width = SetView.WindowsWidthMultiple(context, 0.17388968f);
            fwxg2_sc_tvParams.height = SetView.WindowsWidthMultiple(context, 0.058333334f);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.028f), fwxg2_sc_tv);

            // The three dividers share one start margin factor, so they line up with one another.
            LinearLayout.LayoutParams view0Params = (LinearLayout.LayoutParams) view0.getLayoutParams();
            view0Params.setMarginStart(SetView.WindowsWidthMultiple(context, 0.25388968f));
            LinearLayout.LayoutParams view1Params = (LinearLayout.LayoutParams) view1.getLayoutParams();
            view1Params.setMarginStart(SetView.WindowsWidthMultiple(context, 0.25388968f));
            LinearLayout.LayoutParams view2Params = (LinearLayout.LayoutParams) view2.getLayoutParams();
            view2Params.setMarginStart(SetView.WindowsWidthMultiple(context, 0.25388968f));

        }


        @Override
        public void onClick(View v) {
            // Switches on the clicked view's id. Photos open that staff member's page, sc buttons
            // ask to delete that assistant, xczg_hjfw_tv opens the call dialog, and the two image
            // buttons start SelectServiceActivity.
            switch (v.getId()) {
                case R.id.xczg_iv:
                    this.intentStaff(xcStaffID);
                    break;
                case R.id.xczg_hjfw_tv:
                    hujiaofuwu(UserInfor.getAllUserInfo(context).getUserName(), UserInfor.getMob(context));
                    break;
                case R.id.fwzg_iv:
                    this.intentStaff(fwzgid);
                    break;

                case R.id.fwxg1_iv:
                    this.intentStaff(fwxg1id);
                    break;
                case R.id.fwxg1_sc_tv:
                    this.delStaff(fwxg1id);
                    break;
                case R.id.fwxg2_iv:
                    this.intentStaff(fwxg2id);
                    break;
                case R.id.fwxg2_sc_tv:
                    this.delStaff(fwxg2id);
                    break;
                // The two buttons start the same activity and differ only in the last argument, 1
                // here and 2 below.
                case R.id.xuanzefuwuxieguan:
                    ActivityUtils.activityJump
                            (context, SelectServiceActivity.class, false, true, 1);
                    break;
                case R.id.genghuanfuwuzhuguan:
                    ActivityUtils.activityJump
                            (context, SelectServiceActivity.class, false, true, 2);
                    break;

                default:
                    break;
            }
        }

        /**
         * Builds the jump target from the staff ID with a null second argument and opens it.
         */
        private void intentStaff(int staffID) {
            JumptoHuiyuanYuandiHelper.jumpTo(context, JumptoHuiyuanYuandiHelper.getType(staffID, null));
        }

        /**
         * Shows a confirmation dialog. Only the OK button sends the delete request for the given
         * staff ID; cancel just closes the dialog.
         */
        private void delStaff(int id) {

            KlDialog kl_dialog = new KlDialog(context);
            TextView share_tv_content = new TextView(context);
            share_tv_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            share_tv_content.setPadding((int) SetView.DP2PX(context, 25), 0, (int) SetView.DP2PX(context, 25), 0);
            share_tv_content.setLineSpacing(0, 1.3f);
            share_tv_content.setMinHeight(SetView.WindowsWidthMultiple(context, 0.23333333f));
            share_tv_content.setGravity(Gravity.CENTER);
            share_tv_content.setTextColor(context.getResources().getColor(R.color.black));
            share_tv_content.setText("\n确定要删除服务协管吗？");
            share_tv_content.setTextColor(context.getResources().getColor(R.color.black));
            kl_dialog.setMiddleContentView(share_tv_content);
            // Reads the effectively final local kl_dialog from the lambda, so the dialog can close
            // itself.
            kl_dialog.setCancle("取消", (view) -> {
                kl_dialog.dismiss();

            });
            kl_dialog.setOK("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request to /Staff/DelSrvStaff with String results; onErrorExecute and a
                    // failed postExecute show the same failure toast.
                    GHttpLoadEx<String> gHttpLoad = new GHttpLoadEx<String>
                            ("/Staff/DelSrvStaff", context, String.class) {
                        @Override
                        public void onErrorExecute() {
                            Toast.makeText(context, "提交失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void postExecute(String result) {
                            // Success is judged by a substring check on the raw response text for
                            // "A00004". On success the activity reloads its staff data, which in
                            // turn should refresh this header.
                            if (result.contains("A00004")) {
                                Toast.makeText(context, "提交成功！", Toast.LENGTH_SHORT).show();
                                context.getMyStaff();
                            } else {
                                Toast.makeText(context, "提交失败！", Toast.LENGTH_SHORT).show();
                            }

                        }
                    };
                    // Sends the user ID, auth code and target staff ID as request parameters
                    // before parallel() starts the request.
                    gHttpLoad.addParam("UserID", UserInfor.getUserID(context));
                    gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(context));
                    gHttpLoad.addParam("StaffID", id);
                    gHttpLoad.parallel();
                    // The dialog closes right after the request starts, without waiting for its
                    // result.
                    kl_dialog.dismiss();
                }
            });
            kl_dialog.show();
        }

        /**
         * Shows a dialog that puts the user's name and phone into the prompt; submitting calls
         * getFW, which uses the on-site staff ID from the last bind.
         */
        private void hujiaofuwu(String name, String phone) {
            KlDialog kl_dialog = new KlDialog(context);
            TextView share_tv_content = new TextView(context);
            share_tv_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            share_tv_content.setLineSpacing(0, 1.3f);
            share_tv_content.setMinHeight(SetView.WindowsWidthMultiple(context, 0.23333333f));
            share_tv_content.setGravity(Gravity.CENTER);
            share_tv_content.setTextColor(context.getResources().getColor(R.color.black));
            share_tv_content.setText("\n我是" + name + "(" + phone + "),\n有个会员我想认识一下，\n需要现场引见服务！");
            share_tv_content.setTextColor(context.getResources().getColor(R.color.black));
            kl_dialog.setMiddleContentView(share_tv_content);
            kl_dialog.setOK("提交", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends the request, then closes the dialog by casting the clicked view's tag
                    // to Dialog, so the OK view's tag must hold the dialog.
                    getFW();
                    ((Dialog) v.getTag()).dismiss();

                }
            });
            kl_dialog.setCancle("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kl_dialog.dismiss();
                }
            });
            kl_dialog.show();
        }

        /**
         * POSTs the user ID, auth code and xcStaffID to the call endpoint, then shows the
         * response's OtherData in a one-line dialog.
         */
        public void getFW() {
            GHttpTask<BeanStringData> gHttpTask = new GHttpTask<BeanStringData>(context, HttpConstants.getNewHttpAddress("/api/app/Service/Call"), BeanStringData.class) {
                @Override
                public void postExecute(BeanStringData result) {
                    DialogHelper.oneLineDialog(context, result.OtherData);
                }
            };
            // The method must be set to POST before excute() runs, or the task runs with its
            // default method.
            gHttpTask.setGetOpost(gHttpTask.POST);
            gHttpTask.addParam("UserID", UserInfor.getUserID(context));
            gHttpTask.addParam("AuthCode", UserInfor.getAuthCode(context));
            gHttpTask.addParam("StaffID", xcStaffID);
            gHttpTask.excute();
        }


    }

    /**
     * List-row holder: sizes its views from the window width and sends photo, target text and row
     * taps to the staff-page jump.
     */
    class ServiceItem extends RecyclerView.ViewHolder {
        private View itemClicker;
        private ImageView SayPics;
        private ImageView itemPhoto;
        private TextView info;
        private TextView targetMsg;
        private TextView tag;
        private TextView time;
        private TextView msg;
        private ImageView itemRegStar;
        private RelativeLayout itemPhotoRl;
        private ImageView xiaohongQ;
        SVGAImageView svgaIv;
        private LinearLayout tagMargin;
        private View 缝隙;

        public ServiceItem(View itemView) {
            super(itemView);
            itemClicker = itemView.findViewById(R.id.itemClicker);
            缝隙 = itemView.findViewById(R.id.缝隙);
            SayPics = itemView.findViewById(R.id.SayPics);
            itemPhoto = itemView.findViewById(R.id.itemPhoto);
            itemPhotoRl = itemView.findViewById(R.id.itemPhotoRl);
            itemRegStar = itemView.findViewById(R.id.itemRegStar);
            svgaIv = itemView.findViewById(R.id.svgaIv);
            xiaohongQ = itemView.findViewById(R.id.xiaohongQ);
            info = itemView.findViewById(R.id.info);
            targetMsg = itemView.findViewById(R.id.targetMsg);
            msg = itemView.findViewById(R.id.msg);
            tag = itemView.findViewById(R.id.tag);
            time = itemView.findViewById(R.id.time);
            //msg
            LinearLayout.LayoutParams msgLayoutParams = (LinearLayout.LayoutParams) msg.getLayoutParams();
            // All sizes and margins below are fixed factors passed to
            // SetView.WindowsWidthMultiple, so rows scale together.
            msgLayoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);

            //itemPhotoRl
            LinearLayout.LayoutParams itemPhotoRlParams = (LinearLayout.LayoutParams) itemPhotoRl.getLayoutParams();
            itemPhotoRlParams.height = SetView.WindowsWidthMultiple(context, 0.25550798f);
            itemPhotoRlParams.width = SetView.WindowsWidthMultiple(context, 0.19328538f);
            itemPhotoRlParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.040767387f);
            // setMargins overwrites the bottomMargin set just above with 0, leaving only left, top
            // and right margins.
            itemPhotoRlParams.setMargins
                    (SetView.WindowsWidthMultiple(context, 0.043165468f),
                            SetView.WindowsWidthMultiple(context, 0.040767387f),
                            SetView.WindowsWidthMultiple(context, 0.043165468f),
                            0);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) SayPics.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = SetView.WindowsWidthMultiple(context, 0.3673611f);
            View ll = itemView.findViewById(R.id.linearLayout3);
            ll.setPadding(0, 0, 0, SetView.WindowsWidthMultiple(context, 0.025166666f));
            // SayPics is the one view here whose changed params are applied with setLayoutParams;
            // the others are changed in place.
            SayPics.setLayoutParams(layoutParams);
            // msg, tag, time and targetMsg share one text size, and info gets a slightly larger
            // factor.
            SetView.setTextSize
                    (SetView.WindowsWidthMultiple(context, 0.037444446f),
                            msg, tag, time, targetMsg);
            SetView.setTextSize
                    (SetView.WindowsWidthMultiple(context, 0.040555555f),
                            info);
            LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) info.getLayoutParams();
            infoParams.setMargins
                    (0, SetView.WindowsWidthMultiple(context, 0.038767386f),
                            0,
                            0);
            LinearLayout.LayoutParams timeParams = (LinearLayout.LayoutParams) time.getLayoutParams();
            timeParams.setMargins
                    (0, SetView.WindowsWidthMultiple(context, 0.019944444f),
                            0,
                            SetView.WindowsWidthMultiple(context, 0.010767386f));
            LinearLayout.LayoutParams 底边距 = (LinearLayout.LayoutParams) itemView.findViewById(R.id.margin).getLayoutParams();
            底边距.rightMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            底边距.topMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);
            tagMargin = itemView.findViewById(R.id.tagMargin);
            LinearLayout.LayoutParams xiaohong = (LinearLayout.LayoutParams) xiaohongQ.getLayoutParams();
            xiaohong.height = SetView.WindowsWidthMultiple(context, 0.043055557f);
            xiaohong.width = SetView.WindowsWidthMultiple(context, 0.05277778f);
            // The divider view 缝隙 spans a fixed share of the window width and is offset by the
            // same start margin as the photo.
            LinearLayout.LayoutParams 缝隙P = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
            缝隙P.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
            缝隙P.width = SetView.WindowsWidthMultiple(context, 0.91366905f);
            缝隙P.setMargins(SetView.WindowsWidthMultiple(context, 0.043165468f), 0, 0, 0);

            // One listener serves the photo and the target text, and each passes its own tag to
            // jumpTo.
            View.OnClickListener jumpHYYDlistener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag());
                }
            };
            itemPhoto.setOnClickListener(jumpHYYDlistener);
            targetMsg.setOnClickListener(jumpHYYDlistener);
            // A tap anywhere on itemClicker uses the photo's tag, so the row opens the same staff
            // page as tapping the photo.
            itemClicker.setOnClickListener(v -> {
                JumptoHuiyuanYuandiHelper.jumpTo(context, itemPhoto.getTag());
            });
        }
    }

    /**
     * Enlarges the view's touch area inside its parent. The work is posted to the parent's message
     * queue, so the hit rect is read after the layout pass.
     */
    public void expandTheTouchArea(final View view, int... value) {

        final View parent = (View) view.getParent();
        parent.post(() -> {
            Rect rect = new Rect();
            // Enables the view first, so the view still reacts to touches when the parent hands
            // them on.
            view.setEnabled(true);
            view.getHitRect(rect);
            // Grows the rect 200 px upward and 2333 px downward, in the parent's coordinates. A
            // hit rect of top 40 and bottom 240 becomes top -160 and bottom 2573.
            rect.top -= 200;
            rect.bottom += 2333;
            final TouchDelegate delegate = new TouchDelegate(rect, view);
            // The parent is read again when the runnable runs, since the view may have been
            // detached or moved by then. A parent holds only one TouchDelegate, so this replaces
            // any earlier one.
            if (View.class.isInstance(view.getParent())) {
                ((View) view.getParent()).setTouchDelegate(delegate);
            }
        });
    }

    /**
     * Matches the two cases in onCreateViewHolder: 0 builds the header at position 0, and 1 builds
     * a list row everywhere else.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;

        }
    }
}
