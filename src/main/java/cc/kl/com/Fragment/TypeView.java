/*
 * Contract that IResume uses to place a content view and pass it data, callbacks and a type code.
 */
package cc.kl.com.Fragment;

import android.view.View;

import java.util.List;

public interface TypeView {
     public void setr(BackCallback backCall);
     public void setData(List da);
     public void setBackOnClick(View.OnClickListener callback);
     public void setType(int type);
}
