/*
 * Lists the user's questions or replies by tab. onTabSelect records the tab, clears the list and
 * asks the presenter for that tab's data. The presenter answers through showAskComplete or
 * showAnswerComplete, which show the list only if its tab is still current. Refresh repeats the
 * current tab's load, and hideSwp ends the refresh.
 */
package com.weldemex.kuozhi.clean.module.QA.my;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.thread.MyQAListBean;
import com.weldemex.kuozhi.clean.module.base.standard.BaseFragment;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * The user's questions (tab 0) or replies (tab 1), as MineQuestionActivity's tabs select them;
 * pull to refresh loads the shown tab again. Rows open nothing: the app has no question page.
 */
public class MyQAFragment extends BaseFragment<MyQAContract.Presenter> implements MyQAContract.View, OnTabSelectListener {

    /**
     * The current tab, 0 until a tab is selected; the answer callbacks compare against it.
     */
    private int mTab;
    private View mEmptyView;
    private BaseQuickAdapter<MyQAListBean, BaseViewHolder> mAdapter;

    @Override
    protected MyQAContract.Presenter createPresenter() {
        return new MyQAPresenter(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_my_qa;
    }

    @Override
    protected void initView() {
        initSmartRefreshLayout();
        mEmptyView = getView().findViewById(R.id.tv_empty);
        RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<MyQAListBean, BaseViewHolder>(R.layout.item_qa) {
            @Override
            protected void convert(@NotNull BaseViewHolder holder, MyQAListBean item) {
                holder.setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_content, item.content)
                        .setText(R.id.tv_info, item.createdTime);
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onTabSelect(int position) {
        mTab = position;
        // Clears the old tab's rows, with the empty view hidden, so they do not show under the new
        // tab while it loads.
        show(null);
        if (position == 0) {
            mPresenter.requestAskData();
        } else {
            mPresenter.requestAnswerData();
        }
    }

    /**
     * Reselecting a tab does not reload; pull to refresh does.
     */
    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onTabSelect(mTab);
    }

    /**
     * A list that arrives after its tab was left is not shown.
     */
    @Override
    public void showAskComplete(List<MyQAListBean> list) {
        // For example, switching to tab 1 before the questions arrive leaves mTab at 1, so the
        // late questions are dropped.
        if (mTab == 0) {
            show(list);
        }
    }

    @Override
    public void showAnswerComplete(List<MyQAListBean> list) {
        if (mTab == 1) {
            show(list);
        }
    }

    /**
     * Null clears the list while a tab loads; an empty answer shows the empty view.
     */
    private void show(List<MyQAListBean> list) {
        mAdapter.setList(list);
        // Null gives a hidden empty view, so loading never looks like an empty answer.
        mEmptyView.setVisibility(list != null && list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideSwp() {
        finishRefresh();
    }

    @Override
    public void onDestroy() {
        // Ends the presenter's requests before the fragment goes, so a late answer does not reach
        // its views.
        mPresenter.unsubscribe();
        super.onDestroy();
    }
}
