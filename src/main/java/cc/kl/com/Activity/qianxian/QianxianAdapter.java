/*
 * Shows a list of people in a RecyclerView, with a head picture, the title plus 人, and name, age,
 * height and education on each row. The activity's intent sets the mode. With a "title" extra, the
 * selection icon is hidden and rows can't be picked. Without it, tapping a row makes that entry
 * the only selected one and hands it to QianxianGuanxiLVM. Tapping the picture opens the member's
 * page through JumptoHuiyuanYuandiHelper.
 */
package cc.kl.com.Activity.qianxian;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.MyField.guanxilian.XRenListBean;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import static valdaTor.SetView.WindowsWidthMultiple;
import static valdaTor.SetView.setTextSize;

import java.util.ArrayList;
import java.util.List;

public class QianxianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, public so callers can read it; an entry with sel == 1 is the chosen one.
     */
    public List<XRenListBean.Entity> mDatas = new ArrayList<>();
    private FragmentActivity context;
    private RecyclerView mRecyclerView;
    /**
     * Label that every row shows in front of 人.
     */
    public String title;

    public QianxianAdapter(FragmentActivity context, RecyclerView recyclerView,String title) {
        mRecyclerView = recyclerView;
        this.context = context;
        this.title = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StaffHolder(LayoutInflater.from(context).inflate(R.layout.item_qianxian, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        XRenListBean.Entity data = mDatas.get(p);

        StaffHolder vh = ((StaffHolder) holder);
        vh.data = data;
        vh.titleView.setText(title+"人");
        // A null UserName or Edu shows as empty; the rest of the text is kept as it is.
        String info = (data.UserName == null ? "" : data.UserName) + " " + data.Age + "岁 " + data.Height + "公分 " + (data.Edu == null ? "" : data.Edu);
        vh.infoView.setText(info);

        // Loads the head picture with memory caching left on and lets Glide pick the disk cache
        // strategy.
        Glide.with(context).load(data.HeadPic).apply(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(((StaffHolder) holder).image);

        // Only sel == 1 shows the selected icon; any other value shows the unselected one.
        if (data.sel == 1) {
            vh.sel.setImageResource(R.mipmap.editqunzu_sel);
        } else {
            vh.sel.setImageResource(R.mipmap.editqunzu_nsel);
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Appends to the current list rather than replacing it, so a caller that wants a fresh list
     * calls removeAllData first.
     */
    public void onDateChange(List<XRenListBean.Entity> d) {
        mDatas.addAll(d);
        notifyDataSetChanged();
    }

    /**
     * Empties the list by removing the head SIZE times. It doesn't notify the adapter, so the view
     * refreshes only when a later onDateChange calls notifyDataSetChanged.
     */
    public void removeAllData() {
        int SIZE = mDatas.size();
        for (int i = 0; i < SIZE; i++) {
            mDatas.remove(0);
        }
    }

    class StaffHolder extends RecyclerView.ViewHolder {

        private View root;
        private ImageView image;
        private TextView infoView;
        private View contentView;
        private TextView titleView;
        private ImageView sel;
        XRenListBean.Entity data;

        public StaffHolder(View view) {
            super(view);

            View line = view.findViewById(R.id.line);

            titleView = (TextView) view.findViewById(evnotec.online.R.id.image);

            sel = (ImageView) view.findViewById(R.id.sel);
            // A "title" extra makes the list read-only, so the selection icon is hidden; the
            // matching check further down skips the row click listener.
            if(context.getIntent().getStringExtra("title") != null) {
                sel.setVisibility(View.GONE);
            }

            infoView = (TextView) view.findViewById(R.id.infoView);
            contentView = view.findViewById(R.id.文字);
            image = (ImageView) view.findViewById(R.id.image2);
            root = view.findViewById(R.id.root);


            // Left padding is twice the right padding. All sizes come from WindowsWidthMultiple,
            // so they scale with the window width.
            root.setPadding(WindowsWidthMultiple(context, 0.048611112f) * 2, WindowsWidthMultiple(context, 0.034722224f), WindowsWidthMultiple(context, 0.048611112f), 0);
            titleView.setPadding(WindowsWidthMultiple(context, 0.045138888f), 0, 0, 0);
            infoView.setPadding(WindowsWidthMultiple(context, 0.045138888f), 0, 0, 0);

            setTextSize(WindowsWidthMultiple(context, 0.0375f), titleView, infoView);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) root.getLayoutParams();

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) image.getLayoutParams();
            layoutParams1.height = WindowsWidthMultiple(context, 0.175f);
            layoutParams1.width = WindowsWidthMultiple(context, 0.13194445f);


            LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) infoView.getLayoutParams();
            // Half of the text's left padding.
            layoutParams11.topMargin = WindowsWidthMultiple(context, 0.045138888f) / 2;

            LinearLayout.LayoutParams layoutParams111 = (LinearLayout.LayoutParams) line.getLayoutParams();
            // Starts the divider where the text begins, under the info rather than the picture:
            // root padding plus text padding plus picture width.
            layoutParams111.leftMargin = root.getPaddingLeft() + titleView.getPaddingLeft() + layoutParams1.width;
            layoutParams111.topMargin = WindowsWidthMultiple(context, 0.034722224f);


            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the holder's data field when the click happens, so the jump follows
                    // whichever row this holder is bound to at that moment.
                    JumptoHuiyuanYuandiHelper.jumpTo(context, JumptoHuiyuanYuandiHelper.getType(data.UserID, data.ShowSt));

                }
            });




            if(context.getIntent().getStringExtra("title") == null) {
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every entry before marking this one, so at most one stays
                        // selected; notifyDataSetChanged then redraws all the icons.
                        for (XRenListBean.Entity data : mDatas) {
                            data.sel = 0;
                        }
                        StaffHolder.this.data.sel = 1;



                        // The view model is scoped to the activity, so other parts of that
                        // activity see the same selected entry.
                        ViewModelProviders.of(context).get(QianxianGuanxiLVM.class).setDatasel(StaffHolder.this.data);

                        notifyDataSetChanged();
                    }
                });
            }

        }
    }

}
