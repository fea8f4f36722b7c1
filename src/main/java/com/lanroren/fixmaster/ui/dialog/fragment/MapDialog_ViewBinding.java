/*
 * Binds MapDialog's six clickable views by id. Each lookup stores the view in a target field,
 * keeps a private reference, and installs a listener that forwards the click to target.onClick.
 * unbind clears the target's fields, then detaches every listener through the private references
 * and drops them. Only a constructor with an explicit source view exists, and
 * ButterKnife.bind(this, view) in MapDialog reaches it with the inflated layout.
 */
package com.lanroren.fixmaster.ui.dialog.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanroren.fixmaster.R;

public class MapDialog_ViewBinding implements Unbinder {
  private MapDialog target;

  /**
   * Held apart from the target's fields so unbind can still reach the views after those fields are
   * nulled.
   */
  private View googleMapView;
  private View tecentMapView;
  private View bdMapView;
  private View gdMapView;
  private View cancelView;
  private View flContentView;

  @UiThread
  public MapDialog_ViewBinding(MapDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error; castView checks the type the same way.
    view = Utils.findRequiredView(source, R.id.txt_google_map, "field 'txtGoogleMap' and method 'onClick'");
    target.txtGoogleMap = Utils.castView(view, R.id.txt_google_map, "field 'txtGoogleMap'", TextView.class);
    googleMapView = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread re-enables
    // clicks after the previous one, so a quick double tap cannot launch two map apps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_tecent_map, "field 'txtTecentMap' and method 'onClick'");
    target.txtTecentMap = Utils.castView(view, R.id.txt_tecent_map, "field 'txtTecentMap'", TextView.class);
    tecentMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_bd_map, "field 'txtBdMap' and method 'onClick'");
    target.txtBdMap = Utils.castView(view, R.id.txt_bd_map, "field 'txtBdMap'", TextView.class);
    bdMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_gd_map, "field 'txtGdMap' and method 'onClick'");
    target.txtGdMap = Utils.castView(view, R.id.txt_gd_map, "field 'txtGdMap'", TextView.class);
    gdMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onClick'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fl_content also gets a listener, which is what lets a tap on the outer frame reach the
    // dismiss case in onClick.
    view = Utils.findRequiredView(source, R.id.fl_content, "field 'flContent' and method 'onClick'");
    target.flContent = Utils.castView(view, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    flContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapDialog target = this.target;
    // Guards against a second unbind; target is cleared before the fields, so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtGoogleMap = null;
    target.txtTecentMap = null;
    target.txtBdMap = null;
    target.txtGdMap = null;
    target.txtCancel = null;
    target.flContent = null;

    // Removing the listeners drops their hold on target, so the views no longer keep the fragment
    // reachable after onDestroyView.
    googleMapView.setOnClickListener(null);
    googleMapView = null;
    tecentMapView.setOnClickListener(null);
    tecentMapView = null;
    bdMapView.setOnClickListener(null);
    bdMapView = null;
    gdMapView.setOnClickListener(null);
    gdMapView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    flContentView.setOnClickListener(null);
    flContentView = null;
  }
}
