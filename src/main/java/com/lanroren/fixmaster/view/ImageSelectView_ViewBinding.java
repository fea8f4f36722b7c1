/*
 * Finds img1, img2, img3 and llContent by id in a source view and assigns them into an
 * ImageSelectView. unbind() clears all four and keeps no target.
 */
package com.lanroren.fixmaster.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class ImageSelectView_ViewBinding implements Unbinder {
  private ImageSelectView target;

  @UiThread
  public ImageSelectView_ViewBinding(ImageSelectView target) {
    // Uses the target itself as the view to search.
    this(target, target);
  }

  @UiThread
  public ImageSelectView_ViewBinding(ImageSelectView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not an EditImageView; the quoted name labels
    // the field in that error.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", EditImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", EditImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", EditImageView.class);
    // llContent must be a LinearLayout. ImageSelectView iterates its children to attach the slot
    // listeners.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSelectView target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.llContent = null;
  }
}
