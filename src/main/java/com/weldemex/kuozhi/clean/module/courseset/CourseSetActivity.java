/*
 * Opens a course set's info page, either by course set id or by course id, and shows the set's
 * title and summary through ItemPageHelper. onCreate builds one Observable for the course set.
 * With a course set id it comes straight from the DAO; otherwise the course is loaded with the app
 * token and its course set is fetched next. Both launch shortcuts go through the four-argument
 * launch and pass 0 for the id they lack.
 */
package com.weldemex.kuozhi.clean.module.courseset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseSet;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.biz.dao.task.TaskDaoImpl;
import com.weldemex.kuozhi.clean.biz.service.course.CourseServiceImpl;
import com.weldemex.kuozhi.clean.utils.biz.ItemPageHelper;
import com.weldemex.kuozhi.v3.WeldemexApp;

import rx.Observable;

/**
 * A course set's page; loads the course set it was opened with and shows its title and summary. Holds the EventBus
 * subscriber methods that ESEventBusIndex names for this screen.
 */
public class CourseSetActivity extends AppCompatActivity {

    /**
     * Intent keys shared by launch and onCreate. A missing or zero course set id means the page
     * was opened by course.
     */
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
        // The source may be null; onCreate does not read it.
        intent.putExtra(SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_info);
        int courseSetId = getIntent().getIntExtra(COURSE_SET_ID, 0);
        // Opened for a course (launchCourse), the page shows that course's course set.
        Observable<CourseSet> courseSet = courseSetId != 0 ? new TaskDaoImpl().getCourseSet(courseSetId)
                : new CourseServiceImpl().getCourseProject(getIntent().getIntExtra(COURSE_ID, 0), WeldemexApp.app.token)
                .flatMap(course -> new TaskDaoImpl().getCourseSet(course.courseSet.id));
        ItemPageHelper.show(this, findViewById(R.id.tv_info), courseSet,
                item -> item.title + "\n" + item.summary);
    }

    /**
     * The body is empty, so an event delivered here changes nothing on the page.
     */
    public void onReceiveStickyMessage(MessageEvent event) {
    }
}
