/*
 * Screen listing favorite course sets: it sets its layout and toolbar title, then builds a
 * vertical list backed by MyCollectAdapter. The adapter is attached empty, and the list fills only
 * when the single request below emits its page, which replaces the adapter's data in one step.
 */
package com.weldemex.kuozhi.clean.module.main.mine.favorite;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.innerbean.Study;
import com.weldemex.kuozhi.clean.biz.dao.user.UserDaoImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.base.standard.BaseActivity;

public class MyCollectActivity extends BaseActivity {
    @Override
    protected int layoutId() {
        return R.layout.activity_my_favorite;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBar("我的收藏");
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rv_collect);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyCollectAdapter adapter = new MyCollectAdapter(this);
        recyclerView.setAdapter(adapter);
        // Asks once with arguments 0 and 1000 and never requests another page, so that one result
        // is the entire list shown.
        new UserDaoImpl().getMyFavoriteCourseSet(0, 1000).subscribe(new SubscriberProcessor<DataPageResult<Study>>() {
            @Override
            public void onNext(DataPageResult<Study> result) {
                adapter.setData(result.data);
            }
        });
    }
}
