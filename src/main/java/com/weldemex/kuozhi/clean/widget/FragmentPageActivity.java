/*
 * Opens a page that shows one fragment chosen by class name at run time: launch packs the bundle
 * and the name into the intent, and initView builds that fragment and puts it into fl_container.
 */
package com.weldemex.kuozhi.clean.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.course.tasks.TaskPageActivity;

/**
 * Hosts the fragment named in "fragment", handing it the launch bundle as its arguments.
 */
public class FragmentPageActivity extends TaskPageActivity {

    public static void launch(Context context, String fragmentName, Bundle bundle) {
        context.startActivity(new Intent(context, FragmentPageActivity.class)
                .putExtras(bundle)
                .putExtra("fragment", fragmentName));
    }

    @Override
    protected void initView() {
        super.initView();
        // The factory builds the fragment from its class name and throws if no such class can be
        // instantiated.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), getIntent().getStringExtra("fragment"));
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
}
