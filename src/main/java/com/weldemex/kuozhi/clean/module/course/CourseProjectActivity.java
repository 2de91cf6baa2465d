package com.weldemex.kuozhi.clean.module.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.biz.service.course.CourseServiceImpl;
import com.weldemex.kuozhi.clean.module.course.download.CourseCacheManagerActivity;
import com.weldemex.kuozhi.clean.utils.biz.ItemPageHelper;
import com.weldemex.kuozhi.v3.WeldemexApp;

/**
 * A course's page; loads the course it was opened with and shows its title and its course set's, with a button that opens
 * the course's cache manager. Holds the EventBus subscriber methods that ESEventBusIndex names for this screen.
 */
public class CourseProjectActivity extends AppCompatActivity {

    private static final String COURSE_ID = "course_project_id";
    private static final String TASK_ID = "task_id";

    public static void launch(Context context, int courseId, int taskId) {
        Intent intent = new Intent(context, CourseProjectActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(TASK_ID, taskId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_info);
        // 0 when the extra is missing. The same id is passed to both the loader and the cache
        // button.
        int courseId = getIntent().getIntExtra(COURSE_ID, 0);
        ItemPageHelper.show(this, findViewById(R.id.tv_info),
                new CourseServiceImpl().getCourseProject(courseId, WeldemexApp.app.token),
                course -> course.courseSetTitle + "\n" + course.title);
        // The button is appended as the last child of tv_info's parent, so that parent must be a
        // ViewGroup.
        Button cache = new Button(this);
        cache.setText(R.string.course_cache_entry);
        cache.setOnClickListener(v -> CourseCacheManagerActivity.toActivity(this, courseId, false));
        ((ViewGroup) findViewById(R.id.tv_info).getParent()).addView(cache);
    }

    /**
     * A task screen's part that can finish its task, asked by the finish button.
     */
    public interface TaskFinishListener {
        /**
         * Called when the finish button is pressed.
         */
        void doFinish();
    }

    /**
     * Both handlers are empty and are kept by name for ESEventBusIndex.
     */
    public void onReceiveStickyMessage(MessageEvent event) {
    }

    public void onBackStudyVisible(MessageEvent event) {
    }
}
