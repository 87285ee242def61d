/*
 * A vertical picker: a RecyclerView showing showCount rows is drawn over a highlighted band view,
 * and the row level with the band is the selection. Touch events and scroll-state changes from the
 * RecyclerView are posted as messages to one Handler. The Handler keeps the last finger state and
 * scroll state. Once the finger is up and scrolling has stopped, it snaps the list so a whole row
 * sits in the band and reports the selected entry to the listener. SelectListAdapter pads the data
 * with placeholder rows at both ends so the first and last real entries can reach the middle. The
 * adapter's built-in view holder writes the row height that the snap thresholds depend on.
 */
package cc.kl.com.View;

import BaseData.evnotec.online.baseData;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cc.kl.com.kl.R;

import valdaTor.SetView;

import java.util.List;

/**
 * 选择列表
 */
public class SelectList extends FrameLayout {
    /**
     * Receives the selected entry after a snap or a tapped row; the entry is null when the
     * selection index lies past the data.
     */
    public interface selectListener {
        void onSelectListener(baseData mDate);
    }

    public SelectListAdapter adapter;
    /**
     * Pixel height of one row, written by the adapter's built-in view holder; the snap step
     * compares the band offset against thirds of it.
     */
    public Integer height;

    public void setInit(SelectListAdapter.init init) {
        this.init = init;
    }

    /**
     * list的展示大小
     */
    public float showCount = 5;
    /**
     * 前后填充的个数
     */
    int mNum = (int) ((this.showCount + 1) / 2-1);
    public SelectListAdapter.init init;
    private selectListener selectListener;
    /**
     * Recomputes mNum from the given count before init() runs, because init builds the band and
     * the adapter from showCount; with 5 rows mNum is 2, with 3 rows it is 1.
     */
    public SelectList(@NonNull Context context, @Nullable AttributeSet attrs, float showCount, SelectListAdapter.init init) {
        super(context, attrs);
        this.showCount = showCount;
        this.mNum = (int) ((this.showCount + 1) / 2-1);
        this.init = init;
        init();
    }

    /**
     * Only passes the style to FrameLayout; init is not run here, so recycler and adapter stay
     * null.
     */
    public SelectList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the default showCount of 5 and uses weight as the layout weight.
     */
    public SelectList(@NonNull Context context, @Nullable AttributeSet attrs, Integer weight) {
        super(context, attrs);
        init(weight);
    }

    public SelectList(@android.support.annotation.NonNull Context context) {
        this(context, null, 5, null);
    }

    public SelectList(@android.support.annotation.NonNull Context context, float showCount, SelectListAdapter.init init) {
        this(context, null, showCount, init);
    }

    public SelectList(@android.support.annotation.NonNull Context context, Integer weight) {
        this(context, null, weight);
    }

