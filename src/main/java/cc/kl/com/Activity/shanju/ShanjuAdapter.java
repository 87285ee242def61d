/*
 * Feeds the Shanju screen's RecyclerView. Unless the launching intent's "mode" extra is 2,
 * position 0 is a header and every later position is a message row backed by mDatas, shifted by
 * one. The header holds a four-digit code entry, a member grid, and refresh, leave and send
 * controls. In mode 2 there is no header, and positions map straight onto mDatas. Header callbacks
 * go back into the owning Shanju activity, and the last bound header is kept in my. Data is
 * replaced wholesale through onDateChange or trimmed by one row through onOneDateChange, and each
 * is followed by a full notifyDataSetChanged.
 */
package cc.kl.com.Activity.shanju;

import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.GSP;
import valdaTor.SetView;
import valdaTor.UserInfor;

import java.util.ArrayList;
import java.util.List;

public class ShanjuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView mRecyclerView;
    private Shanju context;
    private List<ShanjuInfo> mDatas;
    /**
     * Assigned whenever a header holder is built, from the window width scaled by
     * SetView.WindowsWidthMultiple.
     */
    int contentLeftMargin;

    public ShanjuAdapter(Shanju context, RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new ArrayList<>();


    }

    /**
     * All header wiring happens once in this constructor, and binding only records the holder.
     */
    class Head extends RecyclerView.ViewHolder {
        private RecyclerView recycleView;
        public ShanjurenyuanAdapter adapter;
        public TextView p_text;
        public ImageView sendyan, sendphoto, list_refresh;
        public TextView list_text;
        View view;
        /**
         * Last four-digit code that raised a confirm dialog, so the same code never prompts twice
         * in a row.
         */
        String temp = "";

        public Head(View itemView) {
            super(itemView);
            view = itemView;

            contentLeftMargin = SetView.WindowsWidthMultiple(context, 0.064722225F);
            ((TextView) itemView.findViewById(R.id.text)).setText(
                    "\n与其他会员输入一致的四个数字，" +
                            "\n就能把大家集中在这里，" +
                            "\n页面可保留24小时……"
            );

            ((EditText) itemView.findViewById(R.id.editText)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Shorter input skips the dialog logic and only refreshes the four digit boxes
                    // below.
                    if (editable.length() >= 4) {
//                        删除多余字符，只保留前四个
                        editable.delete(4, editable.length());
                        // With temp "1234", typing a fifth digit trims back to "1234", which
                        // matches temp, so neither the nested call nor the outer call opens a
                        // dialog.
                        if (editable.length() == 4 && !temp.equals(editable.toString())) {
                            temp = editable.toString();
                            KlDialog dialog = new KlDialog(context);
                            TextView middleview = new TextView(context);
                            middleview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            middleview.setLineSpacing(0, 1.3f);
                            middleview.setMinHeight(SetView.WindowsWidthMultiple(context, 252.0f / 1080.0f));
                            middleview.setGravity(Gravity.CENTER);
                            middleview.setTextColor(context.getResources().getColor(R.color.black));
                            middleview.setText("\n你输入的闪聚号是" + editable.toString() + "吗？");
                            middleview.setTextColor(context.getResources().getColor(R.color.black));
                            dialog.setMiddleContentView(middleview);
                            dialog.setOK("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Hands the code to the activity and saves it under
                                    // "Flashtogether.shanjuhao"; the dismiss that follows expects
                                    // the button's tag to hold the Dialog.
                                    context.add(editable.toString());
                                    GSP.setString(context, "Flashtogether.shanjuhao", editable.toString());
                                    ((Dialog) v.getTag()).dismiss();

                                }
                            });
                            dialog.setCancle("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // temp stays set after cancelling, so the same code prompts
                                    // again only after a different four-digit code has been
                                    // entered in between.
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }
                    }

                    // Mirrors each of the first four characters into the four child TextViews of
                    // textviewLayout, so "12" fills boxes 0 and 1 and clears boxes 2 and 3; the
                    // layout needs at least four TextView children.
                    for (int i = 0; i < 4 ; i++) {
                        if (i<editable.length()) {
                            ((TextView) ((LinearLayout) view.findViewById(R.id.textviewLayout)).getChildAt(i)).setText(editable.subSequence(i, i + 1));
                        } else
                            ((TextView) ((LinearLayout) view.findViewById(R.id.textviewLayout)).getChildAt(i)).setText(""  );

                    }
                }
            });

            recycleView = ((RecyclerView) itemView.findViewById(R.id.recycleView));
            // Member grid with four columns, built once per header holder.
            recycleView.setAdapter(adapter = new ShanjurenyuanAdapter(context, recycleView));
            recycleView.setLayoutManager(new GridLayoutManager(context, 4));
            p_text = (TextView) itemView.findViewById(R.id.p_text);
            // Text size is 42/1080 of the window width and the row height is 159/1080; list_text
            // below uses the same values.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 42.0f / 1080.0f), p_text);
            ((LinearLayout.LayoutParams) p_text.getLayoutParams()).height = SetView.WindowsWidthMultiple(context, 159.0f / 1080.0f);
            ((TextView) itemView.findViewById(R.id.p_refresh)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.get();
                }
            });
            ((TextView) itemView.findViewById(R.id.p_out)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.outSJ();
                }
            });
            sendyan = (ImageView) itemView.findViewById(R.id.sendyan);
            sendphoto = (ImageView) itemView.findViewById(R.id.sendphoto);
            list_refresh = (ImageView) itemView.findViewById(R.id.list_refresh);
            list_text = (TextView) itemView.findViewById(R.id.list_text);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 42.0f / 1080.0f), list_text);
            ((LinearLayout.LayoutParams) list_text.getLayoutParams()).height = SetView.WindowsWidthMultiple(context, 159.0f / 1080.0f);
            list_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.get();
                }
            });

            sendphoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user ID of -1 sends the user to LoginActivity instead of opening image
                    // selection; sendyan follows the same rule for text.
                    if (UserInfor.getUserID(context) == -1) {
                        ActivityUtils.activityJump(context, LoginActivity.class, false, true);
                    } else {
                        context.showSelectImg(v);
                    }
                }
            });
            sendyan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfor.getUserID(context) == -1) {
                        ActivityUtils.activityJump(context, LoginActivity.class, false, true);
                    } else {
                        context.sendText();
                    }

                }
            });
        }
    }

    Head my;

    /**
     * Each message row hosts its own vertical ShanjuItemAdapter, and the fengxi view's height is
     * set to a small fraction of the window width.
     */
    class item extends RecyclerView.ViewHolder {
        private RecyclerView itemrecycleView;
        private View fengxi;
        private ShanjuItemAdapter mAdapter;

        public item(View view) {
            super(view);
            fengxi = view.findViewById(R.id.fengxi);

            itemrecycleView = ((RecyclerView) view.findViewById(R.id.itemrecycleView));
            itemrecycleView.setAdapter(mAdapter = new ShanjuItemAdapter(context, itemrecycleView));
            itemrecycleView.setLayoutManager(new LinearLayoutManager(context));
            ((LinearLayout.LayoutParams) fengxi.getLayoutParams()).height = (SetView.WindowsWidthMultiple(context, 0.003378897F));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 comes only from getItemViewType's header case.
        if (0 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_shanju_head, parent, false);

            return new Head(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_liuyingitem, parent, false);
            return new item(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {


        // The header has nothing position-specific to bind; each bind overwrites my with the
        // latest header holder.
        if (holder1 instanceof Head) {
            my = (Head) holder1;

        } else {

            item holder = (item) holder1;
            // The index is position in mode 2 and position - 1 otherwise, to skip the header;
            // outside mode 2, position 3 reads mDatas.get(2), and that same index is passed on
            // with this adapter.
            holder.mAdapter.onDateChange(
                    mDatas.get(context.getIntent().getIntExtra("mode", 0) == 2 ? position : position - 1),
                    context.getIntent().getIntExtra("mode", 0) == 2 ? position : position - 1,
                    this);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // In mode 2 every row is a message (type 1); otherwise only position 0 is the header (type
        // 0).
        if (context.getIntent().getIntExtra("mode", 0) == 2)
            return 1;
        else if (position != 0)
            return 1;
        else
            return 0;
    }


    @Override
    public int getItemCount() {
        // Outside mode 2 an empty mDatas still yields one row, the header alone.
        return context.getIntent().getIntExtra("mode", 0) == 2 ? mDatas.size(): mDatas.size() + 1;
    }

    /**
     * 在这里进行数据更新
     *
     * @param datas
     */
    public void onDateChange(List<ShanjuInfo> datas) {
        // The old rows are cleared first, so a null datas throws at addAll with the list already
        // empty.
        removeAllData();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void onOneDateChange(int postion) {

        // postion indexes mDatas, not the adapter; outside mode 2 the matching adapter row is
        // postion + 1, and an out-of-range value throws IndexOutOfBoundsException.
        mDatas.remove(postion);

        notifyDataSetChanged();
    }

    public void removeAllData() {

        // Size is captured before the loop because the list shrinks with every removal from the
        // front, leaving it empty.
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }


}
