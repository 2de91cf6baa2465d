/*
 * Connects a StudyMenuView to four LinearLayout rows found under a source view, storing each row
 * in the target's field and sending its clicks to the matching handler on the target. The
 * constructor looks up each row, casts it, keeps a private reference to it and attaches a
 * debouncing click listener. unbind later uses those private references to detach the listeners,
 * and it clears the target's fields. Both methods are marked for the UI thread, and unbind
 * succeeds only once per binding.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

public class StudyMenuView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and relies on that to reject a
   * second call.
   */
  private StudyMenuView target;

  /**
   * Kept apart from the target's field so unbind can still remove the listener after it has nulled
   * the target's fields.
   */
  private View llLiveClickView;

  private View llStudyHistoryClickView;

  private View llMineCacheClickView;

  private View llMineQuestionClickView;

  @UiThread
  public StudyMenuView_ViewBinding(StudyMenuView target) {
    // Uses the target itself as the lookup root, so all four rows must lie inside the target's own
    // view tree.
    this(target, target);
  }

  @UiThread
  public StudyMenuView_ViewBinding(final StudyMenuView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description names both the field and the
    // handler so that failure says what depended on the view.
    view = Utils.findRequiredView(source, R.id.llLive, "field 'llLive' and method 'onLlLiveClicked'");
    target.llLive = Utils.castView(view, R.id.llLive, "field 'llLive'", LinearLayout.class);
    llLiveClickView = view;
    // The debouncing listener suppresses repeat clicks arriving in quick succession, so a double
    // tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlLiveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llStudyHistory, "field 'llStudyHistory' and method 'onLlStudyHistoryClicked'");
    target.llStudyHistory = Utils.castView(view, R.id.llStudyHistory, "field 'llStudyHistory'", LinearLayout.class);
    llStudyHistoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlStudyHistoryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMineCache, "field 'llMineCache' and method 'onLlMineCacheClicked'");
    target.llMineCache = Utils.castView(view, R.id.llMineCache, "field 'llMineCache'", LinearLayout.class);
    llMineCacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMineCacheClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMineQuestion, "field 'llMineQuestion' and method 'onLlMineQuestionClicked'");
    target.llMineQuestion = Utils.castView(view, R.id.llMineQuestion, "field 'llMineQuestion'", LinearLayout.class);
    llMineQuestionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMineQuestionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyMenuView target = this.target;
    // A second unbind stops here with IllegalStateException rather than dereferencing the click
    // views, which were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLive = null;
    target.llStudyHistory = null;
    target.llMineCache = null;
    target.llMineQuestion = null;

    // Listeners are removed because each anonymous listener holds the target, which would
    // otherwise stay reachable from the views.
    llLiveClickView.setOnClickListener(null);
    llLiveClickView = null;
    llStudyHistoryClickView.setOnClickListener(null);
    llStudyHistoryClickView = null;
    llMineCacheClickView.setOnClickListener(null);
    llMineCacheClickView = null;
    llMineQuestionClickView.setOnClickListener(null);
    llMineQuestionClickView = null;
  }
}
