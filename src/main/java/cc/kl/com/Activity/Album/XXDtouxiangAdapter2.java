/*
 * Shows a list whose first row is a header built from the adapter's public fields, and whose other
 * rows are Liuying text entries held in mDatas. The host XXDtouxiang must set UserID, mIDRegAddr,
 * Verified and the area strings before the header holder is created, because the Header
 * constructor reads them only once; HeadPic is the only one reread on every bind. Entries arrive
 * through onDateChange, which appends them and refreshes the list. Header and row clicks call back
 * into the host to add or delete impressions or edit the photo, or they start other screens.
 * Owner-only controls appear only when the logged-in user ID equals UserID.
 */
package cc.kl.com.Activity.Album;

import RaldaTor.evnotec.online.Liuying;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.MyField.ShenfenVerify;
import cc.kl.com.Activity.MyField.Xingxiang;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Tools.GGlide;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.DensityUtils;
import valdaTor.SetView;
import valdaTor.UserInfor;

import java.util.ArrayList;
import java.util.List;

public class XXDtouxiangAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by the host activity. Holders copy these values when they are built, so a later change
     * reaches only holders created after it, apart from HeadPic, which is reread on each bind.
     */
    public String UserName;
    public Integer UserID;
    public String mIPArea;
    public String mMobArea;
    public String mIDRegAddr;
    public String mUserLvName;
    public boolean Verified;
    public String HeadPic;

    /**
     * Entries shown below the header: adapter position p shows mDatas index p - 1, so position 1
     * shows element 0.
     */
    private List<Liuying> mDatas;
    private RecyclerView mRecyclerView;
    /**
     * The host is both the Context for inflating and dialogs and the target of the addImpression,
     * delImpression and intentEditorPhoto callbacks.
     */
    private XXDtouxiang context;

    public XXDtouxiangAdapter2(XXDtouxiang context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 only for position 0, so exactly one header is built and every
        // other position gets an entry row.
        if (viewType == 0) {
            return new Header(LayoutInflater.from(context).inflate(R.layout.item_xxdtouxiang_head,parent,false));
        } else {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_xxdtouxiang2_item, parent, false));
        }
    }

    /**
     * Position 0 always has view type 0, so the cast to Header holds. Only the head picture is
     * rebound here; the rest of the header is filled in its constructor. An entry row shows its
     * text and keeps the entry for its delete control.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            Header h = (Header) holder;
            GGlide.showImg(context,HeadPic,h.imageView4);
        } else {
            MyViewHolder h = (MyViewHolder) holder;
            h.data = mDatas.get(position - 1);
            h.ixi_info_tv.setText(h.data.CText);
        }

    }

    @Override
    public int getItemCount() {
        // The extra one is the header row, so an empty list still shows the header alone.
        return mDatas.size() + 1;
    }

    /**
     * This appends instead of replacing, so passing the same page twice lists its entries twice.
     * Call removeAllData first to reload.
     */
    public void onDateChange(List<Liuying> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Removes index 0 as many times as the list had entries; three entries take three removals. It
     * sends no change notice itself, so the RecyclerView shows the emptied list only after a later
     * notify, such as the one in onDateChange.
     */
    public void removeAllData() {
        int len = mDatas.size();
        for (int i = 0; i < len; i++) {
            mDatas.remove(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {//是标题布局,所以需要一个标记
            return 0;
        }
        return 1;//不是标题,就将类型标记为1
    }

    class Header extends RecyclerView.ViewHolder {
        public Header(View itemView) {
            super(itemView);
            imageView4 = (ImageView) itemView.findViewById(R.id.imageView4);
            setYinXiangRl = (RelativeLayout) itemView.findViewById(R.id.setYinXiangRl);
            setTouxiangRl = (RelativeLayout) itemView.findViewById(R.id.setTouxiangRl);
            mobAreaTv = (TextView) itemView.findViewById(R.id.mobAreaTv);
            iPAreaTv = (TextView) itemView.findViewById(R.id.iPAreaTv);
            iDRegAddrTv = (TextView) itemView.findViewById(R.id.iDRegAddrTv);
            sjrzLl = (LinearLayout) itemView.findViewById(R.id.sjrzLl);
            sjrzIv = (ImageView) itemView.findViewById(R.id.sjrzIv);
            sfrzLl = (LinearLayout) itemView.findViewById(R.id.sfrzLl);
            sfrzIv = (ImageView) itemView.findViewById(R.id.sfrzIv);
            smrzLl = (LinearLayout) itemView.findViewById(R.id.smrzLl);
            smrzIv = (ImageView) itemView.findViewById(R.id.smrzIv);

            // mIDRegAddr must not be null here. The literal 未知 keeps the default icon, and any
            // other value switches to the certified one.
            if (!mIDRegAddr.equals("未知")) {
                sfrzIv.setBackgroundResource(R.mipmap.shenfenrenzheng1);
            }
            if (Verified) {
                smrzIv.setBackgroundResource(R.mipmap.shimingrenzheng1);
            }
            mobAreaTv.setText(mMobArea);
            iPAreaTv.setText(mIPArea);
            iDRegAddrTv.setText(mIDRegAddr);

            // The owner looking at their own page sees the avatar-setting control. Every other
            // viewer sees the impression control instead.
            if (UserInfor.getUserID(context).equals(UserID)) {
                setYinXiangRl.setVisibility(View.GONE);
                setTouxiangRl.setVisibility(View.VISIBLE);
            } else {
                setYinXiangRl.setVisibility(View.VISIBLE);
                setTouxiangRl.setVisibility(View.GONE);
            }

            setYinXiangRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A user ID of -1 is treated as not logged in, which sends the viewer to
                    // LoginActivity instead of opening the dialog.
                    if (UserInfor.getUserID(context) != -1) {
                        KlDialog klDialog = new KlDialog(context);
                        klDialog.setBackGround(context.getResources().getDrawable(R.drawable.bg_xuxianbantouming_gray));
                        // The padding, text size and height of the input box are fractions of the
                        // window width from SetView, so the box scales with the screen.
                        EditText edittext = new EditText(context);
                        edittext.setBackgroundColor(context.getResources().getColor(R.color.white));
                        edittext.setPadding(
                                SetView.WindowsWidthMultiple(context, 0.02388889f),
                                SetView.WindowsWidthMultiple(context, 0.02388889f),
                                SetView.WindowsWidthMultiple(context, 0.02388889f),
                                SetView.WindowsWidthMultiple(context, 0.02388889f)
                        );
                        edittext.setGravity(Gravity.LEFT);
                        edittext.setHint("发表隐身评价，你的访问记录和个人信息将被隐藏！");
                        SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.042688888f), edittext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                SetView.WindowsWidthMultiple(context, 0.57361114f));
                        layoutParams.setMargins(
                                DensityUtils.dip2px(context, 20),
                                DensityUtils.dip2px(context, 20),
                                DensityUtils.dip2px(context, 20),
                                0);
                        edittext.setLayoutParams(layoutParams);
                        klDialog.setRightAngle();
                        klDialog.setTopmargin(SetView.WindowsWidthMultiple(context, 0.07361111f));
                        klDialog.setMiddleContentView(edittext);
                        // Cancel only closes the dialog and sends nothing.
                        klDialog.setCancle("取消", v -> {
                                    klDialog.dismiss();
                                }
                        );
                        klDialog.setOK("提交", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Blank or whitespace-only text is dropped without calling the
                                // host, but the dialog still closes.
                                String s = edittext.getText().toString().trim();
                                if (!s.isEmpty()) {
                                    context.addImpression(s);
                                }
                                klDialog.dismiss();
                            }
                        });
                        klDialog.show();
                    } else {
                        ActivityUtils.activityJump(context, LoginActivity.class, false, true);
                    }
                }
            });
            setTouxiangRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This opens Xingxiang for a result with request code 123, so the host's
                    // result handling must match that code.
                    ActivityUtils.activityResultJump(context, Xingxiang.class, 123, false, true);
                }
            });
            sjrzLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks from anyone but the page owner are ignored.
                    if (!UserInfor.getUserID(context).equals(UserID)) {
                        return;
                    }
                    DialogHelper.oneLineDialog(context, "\n你的手机在注册时已认证过了！");
                }
            });
            sfrzLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!UserInfor.getUserID(context).equals(UserID)) {
                        return;
                    }
                    // The instruction shows only while the address is still 未知. Once an address is
                    // set, a click does nothing.
                    if (mIDRegAddr.equals("未知")) {
                        DialogHelper.oneLineDialog(context, "\n请携带本人身份证到示例网各麦穗公社进行身份认证！");
                    }
                }
            });
            smrzLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!UserInfor.getUserID(context).equals(UserID)) {
                        return;
                    }
                    // A verified owner gets a notice, and an unverified owner is sent to
                    // ShenfenVerify.
                    if (Verified) {
                        DialogHelper.oneLineDialog(context, "\n你已经实名认证过了！");
                    } else {
                        ActivityUtils.activityJump(context, ShenfenVerify.class, false, true);
                    }
                }
            });
            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the certification rows, a photo tap reaches the host whoever is
                    // viewing.
                    context.intentEditorPhoto();
                }
            });
        }

        private ImageView imageView4;
        private RelativeLayout setYinXiangRl;
        private RelativeLayout setTouxiangRl;
        private TextView mobAreaTv;
        private TextView iPAreaTv;
        private TextView iDRegAddrTv;
        private LinearLayout sjrzLl;
        private ImageView sjrzIv;
        private LinearLayout sfrzLl;
        private ImageView sfrzIv;
        private LinearLayout smrzLl;
        private ImageView smrzIv;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private Liuying data;

        public MyViewHolder(View itemView) {
            super(itemView);
            ixi_shanchu_ll = (LinearLayout) itemView.findViewById(R.id.ixi_shanchu_ll);
            ixi_shanchu_iv = (ImageView) itemView.findViewById(R.id.ixi_shanchu_iv);
            ixi_info_tv = (TextView) itemView.findViewById(R.id.ixi_info_tv);

            // The delete control's visibility is decided once, when the row holder is built, from
            // the same owner check the header uses.
            if (UserInfor.getUserID(context).equals(UserID)) {
                ixi_shanchu_iv.setVisibility(View.VISIBLE);
                ixi_shanchu_ll.setVisibility(View.VISIBLE);
            } else {
                ixi_shanchu_iv.setVisibility(View.GONE);
                ixi_shanchu_ll.setVisibility(View.GONE);
            }
            ixi_shanchu_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // data is assigned in onBindViewHolder before the row can be clicked. Only the
                    // entry's ID goes to the host, and mDatas is left unchanged here.
                    context.delImpression(data.ID);
                }
            });
        }

        private ImageView ixi_shanchu_iv;
        LinearLayout ixi_shanchu_ll;
        private TextView ixi_info_tv;
    }

}
