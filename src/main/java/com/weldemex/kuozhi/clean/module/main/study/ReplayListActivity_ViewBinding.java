/*
 * Links ReplayListActivity.listview to the lv_listview view, found either under the window's decor
 * view or under a given root, and clears the link in unbind.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

/**
 * Binds the ReplayListActivity list from the activity's content and clears it again in unbind.
 */
public class ReplayListActivity_ViewBinding implements Unbinder {
  private ReplayListActivity target;

  @UiThread
  public ReplayListActivity_ViewBinding(ReplayListActivity target) {
    // The decor view contains the content set with setContentView, so the list can be found once
    // that content is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplayListActivity_ViewBinding(ReplayListActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayListActivity target = this.target;
    // A second unbind fails at once because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