    /**
     * Adds the centred band view first and the transparent RecyclerView second, so the
     * RecyclerView is drawn on top and the band shows through behind the middle row.
     */
    private void init(Integer weight) {
        view = new View(getContext());
        FrameLayout.LayoutParams vLayoutParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(getContext(), 0.6736111F / showCount));
        vLayoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(vLayoutParams);
        view.setBackground(getResources().getDrawable(R.color.BackgroundFDF3F6));
        addView(view);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Replaces any existing LayoutParams with LinearLayout ones, so this view is sized by
        // weight inside a LinearLayout parent; a null weight means 1.
        layoutParams.weight = weight == null ? 1 : weight;
        setLayoutParams(layoutParams);
        recycler = new RecyclerView(getContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                // Finger down posts what=1 with arg1=0, and finger up posts what=1 with arg1=1;
                // the Handler reads arg1 as the finger state.
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.obtainMessage(1, 0, 0).sendToTarget();
                }
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    handler.obtainMessage(1, 1, 0).sendToTarget();
                }
                return super.onTouchEvent(ev);
            }
        };
        addView(recycler);
        recycler.setBackground(getResources().getDrawable(R.color.lucency));
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each scroll-state change is forwarded as what=2 with the new state in arg1.
                handler.obtainMessage(2, newState, 0).sendToTarget();
            }
        });
        // The adapter gets the handler so that tapped rows can post what=3 messages back here.
        adapter = new SelectListAdapter(getContext(), this, handler);
        adapter.setShowCount((int) showCount);
        recycler.setAdapter(adapter);
    }

    private void init() {
        this.init(null);
    }

    private View view;

    /**
     * 更新数据
     */

    public void onDateChange(List<baseData> mDatas) {
        adapter.onDateChange(mDatas);
    }

    /**
     * Clearing first makes onDateChange take its empty-list branch, which rebuilds the padding
     * around the new entries. Without it, the new entries would be inserted before the old
     * trailing padding.
     */
    public void allDateChange(List<baseData> mDatas) {
        adapter.removeAllData();
        adapter.onDateChange(mDatas);
    }

    /**
     * 设置item
     *
     * @param position
     */
    public void setSelectPosition(int position) {
        // The clamp and the offset follow mNum, the number of padding rows at each end.
        // With 10 entries and showCount 5 the largest position is 7.
        if (position >= adapter.getItemCount() - mNum - 1) {
            position = adapter.getItemCount() - mNum - 1;
        }

        ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(position - mNum, 0);
        adapter.setSelectPosition(position);
        // Rebinds all rows after the scroll and the new selection.
        adapter.notifyDataSetChanged();
    }

    /**
     * 得到选中数据
     *
     * @return
     */
    public baseData getSelectPositionData() {
        return adapter.getSelectPositionData();
    }

    public RecyclerView recycler;

    /**
     * Messages 1 and 2 update the touch and scroll state and may trigger a snap; message 3 comes
     * from a tapped row.
     */
    final public Handler handler = new Handler(new Handler.Callback() {
        // Adapter position of the middle row, recorded when a drag begins and used to break ties
        // in the snap.
        Integer 定位 = null;
        int EventCursor = 2;
        // Last finger state from message 1, where 0 is down and 1 is up; it starts as up, so a
        // scroll that ends before any touch is seen can still snap.
        int Action = 1;
        int State = RecyclerView.SCROLL_STATE_DRAGGING;

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Action = msg.arg1;
                    break;
                case 2:
                    break;
                case 3:
                    ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(msg.arg1 - mNum, 0);
                    if (selectListener != null) {
                        selectListener.onSelectListener(adapter.getSelectPositionData());
                    }
                    return false;
                default:
                    return false;
            }
            if (msg.what == 2) {
                State = msg.arg1;
                // Only the start of a drag records which adapter position sits at child index
                // mNum, the middle row.
                if (State == RecyclerView.SCROLL_STATE_DRAGGING) {
                    定位 = (Integer) recycler.getChildAt(mNum).findViewById(R.id.文字).getTag();
                }
            }
            // 手指抬起且滚动停止后，吸附到最近的项
            if (Action == 1 && State == RecyclerView.SCROLL_STATE_IDLE) {
                // Screen coordinates of the band and of the middle child; only their y values are
                // compared, in pixels.
                int[] bandLocation = new int[2];
                int[] middleRowLocation = new int[2];
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recycler.getLayoutManager());
                int lFVI = layoutManager.findLastVisibleItemPosition();
                int fFVI = layoutManager.findFirstVisibleItemPosition();
                view.getLocationOnScreen(bandLocation);
                recycler.getChildAt(mNum).getLocationOnScreen(middleRowLocation);
                // Less than a third of a row away: snap back so fFVI is at the top and fFVI+mNum
                // is selected; for example, with height 60, an offset of 15 stays put.
                if (Math.abs(middleRowLocation[1] - bandLocation[1]) < 0.33 * height) {
                    layoutManager.scrollToPositionWithOffset(fFVI, 0);
                    adapter.setSelectPosition(fFVI+mNum);

                } else if (Math.abs(middleRowLocation[1] - bandLocation[1]) > 0.67* height) {
                    // More than two thirds of a row away: advance one row; for example, with
                    // height 60, offset 45, fFVI 4 and mNum 2, the list scrolls to 5 and selects
                    // 7.
                    layoutManager.scrollToPositionWithOffset(fFVI + 1, 0);
                    adapter.setSelectPosition(fFVI +mNum+ 1);

                } else {
                    // In the middle third, the drag-start position decides: if the row just below
                    // the middle is at or after it, the list settles on fFVI; otherwise it settles
                    // on fFVI+1.
                    Integer 跟移 = (Integer) recycler.getChildAt(mNum + 1).findViewById(R.id.文字).getTag();
                    if (跟移.equals(定位)) {
                        layoutManager.scrollToPositionWithOffset(fFVI, 0);
                        adapter.setSelectPosition(fFVI+mNum);
                    } else if (跟移 > 定位) {
                        layoutManager.scrollToPositionWithOffset(fFVI, 0);
                        adapter.setSelectPosition(fFVI+mNum);
                    } else {
                        layoutManager.scrollToPositionWithOffset(fFVI + 1, 0);
                        adapter.setSelectPosition(fFVI +mNum+ 1);
                    }
                }
                // Rebinds rows before reporting, so the listener sees the snapped selection.
                adapter.notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.onSelectListener(adapter.getSelectPositionData());
                }
            }
            return false;
        }
    });

    public SelectList.selectListener getSelectListener() {
        return selectListener;
    }

    public void addSelectListener(SelectList.selectListener selectListener) {
        this.selectListener = selectListener;
    }
}
