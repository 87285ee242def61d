/*
 * Shows a photo album page as a RecyclerView list: one header row for the photo itself, followed
 * by one row per message entry. The header shows the photo, its place, date and story from a map
 * set through setPhotoData, plus action buttons; each message row shows the sender (a user or a
 * staff member), an optional addressee, the text, a signature and the time. Entries are kept in
 * mDatas and shifted by one position to make room for the header. Listeners and MODE are read when
 * view holders are built, so setOnClickListener, onLongClickListener and setPhotoData must be set
 * before the list first creates its rows.
 */
package cc.kl.com.Activity.Album;

import cc.kl.com.Tools.KlStringUtil;
import RaldaTor.evnotec.online.Guangchang;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;

import valdaTor.SetView;
import valdaTor.UserInfor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoAlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Message entries in display order; adapter position p (p >= 1) shows mDatas.get(p - 1), since
     * position 0 is always the header.
     */
    private List<RaldaTor.evnotec.online.Guangchang.Entity> mDatas;

    private Context context;
    private View.OnClickListener onClickListener;
    /**
     * Header data keyed by "BSrc", "Title", "PhotoTime", "Info" and "UserID"; null means the
     * header shows empty labels.
     */
    private Map<String, Object> photoData;
    /**
     * Read only in the MyViewHolder constructor, so a listener assigned after rows exist does not
     * reach those rows.
     */
    public View.OnLongClickListener onLongClickListener;
    /**
     * Set to "wode" by setPhotoData when the photo's UserID equals the signed-in user's ID; never
     * cleared in this class. The Header constructor reads it to choose which buttons to show.
     */
    private String MODE;
    private RecyclerView mRecyclerView;

    public PhotoAlbumListAdapter(Context context, RecyclerView recyclerView) {
        super();
        this.mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // View type 0 comes from getItemViewType for position 0, so exactly one Header is bound,
        // at the top.
        if (viewType == 0) {
            viewHolder = new Header(LayoutInflater.from(context)
                    .inflate(R.layout.item_photoalbum_list_head, parent, false));
        } else {
            viewHolder = new MyViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_service_listitem, parent, false));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (position == 0) {

            if (this.photoData != null) {
                // Requires the map to hold a non-null "BSrc" value, since toString is called on it
                // directly.
                String picPath = this.photoData.get("BSrc").toString();
                ImageOptions.showImage(picPath, ((Header) holder).head_image, ImageOptions.getMyOptionAdapt_Cache(), null);

                ((Header) holder).info.setText(
                        Html.fromHtml(
                                "<font color='#000000'>拍照地点 ：</font>" + this.photoData.get("Title")
                                        + "<br/><font color='#000000'>拍照日期 ：</font>" + this.photoData.get("PhotoTime")
                                        + "<br/><font color='#000000'>拍照故事 ：</font>" + this.photoData.get("Info")
                        )
                );
            } else {

                // With no photo data, an empty path is loaded and the three labels are shown
                // without values.
                ImageOptions.showImage("", ((Header) holder).head_image, ImageOptions.getMyOptionAdapt_Cache(), null);

                ((Header) holder).info.setText(
                        Html.fromHtml(
                                "<font color='#000000'>拍照地点 ：</font>" +
                                        "<br/><font color='#000000'>拍照日期 ：</font>" +
                                        "<br/><font color='#000000'>拍照故事 ：</font>"
                        )
                );
            }

        } else {
            // Subtracts one to skip the header; with three entries, positions 1 to 3 read indexes
            // 0 to 2.
            RaldaTor.evnotec.online.Guangchang.Entity bean = mDatas.get(position - 1);

            try {
                // Reloads the avatar only when the URL is null or differs from the object in the
                // view's tag. Any exception in the lookup or load is printed and the row keeps
                // binding.
                if (bean.getFromUser().getHeadPic() == null || !bean.getFromUser().getHeadPic().equals(((MyViewHolder) holder).itemPhoto.getTag())) {
                    ((MyViewHolder) holder).itemPhoto.setTag(null);

                    Glide.with(context).load(bean.getFromUser().getHeadPic()).apply(
                            ImageOptions.getRoundedRequestOption(context))
                            .into(((MyViewHolder) holder).itemPhoto);
                    ((MyViewHolder) holder).itemPhoto.setTag(bean.getFromUser().getHeadPic());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ((MyViewHolder) holder).SayPics.setVisibility(View.GONE);
            // Builds the sender line; for a user it reads like "name  28岁  edu  level", joined by
            // two spaces.
            StringBuffer sb = new StringBuffer();
            // A null staff field marks a message from a member; otherwise the staff member is
            // shown and the member fields are skipped.
            if (bean.getStaff() == null) {
                ((MyViewHolder) holder).itemPhoto.setTag(JumptoHuiyuanYuandiHelper.getType(
                        bean.getFromUser().getUserID()
                        , bean.getFromUser().getShowSt(), bean.getFromUser().getUserName()));
                ((MyViewHolder) holder).name=bean.getFromUser().getUserName();
                sb.append(bean.getFromUser().getUserName())
                        .append("  ")
                        .append(bean.getFromUser().getAge()).append("岁").append("  ")
                        .append(bean.getFromUser().getEdu()).append("  ")
                        .append(bean.getFromUser().getUserLvName());
            } else {
                ((MyViewHolder) holder).itemPhoto.setTag(JumptoHuiyuanYuandiHelper.getType(bean.getStaff().getStaffID()
                        , 0, bean.getStaff().getStaffName()));
                // Staff line: store name, then "服务主管", then name and mobile, separated by single
                // spaces.
                sb.append(bean.getStaff().getStore()).append("服务主管").append(" ")
                        .append(bean.getStaff().getStaffName()).append(" ").append(bean.getStaff().getStaffMob());
                ((MyViewHolder) holder).name=bean.getStaff().getStaffName();

            }
            // When there is an addressee, targetMsg gets that user's ID as its tag for the click
            // listener and shows the name in red; otherwise it is hidden.
            if (bean.getToUser() != null) {
                ((MyViewHolder) holder).targetMsg.setTag(bean.getToUser().getUserID());
                ((MyViewHolder) holder).targetMsg.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).targetMsg.setText(Html.fromHtml("对&nbsp;<font color='#FD0000'>" + bean.getToUser().getUserName() + "</font>&nbsp;说:"));
            } else {
                ((MyViewHolder) holder).targetMsg.setVisibility(View.GONE);
            }

            ((MyViewHolder) holder).info.setText(sb.toString());
            ((MyViewHolder) holder).msg.setText(bean.getMsgContent() == null ? "" : bean.getMsgContent());
            ((MyViewHolder) holder).tag.setText(bean.getFromUser().getQianMing()!=null?bean.getFromUser().getQianMing():"");
            // Assumes the context is a PhotoAlbum activity. The spacer is shown only when the
            // signature is non-empty and isMe() is true; both branches set visibility so a
            // recycled row never keeps the old state.
            if(((MyViewHolder) holder).tag.getText().length()>0&&((PhotoAlbum) context).isMe()){
                ((MyViewHolder) holder).tagMargin.setVisibility(View.VISIBLE);
            }else{
                ((MyViewHolder) holder).tagMargin.setVisibility(View.GONE);
            }
            ((MyViewHolder) holder).time.setText(bean.getPubTime() + "");
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, so an empty list still shows a count of 1 with just the
        // header.
        return mDatas.size() + 1;
    }

    /**
     * Row for one message entry; every size and margin is set once here, scaled through
     * SetView.WindowsWidthMultiple with fixed factors, so binding only changes content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView SayPics;
        ImageView itemPhoto;
        ImageView xiaohongQ;
        private View 缝隙;
        TextView info;
        TextView msg;
        TextView time;
        TextView tag;
        /**
         * Holds the member or staff name of the entry last bound to this row.
         */
        private  String name;
        RelativeLayout itemPhotoRl;
        TextView targetMsg;
        View tagMargin;


        public MyViewHolder(final View v) {
            super(v);
            tagMargin=v.findViewById(R.id.tagMargin);
            SayPics = (ImageView) v.findViewById(R.id.SayPics);
            itemPhoto = (ImageView) v.findViewById(R.id.itemPhoto);
            xiaohongQ = (ImageView) v.findViewById(R.id.xiaohongQ);

            info = (TextView) v.findViewById(R.id.info);
            targetMsg = (TextView) v.findViewById(R.id.targetMsg);
            itemPhotoRl = (RelativeLayout) v.findViewById(R.id.itemPhotoRl);
            缝隙 = v.findViewById(R.id.缝隙);
            msg = (TextView) v.findViewById(R.id.msg);
            tag = (TextView) v.findViewById(R.id.tag);
            time = (TextView) v.findViewById(R.id.time);

            // Uses whatever long-click listener the adapter holds at construction time.
            itemPhoto.setOnLongClickListener(onLongClickListener);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemPhoto.getLayoutParams();

            // Avatar and its container share the same factor, so the image fills its box as a
            // square.
            layoutParams.width = SetView.WindowsWidthMultiple(context, 0.13429257f);
            layoutParams.height = SetView.WindowsWidthMultiple(context, 0.13429257f);

            LinearLayout.LayoutParams layoutParamService = (LinearLayout.LayoutParams) itemPhotoRl.getLayoutParams();
            layoutParamService.width = SetView.WindowsWidthMultiple(context, 0.13429257f);
            layoutParamService.height = SetView.WindowsWidthMultiple(context, 0.13429257f);
            layoutParamService.setMargins(SetView.WindowsWidthMultiple(context, 0.12413793f), SetView.WindowsWidthMultiple(context, 0.04556355f),
                    SetView.WindowsWidthMultiple(context, 0.038369305f), SetView.WindowsWidthMultiple(context, 0.040767387f));


            LinearLayout.LayoutParams msgLayout = (LinearLayout.LayoutParams) msg.getLayoutParams();

            msgLayout.bottomMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);

            LinearLayout.LayoutParams SayPicsParams = (LinearLayout.LayoutParams) SayPics.getLayoutParams();
            // Height follows the image content while width is fixed; onBindViewHolder hides this
            // view for every row.
            SayPicsParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            SayPicsParams.width = SetView.WindowsWidthMultiple(context, 0.3673611f);

            SayPicsParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);
            SayPics.setLayoutParams(SayPicsParams);


            // Message, signature, time and addressee share one text size; the sender line on the
            // next call is slightly larger.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.033444446f), msg, tag, time, targetMsg);

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.040555555f), info);
            LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) info.getLayoutParams();
            infoParams.setMargins(SetView.WindowsWidthMultiple(context, 0.023611112f), SetView.WindowsWidthMultiple(context, 0.042731114f),
                    0, 0);

            LinearLayout.LayoutParams timeParams = (LinearLayout.LayoutParams) time.getLayoutParams();
            timeParams.setMargins(0, SetView.WindowsWidthMultiple(context, 0.03888889f), 0, SetView.WindowsWidthMultiple(context, 0.048611112f));

            LinearLayout.LayoutParams rootLayout = (LinearLayout.LayoutParams) v.findViewById(R.id.margin).getLayoutParams();
            rootLayout.leftMargin = SetView.WindowsWidthMultiple(context, 0.023611112f);
            rootLayout.topMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);

            LinearLayout.LayoutParams tagMarginParams=(LinearLayout.LayoutParams) this.tagMargin.getLayoutParams();
            tagMarginParams.topMargin=SetView.WindowsWidthMultiple(context,0.025166666f);


            LinearLayout.LayoutParams xiaohongQParams = (LinearLayout.LayoutParams) xiaohongQ.getLayoutParams();
            xiaohongQParams.height = SetView.WindowsWidthMultiple(context, 0.043055557f);
            xiaohongQParams.width = SetView.WindowsWidthMultiple(context, 0.05277778f);

            LinearLayout.LayoutParams 缝隙Params = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
            缝隙Params.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
            缝隙Params.width = SetView.WindowsWidthMultiple(context, 0.91366905f);
            缝隙Params.setMargins(SetView.WindowsWidthMultiple(context, 0.043165468f), 0, 0, 0);

            // One listener serves both the avatar and the addressee text; each passes its own tag,
            // either the getType result or the addressee's user ID, to
            // JumptoHuiyuanYuandiHelper.jumpTo. The context must be an Activity for the cast.
            View.OnClickListener onClickListener_ = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.jumpTo(((Activity) context), v.getTag());
                }
            };

            itemPhoto.setOnClickListener(onClickListener_);
            targetMsg.setOnClickListener(onClickListener_);


        }
    }

    /**
     * 头部
     */

    class Header extends RecyclerView.ViewHolder {

        /**
         * The four action layouts carry tags 0 to 3 so the shared adapter listener can tell which
         * was tapped.
         */
        private LinearLayout xihuanLayout;
        private LinearLayout pinglunLayout;
        private LinearLayout guanzhuLayout;
        private LinearLayout shanchuLayout;
        private View gap1;
        private View gap2;
        private TextView xihuanZi;
        private TextView pinglunZi;
        private TextView guanzhuZi;
        private TextView shanchuZi;
        private TextView info;
        private ImageView xihuanTu;
        private ImageView pinglunTu;
        private ImageView guanzhuTu;
        private ImageView shanchuTu;
        private ImageView head_image;
        private LinearLayout huiyuanMode;
        private LinearLayout wodeMode;

        public Header(View view) {
            super(view);

            xihuanLayout = (LinearLayout) view.findViewById(R.id.xihuan);
            pinglunLayout = (LinearLayout) view.findViewById(R.id.pinglun);
            guanzhuLayout = (LinearLayout) view.findViewById(R.id.guanzhu);
            shanchuLayout = (LinearLayout) view.findViewById(R.id.shanchu);

            // Tags 0, 1, 2, 3 map to xihuan, pinglun, guanzhu and shanchu in that order.
            xihuanLayout.setTag(0);
            pinglunLayout.setTag(1);
            guanzhuLayout.setTag(2);
            shanchuLayout.setTag(3);

            // Takes the adapter's click listener as it is now; a later setOnClickListener call
            // does not change this header.
            xihuanLayout.setOnClickListener(onClickListener);
            pinglunLayout.setOnClickListener(onClickListener);
            guanzhuLayout.setOnClickListener(onClickListener);
            shanchuLayout.setOnClickListener(onClickListener);


            huiyuanMode = (LinearLayout) view.findViewById(R.id.huiyuanMode);
            wodeMode = (LinearLayout) view.findViewById(R.id.wodeMode);

            gap1 = view.findViewById(R.id.gap1);
            gap2 = view.findViewById(R.id.gap2);

            xihuanTu = (ImageView) view.findViewById(R.id.xihuanTu);
            xihuanZi = (TextView) view.findViewById(R.id.xihuanZi);

            pinglunTu = (ImageView) view.findViewById(R.id.pinglunTu);
            pinglunZi = (TextView) view.findViewById(R.id.pinglunZi);

            guanzhuTu = (ImageView) view.findViewById(R.id.guanzhuTu);
            guanzhuZi = (TextView) view.findViewById(R.id.guanzhuZi);

            shanchuTu = (ImageView) view.findViewById(R.id.shanchuTu);
            shanchuZi = (TextView) view.findViewById(R.id.shanchuZi);

            info = (TextView) view.findViewById(R.id.info);
            head_image = (ImageView) view.findViewById(R.id.head_image);

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.036111113f), info);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.03888889f), xihuanZi, pinglunZi, guanzhuZi, shanchuZi);

            LinearLayout.LayoutParams head_imageParams = (LinearLayout.LayoutParams) head_image.getLayoutParams();
            head_imageParams.width = SetView.WindowsWidthMultiple(context, 0.9166667f);

            LinearLayout.LayoutParams infoParam=(LinearLayout.LayoutParams) info.getLayoutParams();
            infoParam.topMargin=SetView.WindowsWidthMultiple(context,0.04375f);
            infoParam.bottomMargin=SetView.WindowsWidthMultiple(context,0.048611112f);


            // MODE is read once here. When set, the xihuan action is hidden and wodeMode shown;
            // otherwise shanchu is hidden. huiyuanMode is visible in both cases.
            if(MODE!=null){
                huiyuanMode.setVisibility(View.VISIBLE);
                xihuanLayout.setVisibility(View.GONE);
                wodeMode.setVisibility(View.VISIBLE);
            }else{
                huiyuanMode.setVisibility(View.VISIBLE);
                shanchuLayout.setVisibility(View.GONE);
            }


        }

        /**
         * Sizes the given icon as a square with a fixed factor; the text view argument is not
         * read.
         */
        private void setView(ImageView imageView, TextView textView) {
            LinearLayout.LayoutParams tuLayout = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            tuLayout.width = SetView.WindowsWidthMultiple(context, 0.055165466f);
            tuLayout.height = SetView.WindowsWidthMultiple(context, 0.055165466f);

        }

    }

    /**
     * Appends to the current entries rather than replacing them, then redraws the whole list.
     */
    public void onDateChange(List<RaldaTor.evnotec.online.Guangchang.Entity> list) {
        mDatas.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Removes from the front once for each entry, emptying the list, then notifies the adapter.
     */
    public void removeAllData() {
        // The size is read once before the loop because each remove shrinks the list.
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
        notifyDataSetChanged();
    }

    public Map<String, Object> getPhotoData() {
        return photoData;
    }

    public void setPhotoData(Map<String, Object> photoData) {
        // Stored before the null check, so passing null clears the header data but leaves MODE as
        // it was.
        this.photoData = photoData;
        if(photoData==null){
            return;
        }
        String photoDataUserId=KlStringUtil.idText(photoData.get("UserID"));
        // Integer.parseInt throws if idText does not yield a numeric string; a match switches the
        // header to the owner's button set.
        if(Integer.parseInt(photoDataUserId)==UserInfor.getUserID(context).intValue()){
            MODE="wode";
        }
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0); every other position is a message row (type 1).
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }
}
