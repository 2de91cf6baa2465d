package com.weldemex.kuozhi.homework.module.homework;

import com.weldemex.kuozhi.clean.module.course.tasks.TaskPageActivity;

/**
 * The summary of a homework task; started by class name with its "mediaId".
 */
public class HomeworkSummaryActivity extends TaskPageActivity {

    @Override
    protected String describe() {
        return super.describe() + "作业 " + getIntent().getIntExtra("mediaId", 0);
    }
}
