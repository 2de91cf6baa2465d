package com.weldemex.kuozhi.v3.ui;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.biz.service.task.TaskServiceImpl;
import com.weldemex.kuozhi.clean.module.course.tasks.TaskPageActivity;
import com.weldemex.kuozhi.clean.utils.biz.ItemPageHelper;
import com.weldemex.kuozhi.v3.WeldemexApp;

/**
 * The text or document lesson of plugin "LessonActivity"; the course comes under "course". Loads
 * the lesson by "lessonId" and shows its title and content.
 */
public class LessonActivity extends TaskPageActivity {

    @Override
    protected void initView() {
        super.initView();
        // A missing "lessonId" gives 0, which is passed to getTask as is. The text is the
        // description, then the title, a line break and the content.
        ItemPageHelper.show(this, findViewById(R.id.tv_task_info),
                new TaskServiceImpl().getTask(getIntent().getIntExtra("lessonId", 0), WeldemexApp.app.token),
                lesson -> describe() + lesson.title + "\n" + lesson.content);
    }

    @Override
    protected String describe() {
        // Without "course" the course line is left out; the member line shows only when
        // "member_state" is true, since it defaults to false.
        CourseProject course = (CourseProject) getIntent().getSerializableExtra("course");
        return super.describe() + (course != null ? "课程 " + course.title + "\n" : "")
                + (getIntent().getBooleanExtra("member_state", false) ? "（学员）\n" : "");
    }
}
