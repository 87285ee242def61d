/*
 * Builds a RecyclerView list of YuanQuanInfo posts for the Yuanquan screen that owns it,
 * optionally topped by a header row. The header holder loads contact counts from the server each
 * time it is bound. Its clicks go to posting, login, relationship-list screens or the all/own feed
 * switch. Each post row hands its record to its own nested YuanquanItemAdapter. The host intent
 * extra "mode" decides whether the header exists: any value other than 2, including a missing one
 * (read as 0), adds it at position 0, so getItemViewType, getItemCount and onBindViewHolder must
 * all apply the same one-row offset.
 */
package cc.kl.com.Activity.yuanquan;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;
import java.util.List;

/*
 *
 * 院圈列表适配器
 *
 * */

public class YuanQuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Host activity. Its intent extras decide whether the header and its sections show, and it
     * supplies the refresh, posting and image-select actions called from the header.
     */
    private Yuanquan context;
    /**
     * Post records in display order, without the header row; when the header is shown, index i
     * sits at adapter position i+1.
     */
    private List<YuanQuanInfo> mDatas;
    private RecyclerView mRecyclerView;

    public YuanQuanAdapter(Yuanquan context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType only for position 0 in header mode; every other type
        // gets a post row.
        if (viewType == 0) {
            return new Head(LayoutInflater.from(context).inflate(R.layout.item_yuanquan_liuying_head, parent, false));
        }
        return new item(LayoutInflater.from(context).inflate(R.layout.item_liuyingitem, parent, false));


    }

    /**
     * The header starts a new contact-count request on every bind and fills the holder when the
     * reply arrives. A post row turns its adapter position back into a data index and passes that
     * single record to the row's nested adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position1) {
        final int position;
        if (holder instanceof Head) {
            // Sends UserID and AuthCode to /UserMoment/Contact and parses the reply into
            // ContactInfo. The reply is kept in the holder so later clicks can read the totals,
            // and each total is written inside full-width brackets; for example, a FollowMePNum of
            // 12 shows as （12）.
            GHttpLoad<ContactInfo> GDataLoad = new GHttpLoad<ContactInfo>("/UserMoment/Contact", context, ContactInfo.class) {
                @Override
                public void postExecute(ContactInfo contactInfo) {
                    ((Head) holder).contactInfo = contactInfo;
                    ((Head)holder).shuiguanzhuwo_zongshu_tv.setText("（" + contactInfo.getFollowMePNum() + "）");
                    ((Head)holder).woguanzhushui_zongshu_tv.setText("（" + contactInfo.getIFollowPNum() + "）");
                    ((Head)holder).shuikanguowo_zongshu_tv.setText("（" + contactInfo.getSeeMePNum() + "）");
                    ((Head)holder).wokanguoshui_zongshu_tv.setText("（" + contactInfo.getISeePNum() + "）");
                    ((Head)holder).rangwozhucede_zongshu_tv.setText("（" + contactInfo.getInRegMePNum() + "）");
                    ((Head)holder).worangzhucede_zongshu_tv.setText("（" + contactInfo.getIInRegPNum() + "）");

                    // A dot becomes visible when its matching new-count is above zero; for
                    // example, getFollowMe() of 3 shows the first dot. This callback never hides a
                    // dot; that happens only when the entry is opened in onClick.
                    if (contactInfo.getFollowMe()> 0) {
                        ((Head)holder).shuiguanzhuwo_yuandian_tv.setVisibility(View.VISIBLE);
                    }
                    if (contactInfo.getIFollow()> 0) {
                        ((Head)holder).woguanzhushui_yuandian_tv.setVisibility(View.VISIBLE);
                    }
                    if (contactInfo.getSeeMe() > 0) {
                        ((Head)holder).shuikanguowo_yuandian_tv.setVisibility(View.VISIBLE);
                    }
                    if (contactInfo.getISee() > 0) {
                        ((Head)holder).wokanguoshui_yuandian_tv.setVisibility(View.VISIBLE);
                    }
                    if (contactInfo.getInRegMe() > 0) {
                        ((Head)holder).rangwozhucede_yuandian_tv.setVisibility(View.VISIBLE);
                    }
                    if (contactInfo.getIInReg()>0) {
                        ((Head)holder).worangzhucede_yuandian_tv.setVisibility(View.VISIBLE);
                    }
                }

                // On failure nothing is updated. After a failed first load, contactInfo stays
                // null, so the guard in onClick ignores taps on the relationship entries.
                @Override
                public void onErrorExecute() {

                }
            };
            GDataLoad.addParam("UserID", UserInfor.getUserID(context));
            GDataLoad.addParam("AuthCode", UserInfor.getAuthCode(context));
            GDataLoad.parallel();

        } else {
            //有头部时数据位置要减去头部
            if (context.getIntent().getIntExtra("mode", 0) != 2) {
                // With the header, adapter position 3 reads mDatas index 2; mode 2 has no header,
                // so position and index are equal.
                position = position1 - 1;
            } else {
                position = position1;
            }
            ((item) holder).mAdapter.onDateChange(mDatas.get(position), position, this);
        }
    }

    /**
     * Only position 0 is the header, and only when mode is not 2; in mode 2 every row is type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (context.getIntent().getIntExtra("mode", 0) != 2) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Outside mode 2 one row is added for the header, so 5 posts give 6 rows and an empty list
     * still shows the header by itself.
     */
    @Override
    public int getItemCount() {
        if (context.getIntent().getIntExtra("mode", 0) != 2) {
            return mDatas.size() + 1;
        } else {
            return mDatas.size();
        }
    }

    /**
     * Appends to the current data rather than replacing it, so reloading the first page without
     * calling removeAllData first repeats posts; a null list throws from addAll.
     */
    public void onDateChange(List<YuanQuanInfo> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Takes a data index, not an adapter position: with the header shown, the post at adapter
     * position 4 is index 3. An index outside the list throws IndexOutOfBoundsException.
     */
    public void onOneDateChange(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Removes from the front until the list is empty, then notifies the view.
     */
    public void removeAllData() {
        // The size is read once before the loop because each removal shrinks the list; afterwards
        // only the header row, if any, remains on screen.
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Header row with the two posting buttons, six relationship entries (each with a total and a
     * new-item dot) and the all/own feed switch; it is the click listener for all of them.
     */
    class Head extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout guanxilian_ll;
        private LinearLayout OnClick;
        private View tubiaofenge_view;
        private ImageView iylh_wenzi, iylh_zhaopian;
        private TextView shuiguanzhuwo_zongshu_tv;//谁关注我总数
        private TextView woguanzhushui_zongshu_tv;
        private TextView shuikanguowo_zongshu_tv;
        private TextView wokanguoshui_zongshu_tv;
        private TextView rangwozhucede_zongshu_tv;
        private TextView worangzhucede_zongshu_tv;

        private TextView shuiguanzhuwo_yuandian_tv;//谁关注我圆点
        private TextView woguanzhushui_yuandian_tv;
        private TextView shuikanguowo_yuandian_tv;
        private TextView wokanguoshui_yuandian_tv;
        private TextView rangwozhucede_yuandian_tv;
        private TextView worangzhucede_yuandian_tv;

        LinearLayout yuanquan_qiehuan_ll;
        TextView yuanquan_qiehuan_quanbude_tv;
        TextView yuanquan_qiehuan_zijide_tv;
        View yuanquan_qiehuan_quanbude_v;
        View yuanquan_qiehuan_zijide_v;

        /**
         * Last successful contact reply; it is null until the first load returns and controls
         * which clicks onClick accepts.
         */
        ContactInfo contactInfo;

        /**
         * Looks up and wires every clickable view once per holder, then shows or hides sections
         * according to the host intent.
         */
        public Head(View itemView) {
            super(itemView);
            iylh_wenzi = (ImageView) itemView.findViewById(R.id.iylh_wenzi);
            iylh_zhaopian = (ImageView) itemView.findViewById(R.id.iylh_zhaopian);

            //各种点击事件注册
            iylh_zhaopian.setOnClickListener(this);
            iylh_wenzi.setOnClickListener(this);
            itemView.findViewById(R.id.shuiguanzhuwo_tv).setOnClickListener(this);
            itemView.findViewById(R.id.woguanzhushui_tv).setOnClickListener(this);
            itemView.findViewById(R.id.shuikanguowo_tv).setOnClickListener(this);
            itemView.findViewById(R.id.wokanguoshui_tv).setOnClickListener(this);
            itemView.findViewById(R.id.rangwozhucede_tv).setOnClickListener(this);
            itemView.findViewById(R.id.worangzhucede_tv).setOnClickListener(this);

            shuiguanzhuwo_zongshu_tv = (TextView) itemView.findViewById(R.id.shuiguanzhuwo_zongshu_tv);//谁关注我总数
            woguanzhushui_zongshu_tv = (TextView) itemView.findViewById(R.id.woguanzhushui_zongshu_tv);
            shuikanguowo_zongshu_tv = (TextView) itemView.findViewById(R.id.shuikanguowo_zongshu_tv);
            wokanguoshui_zongshu_tv = (TextView) itemView.findViewById(R.id.wokanguoshui_zongshu_tv);
            rangwozhucede_zongshu_tv = (TextView) itemView.findViewById(R.id.rangwozhucede_zongshu_tv);
            worangzhucede_zongshu_tv = (TextView) itemView.findViewById(R.id.worangzhucede_zongshu_tv);

            shuiguanzhuwo_yuandian_tv = (TextView) itemView.findViewById(R.id.shuiguanzhuwo_yuandian_tv);//谁关注我圆点
            woguanzhushui_yuandian_tv = (TextView) itemView.findViewById(R.id.woguanzhushui_yuandian_tv);
            shuikanguowo_yuandian_tv = (TextView) itemView.findViewById(R.id.shuikanguowo_yuandian_tv);
            wokanguoshui_yuandian_tv = (TextView) itemView.findViewById(R.id.wokanguoshui_yuandian_tv);
            rangwozhucede_yuandian_tv = (TextView) itemView.findViewById(R.id.rangwozhucede_yuandian_tv);
            worangzhucede_yuandian_tv = (TextView) itemView.findViewById(R.id.worangzhucede_yuandian_tv);
            shuiguanzhuwo_zongshu_tv.setOnClickListener(this);
            woguanzhushui_zongshu_tv.setOnClickListener(this);
            shuikanguowo_zongshu_tv.setOnClickListener(this);
            wokanguoshui_zongshu_tv.setOnClickListener(this);
            rangwozhucede_zongshu_tv.setOnClickListener(this);
            worangzhucede_zongshu_tv.setOnClickListener(this);
            yuanquan_qiehuan_ll = (LinearLayout) itemView.findViewById(R.id.yuanquan_qiehuan_ll);
            yuanquan_qiehuan_quanbude_tv = (TextView) itemView.findViewById(R.id.yuanquan_qiehuan_quanbude_tv);
            yuanquan_qiehuan_quanbude_v = itemView.findViewById(R.id.yuanquan_qiehuan_quanbude_v);
            yuanquan_qiehuan_zijide_tv = (TextView) itemView.findViewById(R.id.yuanquan_qiehuan_zijide_tv);
            yuanquan_qiehuan_zijide_v = itemView.findViewById(R.id.yuanquan_qiehuan_zijide_v);
            yuanquan_qiehuan_quanbude_tv.setOnClickListener(this);
            yuanquan_qiehuan_zijide_tv.setOnClickListener(this);
            // When classFrom is "HuiyuanYuandiList", the guanxilian_ll, OnClick and
            // tubiaofenge_view views and the switch bar are all hidden. Otherwise the first two
            // are shown and the switch keeps the visibility set in its layout. hasExtra is checked
            // first so that a missing extra never reaches equals.
            if(context.getIntent().hasExtra("classFrom")
                    &&context.getIntent().getStringExtra("classFrom").equals("HuiyuanYuandiList")){
                itemView.findViewById(R.id.guanxilian_ll).setVisibility(View.GONE);
                itemView.findViewById(R.id.OnClick).setVisibility(View.GONE);
                itemView.findViewById(R.id.tubiaofenge_view).setVisibility(View.GONE);
                yuanquan_qiehuan_ll.setVisibility(View.GONE);
            }else{
                itemView.findViewById(R.id.guanxilian_ll).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.OnClick).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.tubiaofenge_view).setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Until contact data arrives, only the two posting buttons and the feed switch
            // respond; the relationship entries return early because their titles read totals from
            // contactInfo.
            if (contactInfo == null && v != iylh_wenzi && v != iylh_zhaopian && v != yuanquan_qiehuan_quanbude_tv && v != yuanquan_qiehuan_zijide_tv) return;
            switch (v.getId()) {
                case R.id.iylh_wenzi:
                    // A user id of -1 opens LoginActivity instead of the posting screen; the photo
                    // button below follows the same rule.
                    if(UserInfor.getUserID(context)!=-1) {
                        context.jumpSendYuanQuanActivity();//跳转到文字说说的界面
                    }else{
                        ActivityUtils.activityJump(context, LoginActivity.class,false,true);
                    }
                    break;
                case R.id.iylh_zhaopian:
                    if(UserInfor.getUserID(context)!=-1) {
                        context.showSelect(v,2);//显示选择图片的窗口
                    }else{
                        ActivityUtils.activityJump(context, LoginActivity.class,false,true);
                    }
                    break;
                case R.id.shuiguanzhuwo_tv:
                case R.id.shuiguanzhuwo_zongshu_tv:
                    // The label and the total of each entry share one case. Both open the list
                    // screen with a title ending in the total (FollowMePNum 12 gives （12人）) and
                    // then hide that entry's dot.
                    ActivityUtils.activityJump(context, RelationshipList.class,false,true,"关注我的人（"+contactInfo.getFollowMePNum()+"人）");
                    shuiguanzhuwo_yuandian_tv.setVisibility(View.GONE);
                    break;
                case R.id.woguanzhushui_tv:
                case R.id.woguanzhushui_zongshu_tv:
                    ActivityUtils.activityJump(context, RelationshipList.class,false,true,"我关注的人（"+contactInfo.getIFollowPNum()+"人）");
                    woguanzhushui_yuandian_tv.setVisibility(View.GONE);
                    break;
                case R.id.shuikanguowo_tv:
                case R.id.shuikanguowo_zongshu_tv:
                    ActivityUtils.activityJump(context, RelationshipList.class,false,true,"看过我的人（"+contactInfo.getSeeMePNum()+"人）");
                    shuikanguowo_yuandian_tv.setVisibility(View.GONE);
                    break;
                case R.id.wokanguoshui_tv:
                case R.id.wokanguoshui_zongshu_tv:
                    ActivityUtils.activityJump(context, RelationshipList.class,false,true,"我看过的人（"+contactInfo.getISeePNum()+"人）");
                    wokanguoshui_yuandian_tv.setVisibility(View.GONE);
                    break;
                case R.id.rangwozhucede_tv:
                case R.id.rangwozhucede_zongshu_tv:
                    // The two registration entries open RwzcdRelationship and
                    // WrzcdRelationshipList rather than RelationshipList.
                    ActivityUtils.activityJump(context, RwzcdRelationship.class,false,true,"让我注册的人（"+contactInfo.getInRegMePNum()+"人）");
                    rangwozhucede_yuandian_tv.setVisibility(View.GONE);
                    break;
                case R.id.worangzhucede_tv:
                case R.id.worangzhucede_zongshu_tv:
                    ActivityUtils.activityJump(context, WrzcdRelationshipList.class,false,true,"我让注册的人（"+contactInfo.getIInRegPNum()+"人）");
                    worangzhucede_yuandian_tv.setVisibility(View.GONE);
                    break;
                case R.id.yuanquan_qiehuan_quanbude_tv:
                    // The chosen tab turns red and shows its underline; the other turns black and
                    // its underline becomes INVISIBLE, which keeps its layout space so the bar
                    // does not shift.
                    yuanquan_qiehuan_quanbude_tv.setTextColor(context.getResources().getColor(R.color.red));
                    yuanquan_qiehuan_quanbude_v.setBackgroundColor(context.getResources().getColor(R.color.red));
                    yuanquan_qiehuan_quanbude_v.setVisibility(View.VISIBLE);
                    yuanquan_qiehuan_zijide_tv.setTextColor(context.getResources().getColor(R.color.black));
                    yuanquan_qiehuan_zijide_v.setVisibility(View.INVISIBLE);
                    // showType is a static on Yuanquan, so the choice outlives this holder; it is
                    // set before refresh is called, and the other tab sets it to 2 in the same
                    // way.
                    Yuanquan.showType=1;
                    context.refresh();
                    break;
                case R.id.yuanquan_qiehuan_zijide_tv:
                    yuanquan_qiehuan_zijide_tv.setTextColor(context.getResources().getColor(R.color.red));
                    yuanquan_qiehuan_zijide_v.setBackgroundColor(context.getResources().getColor(R.color.red));
                    yuanquan_qiehuan_zijide_v.setVisibility(View.VISIBLE);
                    yuanquan_qiehuan_quanbude_tv.setTextColor(context.getResources().getColor(R.color.black));
                    yuanquan_qiehuan_quanbude_v.setVisibility(View.INVISIBLE);
                    Yuanquan.showType=2;
                    context.refresh();
                    break;

            }
        }
    }

    /**
     * Post row. Each holder owns a nested YuanquanItemAdapter with a vertical LinearLayoutManager.
     * onBindViewHolder passes it one record, that record's data index and this outer adapter.
     */
    class item extends RecyclerView.ViewHolder {
        private RecyclerView itemrecycleView;
        private YuanquanItemAdapter mAdapter;
        private View fengxi;

        public item(View itemview) {
            super(itemview);
            fengxi = itemview.findViewById(R.id.fengxi);
            itemrecycleView = (RecyclerView) itemview.findViewById(R.id.itemrecycleView);
            mAdapter = new YuanquanItemAdapter(context, itemrecycleView);
            itemrecycleView.setAdapter(mAdapter);
            itemrecycleView.setLayoutManager(new LinearLayoutManager(context));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            // The fengxi divider height comes from a fraction of the window width through SetView,
            // so it scales with the screen.
            layoutParams.height = SetView.WindowsWidthMultiple(context, 0.003378897f);
        }
    }
}
