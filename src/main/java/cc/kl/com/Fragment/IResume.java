/*
 * Builds a card view from an optional header row (icon, title text and a prompt area titleL2)
 * followed by contentLayout, which holds exactly one TypeView. setData stores the list and
 * forwards it to that TypeView. Unless upLoadPrompt(View) has supplied a custom view, setData then
 * refreshes the prompt area by inflating res2 when the list has items and res1 otherwise.
 * setPrompt has to run before setData for that refresh to do anything. The header-based methods
 * (updateTitleContent, setPrompt, the upLoadPrompt overloads) assume a setTitle overload was given
 * a non-empty title.
 */
package cc.kl.com.Fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.kl.R;

import valdaTor.DensityUtils;
import valdaTor.SetView;

import java.util.List;

/**
 * Vertical card with an optional title row and a contentLayout below it that hosts one TypeView. A
 * setTitle overload must run before setType, setData or setr, because contentLayout and typeView
 * only exist after that.
 */
public class IResume extends LinearLayout {

    /**
     * Second child of the card when a header exists, the only child otherwise; it ends up holding
     * the TypeView as its one child.
     */
    private LinearLayout contentLayout; //因为通用抽象布类要卸载头部后面所以得生成一个
    /**
     * Last list given to setData; only its size is read, to pick res2 for a non-empty list and
     * res1 for null or empty.
     */
    private List data;
    public TextView titleText;
    /**
     * The header's titlePrompt container; each upLoadPrompt overload replaces its children, and
     * setPrompt's click handler forwards only while it has at least one child.
     */
    private LinearLayout titleL2;
    private TypeView typeView;
    /**
     * Layout resources given to setPrompt; res1 of 0 turns upLoadPrompt() into a no-op.
     */
    private int res1;
    private int res2;
    /**
     * When false, the header's fengexian view is hidden; the (Context, int, boolean) constructor
     * fills it from hasBg.
     */
    private boolean showDivider = true;
    private int mode;
    /**
     * Set by upLoadPrompt(View) and not cleared anywhere here; once true, setData stops replacing
     * the prompt area.
     */
    private boolean rightButtonUseBiew = false;
    /**
     * Only 按钮靠右边 changes the header layout; any other buttonPosition, including 按钮靠左边 or null,
     * keeps the inflated default.
     */
    public static final String 按钮靠右边 = "按钮靠右边";
    public static final String 按钮靠左边 = "按钮靠左边";

    public IResume(Context context, boolean showDivider) {
        super(context);
        this.showDivider = showDivider;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Left and right margins come from SetView.WindowsWidthMultiple with factor 0.025; the
        // other two margin-setting constructors repeat this.
        int ml = SetView.WindowsWidthMultiple(getContext(), (float)0.025);
        lp.setMargins(ml, 0, ml, 0);
        setLayoutParams(lp);
        setBackground(getResources().getDrawable(R.drawable.buttonbg_iowhite8dp));
        setOrientation(LinearLayout.VERTICAL);
    }

