/*
 * Lets link spans in a TextView handle touches as LinkMovementMethod does, but turns a finger-up
 * that no span took into a click on the parent ViewGroup, so the surrounding row still responds;
 * getInstance lazily hands out one shared instance.
 */
package valdaTor;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * 过滤掉 TextView 中可点击文字的点击事件(例:url,email,phone 等绿色类型的),使 LinearLayout 子项或父项点击事件有效.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static CustomLinkMovementMethod sInstance;

    /**
     * 单例
     */
    public static CustomLinkMovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new CustomLinkMovementMethod();
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean ret = super.onTouchEvent(widget, buffer, event);
        // Only an unconsumed finger-up is forwarded, so down and move events never trigger the
        // parent's click.
        if (ret == false && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent parentView = widget.getParent();
            if (parentView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parentView;
                return viewGroup.performClick();
            }
        }
        return ret;
    }
}
