/*
 * Fills the result dialog's view fields from the inflated layout and forwards clicks on the OK and
 * delete views to its two handlers; unbind reverses both.
 */
package com.weldemex.kuozhi.clean.module.cachedatamigration;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.widget.ESNewIconView;

public class CacheDataMigrationResultDialogFragment_ViewBinding implements Unbinder {
  private CacheDataMigrationResultDialogFragment target;

  private View tvOkView;

  private View tvDeleteView;

  @UiThread
  public CacheDataMigrationResultDialogFragment_ViewBinding(
      final CacheDataMigrationResultDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // change fails here rather than later in onActivityCreated.
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ESNewIconView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // Debounced so rapid taps do not run onViewClicked again before the first click is handled,
    // which for a restart could open a second migrating dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onTvDeleteClicked'");
    target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    // The same debounce applies to the delete view, guarding against starting two clear
    // operations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvDeleteClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the view fields can still be nulled
    // below.
    CacheDataMigrationResultDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvDes = null;
    target.tvOk = null;
    target.viewLine = null;
    target.tvDelete = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
