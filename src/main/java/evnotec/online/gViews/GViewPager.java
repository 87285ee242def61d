/*
 * Extends ViewPager with a switch that turns off its touch handling, a tap callback, and control
 * over parent interception. On press it asks the parent not to intercept; during a drag it lets
 * the parent take over only when dragging past the first or last page. When scrolling is off it
 * neither intercepts nor consumes touches, so they pass to its children and its parent.
 */
package evnotec.online.gViews;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GViewPager extends ViewPager {
    public GViewPager(Context context) {
        super(context);
    }

    public GViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * GBanner sets this false in initView and true again only for two or more images.
     */
    private boolean scrollble = true;

    @Override
    public boolean performClick() {
        super.performClick();
        return  true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollble){
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    /**
     * Position of the last ACTION_DOWN, used both for the tap distance and for the drag direction
     * in checkMove.
     */
    private PointF downPoint = new PointF();	//按下点
    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        if (scrollble){
            if (arg0.getAction() == MotionEvent.ACTION_DOWN){
                performClick();
            }
            switch (arg0.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downPoint.x = arg0.getX();
                    downPoint.y = arg0.getY();
                    stopParent();
                    break;
                case MotionEvent.ACTION_MOVE:
                    checkMove(arg0);
                    break;
                // A lift within 5 pixels of the down point counts as a tap. It goes to
                // onSingleTouch and is then passed on to ViewPager's own handling.
                case MotionEvent.ACTION_UP:	//根据限值判断单机事件
                    float abs = PointF.length( arg0.getX()-downPoint.x,arg0.getY() - downPoint.y);
                    if (abs < 5) {
                        onSingleTouch(GViewPager.this);
                        break;
                    }
                    break;
                default:
                    break;
            }
            // Exceptions from ViewPager's own handling are swallowed and the event counts as
            // consumed.
            try {
                return super.onTouchEvent(arg0);
            } catch (Exception e) {
                return true;
            }
        }
        // With scrolling off the event is not consumed, so after a down event this view gets no
        // further events of that gesture.
        return false;
    }

    /**
     * Lets the parent intercept when dragging right on item 0 or left on the adapter's last item.
     * Any other move keeps the parent out.
     */
    private boolean checkMove(MotionEvent arg0) {
        int currentItem = getCurrentItem();
        // downPoint.x - x < 0 means the finger moved right: on item 0 with a down at x=100 and a
        // move to x=130, the difference is -30 and the parent may intercept.
        if (currentItem==0&&(downPoint.x-arg0.getX())<0){
            toParent();
            return false;
        }
        if (getAdapter()!=null&&currentItem==(getAdapter().getCount()-1)&&(downPoint.x-arg0.getX())>0){
            toParent();
            return false;
        }
        stopParent();
        return true;
    }

    //把事件交给父控件去处理
    private void toParent(){
        // With one child or none, parent interception is left as it was.
        if (getChildCount()>1)
            getParent().requestDisallowInterceptTouchEvent(false);
    }

    //告诉父控件不需要去处理此事件
    private void stopParent(){
        if (getChildCount()>1)
            getParent().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * 单机触摸处理
     * @param view
     */
    public void onSingleTouch(View view) {
        if (onSingleTouchListener!=null){
            onSingleTouchListener.onSingleTouch(view);
        }
    }

    public interface OnSingleTouchListener{
        public void onSingleTouch(View view);
    }

    private  OnSingleTouchListener onSingleTouchListener;

    public void setOnSingleTouchListener(
            OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }

    public void setScrollable(boolean scrollble){
        this.scrollble = scrollble;
    }
}
