/*
 * Looks up the discover list and notice views in the given root and stores them in the fragment's
 * fields; unbind clears them again.
 */
package com.weldemex.kuozhi.clean.module.main.find;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.widget.easyrecycler.EasyRecyclerView;

/**
 * Binds the list and the notice of a DiscoverFragment's layout to its fields.
 */
public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  @UiThread
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in its message.
    target.easyRecyclerView = Utils.findRequiredViewAsType(source, R.id.easy_recycler_view, "field 'easyRecyclerView'", EasyRecyclerView.class);
    target.esNoticeView = Utils.findRequiredViewAsType(source, R.id.es_notice_view, "field 'esNoticeView'", ESNoticeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.easyRecyclerView = null;
    target.esNoticeView = null;
  }
}
