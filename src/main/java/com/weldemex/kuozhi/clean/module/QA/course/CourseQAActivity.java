/*
 * Shows a course's questions. The course id read from the intent is fetched once in initView
 * through ThreadServiceImpl, up to 1000 in one page, and the answer fills the list or shows the
 * empty text. The request's subscription goes into mSubscriptions, which onDestroy ends.
 */
package com.weldemex.kuozhi.clean.module.QA.course;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.thread.QAListBean;
import com.weldemex.kuozhi.clean.biz.service.thread.ThreadServiceImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.base.standard.BaseActivity;
import com.weldemex.kuozhi.clean.utils.CollectionUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import utils.ToastUtils;

/**
 * The questions of a course; the course id comes under "lessonId". Rows open nothing: the app has
 * no question page.
 */
public class CourseQAActivity extends BaseActivity {

    /**
     * Zero when the intent carries no "lessonId" extra; the request is still sent with it.
     */
    protected int mCourseProjectId;
    private final List<Subscription> mSubscriptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, which calls initView, where the id is used in the
        // request.
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_course_qa;
    }

    public void initData() {
        mCourseProjectId = getIntent().getIntExtra("lessonId", 0);
    }

    @Override
    public void initView() {
        initToolBar(getString(R.string.qa_course_title));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<QAListBean, BaseViewHolder> adapter = new BaseQuickAdapter<QAListBean, BaseViewHolder>(R.layout.item_qa) {
            @Override
            protected void convert(@NotNull BaseViewHolder holder, QAListBean item) {
                // Each row shows the question's title, its text and its reply count through the
                // qa_post_num format.
                holder.setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_content, item.content)
                        .setText(R.id.tv_info, getString(R.string.qa_post_num, item.postNum));
            }
        };
        recyclerView.setAdapter(adapter);
        // Offset 0 and limit 1000 ask for everything in one page; the screen loads no further
        // pages and has no refresh.
        new ThreadServiceImpl().getCourseQAList(mCourseProjectId, 0, 1000, WeldemexApp.app.token)
                .subscribe(new SubscriberProcessor<DataPageResult<QAListBean>>(mSubscriptions) {
                    @Override
                    public void onNext(DataPageResult<QAListBean> result) {
                        adapter.setList(result.data);
                        // The empty text shows only when the answer has no questions, and hides
                        // again otherwise.
                        findViewById(R.id.tv_empty).setVisibility(CollectionUtils.isEmpty(result.data) ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        // A failed request leaves the list empty and only toasts the server's
                        // message.
                        ToastUtils.showShort(error.message);
                    }
                });
    }

    protected void setToolbarTitle(String title) {
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(title);
    }

    @Override
    protected void onDestroy() {
        // Ends every kept request so a late reply does not reach the adapter of a destroyed
        // screen.
        for (Subscription subscription : mSubscriptions) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
