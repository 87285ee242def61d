/*
 * Binds the RecyclerView with id rv_preview into Img2Activity's rvPreview field, and unbind later
 * clears that field again.
 */
package cc.kl.com.Activity.MyField.mylive;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.kl.com.kl.R;

public class Img2Activity_ViewBinding implements Unbinder {
  private Img2Activity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public Img2Activity_ViewBinding(Img2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Img2Activity_ViewBinding(Img2Activity target, View source) {
    this.target = target;

    target.rvPreview = Utils.findRequiredViewAsType(source, R.id.rv_preview, "field 'rvPreview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Img2Activity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPreview = null;
  }
}
