package cc.kl.com.Tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard of an activity through the layout of its content view: when the
 * visible part of the window shrinks by more than a quarter of the root view the keyboard counts
 * as open, with the lost height as its height. onCreate starts watching, onDestroy stops.
 */
public class KeyboardHelper {
    private Activity activity;
    private View rootView;
    private int keyboardHeight;
    private OnKeyboardStatusChangeListener onKeyboardStatusChangeListener;

    public interface OnKeyboardStatusChangeListener {
        void onKeyboardPop(int keyboardHeight);

        void onKeyboardClose(int oldKeyboardHeight);
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int rootHeight = rootView.getRootView().getHeight();
            int height = rootHeight - visible.bottom;
            if (height > rootHeight / 4) {
                // Reported again only when the keyboard height changes, e.g. another input mode.
                if (height != keyboardHeight) {
                    keyboardHeight = height;
                    if (onKeyboardStatusChangeListener != null) {
                        onKeyboardStatusChangeListener.onKeyboardPop(height);
                    }
                }
            } else if (keyboardHeight > 0) {
                int oldHeight = keyboardHeight;
                keyboardHeight = 0;
                if (onKeyboardStatusChangeListener != null) {
                    onKeyboardStatusChangeListener.onKeyboardClose(oldHeight);
                }
            }
        }
    };

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        rootView = activity.findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void onDestroy() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    public void setOnKeyboardStatusChangeListener(OnKeyboardStatusChangeListener listener) {
        onKeyboardStatusChangeListener = listener;
    }
}
