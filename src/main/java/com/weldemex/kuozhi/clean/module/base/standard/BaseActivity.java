package com.weldemex.kuozhi.clean.module.base.standard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.weldemex.kuozhi.R;

import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.module.user.login.LoginActivity;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base of the screens: shows layoutId() with its views bound, then calls initView(); receives the
 * app's EventBus messages while it exists.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Before setContentView, so an orientation or theme set there takes effect.
        doBeforeSetContentView();
        setContentView(layoutId());
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this);
        initStatusBar();
        // Runs after the layout is set and its views are bound, so subclasses can use them there.
        initView();
        EventBus.getDefault().register(this);
    }

    protected abstract int layoutId();

    protected void initView() {
    }

    /**
     * Runs before the content view is set (orientation, theme).
     */
    protected void doBeforeSetContentView() {
    }

    /**
     * The status bar colour resource.
     */
    protected int getStatusColor() {
        return R.color.primary;
    }

    protected void initStatusBar() {
        mImmersionBar.statusBarColor(getStatusColor()).init();
    }

    /**
     * Titles the layout's toolbar, whose back button closes the screen.
     */
    protected void initToolBar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        // With a custom view the icon is removed below, so this back click is then not shown.
        toolbar.setNavigationOnClickListener(v -> finish());
        View customView = getCustomToolbarView(toolbar, title, true);
        if (customView != null) {
            // The custom view takes the back button's place.
            toolbar.setNavigationIcon(null);
            toolbar.addView(customView);
        }
    }

    /**
     * A screen's own toolbar content, put in the toolbar in place of the back button; null keeps
     * the plain toolbar.
     */
    protected View getCustomToolbarView(Toolbar toolbar, String title, boolean showSystemXB) {
        return null;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onReceiveMessage(MessageEvent event) {
    }

    /**
     * A logged-in request was refused (401): forget the login and ask for it again.
     */
    public void onCredentialExpired(MessageEvent event) {
        // Only while a token is held, so a 401 after the login is gone does not open the login
        // screen again.
        if (event.getType() == 401 && WeldemexApp.app.token != null) {
            ApiTokenUtils.removeToken(this);
            LoginActivity.startLogin(this);
        }
    }
}
