/*
 * Builds three icon panels for a bottom tool area by inflating a grid layout, sizing each icon and
 * binding click listeners by grid position. getViewGuangc returns a 4x3 grid for the caller to
 * place, while getViewWode and get消息 empty the given toolsBox, put their panel into it, show it,
 * and make a click on the box itself hide it. Listener k goes to the k-th cell counted row by row,
 * and that cell's tag is set to k, so one shared listener can tell cells apart. get消息 also fills
 * badge counts from an int array.
 */
package evnotec.online.gViews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import valdaTor.SetView;

import java.util.List;

import evnotec.online.R;

public class BottomTool {


    /**
     * Listeners are read in row order: with i as row and j as column, index = i*3+j, so the icon
     * in row 2, column 1 takes listener 7. Icons past the last listener get no listener and no
     * tag, so passing five listeners leaves cells 5 to 11 unbound.
     */
    public static View getViewGuangc(Activity activity, View.OnClickListener... onClickListeners){
        View view = LayoutInflater.from(activity).inflate(R.layout.toolsbox_guangchang43, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,SetView.WindowsWidthMultiple(activity,1.2305555f)));
        for (int i=0;i<4;i++){
            for (int j=0;j<3;j++){
                // Rows are taken at even child indexes 0, 2, 4, 6 and icons at even indexes 0, 2,
                // 4 within a row, so the layout must keep that shape or these casts fail.
                LinearLayout line = (LinearLayout) ((LinearLayout) view).getChildAt(i * 2);
                ImageView imageView = (ImageView) line.getChildAt(j * 2);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // Width and height use the same factor, 0.1875, so every icon stays square.
                params.width = SetView.WindowsWidthMultiple(activity,0.1875f);
                params.height = SetView.WindowsWidthMultiple(activity,0.1875f);
                int index = i*3+j;
                if (index<onClickListeners.length){
                    imageView.setOnClickListener(onClickListeners[index]);
                    imageView.setTag(index);
                }
            }
        }
        return view;
    }

    /**
     * Same scheme as getViewGuangc on a 2x3 grid: index = i*3+j, so the second row's first icon
     * takes listener 3.
     */
    public static View getViewWode(Activity activity, LinearLayout toolsBox, View.OnClickListener... onClickListeners){
        toolsBox.removeAllViews();
        if (toolsBox.getChildCount()==0){
            View view = LayoutInflater.from(activity).inflate(R.layout.toolsbox_wode23, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,SetView.WindowsWidthMultiple(activity,0.6166667f)));
            for (int i=0;i<2;i++){
                for (int j=0;j<3;j++){
                    LinearLayout line = (LinearLayout) ((LinearLayout) view).getChildAt(i * 2);
                    ImageView imageView = (ImageView) line.getChildAt(j * 2);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    params.width = SetView.WindowsWidthMultiple(activity,0.1875f);
                    params.height = SetView.WindowsWidthMultiple(activity,0.1875f);
                    int index = i*3+j;
                    if (index<onClickListeners.length){
                        imageView.setOnClickListener(onClickListeners[index]);
                        imageView.setTag(index);
                    }
                }
            }
            // A click handled by toolsBox itself, rather than by an icon with a listener, hides
            // the box.
            toolsBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toolsBox.setVisibility(View.GONE);
                }
            });
            toolsBox.addView(view);
            toolsBox.setVisibility(View.VISIBLE);
            return view;
        }
        toolsBox.setVisibility(View.VISIBLE);
        return toolsBox.getChildAt(0);
    }


    /**
     * type[0] feeds the top item's badge and type[k] feeds grid cell k, for k from 1 to 12.
     * badgeViews is cleared and refilled with the badge TextViews only when type is non-null.
     */
    public static View get消息(Activity activity,final List<TextView> badgeViews, LinearLayout toolsBox,int[] type, View.OnClickListener... onClickListeners){
        // The list is emptied before the old panel is removed, so it never keeps TextViews from an
        // earlier panel.
        badgeViews.clear();
        toolsBox.removeAllViews();
        if (toolsBox.getChildCount()==0){
            View view = LayoutInflater.from(activity).inflate(R.layout.toolsbox_xiaoxi24, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,SetView.WindowsWidthMultiple(activity,0.999f)));
            LinearLayout line = (LinearLayout) view;

            RelativeLayout item = (RelativeLayout) line.getChildAt(0);
            ImageView imageView = (ImageView) item.getChildAt(0);
            TextView tvNum = (TextView) item.getChildAt(1);
            if (type!=null){
                int x = type[0];
                if (x>0){
                    tvNum.setVisibility(View.VISIBLE);
                }else{
                    tvNum.setVisibility(View.GONE);
                }
                tvNum.setText(String.valueOf(x));
                badgeViews.add(tvNum);
            }

            // The top item takes onClickListeners[0] with no length check, so at least one
            // listener must be passed or this line throws.
            item.setOnClickListener(onClickListeners[0]);
            item.setTag(0);
            for (int i=0;i<3;i++){
                for (int j=0;j<4;j++){
                    // Grid rows start at child index 2 (i*2+2 gives 2, 4, 6) and cells sit at even
                    // indexes 0 to 6, giving three rows of four.
                    LinearLayout line3 = (LinearLayout) (line).getChildAt(i * 2+2);
                    FrameLayout item1 = (FrameLayout) line3.getChildAt(j * 2);
                    // Empty cells get no badge entry and no listener. Positions in badgeViews
                    // therefore drift from type indexes once a cell is skipped.
                    if (item1.getChildCount()==0){
                        continue;
                    }
                    ImageView icon = (ImageView) item1.getChildAt(0);
                    TextView textView = (TextView) item1.getChildAt(1);
                    if (type!=null){
                        // type must reach the index of every non-empty cell, up to type[12] for a
                        // full grid. For example type[5] = 3 lands on row 1, column 0 (1*4+0+1)
                        // and shows a badge reading 3; a count of 0 or less hides the badge but
                        // still sets its text.
                        int x = type[i*4+j+1];
                        if (x>0){
                            textView.setVisibility(View.VISIBLE);
                        }else{
                            textView.setVisibility(View.GONE);
                        }
                        textView.setText(String.valueOf(x));
                        badgeViews.add(textView);
                    }
                    // Grid indexes start at 1 because 0 belongs to the top item, so cell (i, j)
                    // takes listener i*4+j+1; row 2, column 3 takes listener 12.
                    int index = i*4+j+1;
                    if (index<onClickListeners.length){
                        item1.setOnClickListener(onClickListeners[index]);
                        item1.setTag(index);
                    }
                }
            }
            toolsBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing the panel drops the badge references while holding the list's
                    // lock, so code that synchronizes on the same list sees it empty afterwards.
                    synchronized (badgeViews){
                        badgeViews.clear();
                    }

                    toolsBox.setVisibility(View.GONE);
                }
            });
            toolsBox.addView(view);
            toolsBox.setVisibility(View.VISIBLE);
            return view;
        }
        toolsBox.setVisibility(View.VISIBLE);
        return toolsBox.getChildAt(0);
    }

}
