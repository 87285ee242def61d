/*
 * observeInputlayout creates a KeyboardHelper for the stored activity and forwards its pop and
 * close events to the listener's onOpen and onClose. The keyboard heights those events carry are
 * dropped. It starts the helper with onCreate only after the listener is set. The EditText is only
 * checked for null and otherwise not used.
 */
package cc.kl.com.Activity.Search;

import android.app.Activity;
import android.widget.EditText;

import cc.kl.com.Tools.KeyboardHelper;

/**
 * Tells whether the soft keyboard is up, as KeyboardHelper sees it: onOpen when it opens,
 * onClose when it closes.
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
        // Any null argument makes the call return without observing anything.
        if (activity == null || editText == null || listener == null) {
            return;
        }
        KeyboardHelper keyboard = new KeyboardHelper(activity);
        keyboard.setOnKeyboardStatusChangeListener(new KeyboardHelper.OnKeyboardStatusChangeListener() {
            @Override
            public void onKeyboardPop(int keyboardHeight) {
                listener.onOpen();
            }

            @Override
            public void onKeyboardClose(int oldKeyboardHeight) {
                listener.onClose();
            }
        });
        keyboard.onCreate();
    }
}
