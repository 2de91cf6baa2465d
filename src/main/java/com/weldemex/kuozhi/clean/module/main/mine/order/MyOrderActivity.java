/*
 * Supplies the order page's layout and sets its toolbar title; the page holds no other logic.
 */
package com.weldemex.kuozhi.clean.module.main.mine.order;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.base.standard.BaseActivity;

public class MyOrderActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.my_order_title));
    }
}
