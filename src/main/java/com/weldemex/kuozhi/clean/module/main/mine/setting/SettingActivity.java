/*
 * Builds the settings screen in initView and handles logout. The privacy entry opens
 * PrivacyPolicyActivity through the CoreEngine plugin runner. The logout entry is shown only while
 * WeldemexApp.app.token is non-empty. A failed logout request shows the server's error text and
 * leaves the stored token in place.
 */
package com.weldemex.kuozhi.clean.module.main.mine.setting;

import android.text.TextUtils;
import android.view.View;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.biz.dao.user.UserDaoImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.base.standard.BaseActivity;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.CoreEngine;

import org.greenrobot.eventbus.EventBus;

import utils.ToastUtils;

/**
 * The settings list: the scan entry, the privacy policy and logging out. Logging out forgets the
 * login, posts MessageEvent 43 so the pages reload, and closes.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Set in initView; setScanVisible needs initView to have run first.
     */
    private View mScan;

    @Override
    protected int layoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mScan = findViewById(R.id.tv_scan);
        findViewById(R.id.tv_privacy).setOnClickListener(v ->
                CoreEngine.create(this).runNormalPlugin("PrivacyPolicyActivity", this, null));
        View logout = findViewById(R.id.tv_logout);
        // With no token there is no login to end, so the entry is hidden.
        logout.setVisibility(TextUtils.isEmpty(WeldemexApp.app.token) ? View.GONE : View.VISIBLE);
        logout.setOnClickListener(v -> logout());
    }

    protected void setScanVisible(boolean visible) {
        mScan.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void logout() {
        new UserDaoImpl().logout()
                .subscribe(new SubscriberProcessor<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        // The token is removed only after the server accepts the logout, and
                        // before the event is posted, so listeners see the logged-out state.
                        ApiTokenUtils.removeToken(SettingActivity.this);
                        EventBus.getDefault().post(new MessageEvent<>(43));
                        finish();
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        ToastUtils.showShort(error.message);
                    }
                });
    }
}
