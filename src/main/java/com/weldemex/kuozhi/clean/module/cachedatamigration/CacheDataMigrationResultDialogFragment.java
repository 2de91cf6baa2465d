/*
 * Shows the outcome of a cache migration as a modal dialog. The status arrives through the
 * arguments bundle built by newInstance. onActivityCreated reads that status, fills the icon, text
 * and buttons for the outcome, then records a tracking event. The same status decides what the OK
 * button does and whether the delete button shows. A static failure counter shared by all
 * instances changes the retry message after repeated failures. Deleting clears the migration
 * source through CacheDataMigrationManager and closes the dialog when that finishes.
 */
package com.weldemex.kuozhi.clean.module.cachedatamigration;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.module.base.BaseDialogFragment;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.clean.utils.CacheDataMigrationManager;
import com.weldemex.kuozhi.clean.utils.biz.SharedPrefsHelper;
import com.weldemex.kuozhi.clean.utils.biz.TrackCustomEvent;
import com.weldemex.kuozhi.clean.widget.ESNewIconView;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class CacheDataMigrationResultDialogFragment extends BaseDialogFragment<CacheDataMigrationFinishContract.Presenter> implements CacheDataMigrationFinishContract.View {
    public static final String KEY_STATUS = "KEY_STATUS";

    /**
     * These are the status values passed to newInstance; any value other than SUCCESS, FAIL_CLEAR
     * and FAIL_CLEAR_AUTO falls into the retry branch in onActivityCreated.
     */
    public static final int FAIL_RESTART = 0;
    public static final int FAIL_CLEAR_AUTO = 1;
    public static final int FAIL_CLEAR = 2;
    public static final int SUCCESS = 3;


    @BindView(R.id.ivStatus)
    ESNewIconView ivStatus;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.tvDelete)
    TextView tvDelete;

    private int status;
    /**
     * Because it is static, it counts restartable failures across every instance for the life of
     * the process; it is not reset in this class.
     */
    public static int errorCount;

    /**
     * Stores status in the arguments so it is read back in onActivityCreated, including after the
     * fragment is recreated.
     */
    public static CacheDataMigrationResultDialogFragment newInstance(int status) {
        CacheDataMigrationResultDialogFragment fragment = new CacheDataMigrationResultDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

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
        return inflater.inflate(R.layout.dialog_cache_data_migration_result, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Precondition: the fragment must be created through newInstance, since the status is read
        // from its arguments.
        status = getArguments().getInt(KEY_STATUS);
        int userId = ApiTokenUtils.getUserInfo().id;
        if (status == SUCCESS) {
            ivStatus.setText(getString(R.string.new_font_migration_suc));
            ivStatus.setTextColor(ColorUtils.getColor(R.color.course_cache_ok));
            // A stored flag of 1 for this user swaps in the explanatory message, and the flag is
            // removed so the message is shown only once.
            if (SharedPrefsHelper.getMigrationNotFoudHttpErrorStatus(userId) == 1) {
                SharedPrefsHelper.removeMigrationNotFoudHttpErrorStatus(userId);
                tvDes.setText("因线上课程目录已被更改，部分关联数据无法迁移，后续您可以下载其他相关课程");
            } else {
                tvDes.setText("感谢您的耐心等待，迁移已完成");
            }
            tvOk.setText("开始学习");
            tvDelete.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else if (status == FAIL_CLEAR) {
            ivStatus.setText(getString(R.string.new_font_migration_suc));
            ivStatus.setTextColor(ColorUtils.getColor(R.color.course_cache_ok));
            tvDes.setText("数据已清除，您可以重新下载缓存课件");
            tvOk.setText("开始学习");
            tvDelete.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else if (status == FAIL_CLEAR_AUTO) {
            ivStatus.setText(getString(R.string.new_font_migration_fail));
            ivStatus.setTextColor(ColorUtils.getColor(R.color.course_cache_delete));
            tvDes.setText("数据迁移失败，您可以重新下载缓存课件");
            tvOk.setText("开始学习");
            tvDelete.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            // Counter trace: failures one to three raise it from 0 to 3 and show the retry text.
            // From the fourth failure on, it stays at 3 and the too-many-attempts text is shown
            // instead.
            if (errorCount < 3) {
                errorCount++;
                tvDes.setText("数据迁移失败，请重新尝试或清除数据。");
            } else {
                tvDes.setText("您尝试的次数过多，建议联系网校处理。");
            }
            ivStatus.setText(getString(R.string.new_font_migration_fail));
            ivStatus.setTextColor(ColorUtils.getColor(R.color.course_cache_delete));
            tvOk.setText("重新开始");
            // Only this branch shows the delete button and its divider.
            tvDelete.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }
        // Runs after the branch above, so the logged failure count already includes this attempt.
        trackCustomEvent();
    }

    private void trackCustomEvent() {
        String event;
        String value;
        // Success logs just the status, e.g. "3"; any other status logs status and counter, e.g.
        // "0==>2" for a second restartable failure.
        if (status == SUCCESS) {
            event = "cache_data_migration_suc";
            value = status + "";
        } else {
            event = "cache_data_migration_fail";
            value = status + "==>" + errorCount;
        }
        new TrackCustomEvent.Builder()
                .setContext(getContext())
                .setEvent(event)
                .setKey("status")
                .setValue(value)
                .build()
                .track();
    }

    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, this.getClass().getSimpleName());
    }

    @OnClick(R.id.tvOk)
    public void onViewClicked() {
        // Closes first in every case; FAIL_CLEAR and FAIL_CLEAR_AUTO need nothing further.
        close();
        if (status == SUCCESS) {
            EventBus.getDefault().post(new MessageEvent<>(45));
        } else if (status == FAIL_RESTART) {
            // Restart opens a fresh migrating dialog, which begins migration again as soon as its
            // activity is created.
            new CacheDataMigrationingDialogFragment().show(getFragmentManager());
        }
    }

    @OnClick(R.id.tvDelete)
    public void onTvDeleteClicked() {
        // The loading dialog spans the clear operation. onNext posts the event, and completion or
        // error closes this dialog, so an error closes it without posting anything.
        CacheDataMigrationManager cacheDataMigrationManager = new CacheDataMigrationManager();
        cacheDataMigrationManager.clearSource(new Subscriber() {
            @Override
            public void onStart() {
                showLoadingDialog("");
            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog("");
                close();

            }

            @Override
            public void onError(Throwable throwable) {
                dismissLoadingDialog("");
                close();
            }

            @Override
            public void onNext(Object o) {
                EventBus.getDefault().post(new MessageEvent<>(45));
            }
        });
    }
}
