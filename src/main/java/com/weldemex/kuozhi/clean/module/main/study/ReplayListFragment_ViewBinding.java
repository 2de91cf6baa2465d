/*
 * Wires the toolbar and list views of ReplayListFragment from an inflated layout and clears them
 * again. The constructor fills the fragment's four fields from the source view. unbind may be
 * called only once, after which the fragment no longer holds those views.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.widget.ESNewIconView;

public class ReplayListFragment_ViewBinding implements Unbinder {
  private ReplayListFragment target;

  @UiThread
  public ReplayListFragment_ViewBinding(ReplayListFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the given class, so the
    // layout must contain all four ids.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ESNewIconView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tlToolbarLayout = Utils.findRequiredViewAsType(source, R.id.rl_tool_bar_layout, "field 'tlToolbarLayout'", RelativeLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.tlToolbarLayout = null;
    target.listview = null;
  }
}
