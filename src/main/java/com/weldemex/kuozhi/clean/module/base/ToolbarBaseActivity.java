/*
 * Screen base with its own title bar above the content, a toast helper and one loading dialog at a
 * time.
 */
package com.weldemex.kuozhi.clean.module.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weldemex.kuozhi.clean.widget.LoadingDialog;

import utils.ToastUtils;

/**
 * Base of the screens with their own title bar: the bar that getCustomToolbar gives stands above
 * the layout given to setContentView.
 */
public abstract class ToolbarBaseActivity<P> extends BaseActivity {

    protected P mPresenter;

    private LoadingDialog mLoadingDialog;

    /**
     * Called inside setContentView with the new root as parent, so whatever it uses must be ready
     * first.
     */
    protected abstract View getCustomToolbar(ViewGroup parent);

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(getCustomToolbar(root));
        // Inflated into the root after the bar, so the layout sits below it.
        getLayoutInflater().inflate(layoutResID, root);
        super.setContentView(root);
    }

    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    public void showLoadingDialog(String message) {
        // A second call while one shows does nothing.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.newInstance();
            // showNow adds it at once, so a dismiss right after finds it.
            mLoadingDialog.showNow(getSupportFragmentManager(), "LoadingDialog");
        }
    }

    public void dismissLoadingDialog(String message) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissAllowingStateLoss();
            mLoadingDialog = null;
        }
    }
}
