package com.weldemex.kuozhi.clean.module.course.tasks.live;

import com.weldemex.kuozhi.clean.module.course.tasks.TaskPageActivity;

/**
 * Stands in for the live-class SDK's room: shows the live task and the ticket it was handed.
 */
public class LiveTaskActivity extends TaskPageActivity {

    @Override
    protected String describe() {
        // The ticket follows the base lines, which already end in a newline.
        return super.describe() + getIntent().getStringExtra("live_ticket");
    }
}
