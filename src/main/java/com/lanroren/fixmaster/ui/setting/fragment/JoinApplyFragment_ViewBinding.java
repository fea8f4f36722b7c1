/*
 * Connects JoinApplyFragment's view fields to the views in its layout. The constructor looks up
 * each of the 16 views by id, checks its type and stores it in the fragment's package-private
 * field. unbind reverses this by setting every field back to null, and the fragment depends on
 * that null after onDestroyView. ButterKnife.bind in the fragment creates this object, and it is
 * the Unbinder the fragment keeps.
 */
package com.lanroren.fixmaster.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.view.UploadImageView;

public class JoinApplyFragment_ViewBinding implements Unbinder {
  private JoinApplyFragment target;

  @UiThread
  public JoinApplyFragment_ViewBinding(JoinApplyFragment target, View source) {
    this.target = target;

    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editCard = Utils.findRequiredViewAsType(source, R.id.edit_card, "field 'editCard'", EditText.class);
    target.imgFront = Utils.findRequiredViewAsType(source, R.id.img_front, "field 'imgFront'", UploadImageView.class);
    target.imgReverse = Utils.findRequiredViewAsType(source, R.id.img_reverse, "field 'imgReverse'", UploadImageView.class);
    target.cardBegin = Utils.findRequiredViewAsType(source, R.id.card_begin, "field 'cardBegin'", TextView.class);
    target.cardEnd = Utils.findRequiredViewAsType(source, R.id.card_end, "field 'cardEnd'", TextView.class);
    target.imgFrontHand = Utils.findRequiredViewAsType(source, R.id.img_front_hand, "field 'imgFrontHand'", UploadImageView.class);
    target.imgFrontPerson = Utils.findRequiredViewAsType(source, R.id.img_front_person, "field 'imgFrontPerson'", UploadImageView.class);
    target.imgWork = Utils.findRequiredViewAsType(source, R.id.img_work, "field 'imgWork'", UploadImageView.class);
    target.txtWorkBegin = Utils.findRequiredViewAsType(source, R.id.txt_work_begin, "field 'txtWorkBegin'", TextView.class);
    target.txtWorkEnd = Utils.findRequiredViewAsType(source, R.id.txt_work_end, "field 'txtWorkEnd'", TextView.class);
    target.editWorkExperience = Utils.findRequiredViewAsType(source, R.id.edit_work_experience, "field 'editWorkExperience'", EditText.class);
    target.txtInputNum = Utils.findRequiredViewAsType(source, R.id.txt_input_num, "field 'txtInputNum'", TextView.class);
    target.txtNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txtNext'", TextView.class);
    target.txtPrev = Utils.findRequiredViewAsType(source, R.id.txt_prev, "field 'txtPrev'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second call fails fast instead of clearing the fields
    // again. After this, savePic's check on imgFront sees null and skips its view updates.
    JoinApplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editCard = null;
    target.imgFront = null;
    target.imgReverse = null;
    target.cardBegin = null;
    target.cardEnd = null;
    target.imgFrontHand = null;
    target.imgFrontPerson = null;
    target.imgWork = null;
    target.txtWorkBegin = null;
    target.txtWorkEnd = null;
    target.editWorkExperience = null;
    target.txtInputNum = null;
    target.txtNext = null;
    target.txtPrev = null;
    target.txtPhone = null;
  }
}
