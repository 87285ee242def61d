package cc.kl.com.Activity.Search;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

/**
 * Watches whether the soft keyboard is up: when the visible part of the window shrinks by more
 * than a quarter of the screen the keyboard counts as open; onOpen/onClose fire on each change.
 */
public class ScreenUtil {

    public interface OnInputActionListener {
        void onOpen();

        void onClose();
    }

    private final Activity activity;

    public ScreenUtil(Activity activity) {
        this.activity = activity;
    }

    public void observeInputlayout(final EditText editText, final OnInputActionListener listener) {
        if (activity == null || editText == null || listener == null) {
            return;
        }
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean open;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                boolean nowOpen = screenHeight > 0 && screenHeight - r.bottom > screenHeight / 4;
                if (nowOpen == open) {
                    return;
                }
                open = nowOpen;
                if (open) {
                    listener.onOpen();
                } else {
                    listener.onClose();
                }
            }
        });
    }
}
