/*
 * Binds CommentFragment's six view fields from the inflated fragment view passed in as source, and
 * nulls them all on unbind. Only the View-taking constructor exists, matching the
 * ButterKnife.bind(this, view) call in the fragment's onCreateView. A missing id or a mismatched
 * view type makes the lookup throw.
 */
package com.lanroren.fixmaster.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.R;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  @UiThread
  public CommentFragment_ViewBinding(CommentFragment target, View source) {
    this.target = target;

    target.imgHead2 = Utils.findRequiredViewAsType(source, R.id.img_head2, "field 'imgHead2'", CircularImageView.class);
    target.txtName2 = Utils.findRequiredViewAsType(source, R.id.txt_name2, "field 'txtName2'", TextView.class);
    target.llFixTxt = Utils.findRequiredViewAsType(source, R.id.ll_fix_txt, "field 'llFixTxt'", LinearLayout.class);
    target.tbStar2 = Utils.findRequiredViewAsType(source, R.id.tb_star2, "field 'tbStar2'", RatingBar.class);
    target.rlFix = Utils.findRequiredViewAsType(source, R.id.rl_fix, "field 'rlFix'", RelativeLayout.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    // Guards against a second unbind, since CommentFragment.onDestroyView calls it once for each
    // view it bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead2 = null;
    // This null is what CommentFragment's async callbacks test to tell that the view is gone.
    target.txtName2 = null;
    target.llFixTxt = null;
    target.tbStar2 = null;
    target.rlFix = null;
    target.editContent = null;
  }
}
