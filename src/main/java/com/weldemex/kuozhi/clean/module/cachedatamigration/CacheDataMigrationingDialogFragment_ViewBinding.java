/*
 * Binds the migration progress dialog's fields. The constructor looks up each required view in the
 * source view and assigns it to the dialog's fields, and unbind() nulls them all again. A second
 * unbind() throws IllegalStateException.
 */
package com.weldemex.kuozhi.clean.module.cachedatamigration;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

/**
 * Binds the progress bar and the four texts of the progress dialog.
 */
public class CacheDataMigrationingDialogFragment_ViewBinding implements Unbinder {
  private CacheDataMigrationingDialogFragment target;

  @UiThread
  public CacheDataMigrationingDialogFragment_ViewBinding(CacheDataMigrationingDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.tvProgressInfo = Utils.findRequiredViewAsType(source, R.id.tvProgressInfo, "field 'tvProgressInfo'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheDataMigrationingDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind() fail at the check above.
    this.target = null;

    target.progressBar = null;
    target.tvProgress = null;
    target.tvProgressInfo = null;
    target.tvNotice = null;
    target.tvError = null;
  }
}
