/*
 * Connects the notice dialog's OK view to its click handler and undoes that link on unbind.
 */
package com.weldemex.kuozhi.clean.module.cachedatamigration;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

public class CacheDataMigrationNoticeDialogFragment_ViewBinding implements Unbinder {
  private CacheDataMigrationNoticeDialogFragment target;

  private View tvOkView;

  @UiThread
  public CacheDataMigrationNoticeDialogFragment_ViewBinding(
      final CacheDataMigrationNoticeDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, naming the handler in the message.
    view = Utils.findRequiredView(source, R.id.tvOk, "method 'onViewClicked'");
    tvOkView = view;
    // The debouncing listener ignores repeat clicks until the pending one is handled, so
    // onViewClicked does not run again for a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
