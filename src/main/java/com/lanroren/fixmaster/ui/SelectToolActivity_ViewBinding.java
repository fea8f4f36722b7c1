/*
 * Attaches SelectToolActivity's WebView and ProgressBar, looked up by id, to its fields; the
 * one-argument constructor searches the activity's whole window, the two-argument one any given
 * view.
 */
package com.lanroren.fixmaster.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

/**
 * Fills SelectToolActivity's web view and progress bar from the layout; unbind() nulls them again.
 */
public class SelectToolActivity_ViewBinding implements Unbinder {
  private SelectToolActivity target;

  @UiThread
  public SelectToolActivity_ViewBinding(SelectToolActivity target) {
    // The decor view holds the content set by setContentView, so this works only after the layout
    // is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectToolActivity_ViewBinding(SelectToolActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // A layout lacking either view fails at binding time rather than when the field is first used.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectToolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
  }
}
