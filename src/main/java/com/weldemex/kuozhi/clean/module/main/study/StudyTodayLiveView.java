/*
 * A vertical block that lists today's live sessions and links to the full list. After inflation it
 * binds its fields, attaches a StudyTodayLiveAdapter, and registers for child clicks on the course
 * name, the action button and the classroom block. onItemChildClick then opens the course page,
 * starts the lesson-task flow or opens the classroom. setData replaces the items and shows the
 * "more" link only when there are more entries than the two the adapter displays.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MyLive;
import com.weldemex.kuozhi.clean.module.classroom.ClassroomActivity;
import com.weldemex.kuozhi.clean.module.course.CourseProjectActivity;
import com.weldemex.kuozhi.clean.module.webview.HTML5WebViewActivity;
import com.weldemex.kuozhi.clean.utils.H5RouterHelper;
import com.weldemex.kuozhi.clean.utils.LessonLearnTaskHelper;

import java.util.List;

public class StudyTodayLiveView extends LinearLayout implements OnItemChildClickListener {

  @BindView(R.id.llMoreLive)
  LinearLayout llMoreLive;

  @BindView(R.id.rvLive)
  RecyclerView rvLive;

  private StudyTodayLiveAdapter mAdapter;
  /**
   * Cast in the constructor, so inflating this view with a Context that is not a FragmentActivity
   * throws ClassCastException.
   */
  private FragmentActivity mActivity;

  /**
   * Holds the helper from the most recent toAction call. It is unsubscribed before being replaced
   * and again when the view is detached.
   */
  private LessonLearnTaskHelper mLessonLearnTaskHelper;

  public StudyTodayLiveView(Context context) {
    this(context, null);
  }

  public StudyTodayLiveView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StudyTodayLiveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mActivity = ((FragmentActivity) context);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding waits for onFinishInflate because the child views exist only after inflation.
    // Calling setData before this point would find mAdapter null.
    ButterKnife.bind(this);
    initRecyclerView();

    llMoreLive.setOnClickListener(v -> {
      // Opens the full list of today's lives in the web view, using the URL from H5RouterHelper.
      HTML5WebViewActivity.toActivity(mActivity, H5RouterHelper.getTodayLiveUrl());
    });
  }

  private void initRecyclerView() {
    rvLive.setFocusable(false);
    rvLive.setLayoutManager(new LinearLayoutManager(getContext()));
    mAdapter = new StudyTodayLiveAdapter();
    rvLive.setAdapter(mAdapter);

    // Only these three ids raise child-click callbacks. Taps elsewhere in a row are ignored.
    mAdapter.addChildClickViewIds(R.id.tvCourseName, R.id.tvAction, R.id.rlClassroomInfo);
    mAdapter.setOnItemChildClickListener(this);
  }

  public void setData(List<MyLive> liveList) {
    mAdapter.replaceData(liveList);
    // Matches the adapter's two-row cap. With 3 items, 2 rows and the link are shown; with 2
    // items, both rows are shown and there is no link.
    if (liveList.size() > 2) {
      llMoreLive.setVisibility(View.VISIBLE);
    } else {
      llMoreLive.setVisibility(View.GONE);
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // position indexes the adapter's data. Only the first two rows are displayed, so in practice
    // it is 0 or 1.
    MyLive myLiveBean = mAdapter.getItem(position);
    if (view.getId() == R.id.tvCourseName) {
      // 跳转课程详情
      if (myLiveBean.course != null) {
        CourseProjectActivity.launch(getContext(), myLiveBean.course.id, 0);
      }
    } else if (view.getId() == R.id.tvAction) {
      // 进入教室、回放
      toAction(myLiveBean);
    } else if (view.getId() == R.id.rlClassroomInfo) {
      if (myLiveBean.classroom != null) {
        ClassroomActivity.launch(getContext(), myLiveBean.classroom.id);
      }
    }
  }

  private void toAction(MyLive myLiveBean) {
    // Assumes the course is present; unlike the course name click there is no null check. A new
    // helper replaces the previous one, whose requests are unsubscribed first.
    if (mLessonLearnTaskHelper != null) {
      mLessonLearnTaskHelper.unSubscription();
    }
    mLessonLearnTaskHelper = new LessonLearnTaskHelper(mActivity, myLiveBean.course.id);
    // The live's own id is passed as the task to resolve within the course.
    mLessonLearnTaskHelper.getCourseProjectAndCourseTaskBean(myLiveBean.id);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Cancels any pending helper work once the view leaves the window. The helper object itself is
    // kept.
    if (mLessonLearnTaskHelper != null) {
      mLessonLearnTaskHelper.unSubscription();
    }
  }
}
