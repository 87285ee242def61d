/*
 * The one callback method, handed to a view through TypeView.setr.
 */
package cc.kl.com.Fragment;

public interface BackCallback {
    void Dback();//回调函数实现
}
