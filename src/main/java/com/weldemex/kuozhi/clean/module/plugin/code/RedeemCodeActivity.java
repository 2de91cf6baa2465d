/*
 * A toolbar page for redeeming codes, opened by the static launch with a plain explicit intent; it
 * sets only its toolbar title.
 */
package com.weldemex.kuozhi.clean.module.plugin.code;

import android.app.Activity;
import android.content.Intent;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.base.standard.BaseActivity;

/**
 * The redeem-code page of the school's BusinessDrainage plugin.
 */
public class RedeemCodeActivity extends BaseActivity {

    public static void launch(Activity activity) {
        // No extras are passed to the page.
        activity.startActivity(new Intent(activity, RedeemCodeActivity.class));
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_toolbar_page;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.redeem_code_title));
    }
}
