package com.weldemex.kuozhi.clean.module.main.mine.favorite;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.base.standard.BaseActivity;

public class MyCollectActivity extends BaseActivity {
    @Override
    protected int layoutId() {
        return R.layout.activity_my_favorite;
    }

    /**
     * Calls the base setup first, then sets the toolbar title and the list.
     */
    @Override
    protected void initView() {
        super.initView();
        initToolBar("我的收藏");
        initRecyclerView();
    }

    private void initRecyclerView() {

    }
}
