/*
 * Shows the modal notice that starts cache data migration. The dialog is centred and full width,
 * and cannot be dismissed by back or outside touch, so the OK button is the only way on. Pressing
 * it needs a network connection and then the external storage write permission. Once both hold,
 * this dialog closes and the in-progress migration dialog takes over.
 */
package com.weldemex.kuozhi.clean.module.cachedatamigration;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.base.BaseDialogFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class CacheDataMigrationNoticeDialogFragment extends BaseDialogFragment<CacheDataMigrationNoticeContract.Presenter> implements CacheDataMigrationNoticeContract.View {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both cancel paths off, a user who denies the permission stays on this dialog until
        // it is granted.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_cache_data_migration_notice, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, this.getClass().getSimpleName());
    }

    @OnClick(R.id.tvOk)
    public void onViewClicked() {
        // The network is checked before the permission prompt, so an offline user is never asked
        // for storage access.
        if (!NetworkUtils.isConnected()) {
            showToast("请检查网络链接后重试");
            return;
        }
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // Closes before showing the next dialog so the notice and the migrating
                        // dialog are not on screen together.
                        close();
                        new CacheDataMigrationingDialogFragment().show(getFragmentManager());
                    } else {
                        showToast("请先同意SD卡读写权限～");
                    }
                });
    }
}
