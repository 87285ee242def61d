/*
 * Declares a single method for moving a list's selection to a given position.
 */
package cc.kl.com.View;

public interface SelectListInterface {


    public void setSelectPosition(int position);
}
