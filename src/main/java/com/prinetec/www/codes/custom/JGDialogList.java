/*
 * A dialog showing a title and a list of strings that reports the tapped entry's position and text
 * to a JGDialogListListener. onCreate inflates the layout and wires closing by outside touch,
 * cancel and the close icon. initListViewData then hides the preview area, shows the list, shrinks
 * it for short lists and installs the click handler. It uses views found in onCreate, so it must
 * run after the dialog has been created, such as after show(); before that those view fields are
 * null.
 */
package com.prinetec.www.codes.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dreamsxuan.www.R;
import com.prinetec.www.codes.port.JGDialogListListener;
import com.prinetec.www.codes.utils.tools.other.DensityUtils;

import java.util.ArrayList;

public class JGDialogList extends Dialog {

    private Context context;
    JGDialogListViewAdapter adapter;
    private JGDialogListListener pickDialogListener;
    private String title;

    /**
     * The listener may be null; item clicks check for it before calling.
     */
    public JGDialogList(Context context, String title, JGDialogListListener pickDialogListener) {
        super(context, R.style.blend_theme_dialog);
        this.context = context;
        this.title = title;
        this.pickDialogListener = pickDialogListener;
    }

    private LinearLayout blend_dialog_preview;
    private ListView blend_dialog_nextview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_preview_layout, null);
        TextView blend_dialog_title = (TextView) view.findViewById(R.id.blend_dialog_title);
        ImageView blend_dialog_cancle_btn = (ImageView) view.findViewById(R.id.blend_dialog_cancle_btn);
        blend_dialog_preview = (LinearLayout) view.findViewById(R.id.blend_dialog_preview);
        blend_dialog_nextview = (ListView) view.findViewById(R.id.blend_dialog_nextview);
        blend_dialog_title.setText(title);
        // An outside touch cancels the dialog, and the cancel listener below turns that into a
        // dismiss.
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                JGDialogList.this.dismiss();
            }
        });
        blend_dialog_cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JGDialogList.this.dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * Replaced wholesale by initListViewData; the click handler reads this field, and it is the
     * same list the adapter shows, so positions match.
     */
    private ArrayList<String> items = new ArrayList<>();

    /**
     * 设置ListView的显示数据
     *
     * @param items
     */
    public void initListViewData(ArrayList<String> items) {
        this.items = items;
        blend_dialog_preview.setVisibility(View.GONE);
        blend_dialog_nextview.setVisibility(View.VISIBLE);
        adapter = new JGDialogListViewAdapter(context, items);
        // Short lists get 48dp per row so no empty space shows; for example 3 items give 144dp,
        // converted to pixels, and an empty list gives height 0. Five or more items keep the
        // layout's height and scroll.
        if(items.size()<5){
           LinearLayout.LayoutParams llp= (LinearLayout.LayoutParams) blend_dialog_nextview.getLayoutParams();
            llp.height= DensityUtils.dip2px(getContext(),48*items.size());
        }
        blend_dialog_nextview.setAdapter(adapter);
        blend_dialog_nextview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Closes the dialog first, then passes the position and its string to the
                // listener.
                JGDialogList.this.dismiss();
                if (pickDialogListener != null) {
                    pickDialogListener.onListItemClick(position, JGDialogList.this.items.get(position));
                }
            }
        });
    }


}
