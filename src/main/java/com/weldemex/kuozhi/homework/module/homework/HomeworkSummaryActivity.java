/*
 * Hosts HWSummaryFragment for a homework task. It copies the extras it was started with into the
 * fragment's arguments, sets type to "homework" and places the fragment in fl_content.
 */
package com.weldemex.kuozhi.homework.module.homework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.clean.module.base.ToolbarBaseActivity;
import com.weldemex.kuozhi.homework.R;
import com.weldemex.kuozhi.homework.module.common.HWSummaryFragment;

/**
 * The summary of a homework task, started by class name with "mediaId", "course_project" and
 * "course_task": hosts HWSummaryFragment with type "homework".
 */
public class HomeworkSummaryActivity extends ToolbarBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_summary);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Without extras, an empty bundle is used, so the fragment gets mediaId 0 and no course or
        // task.
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // This overrides any "type" extra, so this screen always shows a homework.
        bundle.putString("type", "homework");
        Fragment fragment = new HWSummaryFragment();
        fragment.setArguments(bundle);
        // replace swaps out whatever fragment is already in the container, including one restored
        // when the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

    @Override
    protected View getCustomToolbar(ViewGroup root) {
        View toolbar = LayoutInflater.from(this).inflate(R.layout.toolbar_primary_color, root, false);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText(getString(R.string.hw_homework));
        return toolbar;
    }
}