    public IResume(Context context) {
        super(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int ml = SetView.WindowsWidthMultiple(getContext(), (float)0.025);
        lp.setMargins(ml, 0, ml, 0);
        setLayoutParams(lp);
        setBackground(getResources().getDrawable(R.drawable.buttonbg_iowhite8dp));
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Same layout as IResume(Context) except for the buttonbg_iowhite8dp_gray1db background.
     */
    public IResume(Context context, int mode) {
        super(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int ml = SetView.WindowsWidthMultiple(getContext(), (float)0.025);
        lp.setMargins(ml, 0, ml, 0);
        setLayoutParams(lp);
        setBackground(getResources().getDrawable(R.drawable.buttonbg_iowhite8dp_gray1db));
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Unlike the other constructors this sets no side margins and uses a plain #ffffff colour
     * instead of a drawable.
     */
    public IResume(Context context, int mode, boolean hasBg) {
        super(context);
        this.showDivider = hasBg;
        this.mode = mode;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        setBackgroundColor(Color.parseColor("#ffffff"));
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setTitle(int title_iamge, CharSequence title, TypeView listItem) {
        setTitleView(title_iamge, title);
        setType(listItem);
    }

    /**
     * Because tm is a boxed Integer, a call with an int literal resolves to the int mode overload
     * below, so callers must pass an Integer to reach this one; null tm means a top margin of 0.
     */
    public void setTitle(int title_iamge, CharSequence title, TypeView listItem, Integer tm) {
        setTitleView(title_iamge, title, tm, null);
        setType(listItem);
    }

    public void setTitle(int title_iamge, CharSequence title, TypeView listItem, int mode) {
        setTitleView(title_iamge, title);
        setType(listItem, mode);
    }

    public void setTitle(int title_iamge, CharSequence title, TypeView listItem, int mode, Integer tm) {
        setTitleView(title_iamge, title, tm, null);
        setType(listItem, mode);
    }

    /**
     * Always hands type 0 to the TypeView's setType.
     */
    public void setTitle(int title_iamge, CharSequence title, TypeView listItem, Integer tm, String buttonPosition) {
        setTitleView(title_iamge, title, tm, buttonPosition);
        setType(listItem, 0);
    }


    private void setTitleView(int title_iamge, CharSequence title) { //标题图片, 标题文字
        setTitleView(title_iamge, title, null, null);
    }

    private void setTitleView(int title_iamge, CharSequence title, Integer tm, String buttonPosition) {
        // A null or empty title skips the header, but contentLayout is still created so setType
        // has a parent.
        if(title != null && !title.equals("")) {
            // The cast requires the view to have been built with an Activity context.
            Activity activity = (Activity) getContext();
            View view = activity.getLayoutInflater().inflate(R.layout.resumetitlepublic, null);

            //按钮需要靠右时，把中间间隙的比重设定为1，把按钮推到右边
            if(buttonPosition != null && buttonPosition.equals(按钮靠右边)) {
                View viewBlack = view.findViewById(R.id.中间的间隙);
                LayoutParams viewBlackLayout = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                viewBlackLayout.weight = (float)1;
                viewBlack.setLayoutParams(viewBlackLayout);
            }

            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = tm == null ? 0 : tm;
            view.setLayoutParams(lp);
            // Keeps the header at least 40 dp tall, converted to pixels by DensityUtils.dip2px.
            view.setMinimumHeight(DensityUtils.dip2px(getContext(), 40));
            if(!showDivider) view.findViewById(R.id.fengexian).setVisibility(View.GONE);

            // Resource id 0 means no icon, so the image view is hidden rather than left blank.
            if(title_iamge == 0){
                view.findViewById(R.id.titleImage).setVisibility(View.GONE);
            }else {
                view.findViewById(R.id.titleImage).setVisibility(View.VISIBLE);
                ((ImageView)view.findViewById(R.id.titleImage)).setImageResource(title_iamge);
            }
            titleText = view.findViewById(R.id.iResumetext);
            titleText.setText(title);
            titleL2 = view.findViewById(R.id.titlePrompt);
            // The header is added before contentLayout so it stays the first child.
            addView(view);
            contentLayout = new LinearLayout(getContext());
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(contentLayout);
        } else {//增加整体抽象结构
            contentLayout = new LinearLayout(getContext());
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(contentLayout);
        }
    }

    public void updateTitleContent(String s) {
        titleText.setText(s);
    }

    /**
     * Finds titlePrompt among this view's descendants, so it only works after a setTitle overload
     * has built the header.
     */
    public void setPrompt(int res1, int res2, final OnClickListener listener) {
        this.res1 = res1;
        this.res2 = res2;
        findViewById(R.id.titlePrompt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(titleL2.getChildCount() > 0) { //当加载有内容的时候可以点击，防止点击能跳转没有集体内容目标的界面中
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * For example, after setData with three items it inflates res2, and after setData(null) or an
     * empty list it inflates res1. Inflation happens before removeAllViews, so an inflation error
     * is printed and leaves the old prompt in place.
     */
    public void upLoadPrompt() {
        if(res1 == 0) return;
        try {
            Activity activity = (Activity) getContext();
            View view = activity.getLayoutInflater().inflate(data != null && data.size() > 0 ? res2 : res1, null);
            titleL2.removeAllViews();
            titleL2.addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 0 just clears the prompt area. This overload leaves rightButtonUseBiew untouched, so a
     * later setData can overwrite the prompt with res1 or res2 when res1 is non-zero.
     */
    public void upLoadPrompt(int imageId) {
        if(imageId == 0) {
            titleL2.removeAllViews();
            return;
        }
        try {
            Activity activity = (Activity) getContext();
            View view = activity.getLayoutInflater().inflate(imageId, null);
            titleL2.removeAllViews();
            titleL2.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the prompt as custom so later setData calls keep this view.
     */
    public void upLoadPrompt(View view) {
        rightButtonUseBiew = true;
        titleL2.removeAllViews();
        titleL2.addView(view);
    }

    /**
     * Needs a TypeView already set that is a LinearLayout, as ListBase is.
     */
    public void removeList() { //移除列表中的所有子视图
        ((LinearLayout)typeView).removeAllViews();
    }

    public TypeView getType() {
        return typeView;
    }

    /**
     * Only the first TypeView is kept; later calls are ignored. The listItem must also be a View
     * to be added.
     */
    public void setType(TypeView listItem) {
        if(typeView == null){
            typeView = listItem;
            contentLayout.addView((View) typeView);
        }
    }

    /**
     * setType(type) runs before the view is attached to contentLayout.
     */
    public void setType(TypeView listItem, int type) {
        if(typeView == null){
            typeView = listItem;
            typeView.setType(type);
            contentLayout.addView((View) typeView);
        }
    }

    /**
     * Requires a TypeView to be set, since typeView is dereferenced directly.
     */
    public void setr(BackCallback callback) {
        typeView.setr(callback);
    }

    /**
     * data is stored even without a TypeView so upLoadPrompt can still choose res1 or res2.
     * Exceptions from the TypeView's setData are printed and do not stop the prompt refresh.
     */
    public void setData(List list) {
        data = list;
        if(typeView != null) {
            try {
                typeView.setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(!rightButtonUseBiew) { //当右边按钮加载的不是自定义view的时候自动上传加载下
            upLoadPrompt();
        }
    }

    /**
     * Ignored while no TypeView is set.
     */
    public void setBackListener(final OnClickListener OnClick) {
        if(typeView != null) {
            typeView.setBackOnClick(OnClick);
        }
    }
}
