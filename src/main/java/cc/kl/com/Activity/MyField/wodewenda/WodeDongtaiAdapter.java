/*
 * Lists WodeWendaBean entries in a RecyclerView and hands each entry to a nested
 * DongtaiItemAdapter inside its row. When the logged-in user's ID equals the "userId" extra of the
 * WodeWenda activity, a head row sits at position 0. That head loads one question from the server,
 * lets the user type and post an answer, or lets them load a different question. getItemCount,
 * getItemViewType and onBindViewHolder each repeat the same ID test and must agree, or rows would
 * be offset against mDatas. A missing extra reads as -2. A successful answer clears the box, calls
 * the activity's refresh and loads the next question.
 */
package cc.kl.com.Activity.MyField.wodewenda;

import RaldaTor.evnotec.online.BaseBean;
import RaldaTor.evnotec.online.WodeWendaBean;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.kl.R;

import com.alibaba.fastjson.JSONObject;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.ArrayList;
import java.util.List;

public class WodeDongtaiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WodeWendaBean.Entity> mDatas;
    private RecyclerView mRecyclerView;
    /**
     * Typed as WodeWenda, not a plain Context, because the adapter also reads its intent extra and
     * calls its refresh after an answer is posted.
     */
    private WodeWenda context;

    public WodeDongtaiAdapter(WodeWenda context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 only for position 0 on the user's own page, so at most one
        // Head row exists in the list.
        if (viewType == 0) {
            return new Head(LayoutInflater.from(context).inflate(R.layout.item_wodewenda_head, parent, false));
        }
        return new item(LayoutInflater.from(context).inflate(R.layout.item_wodewendaitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // On the user's own page, position 0 is the Head, which binds nothing because it fetches
        // its own question. On another user's page it is an ordinary row showing mDatas[0].
        if (position == 0) {
            // The cast to item holds here because getItemViewType gives 1 for position 0 whenever
            // the IDs differ.
            if (UserInfor.getUserID(context) != context.getIntent().getIntExtra("userId", -2)) {
                ((item) holder).mAdapter.onDateChange(mDatas.get(position));
            }
        } else {
            // On the user's own page, positions are shifted down by one to skip the
            // head row. For example, position 1 reads mDatas[0].
            if (UserInfor.getUserID(context) == context.getIntent().getIntExtra("userId", -2))
                ((item) holder).mAdapter.onDateChange(mDatas.get(position - 1));
            else
                ((item) holder).mAdapter.onDateChange(mDatas.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, on the user's own page with 3 entries, position 0 gets type 0 and positions
        // 1 to 3 get type 1.
        if (UserInfor.getUserID(context) == context.getIntent().getIntExtra("userId", -2) && position == 0) return 0;
        return 1;
    }

    @Override
    public int getItemCount() {
        // The extra row is the head, so on the user's own page 3 entries give 4 rows, and on any
        // other page they give 3.
        if (UserInfor.getUserID(context) == context.getIntent().getIntExtra("userId", -2)) return mDatas.size() + 1;
        return mDatas.size();
    }

    /**
     * Appends to the end rather than replacing, so a full reload needs removeAllData first.
     */
    public void onDateChange(List<WodeWendaBean.Entity> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list by removing the front element size times. No notify call is made here, so
     * the RecyclerView sees the change only after a later onDateChange.
     */
    public void removeAllData() {
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }

    /**
     * Each row owns its own vertical inner list. onBindViewHolder passes the bound entity to that
     * inner adapter's onDateChange.
     */
    class item extends RecyclerView.ViewHolder {
        private View fengxi;
        private RecyclerView itemrecycleView;
        private DongtaiItemAdapter mAdapter;

        public item(View itemView) {
            super(itemView);
            fengxi = itemView.findViewById(R.id.fengxi);
            itemrecycleView = (RecyclerView) itemView.findViewById(R.id.itemrecycleView);
            mAdapter = new DongtaiItemAdapter(context, itemrecycleView);
            itemrecycleView.setAdapter(mAdapter);
            itemrecycleView.setLayoutManager(new LinearLayoutManager(context));
            ((LinearLayout.LayoutParams) fengxi.getLayoutParams()).height = SetView.WindowsWidthMultiple(context, 0);
        }
    }

    class Head extends RecyclerView.ViewHolder {
        private EditText edittext;
        private TextView text1, text2, queding, huanti;
        private ImageView zi;
        private View 缝隙;
        // Counts failed question loads; never reset, so a head retries at most three times.
        private int times = 0;

        /**
         * Every size comes from SetView.WindowsWidthMultiple with a fraction of the window width,
         * for example 285/1080 for the edit box height. A question request starts as soon as each
         * Head is built.
         */
        public Head(View itemView) {
            super(itemView);
            edittext = (EditText) itemView.findViewById(R.id.edittext);
            text1 = (TextView) itemView.findViewById(R.id.text1);
            text2 = (TextView) itemView.findViewById(evnotec.online.R.id.text2);
            queding = (TextView) itemView.findViewById(R.id.queding);
            huanti = (TextView) itemView.findViewById(R.id.huanti);
            缝隙 = itemView.findViewById(R.id.缝隙);
            zi = (ImageView) itemView.findViewById(R.id.zi);

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 40f / 1125), edittext);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 45f / 1080), text1);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 35f / 900), text2, queding, huanti);
            ((LinearLayout.LayoutParams) 缝隙.getLayoutParams()).height = SetView.WindowsWidthMultiple(context, 33f / 1080);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) edittext.getLayoutParams();
            layoutParams1.height = SetView.WindowsWidthMultiple(context, 285f / 1080);
            layoutParams1.width = SetView.WindowsWidthMultiple(context, 765f / 1080);
            layoutParams1.topMargin = SetView.WindowsWidthMultiple(context, 0.06361111f);
            layoutParams1.leftMargin = SetView.WindowsWidthMultiple(context, 0.22916667f);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) zi.getLayoutParams();
            layoutParams.topMargin = SetView.WindowsWidthMultiple(context, 63f / 1080);
            // zi, text1, text2 and the tianxian view all copy the edit box's left margin, so they
            // line up on one edge.
            layoutParams.leftMargin = layoutParams1.leftMargin;
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) text1.getLayoutParams();
            layoutParams3.leftMargin = layoutParams.leftMargin;
            layoutParams3.topMargin = SetView.WindowsWidthMultiple(context, 0.23555556f);
            layoutParams3.rightMargin = SetView.WindowsWidthMultiple(context, 0.0763888888f);
            layoutParams3 = (LinearLayout.LayoutParams) text2.getLayoutParams();
            layoutParams3.leftMargin = layoutParams.leftMargin;
            layoutParams3.topMargin = SetView.WindowsWidthMultiple(context, 32f / 900);
            layoutParams3.rightMargin = SetView.WindowsWidthMultiple(context, 0.0763888888f);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) huanti.getLayoutParams();
            layoutParams2.width = SetView.WindowsWidthMultiple(context, 0.3402778f);
            layoutParams2.height = SetView.WindowsWidthMultiple(context, 39f / 432);
            layoutParams2 = (FrameLayout.LayoutParams) queding.getLayoutParams();
            layoutParams2.width = SetView.WindowsWidthMultiple(context, 0.3402778f);
            layoutParams2.height = SetView.WindowsWidthMultiple(context, 39f / 432);

            // This reads layoutParams1 after it has been filled in above, so tianxian takes the
            // edit box's final width, left margin and top margin.
            layoutParams3 = (LinearLayout.LayoutParams) itemView.findViewById(R.id.tianxian).getLayoutParams();
            layoutParams3.width = layoutParams1.width;
            layoutParams3.leftMargin = layoutParams1.leftMargin;
            layoutParams3.topMargin = layoutParams1.topMargin;
            getAQuestion();
            queding.setOnClickListener(v -> {
                send();
            });
            huanti.setOnClickListener(v -> {
                getAQuestion();
            });
        }

        /**
         * Posts the user ID, auth code, trimmed answer and the question ID that getAQuestion
         * stored in text2's tag. That tag is set only after a question has loaded.
         */
        public void send() {
            GHttpTask<Object> task = new GHttpTask<Object>(context, HttpConstants.getNewHttpAddress("/api/App/SpaceQue/Answer"), Object.class) {
                @Override
                public void postExecute(Object object) {
                    // After a successful post, the box is cleared, the activity's list is
                    // refreshed, and the next question is requested.
                    edittext.setText("");
                    WodeDongtaiAdapter.this.context.refresh();
                    getAQuestion();
                }
            };
            task.setGetOpost(GHttpTask.POST);
            task.addParam("UserID", UserInfor.getUserID(context));
            task.addParam("AuthCode", UserInfor.getAuthCode(context));
            task.addParam("Answer", edittext.getText().toString().trim());
            task.addParam("QueID", text2.getTag());
            task.excute();
        }

        /**
         * Sends a POST with no parameters. From the returned data it reads the question text under
         * the key "Quetion", spelled as stated, and its ID under "QueID".
         */
        public void getAQuestion() {
            GHttpTask<BaseBean> task = new GHttpTask<BaseBean>(context, HttpConstants.getNewHttpAddress("/api/App/SpaceQue/ShowOne"), BaseBean.class) {
                @Override
                public void postExecute(BaseBean object) {
                    JSONObject json = ((JSONObject) object.getData());
                    Object tmp;
                    // Each key is checked on its own, so a missing key leaves the previous text or
                    // tag in place.
                    if ((tmp = json.get("Quetion")) != null) text2.setText(tmp + "");
                    // The ID is parsed from its string form, so a non-numeric value throws
                    // NumberFormatException inside postExecute.
                    if ((tmp = json.get("QueID")) != null) text2.setTag(Integer.valueOf(tmp + ""));
                }

                @Override
                protected void onErrorExecute() {
                    super.onErrorExecute();
                    // Each failure asks again until the counter reaches 3; after that the user
                    // can ask again with huanti.
                    if (times < 3) {
                        // times starts at 0, so one initial failure plus three retries means at
                        // most four requests before it stops.
                        times++;
                        getAQuestion();
                    }
                }
            };
            task.setGetOpost(GHttpTask.POST);
            task.excute();
        }
    }
}
