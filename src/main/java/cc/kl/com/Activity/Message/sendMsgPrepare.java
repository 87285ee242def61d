/*
 * Callback that readies reply input for the kind of text its argument names.
 */
package cc.kl.com.Activity.Message;

public interface sendMsgPrepare {
    /**
     * 回复时的准备
     */
    void sendMsgPrepare(final String 类型);
}
