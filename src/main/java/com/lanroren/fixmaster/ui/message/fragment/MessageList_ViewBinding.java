/*
 * Binds and clears the list view for MessageList: the constructor finds rv_list in the inflated
 * view and stores it in the fragment's rvList, and unbind sets it back to null; a second unbind
 * throws because target is already cleared.
 */
package com.lanroren.fixmaster.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.view.EmptyRecyclerView;

public class MessageList_ViewBinding implements Unbinder {
  private MessageList target;

  @UiThread
  public MessageList_ViewBinding(MessageList target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
