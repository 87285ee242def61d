/*
 * Feeds a ListView one text row per string in the given list. Recycled rows are reused through a
 * Holder kept in each view's tag.
 */
package com.prinetec.www.codes.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dreamsxuan.www.R;

import java.util.ArrayList;
import java.util.List;

public class JGDialogListViewAdapter  extends BaseAdapter {
    private Context context;
    private List<String> list = new ArrayList<>();

    public JGDialogListViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the position, not the string; callers index the list themselves, as JGDialogList
     * does.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder=null;
        // Inflates only when no recycled view is offered. The tag keeps the holder, so
        // findViewById runs once per row view rather than on every bind.
        if (view==null) {
            view=LayoutInflater.from(context).inflate(R.layout.dialog_list_item,null);
            holder=new Holder();
            holder.blend_dialog_list_item_textview= (TextView) view.findViewById(R.id.blend_dialog_list_item_textview);
            view.setTag(holder);
        } else {
            holder= (Holder) view.getTag();
        }
        holder.blend_dialog_list_item_textview.setText(list.get(position));
        return view;
    }
    class Holder{
        TextView blend_dialog_list_item_textview;
    }

}
