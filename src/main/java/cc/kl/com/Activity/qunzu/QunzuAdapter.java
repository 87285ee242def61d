/*
 * Feeds a RecyclerView with one search header followed by one row per QGroup.Entity, and lets a
 * logged-in user ask to join a group from a row. Adapter position 0 is always the HeaderHolder,
 * and position n maps to mDatas index n-1, which is why getItemCount adds one. Each row shows up
 * to nine images, a member count and a name. Tapping a row opens QunDetail with the GrpID carried
 * in the view tag, while the row button leads through inQun's confirmation dialog to SignUp's
 * request to /QGroup/Join. The header's four search icons pass their trimmed query to listeners
 * the owner installs through the setters.
 */
package cc.kl.com.Activity.qunzu;

import RaldaTor.evnotec.online.QGroup;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;
import java.util.List;

/*
 * 群组列表
 */

public class QunzuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Taken from the fragment in the constructor; inQun and SignUp cast it to Activity, so it must
     * be an Activity for dialogs to open.
     */
    private Context context;
    /**
     * Rows after the header, in display order; the adapter only appends to it or empties it.
     */
    private List<QGroup.Entity> mDatas;
    private RecyclerView mRecyclerView;
    private QunzuFragment QunzuFragment;
    /**
     * Receivers for the header search icons; each gets the clicked icon view with the trimmed
     * query stored as its tag.
     */
    private View.OnClickListener searchListener;
    public View.OnClickListener searchListenerCode;
    public View.OnClickListener searchListenerTag;
    public View.OnClickListener searchListenerLike;

    /**
     * Reads the context from the fragment, so the adapter has to be built while the fragment is
     * attached; before that getContext() gives null.
     */
    public QunzuAdapter(QunzuFragment QunzuFragment, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        this.QunzuFragment = QunzuFragment;
        context = QunzuFragment.getContext();
        mDatas = new ArrayList<QGroup.Entity>();
    }

    /**
     * View type 0 only comes from position 0 (see getItemViewType), so exactly one header is
     * inflated and every other position gets a list row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_qunzu_head, parent, false));
        }
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_qunzu_adapter_listitem, parent, false));
    }

    /**
     * Binds list rows only; the header at position 0 keeps whatever its holder set up and is
     * skipped here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hold, int position) {
        if (position != 0) {
            int topMarginHeight;
            // The first row sits directly under the header with no gap, and every later row gets
            // the same scaled spacing above it.
            if (position == 1) {
                topMarginHeight = 0;
            } else {
                topMarginHeight = SetView.WindowsWidthMultiple(context, 0.029333333f);
            }
            MyViewHolder holder = (MyViewHolder) hold;
            // Shifts past the header: position 1 reads mDatas[0], position 5 reads mDatas[4].
            final QGroup.Entity data = mDatas.get(position - 1);
            // The row click listener in MyViewHolder reads this tag back as an int to open the
            // detail screen, so the tag must stay the GrpID.
            holder.view.setTag(data.GrpID);
            String[] picLi = data.HPicLi;
            ImageView[] imgs = {holder.img1, holder.img2, holder.img3, holder.img4, holder.img5,
                    holder.img6, holder.img7, holder.img8, holder.img9};
            // Image views that get no picture below are cleared, so a recycled row shows no old avatars.
            for (int i = picLi.length <= imgs.length ? picLi.length : 0; i < imgs.length; i++) {
                Glide.with(context).load((String) null).into(imgs[i]);
            }
            // Fills img1..imgN from picLi[0..N-1] for N from 1 to 9; with 0 or more than 9
            // pictures nothing is loaded, and the loop above has already cleared all nine views.
            switch (picLi.length) {
                case 1:
                    Glide.with(context).load(picLi[0]).into(holder.img1);
                    break;
                case 2:
                    Glide.with(context).load(picLi[0]).into(holder.img1);
                    Glide.with(context).load(picLi[1]).into(holder.img2);
                    break;
                case 3:
                    Glide.with(context).load(picLi[0]).into(holder.img1);
                    Glide.with(context).load(picLi[1]).into(holder.img2);
                    Glide.with(context).load(picLi[2]).into(holder.img3);
                    break;
                case 4:
                    Glide.with(context).load(picLi[0]).into(holder.img1);
                    Glide.with(context).load(picLi[1]).into(holder.img2);
                    Glide.with(context).load(picLi[2]).into(holder.img3);
                    Glide.with(context).load(picLi[3]).into(holder.img4);
                    break;
                case 5:
                    Glide.with(context).load(picLi[0]).into(holder.img1);
                    Glide.with(context).load(picLi[1]).into(holder.img2);
                    Glide.with(context).load(picLi[2]).into(holder.img3);
                    Glide.with(context).load(picLi[3]).into(holder.img4);
                    Glide.with(context).load(picLi[4]).into(holder.img5);
                    break;
                case 6:
                    Glide.with(context).load(picLi[0]).into(holder.img1);
                    Glide.with(context).load(picLi[1]).into(holder.img2);
                    Glide.with(context).load(picLi[2]).into(holder.img3);
                    Glide.with(context).load(picLi[3]).into(holder.img4);
                    Glide.with(context).load(picLi[4]).into(holder.img5);
                    Glide.with(context).load(picLi[5]).into(holder.img6);
                    break;
                case 7:
                    Glide.with(context).load(picLi[0]).into(holder.img1);
                    Glide.with(context).load(picLi[1]).into(holder.img2);
                    Glide.with(context).load(picLi[2]).into(holder.img3);
                    Glide.with(context).load(picLi[3]).into(holder.img4);
                    Glide.with(context).load(picLi[4]).into(holder.img5);
                    Glide.with(context).load(picLi[5]).into(holder.img6);
                    Glide.with(context).load(picLi[6]).into(holder.img7);
                    break;
                case 8:
                    Glide.with(context).load(picLi[0]).into(holder.img1);
                    Glide.with(context).load(picLi[1]).into(holder.img2);
                    Glide.with(context).load(picLi[2]).into(holder.img3);
                    Glide.with(context).load(picLi[3]).into(holder.img4);
                    Glide.with(context).load(picLi[4]).into(holder.img5);
                    Glide.with(context).load(picLi[5]).into(holder.img6);
                    Glide.with(context).load(picLi[6]).into(holder.img7);
                    Glide.with(context).load(picLi[7]).into(holder.img8);
                    break;
                case 9:
                    Glide.with(context).load(picLi[0]).into(holder.img1);
                    Glide.with(context).load(picLi[1]).into(holder.img2);
                    Glide.with(context).load(picLi[2]).into(holder.img3);
                    Glide.with(context).load(picLi[3]).into(holder.img4);
                    Glide.with(context).load(picLi[4]).into(holder.img5);
                    Glide.with(context).load(picLi[5]).into(holder.img6);
                    Glide.with(context).load(picLi[6]).into(holder.img7);
                    Glide.with(context).load(picLi[7]).into(holder.img8);
                    Glide.with(context).load(picLi[8]).into(holder.img9);
                    break;
                default:
                    break;
            }
            // Applied to the layout params the holder kept from its topMargin view, so the spacing
            // is set on every bind rather than once per holder.
            holder.topMarginLp.height = topMarginHeight;
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString text = new SpannableString("群成员：" + data.PNum + "人");
            // The span starts at index 4, just after the four-character label, so only the count
            // and the trailing unit get the grey colour; for PNum 12 the text has length 7 and the
            // span covers indices 4 to 7.
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#8C9193")), 4, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(text);
            holder.text.setText(ssb);
            // The name is trimmed so stray spaces from the server do not shift the title.
            holder.title.setText(data.Name.trim());
            holder.ruqun_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user ID of -1 sends the user to LoginActivity instead of opening the join
                    // dialog.
                    if(UserInfor.getUserID(context) != -1) {
                        inQun(data.GrpID, data.Name);
                    }else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
        }
    }

    /**
     * Builds a KlDialog whose middle view is a centred question naming the group; OK starts the
     * join request and Cancel only closes the dialog.
     */
    private void inQun(final int ID, String s) {
        final KlDialog dialog = new KlDialog((Activity) context);
        TextView contentView = new TextView(context);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setLineSpacing(0f, 1.30f);
        contentView.setMinHeight(SetView.WindowsWidthMultiple(context, 0.23333333f));
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextColor(context.getResources().getColor(R.color.black));
        // The leading newline pushes the question down inside the minimum-height text view.
        contentView.setText("\n你想加入“" + s + "”吗？");
        contentView.setTextColor(context.getResources().getColor(R.color.black));
        dialog.setMiddleContentView(contentView);
        // SignUp runs before the dialog is dismissed, and the dialog is reached through the Dialog
        // stored as the clicked view's tag.
        dialog.setOK("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignUp(ID);
                ((Dialog) view.getTag()).dismiss();
            }
        });
        dialog.setCancle("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a blocking progress dialog, then posts GrpID, UserID and AuthCode to /QGroup/Join; the
     * outcome comes back only through the error callbacks overridden here.
     */
    public void SignUp(Integer ID) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("加入群组进行中，请等待 ...");
        // Not cancelable, so the user cannot dismiss it; it closes when onErrorExecute or onError
        // calls cancel().
        pDialog.setCancelable(false);
        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/QGroup/Join", context, Integer.class) {

            @Override
            public void onErrorExecute() {
                super.onErrorExecute();
                pDialog.cancel();
            }

            @Override
            public void onError(String errString) {
                super.onError(errString);
                pDialog.cancel();
                // the server reports a successful join through code A00004
                if (errString.equals("A00004")) {
                    DialogHelper.oneLineDialog((Activity) context, "\n欢迎您成功加入本群 ！");
                }
                // A membership level below the group's requirement is reported with this code and
                // shown in a one-line dialog; any other code gets only the base class handling.
                if (errString.equals("A00031")) {
                    DialogHelper.oneLineDialog((Activity) context, "\n您的会员级别未达到本群要求 ！");
                }
            }

            // A plain Integer result is ignored here.
            @Override
            public void postExecute(Integer list) {
            }
        };

        // The dialog is shown before the request starts, so a fast callback cannot cancel a dialog
        // that is not yet visible.
        pDialog.show();
        load.addParam("GrpID", ID);
        load.addParam("UserID", UserInfor.getUserID(context));
        load.addParam("AuthCode", UserInfor.getAuthCode(context));
        load.parallel();
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, so an empty mDatas still shows the search header.
        return mDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0); every other position is a list row (type 1), matching
        // onCreateViewHolder.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Appends the new page after the existing rows instead of replacing them; callers clear first
     * with removeAllData for a fresh list.
     */
    public void onDateChange(List<QGroup.Entity> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties mDatas without sending a change notification; the view refreshes when the next
     * onDateChange calls notifyDataSetChanged.
     */
    public void removeAllData() {
        // The size is captured once, so removing index 0 that many times clears everything: with
        // size 3 the loop removes three times.
        for (int i = 0, size = mDatas.size(); i < size; i++) {
            mDatas.remove(0);
        }
    }


    /**
     * Holds the row views and applies the row's scaled paddings, text sizes and margins once per
     * holder, so binding only has to set data and the top spacing.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public LinearLayout img_ll, contentLayout;

        public TextView title, text;
        public TextView ruqun_btn;
        public ImageView img1, img2, img3, img4, img5, img6, img7, img8, img9;
        public View LookDetail;
        private View topMargin;
        public LinearLayout.LayoutParams topMarginLp;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            topMargin = view.findViewById(R.id.topMargin);
            contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
            img_ll = (LinearLayout) view.findViewById(R.id.img_ll);
            text = (TextView) view.findViewById(R.id.text);
            title = (TextView) view.findViewById(R.id.title);
            ruqun_btn = (TextView) view.findViewById(R.id.ruqun_btn);
            img1 = (ImageView) view.findViewById(R.id.img1);
            img2 = (ImageView) view.findViewById(R.id.img2);
            img3 = (ImageView) view.findViewById(R.id.img3);
            img4 = (ImageView) view.findViewById(R.id.img4);
            img5 = (ImageView) view.findViewById(R.id.img5);
            img6 = (ImageView) view.findViewById(R.id.img6);
            img7 = (ImageView) view.findViewById(R.id.img7);
            img8 = (ImageView) view.findViewById(R.id.img8);
            img9 = (ImageView) view.findViewById(R.id.img9);
            LookDetail = view.findViewById(R.id.LookDetail);
            LinearLayout marginLeft = (LinearLayout) view.findViewById(R.id.marginLeft);

            // Kept so onBindViewHolder can change the spacing height for each row without looking
            // the view up again.
            topMarginLp = (LinearLayout.LayoutParams) topMargin.getLayoutParams();

            contentLayout.setPadding(SetView.WindowsWidthMultiple(context, 0.043165468f), 0, SetView.WindowsWidthMultiple(context, 0.043165468f), 0);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.039333332f), text);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.049333334f), title);
            LinearLayout.LayoutParams llp;
            llp = (LinearLayout.LayoutParams) marginLeft.getLayoutParams();
            llp.leftMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            llp.topMargin = SetView.WindowsWidthMultiple(context, 0.05666667f);
            llp.gravity = Gravity.TOP;

            llp = (LinearLayout.LayoutParams) text.getLayoutParams();
            llp.topMargin = SetView.WindowsWidthMultiple(context, 0.035555556f);
            llp.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035555556f);
            llp = (LinearLayout.LayoutParams) LookDetail.getLayoutParams();
            llp.bottomMargin = SetView.WindowsWidthMultiple(context, 0.06388889f);
            llp = (LinearLayout.LayoutParams) img_ll.getLayoutParams();
            llp.topMargin = SetView.WindowsWidthMultiple(context, 0.06666667f);
            llp.bottomMargin = SetView.WindowsWidthMultiple(context, 0.06666667f);
            llp.width = SetView.WindowsWidthMultiple(context, 0.2013889f);

            // Reads GrpID from the tag that onBindViewHolder set and passes it to QunDetail under
            // the key "id".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = (int) v.getTag();
                    Intent intent = new Intent(context, QunDetail.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holds the header's four query fields with their search icons and the collapsible search
     * panel.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        public EditText numberEt;
        public EditText keyEt;
        public EditText tagEt;
        public EditText likeEt;
        public ImageView numberSearchTv;
        public ImageView keySearchTv;
        public ImageView tagSearchTv;
        public ImageView likeSearchTv;
        public TextView search_of;
        public LinearLayout qunzu_search;

        public HeaderHolder(View itemView) {
            super(itemView);
            numberEt = (EditText) itemView.findViewById(R.id.numberEt);
            keyEt = (EditText) itemView.findViewById(R.id.keyEt);
            tagEt = (EditText) itemView.findViewById(R.id.tagEt);
            likeEt = (EditText) itemView.findViewById(R.id.likeEt);
            numberSearchTv = (ImageView) itemView.findViewById(R.id.numberSearchTv);
            keySearchTv = (ImageView) itemView.findViewById(R.id.keySearchTv);
            tagSearchTv = (ImageView) itemView.findViewById(R.id.tagSearchTv);
            likeSearchTv = (ImageView) itemView.findViewById(R.id.likeSearchTv);
            search_of = (TextView) itemView.findViewById(R.id.search_of);
            qunzu_search = (LinearLayout) itemView.findViewById(R.id.qunzu_search);

            // Tapping search_of toggles the qunzu_search panel between GONE and VISIBLE.
            search_of.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text colour of search_of shows the panel state: 0xff93b6db when the
                    // panel is open, red when it is collapsed.
                    if (qunzu_search.getVisibility() == View.GONE) {
                        qunzu_search.setVisibility(View.VISIBLE);
                        search_of.setTextColor(0xff93b6db);
                    } else {
                        qunzu_search.setVisibility(View.GONE);
                        search_of.setTextColor(Color.RED);
                    }
                }
            });
            // Each icon stores its own field's trimmed text as the view tag and forwards the view;
            // the listener field is read at click time, so a setter called after the header is
            // built still takes effect.
            keySearchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(keyEt.getText().toString().trim());
                    searchListener.onClick(v);
                }
            });
            numberSearchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(numberEt.getText().toString().trim());
                    searchListenerCode.onClick(v);
                }
            });
            tagSearchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(tagEt.getText().toString().trim());
                    searchListenerTag.onClick(v);
                }
            });
            likeSearchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(likeEt.getText().toString().trim());
                    searchListenerLike.onClick(v);
                }
            });
        }
    }

    /**
     * Receives clicks from the key search icon, with the trimmed text of keyEt as the view tag.
     */
    public void setSearchListener(View.OnClickListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Receives clicks from the number search icon, with the trimmed text of numberEt as the view
     * tag.
     */
    public void setSearchListenerCode(View.OnClickListener searchListenerCode) {
        this.searchListenerCode = searchListenerCode;
    }

    /**
     * Receives clicks from the tag search icon, with the trimmed text of tagEt as the view tag.
     */
    public void setSearchListenerTag(View.OnClickListener searchListenerTag) {
        this.searchListenerTag = searchListenerTag;
    }

    /**
     * Receives clicks from the like search icon, with the trimmed text of likeEt as the view tag.
     */
    public void setSearchListenerLike(View.OnClickListener searchListenerLike) {
        this.searchListenerLike = searchListenerLike;
    }
}
