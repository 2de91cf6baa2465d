/*
 * Shows a modal progress dialog that starts migration as soon as its activity is created. The
 * presenter reports back through migrationing, migrationSuc and migrationFail. Success and
 * restartable failure each close this dialog and open the result dialog with the matching status.
 * A failure whose stored status is 2 keeps this dialog open, turns its bar grey and shows an error
 * line. Tapping that line either exits the app or resets the view and restarts migration,
 * depending on the stored status at the time of the tap.
 */
package com.weldemex.kuozhi.clean.module.cachedatamigration;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.base.BaseDialogFragment;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.clean.utils.CacheDataMigrationHelper;
import com.weldemex.kuozhi.clean.utils.CacheDataMigrationManager;
import com.weldemex.kuozhi.clean.utils.biz.TrackCustomEvent;

public class CacheDataMigrationingDialogFragment extends BaseDialogFragment<CacheDataMigrationingContract.Presenter> implements CacheDataMigrationingContract.View {
    /**
     * Current user's id, read in onActivityCreated and used to look up the stored migration
     * status.
     */
    int mUserId;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.tvProgressInfo)
    TextView tvProgressInfo;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.tvError)
    TextView tvError;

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
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_cache_data_migrationing, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mUserId = ApiTokenUtils.getUserInfo().id;
        // The presenter field is inherited and is assigned here, so every callback relies on
        // onActivityCreated having run.
        mPresenter = new CacheDataMigrationingPresenter(this);
        mPresenter.startMigration();
        tvError.setOnClickListener(v -> {
            // Status is read again on each tap rather than reused from migrationFail, so a change
            // since the failure decides the action.
            int status = CacheDataMigrationManager.getMigrationStatus(mUserId);
            // status 2: migration failed and cache must be cleared
            if (status == 2) {
                AppUtils.exitApp();
            } else {
                // The reset must come before the restart, or the bar would ignore new progress
                // below its last value.
                showNormalView();
                mPresenter.startMigration();
            }
        });

    }

    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, this.getClass().getSimpleName());
        // Recorded on each call to show, so every retry from the result dialog logs another start
        // event.
        new TrackCustomEvent.Builder()
                .setContext(getContext())
                .setEvent("cache_data_migration_start")
                .build()
                .track();
    }

    @Override
    public void migrationing(CacheDataMigrationHelper.ProgressInfo progressInfo) {
        int progress = progressInfo.progress;
        // Progress only moves forward: with the bar at 40, an update of 35 is dropped and both the
        // bar and the percentage stay at 40.
        if (progress > progressBar.getProgress()) {
            progressBar.setProgress(progress);
            tvProgress.setText(progress + "%");
        }
    }

    @Override
    public void migrationSuc() {
        // Waits 1000 ms before swapping to the result dialog, so the final progress stays visible
        // briefly.
        new Handler().postDelayed(() -> {
            close();
            CacheDataMigrationResultDialogFragment finishFragment = CacheDataMigrationResultDialogFragment.newInstance(CacheDataMigrationResultDialogFragment.SUCCESS);
            finishFragment.show(getFragmentManager());
        }, 1000);
    }

    @Override
    public void migrationFail(String message) {
        // The failure message is set before deciding which view to use, though the restart path
        // closes the dialog right away.
        tvProgressInfo.setText(message);
        int status = CacheDataMigrationManager.getMigrationStatus(mUserId);
        if (status == 2) {
            showErrorAndDeleteView();
        } else {
            showErrorView();
        }
    }

    /**
     * Undoes what showErrorAndDeleteView changed, and empties the bar, before a retry is started.
     */
    private void showNormalView() {
        progressBar.setProgress(0);
        tvProgress.setText("0%");
        progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.download_progress_drawable_green_gray));
        tvProgress.setTextColor(ColorUtils.string2Int("#03c777"));
        tvNotice.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.GONE);
    }

    private void showErrorView() {
        // Closes this dialog before showing the restartable-failure result, whose OK button opens
        // a new migrating dialog.
        close();
        CacheDataMigrationResultDialogFragment finishFragment = CacheDataMigrationResultDialogFragment.newInstance(CacheDataMigrationResultDialogFragment.FAIL_RESTART);
        finishFragment.show(getFragmentManager());
    }

    private void showErrorAndDeleteView() {
        progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.download_progress_drawable_gray_gray));
        tvProgress.setTextColor(ColorUtils.string2Int("#999999"));
        tvNotice.setVisibility(View.GONE);
        tvError.setVisibility(View.VISIBLE);
        // From here, the dialog's only way on is the tvError tap handled in onActivityCreated.
        tvError.setText("数据迁移失败，您可以重新下载缓存课件，点击退出");
    }
}
