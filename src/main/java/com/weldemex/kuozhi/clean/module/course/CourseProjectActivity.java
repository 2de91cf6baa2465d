package com.weldemex.kuozhi.clean.module.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * A course's page; shows the course (and task) it was opened with. Holds the EventBus subscriber
 * methods that ESEventBusIndex names for this screen.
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
        ((TextView) findViewById(R.id.tv_info)).setText(getString(R.string.course_project_info,
                getIntent().getIntExtra(COURSE_ID, 0), getIntent().getIntExtra(TASK_ID, 0)));
    }

    /**
     * A task screen's part that can finish its task, asked by the finish button.
     */
    public interface TaskFinishListener {
        void doFinish();
    }

    public void onReceiveStickyMessage(MessageEvent event) {
    }

    public void onBackStudyVisible(MessageEvent event) {
    }
}
