/*
 * Callback for a label tap that passes its click state and text.
 */
package cc.kl.com.Activity.MyField.Editor;

public interface OnLabelClickListener {
    void onItemLabelClick(boolean isClick, String text);
}
