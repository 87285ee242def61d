/*
 * Builds a stack of up to four adapter items as full-size cards and moves the top one by touch.
 * Each onLayout rebuilds the stack from the adapter, except while a card is flying. The touch
 * handlers drag and tilt the top card. On release they either animate it back (resetTop) or send
 * it off (flyOut). The end action of flyOut hides the card, reports the exit, lets the listener
 * drop item 0 and requests a layout, which puts the next item on top.
 */
package cc.kl.com.CusView.flingswipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of cards fed by an Adapter: item 0 is the card on top. The top card follows the finger;
 * let go past a third of the width and it flies out to that side, the listener is told
 * (onLeftCardExit / onRightCardExit, then removeFirstObjectInAdapter, where the caller drops or
 * moves item 0). A tap on the top card calls the OnItemClickListener.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        /**
         * Called from every layout in which the adapter holds MAX_VISIBLE items or fewer, so it
         * can fire many times with the same count.
         */
        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * Receives progress(), from -1 to 1, while dragging. It gets 0 when the card snaps back,
         * and nothing when the card flies out.
         */
        void onScroll(float scrollProgressPercent);
    }

    public interface OnItemClickListener {
        /**
         * This view only ever reports position 0, the top card.
         */
        void onItemClicked(int itemPosition, Object dataObject);
    }

    /** Moves the top card out as if it had been swiped. */
    public class TopCardListener {
        public void selectLeft() {
            flyOut(true);
        }

        public void selectRight() {
            flyOut(false);
        }
    }

    /**
     * Caps how many adapter views exist at once, and is also the threshold for
     * onAdapterAboutToEmpty.
     */
    private static final int MAX_VISIBLE = 4;
    /**
     * Milliseconds for both the snap-back and the fly-out animation.
     */
    private static final long FLY_DURATION = 200;

    private Adapter adapter;
    private onFlingListener flingListener;
    private OnItemClickListener itemClickListener;
    private final TopCardListener topCardListener = new TopCardListener();
    private View topCard;
    /**
     * Set from the start of a fly-out until its end action runs. While it is set, onLayout keeps
     * the current children and touch events are ignored, so the animated card is not replaced
     * mid-flight.
     */
    private boolean flying;
    /** false: cards go out to the left and right; true: up (counts as left) and down (right). */
    private final boolean vertical;

    private final int touchSlop;
    /**
     * Touch-down point in this view's coordinates, from which every drag offset is measured.
     */
    private float downX, downY;
    /**
     * Becomes true once movement passes touchSlop. An UP without it counts as a tap.
     */
    private boolean dragging;

    /**
     * Any adapter change simply rebuilds the stack on the next layout.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    protected SwipeFlingAdapterView(Context context, AttributeSet attrs, boolean vertical) {
        super(context, attrs);
        this.vertical = vertical;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        requestLayout();
    }

    public void setFlingListener(onFlingListener listener) {
        flingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public TopCardListener getTopCardListener() {
        return topCardListener;
    }

    /** The card on top, or null when there is none. */
    @Override
    public View getSelectedView() {
        return topCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (flying) {
            return;
        }
        // Every pass throws away all children and asks the adapter for fresh views with a null
        // convertView, so no view is reused.
        removeAllViewsInLayout();
        topCard = null;
        if (adapter == null) {
            return;
        }
        // For example, 10 items give 4 cards (positions 3 down to 0), and 2 items give 2 cards.
        int count = Math.min(adapter.getCount(), MAX_VISIBLE);
        int w = right - left - getPaddingLeft() - getPaddingRight();
        int h = bottom - top - getPaddingTop() - getPaddingBottom();
        // The last card goes in first, so item 0 is the last child and is drawn on top.
        for (int position = count - 1; position >= 0; position--) {
            View child = adapter.getView(position, null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // The size comes from the EXACTLY specs below, so these params only satisfy
                // addViewInLayout.
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // preventRequestLayout is true, so adding a child here does not schedule yet another
            // layout pass.
            addViewInLayout(child, -1, lp, true);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(w, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(h, 0), MeasureSpec.EXACTLY));
            // All cards share the same bounds. Only translation and rotation set the dragged top
            // card apart.
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            if (position == 0) {
                topCard = child;
            }
        }
        // Compares the full item count, not the visible count, so 3 items report 3 on every
        // layout.
        if (flingListener != null && adapter.getCount() <= MAX_VISIBLE) {
            flingListener.onAdapterAboutToEmpty(adapter.getCount());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (topCard == null || flying) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // DOWN is not intercepted, so a child can still get a tap. The start point is kept
                // for the slop check below.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once either axis moves past touchSlop, the gesture is taken from the children
                // and the rest goes to onTouchEvent.
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (topCard == null || flying) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Returning true on DOWN makes the rest of the gesture come here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Covers gestures that reached here without interception, where dragging is still
                // false.
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    topCard.setTranslationX(dx);
                    topCard.setTranslationY(dy);
                    if (!vertical) {
                        // The tilt grows with the horizontal offset: half the width gives 7.5
                        // degrees. max(…, 1) avoids dividing by zero before layout.
                        topCard.setRotation(15f * dx / Math.max(getWidth(), 1));
                    }
                    if (flingListener != null) {
                        flingListener.onScroll(progress(dx, dy));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A gesture that never passed touchSlop is a tap, reported as position 0 with
                    // item 0.
                    if (itemClickListener != null && adapter != null && adapter.getCount() > 0) {
                        itemClickListener.onItemClicked(0, adapter.getItem(0));
                    }
                    return true;
                }
                float p = progress(dx, dy);
                // On a 900 px wide view, releasing at dx = -320 gives p ≈ -0.36 and the card flies
                // left. dx = 200 gives 0.22 and the card snaps back.
                if (Math.abs(p) >= 1f / 3) {
                    flyOut(p < 0);
                } else {
                    resetTop();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always snaps back and never flies out.
                resetTop();
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** -1 … 1: how far the top card has gone towards the left (up) or right (down) edge. */
    private float progress(float dx, float dy) {
        // Vertical mode uses the height and dy. For example, a width of 600 and dx of 150 give
        // 0.25, and drags past the edge are clamped to ±1.
        float size = vertical ? getHeight() : getWidth();
        float d = vertical ? dy : dx;
        if (size <= 0) {
            return 0;
        }
        return Math.max(-1f, Math.min(1f, d / size));
    }

    private void resetTop() {
        if (topCard != null) {
            topCard.animate().translationX(0).translationY(0).rotation(0).setDuration(FLY_DURATION).start();
        }
        if (flingListener != null) {
            flingListener.onScroll(0);
        }
    }

    private void flyOut(final boolean left) {
        // Ignored during a flight, so TopCardListener and touch cannot start a second one.
        if (topCard == null || flying || adapter == null || adapter.getCount() == 0) {
            return;
        }
        flying = true;
        // The card and item are captured now, because topCard and item 0 change once the listener
        // removes the item and layout runs again.
        final View card = topCard;
        final Object item = adapter.getItem(0);
        // 1.5 times the view's size along the swipe axis, so 600 px wide gives 900 px. 1000 px is
        // used before the view has a size.
        float distance = (vertical ? getHeight() : getWidth()) * 1.5f;
        if (distance <= 0) {
            distance = 1000;
        }
        if (left) {
            distance = -distance;
        }
        Runnable end = new Runnable() {
            @Override
            public void run() {
                // Cleared before the callbacks, so the layout that follows actually rebuilds the
                // stack.
                flying = false;
                card.setVisibility(View.GONE);
                if (flingListener != null) {
                    if (left) {
                        flingListener.onLeftCardExit(item);
                    } else {
                        flingListener.onRightCardExit(item);
                    }
                    // Item 0 only goes away through the listener. Without one, the same item is
                    // laid out on top again.
                    flingListener.removeFirstObjectInAdapter();
                }
                requestLayout();
            }
        };
        if (vertical) {
            card.animate().translationY(distance).setDuration(FLY_DURATION).withEndAction(end).start();
        } else {
            // A sideways flight also tilts the card 15 degrees toward its side. A vertical flight
            // does not rotate.
            card.animate().translationX(distance).rotation(left ? -15 : 15).setDuration(FLY_DURATION).withEndAction(end).start();
        }
    }
}
