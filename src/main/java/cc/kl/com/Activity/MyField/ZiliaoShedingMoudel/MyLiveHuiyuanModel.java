/*
 * Builds a member-profile view from JSONObject items, each holding a "Data" array of typed text
 * entries with photos. For each item it inflates a layout whose container alternates entry rows
 * (even indexes) with dividers (odd indexes), and sets up the rows according to the public model
 * flag. It then attaches watchers that realign a row once its text wraps, fills the entries by
 * LfTyp, and hides the divider after the highest type present. Entries that have photos get a
 * 3-column grid through showImage. Each item clears the container before adding its view, so after
 * setData only the last item's view remains.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.MyField.mylive.MyLive;
import cc.kl.com.Activity.MyField.mylive.MyliveFieldPhotoAdapter;
import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.Evnotec;
import valdaTor.SetView;

import java.util.List;

public class MyLiveHuiyuanModel extends ListBase {
    /**
     * Read while the rows are built, so it must be set before setData. Only the values 0 and 1
     * change anything. Any other value skips both branches.
     */
    public int model;

    public MyLiveHuiyuanModel(Context context) {
        super(context);
    }

    /**
     * Same rule as the other ListBase lists: a non-empty list rebuilds, an empty list clears, and
     * null leaves the current views.
     */
    @Override
    public void setData(List data) {
        this.data = data;
        if (data != null && data.size() > 0) {
            removeAllViews();
            setDataHandler(data);
        }
        if (data != null && data.size() <= 0) {removeAllViews(); }
    }

    @Override
    public void setr(BackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setBackOnClick(OnClickListener BackOnClick) {
        this.BackOnClick = BackOnClick;
    }
    /**
     * Each element must be a JSONObject and the context an Activity, or the casts throw.
     */
    private void  setDataHandler(List data){
        for(int a =0;a<data.size();a++){
            JSONObject item = (JSONObject) data.get(a);

            View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.yuandilayout_mylive_huiyuan, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            view.setTag(data.get(a));

            view = setViewHandler(data.get(a),view);


            TextView LfCTxt0 = (TextView) view.findViewById(R.id.LfCTxt0);
            TextView LfCTxt1 = (TextView) view.findViewById(R.id.LfCTxt1);
            TextView LfCTxt2 = (TextView) view.findViewById(R.id.LfCTxt2);
            TextView LfCTxt3 = (TextView) view.findViewById(R.id.LfCTxt3);
            TextView LfCTxt4 = (TextView) view.findViewById(R.id.LfCTxt4);
            TextView LfCTxt5 = (TextView) view.findViewById(R.id.LfCTxt5);
            TextView LfCTxt6 = (TextView) view.findViewById(R.id.LfCTxt6);
            TextView LfCTxt7 = (TextView) view.findViewById(R.id.LfCTxt7);
            TextView LfCTxt8 = (TextView) view.findViewById(R.id.LfCTxt8);
            TextView LfCTxt9 = (TextView) view.findViewById(R.id.LfCTxt9);
            TextView LfCTxt10 = (TextView) view.findViewById(R.id.LfCTxt10);
            TextView LfCTxt11 = (TextView) view.findViewById(R.id.LfCTxt11);
            TextView LfCTxt12 = (TextView) view.findViewById(R.id.LfCTxt12);
            TextView LfCTxt13 = (TextView) view.findViewById(R.id.LfCTxt13);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
            // With model 1, the third child of every even row gets zero width and zero left margin
            // and becomes INVISIBLE, so it takes no horizontal space.
            if (model==1) {
                for (int b = 0; b < layout.getChildCount(); b++) {
                    if (b%2==0){
                        View v = ((LinearLayout)layout.getChildAt(b)).getChildAt(2);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                        layoutParams.width = 0;
                        layoutParams.leftMargin = 0;
                        v.setVisibility(View.INVISIBLE);
                    }
                }
            }else if (model==0){
                // With model 0, every container child is made visible, and tapping an even row
                // opens MyLive through ActivityUtils.activityJump.
                for (int b = 0; b < layout.getChildCount(); b++) {
                    layout.getChildAt(b).setVisibility(View.VISIBLE);
                    if (b%2==0){
                        ((LinearLayout)layout.getChildAt(b)).setOnClickListener(v -> ActivityUtils.activityJump((Activity) getContext(), MyLive.class,false,true));
                    }
                }
            }
            // 5 dp, converted to pixels, used as the top and bottom padding of each row.
            int pading = (int) SetView.DP2PX(getContext(),5);

            // Only LinearLayout children are treated as rows. The row's first child is assumed to
            // be the label, its second a LinearLayout holding the text and the photo grid, and its
            // third the view that gets realigned. This loop must run before the Data entries are
            // filled in, because the watchers it adds are what react to those setText calls.
            for (int v = 0; v < layout.getChildCount(); v++) {
                if (layout.getChildAt(v) instanceof LinearLayout){
                    LinearLayout vt = (LinearLayout) layout.getChildAt(v);
                    LinearLayout.LayoutParams vtlayoutParams = (LinearLayout.LayoutParams) vt.getLayoutParams();
                    vtlayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                    // The middle part wraps its content so entries with several lines can grow.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vt.getChildAt(1).getLayoutParams();
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                    vt.setPadding(0,pading,0,pading);

                    LinearLayout.LayoutParams layoutParams0 = (LinearLayout.LayoutParams) vt.getChildAt(0).getLayoutParams();
                    // The label sticks to the top, so it stays on the first line when the text
                    // wraps.
                    layoutParams0.gravity = Gravity.TOP;

                    TextView textView = (TextView) (((LinearLayout) vt.getChildAt(1)).getChildAt(0));

                    textView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            final TextView tv = (TextView) (((LinearLayout) vt.getChildAt(1)).getChildAt(0));
                            // Line count is only known after layout, so adjust on the next frame
                            tv.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The realigned child is the row's third child, the same one
                                    // model 1 shrinks.
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vt.getChildAt(2).getLayoutParams();
                                    // Multi-line text moves that child to the bottom and widens
                                    // the line spacing to 1.3. Single-line text centres it
                                    // vertically with normal spacing.
                                    if (tv.getLineCount()>1){
                                        layoutParams.gravity = Gravity.BOTTOM;
                                        tv.setGravity(Gravity.START);
                                        tv.setLineSpacing(0, 1.3f);
                                    }else {
                                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                                        tv.setGravity(Gravity.START);
                                        tv.setLineSpacing(0, 1f);
                                    }
                                    // Setting the params again makes the new gravity take effect.
                                    vt.getChildAt(2).setLayoutParams(layoutParams);
                                }
                            });
                        }
                    });
                }
            }

            // A missing "Data" array leaves every entry as the layout defines it.
            JSONArray dataarr = item.getJSONArray("Data");
            if (dataarr!=null){
                int b = 0;
                // The raw cast assumes every element is a JSONObject. Any other element throws
                // ClassCastException during the loop.
                for (JSONObject data1 : (Iterable<JSONObject>) (Iterable) dataarr) {
                    // LfTyp 1–4 map to LfCTxt0–3 and LfTyp 7–16 to LfCTxt4–13. Every other value
                    // is ignored. Each filled entry also shows the divider at container index
                    // 2k−1, where k is its slot. For example, LfTyp 8 is the sixth slot, so it
                    // fills LfCTxt5 and shows child 11.
                    switch (data1.getIntValue("LfTyp")){
                        case 1:
                            LfCTxt0.setText(data1.getString("LfCTxt").trim());
                            layout.getChildAt(1).setVisibility(View.VISIBLE);
                            showImage(LfCTxt0, data1);
                            break;
                        case 2:
                            LfCTxt1.setText(data1.getString("LfCTxt").trim());
                            layout.getChildAt(3).setVisibility(View.VISIBLE);
                            showImage(LfCTxt1, data1);
                            break;
                        case 3:
                            LfCTxt2.setText(data1.getString("LfCTxt").trim());
                            layout.getChildAt(5).setVisibility(View.VISIBLE);
                            showImage(LfCTxt2, data1);
                            break;
                        case 4:
                            LfCTxt3.setText(data1.getString("LfCTxt").trim());
                            layout.getChildAt(7).setVisibility(View.VISIBLE);
                            showImage(LfCTxt3, data1);
                            break;
                        case 7:
                            LfCTxt4.setText(data1.getString("LfCTxt").trim());
                            layout.getChildAt(9).setVisibility(View.VISIBLE);
                            showImage(LfCTxt4, data1);
                            break;
                        case 8:
                            LfCTxt5.setText(data1.getString("LfCTxt").trim());
                            layout.getChildAt(11).setVisibility(View.VISIBLE);
                            showImage(LfCTxt5, data1);
                            break;
                        case 9:
                            LfCTxt6.setText(data1.getString("LfCTxt").trim());
                            layout.getChildAt(13).setVisibility(View.VISIBLE);
                            showImage(LfCTxt6, data1);
                            break;
                        case 10:
                            LfCTxt7.setText(data1.getString("LfCTxt").trim());
                            layout.getChildAt(15).setVisibility(View.VISIBLE);
                            showImage(LfCTxt7, data1);
                            break;
                        case 11:
                            LfCTxt8.setText(data1.getString("LfCTxt").trim());
                            layout.getChildAt(17).setVisibility(View.VISIBLE);
                            showImage(LfCTxt8, data1);
                            break;
                        case 12:
                            LfCTxt9.setText(data1.getString("LfCTxt").trim());
                            layout.getChildAt(19).setVisibility(View.VISIBLE);
                            showImage(LfCTxt9, data1);
                            break;
                        case 13:
                            LfCTxt10.setText(data1.getString("LfCTxt").trim());
                            layout.getChildAt(21).setVisibility(View.VISIBLE);
                            showImage(LfCTxt10, data1);
                            break;
                        case 14:
                            LfCTxt11.setText(data1.getString("LfCTxt").trim());
                            layout.getChildAt(23).setVisibility(View.VISIBLE);
                            showImage(LfCTxt11, data1);
                            break;
                        case 15:
                            LfCTxt12.setText(data1.getString("LfCTxt").trim());
                            layout.getChildAt(25).setVisibility(View.VISIBLE);
                            showImage(LfCTxt12, data1);
                            break;
                        // The last slot has no divider after it, so only its text and photos are
                        // set.
                        case 16:
                            LfCTxt13.setText(data1.getString("LfCTxt").trim());
                            showImage(LfCTxt13, data1);
                            break;
                        default:
                            break;
                    }
                    // b ends up as the largest LfTyp in the array, ignored types included. For
                    // Data types {1, 3, 9}, b becomes 9.
                    if (b<data1.getIntValue("LfTyp"))b=data1.getIntValue("LfTyp");
                }
                // Hide the divider after the last filled entry
                switch (b){
                    case 1:
                        layout.getChildAt(1).setVisibility(View.GONE);
                        break;
                    case 2:
                        layout.getChildAt(3).setVisibility(View.GONE);
                        break;
                    case 3:
                        layout.getChildAt(5).setVisibility(View.GONE);
                        break;
                    case 4:
                        layout.getChildAt(7).setVisibility(View.GONE);
                        break;
                    case 7:
                        layout.getChildAt(9).setVisibility(View.GONE);
                        break;
                    case 8:
                        layout.getChildAt(11).setVisibility(View.GONE);
                        break;
                    case 9:
                        layout.getChildAt(13).setVisibility(View.GONE);
                        break;
                    case 10:
                        layout.getChildAt(15).setVisibility(View.GONE);
                        break;
                    case 11:
                        layout.getChildAt(17).setVisibility(View.GONE);
                        break;
                    case 12:
                        layout.getChildAt(19).setVisibility(View.GONE);
                        break;
                    case 13:
                        layout.getChildAt(21).setVisibility(View.GONE);
                        break;
                    case 14:
                        layout.getChildAt(23).setVisibility(View.GONE);
                        break;
                    case 15:
                        layout.getChildAt(25).setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            // The container is cleared on every pass, so each item replaces the one before.
            removeAllViews();
            addView(view);
        }

    }

    private View setViewHandler(Object item,View view){
        return view;
    }

    /**
     * Shows the entry that owns entryText (its row is the text's grandparent) and sets up the
     * photo grid, which is the text's sibling at index 1. The grid's height is a fixed share of
     * the window width, taken from SetView. A new 3-column adapter is attached on every call.
     */
    private void showImage(TextView entryText, JSONObject data1) {
        ((LinearLayout)entryText.getParent().getParent()).setVisibility(View.VISIBLE);
        RecyclerView photo = (RecyclerView) ((LinearLayout) entryText.getParent()).getChildAt(1);
        ViewGroup.LayoutParams layoutParams = photo.getLayoutParams();
        layoutParams.height =SetView.WindowsWidthMultiple(getContext(),0.13666667f);
        photo.setLayoutManager(new GridLayoutManager(getContext(),3));
        photo.setAdapter(new MyliveFieldPhotoAdapter((Activity) getContext(),photo));
        MyliveFieldPhotoAdapter adapter = (MyliveFieldPhotoAdapter) photo.getAdapter();
        Evnotec.w("item.getJSONArray(\"LfPic\")="+ data1.getJSONArray("LfPic"));
        if (adapter != null) {
            // Hands the entry's LfPic array to the adapter through onDc.
            adapter.onDc(data1.getJSONArray("LfPic"));
        }
        // The grid is hidden when LfPic is missing or empty, so a text-only entry takes no room
        // for photos.
        if (data1.getJSONArray("LfPic")==null||data1.getJSONArray("LfPic").size()==0){
            photo.setVisibility(View.GONE);
        }
    }
}
