/*
 * Looks up the required tabLayout view and assigns it to the activity, and unbind clears that
 * field so the activity no longer holds the view.
 */
package com.weldemex.kuozhi.clean.module.QA.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.flyco.tablayout.SegmentTabLayout;

public class MineQuestionActivity_ViewBinding implements Unbinder {
  private MineQuestionActivity target;

  @UiThread
  public MineQuestionActivity_ViewBinding(MineQuestionActivity target) {
    // Uses the window's decor view as the root that tabLayout is searched from.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineQuestionActivity_ViewBinding(MineQuestionActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SegmentTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineQuestionActivity target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}
