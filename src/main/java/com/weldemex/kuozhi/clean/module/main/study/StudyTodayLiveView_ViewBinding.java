/*
 * Assigns StudyTodayLiveView's two bound fields from views found under a source view, and clears
 * them again on unbind. Each lookup throws if its id is missing or the view has the wrong type.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

public class StudyTodayLiveView_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which nulls it so that a repeat call throws.
   */
  private StudyTodayLiveView target;

  @UiThread
  public StudyTodayLiveView_ViewBinding(StudyTodayLiveView target) {
    this(target, target);
  }

  @UiThread
  public StudyTodayLiveView_ViewBinding(StudyTodayLiveView target, View source) {
    this.target = target;

    // The string is used only in the error raised when lookup or the type check fails.
    target.llMoreLive = Utils.findRequiredViewAsType(source, R.id.llMoreLive, "field 'llMoreLive'", LinearLayout.class);
    target.rvLive = Utils.findRequiredViewAsType(source, R.id.rvLive, "field 'rvLive'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyTodayLiveView target = this.target;
    // A second unbind ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMoreLive = null;
    target.rvLive = null;
  }
}
