package com.weldemex.kuozhi.clean.module.courseset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * A course set's page; shows the course set and course it was opened with. Holds the EventBus
 * subscriber methods that ESEventBusIndex names for this screen.
 */
public class CourseSetActivity extends AppCompatActivity {

    private static final String COURSE_SET_ID = "course_set_id";
    private static final String COURSE_ID = "course_id";
    private static final String SOURCE = "source";

    public static void launch(Context context, int courseSetId) {
        launch(context, courseSetId, 0, null);
    }

    public static void launchCourse(Context context, int courseId) {
        launch(context, 0, courseId, null);
    }

    public static void launch(Context context, int courseSetId, int courseId, String source) {
        Intent intent = new Intent(context, CourseSetActivity.class);
        intent.putExtra(COURSE_SET_ID, courseSetId);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_info);
        ((TextView) findViewById(R.id.tv_info)).setText(getString(R.string.course_set_info,
                getIntent().getIntExtra(COURSE_SET_ID, 0), getIntent().getIntExtra(COURSE_ID, 0)));
    }

    public void onReceiveStickyMessage(MessageEvent event) {
    }
}
