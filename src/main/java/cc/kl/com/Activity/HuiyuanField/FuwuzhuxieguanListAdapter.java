/*
 * Feeds a RecyclerView with staff entries, each shown with a head picture, a two-line name, a
 * contact line built from the staff phone number, and a divider. onDateChange appends to the list
 * and removeAllData empties it; binding reads the name and sex used in the texts from static
 * fields of HuiyuanYuandiList. Sizes come from SetView scaled values, fixed once per holder in
 * StaffHolder's constructor, where the title given at construction picks one of two layout
 * variants.
 */
package cc.kl.com.Activity.HuiyuanField;

import RaldaTor.evnotec.online.MyYuandi;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务主管列表
 */
public class FuwuzhuxieguanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<MyYuandi.MyStaff> mDatas = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private ActivityBase context;


    private String title;
    public FuwuzhuxieguanListAdapter(ActivityBase context,RecyclerView rv,String title) {
        this.mRecyclerView = rv;
        this.context = context;
        this.title = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FuwuzhuxieguanListAdapter.StaffHolder(
                LayoutInflater.from(context).inflate(R.layout.item_wodefuwuzhuguan, parent,
                        false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderin, int position) {
        final MyYuandi.MyStaff data = mDatas.get(position);
        final StaffHolder holder = (StaffHolder) holderin;
        // The holder keeps the bound item, so its click listeners, created once in the
        // constructor, open the entry currently shown even after the holder is recycled.
        holder.data = data;
        // Row 0 is labelled 服务主管 and every later row 服务协管.
        if(position == 0)
            holder.nameText.setText("我是" + HuiyuanYuandiList.name + "的服务主管" + "\n" + data.getStore() + data.getStaffName());
        else
            holder.nameText.setText("我是" + HuiyuanYuandiList.name + "的服务协管" + "\n" + data.getStore() + data.getStaffName());
        // The pronoun depends on userSex equal to 男; any other value, empty included, gets 她.
        holder.detailText.setText( "想了解" + (HuiyuanYuandiList.userSex.equals("男")?"他":"她") + "，或约见" + (HuiyuanYuandiList.userSex.equals("男")?"他":"她") + "\n请联系我(" + data.getStaffMob() + ")");

        Glide.with(context)
                .load(data.getHeadPic())
                .apply(
                        new RequestOptions().
                                skipMemoryCache(false).
                                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(holder.image);

        // Only the last row hides its divider; the else branch restores it, because a recycled
        // holder may still carry GONE from an earlier last row.
        if(position == mDatas.size()-1){
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Appends rather than replaces, so a refresh needs removeAllData first; notifyDataSetChanged
     * then rebinds every row, so the label and divider rules follow the new positions.
     */
    public void onDateChange(List<MyYuandi.MyStaff> data) {
        this.mDatas.addAll(data);
        notifyDataSetChanged();

    }

    public void removeAllData(){
        // The size is read once before the loop because each remove(0) shrinks the list, e.g. 3
        // items take three passes to empty it. No notify call is made here, so the RecyclerView
        // shows the change only after a later notify, such as the one in onDateChange.
        int size = mDatas.size();
        for(int i=0;i<size;i++){
            mDatas.remove(0);
        }

    }




    class StaffHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView detailText;
        private View root;
        private ImageView image;
        private View textContainer;
        MyYuandi.MyStaff data;
        View line;
        public StaffHolder(View view) {
            super(view);

            line = view.findViewById(R.id.line);

            nameText = (TextView) view.findViewById(evnotec.online.R.id.image);
            detailText = (TextView) view.findViewById(R.id.name);
            textContainer = view.findViewById(R.id.文字);


            image = (ImageView) view.findViewById(R.id.photo);
            root = view.findViewById(R.id.root);

            root.setPadding(
                    
                    SetView.WindowsWidthMultiple(context,0.048611112f),
                    SetView.WindowsWidthMultiple(context,0.034722224f),
                    SetView.WindowsWidthMultiple(context,0.048611112f),0);
            
            view.findViewById(R.id._img).setPadding(
                    
                    SetView.WindowsWidthMultiple(context,0.045138888f),
                    SetView.WindowsWidthMultiple(context,0.045138888f)/2,
                    0,0);

            view.findViewById(R.id.xren_shanchu).setPadding(

                    SetView.WindowsWidthMultiple(context,0.045138888f),
                    SetView.WindowsWidthMultiple(context,0.045138888f)/2,
                    0,0);


            nameText.setPadding( SetView.WindowsWidthMultiple(context,0.045138888f),0,0,0);
            detailText.setPadding( SetView.WindowsWidthMultiple(context,0.045138888f),0,0,0);


            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.043055557f),nameText,detailText);


            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) root.getLayoutParams();

            LinearLayout.LayoutParams lpi = (LinearLayout.LayoutParams) image.getLayoutParams();
            lpi.height =  SetView.WindowsWidthMultiple(context,0.25251797f);
            lpi.width = SetView.WindowsWidthMultiple(context,0.19328538f);


            LinearLayout.LayoutParams lpLp= (LinearLayout.LayoutParams) detailText.getLayoutParams();
            lpLp.topMargin = SetView.WindowsWidthMultiple(context,0.04013889f)/2;

            LinearLayout.LayoutParams lineLp = (LinearLayout.LayoutParams) line.getLayoutParams();
            // The divider starts where the text does: root's left padding plus the name's left
            // padding plus the image width, so it must be computed after those three are set
            // above.
            lineLp.leftMargin = root.getPaddingLeft()+nameText.getPaddingLeft() + lpi.width;
            lineLp.topMargin = SetView.WindowsWidthMultiple(context,0.034722224f);
            lineLp.rightMargin = SetView.WindowsWidthMultiple(context, 0.08055556f);



            // All four click targets open the same jump for the holder's current data.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    JumptoHuiyuanYuandiHelper.jumpTo(context,JumptoHuiyuanYuandiHelper.getType(data.getStaffID(),null));
                }
            });

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumptoHuiyuanYuandiHelper.jumpTo(context,JumptoHuiyuanYuandiHelper.getType(data.getStaffID(),null));

                }
            });


            detailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumptoHuiyuanYuandiHelper.jumpTo(context,JumptoHuiyuanYuandiHelper.getType(data.getStaffID(),null));

                }
            });

            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumptoHuiyuanYuandiHelper.jumpTo(context,JumptoHuiyuanYuandiHelper.getType(data.getStaffID(),null));

                }
            });

            // The exact title 与我互助的人 shows xren_shanchu and keeps the sizes above; any other title
            // overrides the root padding, image margins, text size and divider settings.
            if(title.equals("与我互助的人")){
                view.findViewById(R.id.xren_shanchu).setVisibility(View.VISIBLE);

            }else{
                root.setPadding((int)SetView.DP2PX(context,20),
                        SetView.WindowsWidthMultiple(context,0.007222222f),
                        SetView.WindowsWidthMultiple(context,0.012486111f),0);

                lpi.height = SetView.WindowsWidthMultiple(context,0.25251797f);
                lpi.width = SetView.WindowsWidthMultiple(context,0.19328538f);

                lpi.topMargin = (int)SetView.DP2PX(context,1);
                lpi.bottomMargin = (int)SetView.DP2PX(context,1);

                lpLp.topMargin = SetView.WindowsWidthMultiple(context,0.013333334f);
                image.setAdjustViewBounds(false);

                SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.0375f),nameText,detailText);

                // Recomputed because root's left padding changed just above; the earlier value
                // would misalign the divider with the text.
                lineLp.leftMargin = root.getPaddingLeft()+nameText.getPaddingLeft() + lpi.width;
                lineLp.topMargin = SetView.WindowsWidthMultiple(context,0.007222222f);

                line.setBackgroundColor(Color.parseColor("#c6c6c6"));
            }
            // Applied in both variants, after the branch.
            detailText.setTextColor(Color.parseColor("#fda3af"));
        }
    }
}
