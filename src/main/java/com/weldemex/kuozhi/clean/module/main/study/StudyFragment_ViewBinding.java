/*
 * Assigns StudyFragment's five bound views from its inflated layout and releases them on unbind.
 * The constructor runs on the UI thread. unbind may be called only once, because a second call
 * finds target already null and throws IllegalStateException.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.flyco.tablayout.SlidingTabLayout;

public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  @UiThread
  public StudyFragment_ViewBinding(StudyFragment target, View source) {
    this.target = target;

    target.todayLiveView = Utils.findRequiredViewAsType(source, R.id.todayLiveView, "field 'todayLiveView'", StudyTodayLiveView.class);
    target.studyMenuView = Utils.findRequiredViewAsType(source, R.id.studyMenuView, "field 'studyMenuView'", StudyMenuView.class);
    // llTab is used only as a plain View, so it is looked up without a type cast.
    target.llTab = Utils.findRequiredView(source, R.id.llTab, "field 'llTab'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todayLiveView = null;
    target.studyMenuView = null;
    target.llTab = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
